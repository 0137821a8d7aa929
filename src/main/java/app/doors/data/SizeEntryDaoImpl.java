/*
 * Stores and reads SizeEntry rows for a Room database and turns them back into SizeEntry and
 * SaveRecordItem objects. The constructor builds every write path once: adapters for whole-entity
 * insert, update and delete, plus shared prepared statements for deletes and bulk updates keyed by
 * id, EntryId and IsMetric. Each blocking write binds its arguments, runs inside its own
 * transaction and returns the shared statement in a finally block. Reads bind a RoomSQLiteQuery,
 * walk a cursor and copy each row into a new object. The LiveData methods rerun their query
 * whenever the invalidation tracker reports a change to the tables they name, and the two
 * suspending methods run the same statement pattern through CoroutinesRoom.
 */
package app.doors.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import n5.SaveRecordItem;
import n5.SizeEntry;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings( "deprecation" )
public final class SizeEntryDaoImpl implements SizeEntryDao {
  /**
   * Database that every statement here compiles against; its
   * beginTransaction/setTransactionSuccessful/endTransaction calls bracket each write, so a write
   * that throws before setTransactionSuccessful is rolled back.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT, so inserting a SizeEntry whose _id already exists fails with a
   * constraint exception instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<SizeEntry> __insertionAdapterOfSizeEntry;

  /**
   * Deletes by primary key alone; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SizeEntry> __deletionAdapterOfSizeEntry;

  /**
   * Rewrites all eleven columns of the row whose _id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<SizeEntry> __updateAdapterOfSizeEntry;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire/release, so
   * every acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSummaryById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSummariesByRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSummariesForRecordAndMetric;

  private final SharedSQLiteStatement __preparedStmtOfReassignMetricRowsForRecord;

  /**
   * Only builds statement objects; no SQL reaches the database until one of the DAO methods runs.
   */
  public SizeEntryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSizeEntry = new EntityInsertionAdapter<SizeEntry>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 11 used in bind below; adding or
        // moving a column means renumbering both.
        return "INSERT OR ABORT INTO `SizeEntry` (`_id`,`EntryId`,`ItemId`,`ItemName`,`Thickness`,`Width`,`Length`,`Nos`,`CuFt`,`CuMt`,`IsMetric`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, SizeEntry __entity) {
        // Nullable Long and String fields are checked and bound as SQL NULL, because the bindLong
        // and bindString calls take non-null values.
        if (__entity.getId() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindLong(1, __entity.getId());
        }
        if (__entity.getEntryId() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindLong(2, __entity.getEntryId());
        }
        // ItemId, the three dimensions, Nos, CuFt and CuMt are primitives on the entity, so they
        // are bound directly with no null check.
        __stmt.bindLong(3, __entity.getItemId());
        if (__entity.getItemName() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, __entity.getItemName());
        }
        __stmt.bindDouble(5, __entity.getThickness());
        __stmt.bindDouble(6, __entity.getWidth());
        __stmt.bindDouble(7, __entity.getLength());
        __stmt.bindLong(8, __entity.getNos());
        __stmt.bindDouble(9, __entity.getCuft());
        __stmt.bindDouble(10, __entity.getCumt());
        // The boolean is stored as 1 or 0; every reader below treats any nonzero value as true.
        __stmt.bindLong(11, __entity.isMeasurementInMetric() ? 1L : 0L);
      }
    };
    this.__deletionAdapterOfSizeEntry = new EntityDeletionOrUpdateAdapter<SizeEntry>(__db) {
      @Override
      public String createQuery() {
        // If the entity's id is null, NULL is bound, and because `_id = NULL` is never true in
        // SQL, no row is deleted.
        return "DELETE FROM `SizeEntry` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, SizeEntry __entity) {
        if (__entity.getId() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindLong(1, __entity.getId());
        }
      }
    };
    this.__updateAdapterOfSizeEntry = new EntityDeletionOrUpdateAdapter<SizeEntry>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders are the eleven SET columns followed by the WHERE key; both the
        // new _id and the key come from the same getId(), so this adapter cannot move a row to a
        // different id.
        return "UPDATE OR ABORT `SizeEntry` SET `_id` = ?,`EntryId` = ?,`ItemId` = ?,`ItemName` = ?,`Thickness` = ?,`Width` = ?,`Length` = ?,`Nos` = ?,`CuFt` = ?,`CuMt` = ?,`IsMetric` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, SizeEntry __entity) {
        if (__entity.getId() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindLong(1, __entity.getId());
        }
        if (__entity.getEntryId() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindLong(2, __entity.getEntryId());
        }
        __stmt.bindLong(3, __entity.getItemId());
        if (__entity.getItemName() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, __entity.getItemName());
        }
        __stmt.bindDouble(5, __entity.getThickness());
        __stmt.bindDouble(6, __entity.getWidth());
        __stmt.bindDouble(7, __entity.getLength());
        __stmt.bindLong(8, __entity.getNos());
        __stmt.bindDouble(9, __entity.getCuft());
        __stmt.bindDouble(10, __entity.getCumt());
        __stmt.bindLong(11, __entity.isMeasurementInMetric() ? 1L : 0L);
        // Parameter 12 is the WHERE key; a null id matches no row, so the update silently changes
        // nothing.
        if (__entity.getId() == null) {
          __stmt.bindNull(12);
        } else {
          __stmt.bindLong(12, __entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteSummaryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by a raw id, for callers that have the key but no SizeEntry object.
        return "DELETE FROM SizeEntry WHERE _id = ?";
      }
    };
    this.__preparedStmtOfDeleteSummariesByRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one record, whatever its IsMetric value.
        return "DELETE FROM SizeEntry WHERE EntryId = ?";
      }
    };
    this.__preparedStmtOfDeleteSummariesForRecordAndMetric = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrower than the record-wide delete: only rows of the given record whose IsMetric
        // equals the bound 1 or 0 are removed.
        return "DELETE FROM SizeEntry WHERE EntryId = ? AND IsMetric= ?";
      }
    };
    this.__preparedStmtOfReassignMetricRowsForRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves rows parked under EntryId -1 onto a real record, one measurement system at a time.
        // Example: rows (EntryId -1, IsMetric 1) and (EntryId -1, IsMetric 0) with arguments 42
        // and metric 1 leave only the first changed, now EntryId 42.
        return "UPDATE SizeEntry SET EntryId = ? WHERE EntryId = -1 AND IsMetric = ?";
      }
    };
  }

  /**
   * Blocking update; assertNotSuspendingTransaction fails fast if it is called inside a coroutine
   * transaction. The row count from handle is dropped, so updating a missing row is neither
   * reported nor an error.
   */
  @Override
  public void updateSummary(final SizeEntry sizeEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSizeEntry.handle(sizeEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid SQLite assigns to the new row. If the insert aborts, the exception skips
   * setTransactionSuccessful, so endTransaction rolls back and nothing is returned.
   */
  @Override
  public long insertSummaryAndGetId(final SizeEntry sizeEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSizeEntry.insertAndReturnId(sizeEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The argument is bound before the transaction opens. The finally block ends the transaction
   * first and then releases the statement, so the shared statement is returned even when the
   * delete throws.
   */
  @Override
  public void deleteSummaryById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSummaryById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSummaryById.release(_stmt);
    }
  }

  /**
   * Returns how many rows were deleted; for example, three rows with EntryId 7 give 3, and an
   * unknown record gives 0.
   */
  @Override
  public int deleteSummariesByRecord(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSummariesByRecord.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSummariesByRecord.release(_stmt);
    }
  }

  /**
   * Blocking read of one record's rows for a single measurement system, returned in the order
   * SQLite produces them, since the query has no ORDER BY.
   */
  @Override
  public List<SizeEntry> getSummaries(final long entryId, final boolean metric) {
    final String _sql = "SELECT * FROM SizeEntry WHERE EntryId = ? AND IsMetric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    // The boolean is converted to the same 1 or 0 form the writers store, so metric=true matches
    // only rows written with IsMetric true.
    final int _tmp = metric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; if a column is missing,
      // getColumnIndexOrThrow throws instead of the loop reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "Thickness");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
      final int _cursorIndexOfCuFt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
      final int _cursorIndexOfCuMt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
      final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
      // The list is sized from the cursor's row count; when no row matches, the method returns an
      // empty list, not null.
      final List<SizeEntry> _result = new ArrayList<SizeEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SizeEntry _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpEntryId;
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntryId = null;
        } else {
          _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
        }
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpItemName;
        if (_cursor.isNull(_cursorIndexOfItemName)) {
          _tmpItemName = null;
        } else {
          _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        }
        final double _tmpThickness;
        _tmpThickness = _cursor.getDouble(_cursorIndexOfThickness);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final int _tmpNos;
        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
        final double _tmpCuFt;
        _tmpCuFt = _cursor.getDouble(_cursorIndexOfCuFt);
        final double _tmpCuMt;
        _tmpCuMt = _cursor.getDouble(_cursorIndexOfCuMt);
        final boolean _tmpIsMetric;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMetric);
        _tmpIsMetric = _tmp_1 != 0;
        // The constructor arguments follow the column order of the table, with the 1/0 flag
        // already converted to a boolean.
        _item = new SizeEntry(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpThickness,_tmpWidth,_tmpLength,_tmpNos,_tmpCuFt,_tmpCuMt,_tmpIsMetric);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both on success and on
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SizeEntry>> observeSummaries(final long entryId, final boolean metric) {
    final String _sql = "SELECT * FROM SizeEntry WHERE EntryId = ? AND IsMetric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = metric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"SizeEntry"}, false, new Callable<List<SizeEntry>>() {
      @Override
      public List<SizeEntry> call() throws Exception {
        // Each rerun opens a fresh cursor on the already-bound statement and closes only the
        // cursor, because later reruns still need the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
          final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "Thickness");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
          final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
          final int _cursorIndexOfCuFt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
          final int _cursorIndexOfCuMt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
          final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
          final List<SizeEntry> _result = new ArrayList<SizeEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SizeEntry _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
              _tmpEntryId = null;
            } else {
              _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
            }
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final double _tmpThickness;
            _tmpThickness = _cursor.getDouble(_cursorIndexOfThickness);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpLength;
            _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
            final int _tmpNos;
            _tmpNos = _cursor.getInt(_cursorIndexOfNos);
            final double _tmpCuFt;
            _tmpCuFt = _cursor.getDouble(_cursorIndexOfCuFt);
            final double _tmpCuMt;
            _tmpCuMt = _cursor.getDouble(_cursorIndexOfCuMt);
            final boolean _tmpIsMetric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMetric);
            _tmpIsMetric = _tmp_1 != 0;
            _item = new SizeEntry(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpThickness,_tmpWidth,_tmpLength,_tmpNos,_tmpCuFt,_tmpCuMt,_tmpIsMetric);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is finalized, since the LiveData can
      // rerun it for as long as the Callable is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SaveRecordItem>> observeItems(final long entryId, final boolean metric) {
    final String _sql = "SELECT d.ItemName, sum(d.Nos) as Nos, cast(sum(d.CuFt) as DECIMAL(10,3)) as Ft, cast(sum(d.CuMt) as DECIMAL(10,3)) as Mt, i.Rate, i.Unit, d.IsMetric from SizeEntry d left join Item i on  d.ItemId=i._id where EntryId = ? and d.IsMetric = ? group by d.ItemName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = metric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Both SizeEntry and Item are observed, so a change to an item's Rate or Unit re-emits the
    // summaries even when no SizeEntry row changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SizeEntry","Item"}, false, new Callable<List<SaveRecordItem>>() {
      @Override
      public List<SaveRecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike the entity queries, this one reads columns by position: 0 ItemName, 1 Nos, 2
          // Ft, 3 Mt, 4 Rate, 5 Unit, 6 IsMetric. Reordering the SELECT list means changing these
          // indexes.
          final List<SaveRecordItem> _result = new ArrayList<SaveRecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SaveRecordItem _item;
            final String _tmpItemName;
            if (_cursor.isNull(0)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(0);
            }
            final int _tmpNos;
            _tmpNos = _cursor.getInt(1);
            final double _tmpCuFt;
            _tmpCuFt = _cursor.getDouble(2);
            final double _tmpCuMt;
            _tmpCuMt = _cursor.getDouble(3);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(4);
            final int _tmpTargetUnit;
            _tmpTargetUnit = _cursor.getInt(5);
            // IsMetric is not a constructor argument of SaveRecordItem, so it is set through its
            // setter after construction.
            _item = new SaveRecordItem(_tmpItemName,_tmpNos,_tmpCuFt,_tmpCuMt,_tmpRate,_tmpTargetUnit);
            final boolean _tmpIsMetric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpIsMetric = _tmp_1 != 0;
            _item.setMeasurementInMetric(_tmpIsMetric);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in observeSummaries, the bound query outlives every rerun and is released only at
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Cursor getSummaryCursor(final long entryId) {
    final String _sql = "SELECT * FROM SizeEntry WHERE EntryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public SizeEntry getSummaryById(final long entryId) {
    final String _sql = "SELECT * FROM SizeEntry WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "Thickness");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
      final int _cursorIndexOfCuFt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
      final int _cursorIndexOfCuMt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
      final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
      final SizeEntry _result;
      // Only the first row is read, and since _id is the key at most one can match. With no match,
      // the method returns null, which callers must check for.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpEntryId;
        if (_cursor.isNull(_cursorIndexOfEntryId)) {
          _tmpEntryId = null;
        } else {
          _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
        }
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpItemName;
        if (_cursor.isNull(_cursorIndexOfItemName)) {
          _tmpItemName = null;
        } else {
          _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        }
        final double _tmpThickness;
        _tmpThickness = _cursor.getDouble(_cursorIndexOfThickness);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final int _tmpNos;
        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
        final double _tmpCuFt;
        _tmpCuFt = _cursor.getDouble(_cursorIndexOfCuFt);
        final double _tmpCuMt;
        _tmpCuMt = _cursor.getDouble(_cursorIndexOfCuMt);
        final boolean _tmpIsMetric;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
        _tmpIsMetric = _tmp != 0;
        _result = new SizeEntry(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpThickness,_tmpWidth,_tmpLength,_tmpNos,_tmpCuFt,_tmpCuMt,_tmpIsMetric);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending delete of one record's rows for one measurement system. The Object return value is
   * either the result or the coroutine suspension marker, and the row count reaches the caller
   * through the continuation.
   */
  @Override
  public Object deleteSummaries(final long entryId, final boolean metric,
      final Continuation<? super Integer> arg2) {
    // The true argument asks CoroutinesRoom to run the Callable within a transaction; the explicit
    // begin/end inside nests within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSummariesForRecordAndMetric.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, entryId);
        _argIndex = 2;
        final int _tmp = metric ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns an int count, which is boxed to the Integer that resumes
          // the coroutine.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSummariesForRecordAndMetric.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Suspending form of the EntryId -1 reassignment; it reports no row count, only completion
   * through Unit.
   */
  @Override
  public Object reassignUnassigned(final long recordId, final boolean metric,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfReassignMetricRowsForRecord.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, recordId);
        _argIndex = 2;
        final int _tmp = metric ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // As in the blocking writes, the transaction ends before the shared statement is
          // released, and both happen on failure too.
          __db.endTransaction();
          __preparedStmtOfReassignMetricRowsForRecord.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Returns an empty list because every column maps to a primitive, a boxed Long, a String or a
   * 1/0 boolean, so no type converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
