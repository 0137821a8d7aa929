/*
 * Maps rows of the LogEntry table to and from RoundLogEntry objects on a Room database. It covers
 * insert, update, several deletes, one-off reads, a raw Cursor and two LiveData streams. Each
 * write takes a compiled statement or adapter, binds its arguments in placeholder order, and runs
 * inside a begin, setTransactionSuccessful and end sequence, so a thrown error rolls the change
 * back. Each read binds its arguments into a pooled RoomSQLiteQuery and turns cursor rows into
 * objects, with the metric flag stored as 1 or 0. The blocking methods must not be called from a
 * suspending transaction, and deleteByEntryAndMetric is the one suspending entry point.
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
import n5.RoundLogEntry;
import n5.SaveRecordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEntryDaoImpl implements LogEntryDao {
  // Shared by every method: all statements, adapters, queries and transactions run against this
  // database.
  private final RoomDatabase database;

  // Writes all ten columns. Binding position i matches the i-th column name in the INSERT list, so
  // a new column needs both a name and a bind at the same position.
  private final EntityInsertionAdapter<RoundLogEntry> insertionAdapter;

  // Deletes the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<RoundLogEntry> deleteAdapter;

  // Rewrites every column of the row selected by the entity's id.
  private final EntityDeletionOrUpdateAdapter<RoundLogEntry> updateAdapter;

  // Backs deleteById. Acquire hands out the cached compiled statement, or a fresh one while the
  // cached one is in use, and release gives it back.
  private final SharedSQLiteStatement deleteByIdStatement;

  // Backs deleteByEntry and removes every row of one entry, whatever its unit system.
  private final SharedSQLiteStatement deleteByEntryIdStatement;

  // Backs deleteByEntryAndMetric, which deletes only the rows of one entry with a matching
  // IsMetric value.
  private final SharedSQLiteStatement deleteByEntryIdAndMetricStatement;

  // Backs reassignUnassigned, which moves rows whose EntryId is -1 and whose IsMetric matches to
  // the given entry.
  private final SharedSQLiteStatement updateEntryIdStatement;

  public LogEntryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RoundLogEntry>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LogEntry` (`_id`,`EntryId`,`ItemId`,`ItemName`,`Length`,`Perimeter`,`Nos`,`CuFt`,`CuMt`,`IsMetric`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoundLogEntry entity) {
        // getId is a nullable Long, so a null is bound as SQL NULL instead of failing when it is
        // unboxed for bindLong.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getEntryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEntryId());
        }
        // Only id, EntryId and ItemName get null checks; the item id, measurements, count and
        // volumes are bound as they are.
        statement.bindLong(3, entity.getItemId());
        if (entity.getItemName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemName());
        }
        statement.bindDouble(5, entity.getLength());
        statement.bindDouble(6, entity.getPerimeter());
        statement.bindLong(7, entity.getNos());
        statement.bindDouble(8, entity.getCuft());
        statement.bindDouble(9, entity.getCumt());
        final int _tmp;
        // The flag is stored as an integer, 1 for true and 0 for false. The read paths turn any
        // non-zero value back into true.
        _tmp = entity.isMeasurementInMetric() ? 1 : 0;
        statement.bindLong(10, _tmp);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RoundLogEntry>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LogEntry` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoundLogEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RoundLogEntry>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LogEntry` SET `_id` = ?,`EntryId` = ?,`ItemId` = ?,`ItemName` = ?,`Length` = ?,`Perimeter` = ?,`Nos` = ?,`CuFt` = ?,`CuMt` = ?,`IsMetric` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoundLogEntry entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getEntryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEntryId());
        }
        statement.bindLong(3, entity.getItemId());
        if (entity.getItemName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemName());
        }
        statement.bindDouble(5, entity.getLength());
        statement.bindDouble(6, entity.getPerimeter());
        statement.bindLong(7, entity.getNos());
        statement.bindDouble(8, entity.getCuft());
        statement.bindDouble(9, entity.getCumt());
        final int _tmp;
        _tmp = entity.isMeasurementInMetric() ? 1 : 0;
        statement.bindLong(10, _tmp);
        // The id is bound twice: position 1 rewrites _id and position 11 picks the row. With a
        // null id the WHERE clause compares against NULL, which matches no row, so nothing is
        // updated.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getId());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LogEntry WHERE _id = ?";
        return _query;
      }
    };
    this.deleteByEntryIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LogEntry WHERE EntryId = ?";
        return _query;
      }
    };
    this.deleteByEntryIdAndMetricStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LogEntry WHERE EntryId = ? AND IsMetric= ?";
        return _query;
      }
    };
    this.updateEntryIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LogEntry SET EntryId = ? WHERE EntryId = -1 AND IsMetric = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(final long id) {
    // Throws if this blocking call comes from inside a suspending Room transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    _stmt.bindLong(1, id);
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // a delete that throws leaves the table unchanged.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The statement is released in finally so it can be reused even after a failed delete.
      this.deleteByIdStatement.release(_stmt);
    }
  }

  // Deletes every row of the entry and returns how many rows were removed.
  @Override
  public int deleteByEntry(final long entryId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByEntryIdStatement.acquire();
    _stmt.bindLong(1, entryId);
    this.database.beginTransaction();
    try {
      // For an entry that holds three rows this yields 3, and for an unknown entry 0. The count is
      // captured before the finally block ends the transaction.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteByEntryIdStatement.release(_stmt);
    }
  }

  // Returns an open cursor over all columns of the entry's rows, both metric and non-metric. The
  // caller owns this cursor and must close it.
  @Override
  public Cursor getCursorByEntry(final long entryId) {
    final String _sql = "SELECT * FROM LogEntry WHERE EntryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    return this.database.query(_statement);
  }

  // Emits per-item totals for one entry and unit system. Rows are grouped by ItemName, so two rows
  // named the same with Nos 2 and 3 yield one item with Nos 5 and their CuFt and CuMt summed. The
  // left join keeps log rows whose ItemId has no Item row.
  @Override
  public LiveData<List<SaveRecordItem>> observeSummary(final long entryId, final boolean metric) {
    final String _sql = "SELECT d.ItemName, sum(d.Nos) as Nos, cast(sum(d.CuFt) as DECIMAL(10,3)) as Ft, cast(sum(d.CuMt) as DECIMAL(10,3)) as Mt, i.Rate, i.Unit, d.IsMetric from LogEntry d left join Item i on  d.ItemId=i._id where EntryId = ? and d.IsMetric = ? group by d.ItemName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = metric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The query reads both tables, so both are listed: while the LiveData is observed, a change to
    // either one reruns the callable. Leaving Item out would leave rates and units stale. The
    // false argument runs the query outside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"LogEntry","Item"}, false, new Callable<List<SaveRecordItem>>() {
      @Override
      public List<SaveRecordItem> call() throws Exception {
        // Columns are read by position, so the SELECT order is fixed: 0 ItemName, 1 Nos, 2 Ft, 3
        // Mt, 4 Rate, 5 Unit, 6 IsMetric. Reordering the SQL without changing these indices would
        // mix up the fields.
        final Cursor _cursor = DBUtil.query(LogEntryDaoImpl.this.database, _statement, false, null);
        try {
          // The list is sized from the row count, and an entry with no matching rows gives an
          // empty list, not null.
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
            final double _tmpCuft;
            _tmpCuft = _cursor.getDouble(2);
            final double _tmpCumt;
            _tmpCumt = _cursor.getDouble(3);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(4);
            final int _tmpUnit;
            _tmpUnit = _cursor.getInt(5);
            _item = new SaveRecordItem(_tmpItemName,_tmpNos,_tmpCuft,_tmpCumt,_tmpRate,_tmpUnit);
            final boolean _tmpIsMetric;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpIsMetric = _tmp_1 != 0;
            // The metric flag is not a constructor argument of SaveRecordItem, so it is set after
            // construction.
            _item.setMeasurementInMetric(_tmpIsMetric);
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

  // Blocking read of one entry's rows in one unit system; it returns an empty list when nothing
  // matches.
  @Override
  public List<RoundLogEntry> getByEntryAndMetric(final long entryId, final boolean metric) {
    final String _sql = "SELECT * FROM LogEntry WHERE EntryId = ? AND IsMetric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = metric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // SELECT * fixes no column order, so indices are looked up by name once before the loop. A
      // missing column throws IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfPerimeter = CursorUtil.getColumnIndexOrThrow(_cursor, "Perimeter");
      final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
      final int _cursorIndexOfCuft = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
      final int _cursorIndexOfCumt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
      final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
      final List<RoundLogEntry> _result = new ArrayList<RoundLogEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoundLogEntry _item;
        final Long _tmpId;
        // _id and EntryId are checked with isNull so that a stored NULL becomes a null Long rather
        // than 0.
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
        final double _tmpPerimeter;
        _tmpPerimeter = _cursor.getDouble(_cursorIndexOfPerimeter);
        final int _tmpNos;
        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
        final double _tmpCuft;
        _tmpCuft = _cursor.getDouble(_cursorIndexOfCuft);
        final double _tmpCumt;
        _tmpCumt = _cursor.getDouble(_cursorIndexOfCumt);
        final boolean _tmpIsMetric;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMetric);
        _tmpIsMetric = _tmp_1 != 0;
        _item = new RoundLogEntry(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpLength,_tmpPerimeter,_tmpNos,_tmpCuft,_tmpCumt,_tmpIsMetric);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so its statement goes back to the pool as soon as the cursor is
      // closed.
      _statement.release();
    }
  }

  // Blocking lookup by _id that returns null when no row matches.
  @Override
  public RoundLogEntry getById(final long id) {
    final String _sql = "SELECT * FROM LogEntry WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfPerimeter = CursorUtil.getColumnIndexOrThrow(_cursor, "Perimeter");
      final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
      final int _cursorIndexOfCuft = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
      final int _cursorIndexOfCumt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
      final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
      final RoundLogEntry _result;
      // Only the first row is mapped. moveToFirst returns false on an empty result, which gives
      // the null result.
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
        final double _tmpLength;
        _tmpLength = _cursor.getDouble(_cursorIndexOfLength);
        final double _tmpPerimeter;
        _tmpPerimeter = _cursor.getDouble(_cursorIndexOfPerimeter);
        final int _tmpNos;
        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
        final double _tmpCuft;
        _tmpCuft = _cursor.getDouble(_cursorIndexOfCuft);
        final double _tmpCumt;
        _tmpCumt = _cursor.getDouble(_cursorIndexOfCumt);
        final boolean _tmpIsMetric;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
        _tmpIsMetric = _tmp != 0;
        _result = new RoundLogEntry(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpLength,_tmpPerimeter,_tmpNos,_tmpCuft,_tmpCumt,_tmpIsMetric);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts one row inside a transaction and returns the row id reported by insertAndReturnId.
  @Override
  public long insert(final RoundLogEntry entry) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Under INSERT OR ABORT a constraint violation throws here, and the finally block then ends
      // the transaction without committing.
      final long _result = this.insertionAdapter.insertAndReturnId(entry);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Blocking bulk reassignment. With entryId 7 and metric true, every row with EntryId -1 and
  // IsMetric 1 gets EntryId 7, while rows with EntryId -1 and IsMetric 0 keep -1.
  @Override
  public void reassignUnassigned(final long entryId, final boolean metric) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateEntryIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = metric ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateEntryIdStatement.release(_stmt);
    }
  }

  // Same filter as getByEntryAndMetric, delivered as LiveData that queries again whenever LogEntry
  // changes while observed. Only LogEntry is watched because no other table is read.
  @Override
  public LiveData<List<RoundLogEntry>> observeByEntry(final long entryId, final boolean metric) {
    final String _sql = "SELECT * FROM LogEntry WHERE EntryId = ? AND IsMetric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    _argIndex = 2;
    final int _tmp = metric ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return this.database.getInvalidationTracker().createLiveData(new String[]{"LogEntry"}, false, new Callable<List<RoundLogEntry>>() {
      @Override
      public List<RoundLogEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(LogEntryDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
          final int _cursorIndexOfPerimeter = CursorUtil.getColumnIndexOrThrow(_cursor, "Perimeter");
          final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
          final int _cursorIndexOfCuft = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
          final int _cursorIndexOfCumt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
          final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
          final List<RoundLogEntry> _result = new ArrayList<RoundLogEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoundLogEntry _item;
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
            final double _tmpPerimeter;
            _tmpPerimeter = _cursor.getDouble(_cursorIndexOfPerimeter);
            final int _tmpNos;
            _tmpNos = _cursor.getInt(_cursorIndexOfNos);
            final double _tmpCuft;
            _tmpCuft = _cursor.getDouble(_cursorIndexOfCuft);
            final double _tmpCumt;
            _tmpCumt = _cursor.getDouble(_cursorIndexOfCumt);
            final boolean _tmpIsMetric;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
            _tmpIsMetric = _tmp != 0;
            _item = new RoundLogEntry(_tmpId,_tmpEntryId,_tmpItemId,_tmpItemName,_tmpLength,_tmpPerimeter,_tmpNos,_tmpCuft,_tmpCumt,_tmpIsMetric);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every refresh and returns to the pool only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes the entry back through the update adapter.
  @Override
  public void update(final RoundLogEntry entry) {
    // The row count from the update adapter is dropped, so an entry whose id matches no row is
    // ignored without any signal.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(entry);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Reports that these queries need no type converters; every column is bound with a plain long,
  // double or String call.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspending delete. CoroutinesRoom.execute, called with inTransaction true, runs the callable
  // on Room's executor and resumes $completion with the number of rows removed. The Object return
  // type follows the Kotlin suspend calling convention.
  @Override
  public Object deleteByEntryAndMetric(final long entryId, final boolean metric,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired inside call, on the thread that runs it, and released in
        // finally after the transaction ends.
        final SupportSQLiteStatement _stmt = deleteByEntryIdAndMetricStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, entryId);
        _argIndex = 2;
        // The flag is bound as 1 or 0 to match how IsMetric is stored.
        final int _tmp = metric ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          deleteByEntryIdAndMetricStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
