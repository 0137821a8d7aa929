/*
 * Implements ItemDao on a Room database. The constructor prepares three statements once (insert,
 * update, delete by id), and the suspending writes reuse them. Each read builds a RoomSQLiteQuery,
 * and readItems turns its cursor rows into Item objects. Writes run through CoroutinesRoom.execute
 * inside an explicit transaction, and the table change they commit refreshes every LiveData made
 * by createLiveData. The insert and update statements share bindItem, so both bind the six columns
 * in the same order.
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

import n5.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for the Item table, written like the other DAO implementations.
 */
public final class ItemDaoImpl implements ItemDao {
  /**
   * Every statement and query runs on this database; its invalidation tracker drives the observed
   * lists.
   */
  private final RoomDatabase __db;

  /**
   * insertAndReturnId reports the row id that this INSERT produced.
   */
  private final EntityInsertionAdapter<Item> __insertAdapterOfItem;

  /**
   * Binds the six SET columns through bindItem and the WHERE key as the seventh argument.
   */
  private final EntityDeletionOrUpdateAdapter<Item> __updateAdapterOfItem;

  /**
   * Acquired and released around each deleteById call so that one compiled statement is reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR ABORT, a constraint failure such as a duplicate _id throws and fails the
    // write instead of replacing the existing row.
    this.__insertAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Item` (`_id`,`ItemName`,`Unit`,`Rate`,`Category`,`IsMeasurementInMetric`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        bindItem(stmt, value);
      }
    };
    this.__updateAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // _id is both set and matched with the same value, so an update never moves a row to
        // another key.
        return "UPDATE OR ABORT `Item` SET `_id` = ?,`ItemName` = ?,`Unit` = ?,`Rate` = ?,`Category` = ?,`IsMeasurementInMetric` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        bindItem(stmt, value);
        // A null id binds NULL here; WHERE _id = NULL matches no row, so handle returns 0 and
        // nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Item WHERE _id = ?";
      }
    };
  }

  // Binds the six columns in table order; a null id lets the database assign the key.
  private static void bindItem(SupportSQLiteStatement stmt, Item value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindString(2, value.getName());
    stmt.bindLong(3, value.getUnitIndex());
    stmt.bindDouble(4, value.getRate());
    stmt.bindLong(5, value.getCategoryIndex());
    // SQLite has no boolean type, so the flag is stored as 1 or 0; readItems and getByCategory use
    // the same encoding.
    stmt.bindLong(6, value.isMetric() ? 1 : 0);
  }

  /**
   * Looks up each column index by name once, then walks the cursor and builds one Item per row. An
   * empty cursor gives an empty list, and a missing column throws before any row is read.
   */
  private static List<Item> readItems(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "Unit");
    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "Category");
    final int _cursorIndexOfMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMeasurementInMetric");
    // Presized to the row count so the list does not regrow while it is filled.
    final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // A NULL _id stays null instead of being read as 0.
      final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
      _result.add(new Item(_tmpId, _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfUnit),
          _cursor.getDouble(_cursorIndexOfRate), _cursor.getInt(_cursorIndexOfCategory),
          _cursor.getInt(_cursorIndexOfMetric) != 0));
    }
    return _result;
  }

  @Override
  public LiveData<List<Item>> getAll() {
    // The query is not released here; the callable passed to createLiveData reruns it on every
    // change and releases it only when it is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item", 0);
    return createLiveData(_statement);
  }

  @Override
  public LiveData<List<Item>> getByCategory(final int category, final boolean isMetric) {
    // Two bind slots: the category index, then the flag as 1 or 0. For example, category 1 with
    // metric true binds 1 and 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE Category = ? AND IsMeasurementInMetric = ?", 2);
    _statement.bindLong(1, category);
    _statement.bindLong(2, isMetric ? 1 : 0);
    return createLiveData(_statement);
  }

  // The LiveData re-runs the query whenever the Item table changes.
  private LiveData<List<Item>> createLiveData(final RoomSQLiteQuery _statement) {
    // Watches only the Item table; false runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Item"}, false, new Callable<List<Item>>() {
      @Override
      public List<Item> call() throws Exception {
        // Each refresh opens a new cursor and closes it, while the bound statement is kept for the
        // next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readItems(_cursor);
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

  // Returns null when no row has the id.
  @Override
  public Item getById(final long id) {
    // A one-shot blocking read; at most the first matching row is used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE _id = ?", 1);
    _statement.bindLong(1, id);
    // Throws if called from within a suspending Room transaction, where a blocking query is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Item> _items = readItems(_cursor);
      return _items.isEmpty() ? null : _items.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insert(final Item item, Continuation<? super Long> $completion) {
    // The true flag runs the callable in Room's transaction context. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // For example, an item with a null id inserted as key 5 returns 5.
          final long _result = __insertAdapterOfItem.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Item item, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the rows changed: 1 when the id exists, 0 when it does not.
          final int _result = __updateAdapterOfItem.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Bound before the transaction starts; the finally block returns the statement to its pool
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          // Rows deleted, 0 for an unknown id.
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed, since every column is a plain number or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
