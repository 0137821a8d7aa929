/*
 * Implements DoorEntryDao on Room. The constructor prepares entity adapters and shared statements.
 * Each method binds its arguments, runs one statement or query, and maps cursor rows to AreaItem
 * or SaveRecordItem. Blocking methods first assert they are not inside a suspending transaction,
 * and the one suspend delete goes through CoroutinesRoom. The two LiveData methods bind their
 * query once and run it again when the watched tables change. Rows belong to an entry through
 * EntryId and to a unit system through the 0 or 1 IsMetric column; updateEntryId moves rows from
 * EntryId -1 to a real entry id.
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

import kotlin.coroutines.Continuation;

import n5.AreaItem;
import n5.SaveRecordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for the DoorEntry table. Every write runs in its own transaction, and the
 * shared statements are reused across calls, so each one is acquired and released per call.
 */
public final class DoorEntryDaoImpl implements DoorEntryDao {
  /**
   * The one database that every statement, transaction and LiveData here uses.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter and statement below is created once per DAO, compiles its SQL on first use, and
   * is then reused by later calls.
   */
  private final EntityInsertionAdapter<AreaItem> __insertAdapterOfAreaItem;

  private final EntityDeletionOrUpdateAdapter<AreaItem> __deleteAdapterOfAreaItem;

  /**
   * Matches by _id, so update needs an AreaItem that already carries its id, such as one read back
   * by getById or getEntries.
   */
  private final EntityDeletionOrUpdateAdapter<AreaItem> __updateAdapterOfAreaItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Used by deleteByEntryId, whose row count is returned, unlike deleteById's.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEntryId;

  /**
   * Backs the only suspending method, which acquires it inside its callable.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEntryIdAndMetric;

  private final SharedSQLiteStatement __preparedStmtOfAssignEntryId;

  /**
   * Only creates the adapters and statements; nothing touches the database until a method runs.
   */
  public DoorEntryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAreaItem = new EntityInsertionAdapter<AreaItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 10 below. OR ABORT makes a constraint
        // conflict throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `DoorEntry` (`_id`,`EntryId`,`ItemId`,`ItemName`,`Length`,`Width`,`Nos`,`SqFt`,`SqMt`,`IsMetric`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AreaItem value) {
        // A null id is bound as NULL, so the database assigns the key; insertAndReturnId then
        // reports the new row id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // A null EntryId is stored as NULL, which neither an EntryId = ? query nor the -1 claim in
        // updateEntryId ever matches.
        if (value.getEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getEntryId());
        }
        // ItemId is a primitive and always bound; the summary query joins it to Item._id.
        stmt.bindLong(3, value.getItemId());
        // Null names are stored as NULL, and the summary's group by puts all such rows into one
        // group.
        if (value.getItemName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemName());
        }
        stmt.bindDouble(5, value.getLength());
        stmt.bindDouble(6, value.getWidth());
        stmt.bindLong(7, value.getNos());
        // Both areas are written on every row whatever IsMetric is, so the summary can sum either
        // column.
        stmt.bindDouble(8, value.getSqft());
        stmt.bindDouble(9, value.getSqmt());
        final int _tmp;
        // IsMetric is stored as 1 or 0. Readers treat any nonzero value as true.
        _tmp = value.isMetric() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deleteAdapterOfAreaItem = new EntityDeletionOrUpdateAdapter<AreaItem>(__db) {
      @Override
      public String createQuery() {
        // When the id is null the WHERE clause is `_id = NULL`, which is never true, so nothing is
        // deleted.
        return "DELETE FROM `DoorEntry` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AreaItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAreaItem = new EntityDeletionOrUpdateAdapter<AreaItem>(__db) {
      @Override
      public String createQuery() {
        // _id is set from the same value that the WHERE clause matches, so the key never changes.
        // A null id matches no row and updates nothing.
        return "UPDATE OR ABORT `DoorEntry` SET `_id` = ?,`EntryId` = ?,`ItemId` = ?,`ItemName` = ?,`Length` = ?,`Width` = ?,`Nos` = ?,`SqFt` = ?,`SqMt` = ?,`IsMetric` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AreaItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getEntryId());
        }
        // This uses the same column order and null handling as the insert binding, so a new column
        // must be added to both at the same position.
        stmt.bindLong(3, value.getItemId());
        if (value.getItemName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemName());
        }
        stmt.bindDouble(5, value.getLength());
        stmt.bindDouble(6, value.getWidth());
        stmt.bindLong(7, value.getNos());
        stmt.bindDouble(8, value.getSqft());
        stmt.bindDouble(9, value.getSqmt());
        final int _tmp;
        _tmp = value.isMetric() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // Parameter 11 is the WHERE key, not a column value.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DoorEntry WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEntryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DoorEntry WHERE EntryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEntryIdAndMetric = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The 0 or 1 bound for IsMetric limits the delete to one unit system of the entry.
        final String _query = "DELETE FROM DoorEntry WHERE EntryId = ? AND IsMetric= ?";
        return _query;
      }
    };
    this.__preparedStmtOfAssignEntryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // EntryId -1 marks rows not yet attached to an entry. Only pending rows of the given unit
        // system are claimed, so a second call finds none left, unless the new id is itself -1.
        final String _query = "UPDATE DoorEntry SET EntryId = ? WHERE EntryId = -1 AND IsMetric = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AreaItem areaItem) {
    // Blocking calls must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only when setTransactionSuccessful was reached. If the insert throws,
    // for example on a constraint conflict, the finally rolls it back and the exception
    // propagates.
    __db.beginTransaction();
    try {
      // Returns the row id of the new row.
      final long _result = __insertAdapterOfAreaItem.insertAndReturnId(areaItem);
      __db.setTransactionSuccessful();
      // The finally runs before this value reaches the caller, so the row is committed by then,
      // unless an outer transaction is still open.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column from the given item, including EntryId and IsMetric, so a stale copy
   * overwrites newer values in the row.
   */
  @Override
  public void update(final AreaItem areaItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by id. If no row matches, nothing changes and no error is raised.
      __updateAdapterOfAreaItem.handle(areaItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one row regardless of its EntryId or unit system.
   */
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The row count is ignored, so deleting an id that is not present is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteByEntryId(final long entryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntryId.acquire();
    int _argIndex = 1;
    // Removes rows of both unit systems; deleteByEntryIdAndMetric narrows the delete to one.
    _stmt.bindLong(_argIndex, entryId);
    __db.beginTransaction();
    try {
      // Number of rows removed; 0 when the entry has no rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEntryId.release(_stmt);
    }
  }

  /**
   * The returned count covers one unit system of the entry; the other system's rows remain.
   */
  @Override
  public Object deleteByEntryIdAndMetric(final long entryId, final boolean isMetric,
      Continuation<? super Integer> $completion) {
    // The true flag wraps the work in a transaction. The call suspends and delivers the
    // deleted-row count through the continuation, which is why the Java return type is Object.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquiring inside the callable keeps the statement held only while the work runs on
        // Room's executor, not while the caller is suspended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntryIdAndMetric.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, entryId);
        _argIndex = 2;
        // The boolean is bound as 1 or 0 to match how IsMetric is stored.
        final int _tmp = isMetric ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // This begin nests inside the transaction CoroutinesRoom opened, and the delete is
        // committed only when that outer one ends.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByEntryIdAndMetric.release(_stmt);
        }
      }
    }, $completion);
  }

  // Assigns the given entry id to the pending rows (EntryId = -1) of the given unit system.
  @Override
  public void updateEntryId(final long entryId, final boolean isMetric) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAssignEntryId.acquire();
    int _argIndex = 1;
    // Example: pending rows with IsMetric 1 and EntryId -1 all carry 42 after updateEntryId(42,
    // true), while pending rows with IsMetric 0 stay at -1.
    _stmt.bindLong(_argIndex, entryId);
    _argIndex = 2;
    // Bound as 1 or 0, so the claim only touches rows that insert stored with the same flag.
    final int _tmp = isMetric ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // Rows already carrying a real EntryId are left untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAssignEntryId.release(_stmt);
    }
  }

  /**
   * The returned cursor is open and owned by the caller, who must close it. It covers both unit
   * systems.
   */
  @Override
  public Cursor getCursorByEntryId(final long entryId) {
    // Selects every column of both unit systems without mapping, so callers read the columns from
    // the cursor themselves.
    final String _sql = "SELECT * FROM DoorEntry WHERE EntryId = ?";
    // The 1 is the number of bind arguments; acquire takes a query object of that size from Room's
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    // Unlike the other reads, this has no assertNotSuspendingTransaction check and no DBUtil
    // wrapper.
    return __db.query(_statement);
  }

  /**
   * Reads across both unit systems and any EntryId, including -1.
   */
  @Override
  public AreaItem getById(final long id) {
    final String _sql = "SELECT * FROM DoorEntry WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false flag means no cursor copy is made; the null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so this throws if the table lacks any of these
      // columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
      final int _cursorIndexOfSqFt = CursorUtil.getColumnIndexOrThrow(_cursor, "SqFt");
      final int _cursorIndexOfSqMt = CursorUtil.getColumnIndexOrThrow(_cursor, "SqMt");
      final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
      final AreaItem _result;
      // Only the first row is read. When no row matches, null is returned.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // A NULL _id or EntryId stays null in the boxed Long instead of reading as 0.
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
        // ItemId, the sizes, Nos and the areas are read with no NULL check, since AreaItem takes
        // them as primitives.
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpItemName;
        if (_cursor.isNull(_cursorIndexOfItemName)) {
          _tmpItemName = null;
        } else {
          _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        }
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        final int _tmpNos;
        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
        final double _tmpSqFt;
        _tmpSqFt = _cursor.getDouble(_cursorIndexOfSqFt);
        final double _tmpSqMt;
        _tmpSqMt = _cursor.getDouble(_cursorIndexOfSqMt);
        final boolean _tmpIsMetric;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
        _tmpIsMetric = _tmp != 0;
        // Arguments go by position in AreaItem's constructor order. Swapping two doubles such as
        // Length and Width would still compile and would mix up the values.
        _result = new AreaItem(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpLength,_tmpWidth,_tmpNos,_tmpSqFt,_tmpSqMt,_tmpIsMetric);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AreaItem> getEntries(final long entryId, final boolean isMetric) {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM DoorEntry WHERE EntryId = ? AND IsMetric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    // Bound as 1 or 0. Matched against the stored 1 or 0, true selects the metric rows only.
    final int _tmp = isMetric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // This is blocking: Room's query path throws on the main thread unless the database was built
    // to allow main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
      final int _cursorIndexOfSqFt = CursorUtil.getColumnIndexOrThrow(_cursor, "SqFt");
      final int _cursorIndexOfSqMt = CursorUtil.getColumnIndexOrThrow(_cursor, "SqMt");
      final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
      // Presized to the row count. A filter matching nothing yields an empty list, never null.
      final List<AreaItem> _result = new ArrayList<AreaItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, and an empty
      // cursor skips the loop.
      while(_cursor.moveToNext()) {
        final AreaItem _item;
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
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        final int _tmpNos;
        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
        final double _tmpSqFt;
        _tmpSqFt = _cursor.getDouble(_cursorIndexOfSqFt);
        final double _tmpSqMt;
        _tmpSqMt = _cursor.getDouble(_cursorIndexOfSqMt);
        final boolean _tmpIsMetric;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMetric);
        _tmpIsMetric = _tmp_1 != 0;
        // Mapped the same way as in getById, so a change to AreaItem's columns must be made in
        // every copy of this block.
        _item = new AreaItem(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpLength,_tmpWidth,_tmpNos,_tmpSqFt,_tmpSqMt,_tmpIsMetric);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AreaItem>> getEntriesLiveData(final long entryId,
      final boolean isMetric) {
    // The same query as getEntries, but it runs again on every change to DoorEntry instead of
    // once.
    final String _sql = "SELECT * FROM DoorEntry WHERE EntryId = ? AND IsMetric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = isMetric ? 1 : 0;
    // Arguments are bound once, so this LiveData stays tied to this entry id and unit system for
    // its whole life.
    _statement.bindLong(_argIndex, _tmp);
    // The LiveData re-runs the query whenever the DoorEntry table is invalidated. The false
    // flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DoorEntry"}, false, new Callable<List<AreaItem>>() {
      @Override
      public List<AreaItem> call() throws Exception {
        // Runs on Room's query executor while the LiveData has an active observer, and again after
        // each invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
          final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
          final int _cursorIndexOfSqFt = CursorUtil.getColumnIndexOrThrow(_cursor, "SqFt");
          final int _cursorIndexOfSqMt = CursorUtil.getColumnIndexOrThrow(_cursor, "SqMt");
          final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
          // When the entry has no rows, an empty list is delivered, not null.
          final List<AreaItem> _result = new ArrayList<AreaItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AreaItem _item;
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
            final double _tmpLength;
            _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final int _tmpNos;
            _tmpNos = _cursor.getInt(_cursorIndexOfNos);
            final double _tmpSqFt;
            _tmpSqFt = _cursor.getDouble(_cursorIndexOfSqFt);
            final double _tmpSqMt;
            _tmpSqMt = _cursor.getDouble(_cursorIndexOfSqMt);
            final boolean _tmpIsMetric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMetric);
            _tmpIsMetric = _tmp_1 != 0;
            _item = new AreaItem(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpLength,_tmpWidth,_tmpNos,_tmpSqFt,_tmpSqMt,_tmpIsMetric);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the bound query stays for the next run.
          _cursor.close();
        }
      }

      // The bound query is kept for the whole life of the LiveData and released only when the
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SaveRecordItem>> getSummaryLiveData(final long entryId,
      final boolean isMetric) {
    // Totals are per ItemName, so rows of different ItemId with the same name are summed together.
    // The left join keeps rows whose ItemId has no Item; for those, Rate and Unit come back NULL.
    // Rate, Unit and IsMetric are not aggregated, so SQLite takes them from one row of each group.
    final String _sql = "SELECT d.ItemName, sum(d.Nos) as Nos, cast(sum(d.SqFt) as DECIMAL(10,3)) as Ft, cast(sum(d.SqMt) as DECIMAL(10,3)) as Mt, i.Rate, i.Unit, d.IsMetric from DoorEntry d left join Item i on  d.ItemId=i._id where EntryId = ? and d.IsMetric = ? group by d.ItemName";
    // Two arguments, the entry id and the IsMetric flag, both in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = isMetric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Item is watched too, so a change of rate or unit also refreshes the summary.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DoorEntry","Item"}, false, new Callable<List<SaveRecordItem>>() {
      @Override
      public List<SaveRecordItem> call() throws Exception {
        // No getColumnIndexOrThrow lookup is done, so a renamed column in the SELECT is not caught
        // by name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // One SaveRecordItem is made per ItemName group present in the entry.
          final List<SaveRecordItem> _result = new ArrayList<SaveRecordItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SaveRecordItem _item;
            final String _tmpName;
            // Columns are read by position 0 to 6 in the order of the SELECT list. Reordering or
            // adding columns there shifts this mapping.
            if (_cursor.isNull(0)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(0);
            }
            final int _tmpNos;
            // Nos and the areas are group sums. For example, two rows named A with Nos 2 and 3 and
            // SqFt 10.5 and 4.5 give one item with Nos 5 and SqFt 15.0.
            _tmpNos = _cursor.getInt(1);
            final double _tmpSqFt;
            _tmpSqFt = _cursor.getDouble(2);
            final double _tmpSqMt;
            _tmpSqMt = _cursor.getDouble(3);
            final double _tmpRateInMeter;
            // The joined Rate feeds the constructor's rate argument, and Unit feeds its unit
            // index.
            _tmpRateInMeter = _cursor.getDouble(4);
            final int _tmpUnitIndex;
            // Rate and Unit get no isNull check, unlike ItemName, so a row with no matching Item
            // still produces an item from whatever the cursor returns for NULL.
            _tmpUnitIndex = _cursor.getInt(5);
            _item = new SaveRecordItem(_tmpName,_tmpNos,_tmpSqFt,_tmpSqMt,_tmpRateInMeter,_tmpUnitIndex);
            final boolean _tmpMeasurementInMetric;
            final int _tmp_1;
            // IsMetric is not a constructor argument and is set afterwards.
            _tmp_1 = _cursor.getInt(6);
            // Every grouped row already matched d.IsMetric = ?, so this flag always equals the
            // isMetric argument.
            _tmpMeasurementInMetric = _tmp_1 != 0;
            _item.setMeasurementInMetric(_tmpMeasurementInMetric);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed; every column maps to a primitive, a boxed number or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
