/*
 * Stores and reads the line items of a saved record in the SavedRecordItem table, tied to their
 * parent by RecordId, through Room. Items are written in batches with INSERT OR REPLACE and read
 * back as lists for one RecordId, either as a suspending call or a blocking one. One shared delete
 * statement backs both the blocking and the suspending delete-by-record methods, so each removes
 * all items of a record in a single statement. Reads build each item from a constructor plus
 * setters, and both read methods repeat the same mapping.
 */
package app.doors.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import n5.SaveRecordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedRecordItemDaoImpl implements SavedRecordItemDao {
    // Database whose transactions wrap every write below.
    private final RoomDatabase __db;

    // INSERT OR REPLACE: when a new row hits a uniqueness constraint, SQLite deletes the
    // conflicting row and inserts this one instead of throwing.
    private final EntityInsertionAdapter<SaveRecordItem> __insertionAdapterOfSaveRecordItem;

    // Deletes every item whose RecordId equals the bound value; shared by both delete methods.
    private final SharedSQLiteStatement __preparedStmtOfDeleteItemsByRecordId;

    public SavedRecordItemDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSaveRecordItem = new EntityInsertionAdapter<SaveRecordItem>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Ten placeholders matching the column list order; bind fills indexes 1 to 10.
                return "INSERT OR REPLACE INTO `SavedRecordItem` (`_id`,`RecordId`,`ItemName`,`Nos`,`Ft`,`Mt`,`Rate`,`Unit`,`Amount`,`IsMetric`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final SaveRecordItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getRecordId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getRecordId());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                // Nos, Ft, Mt, Rate and Unit are always bound as values, never NULL; only id,
                // RecordId, ItemName and Amount may be written as NULL.
                statement.bindLong(4, entity.getNos());
                statement.bindDouble(5, entity.getFt());
                statement.bindDouble(6, entity.getMt());
                statement.bindDouble(7, entity.getRate());
                statement.bindLong(8, entity.getUnit());
                if (entity.getAmount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getAmount());
                }
                // The flag is stored as 1 or 0 and read back as true for any non-zero value.
                final int _tmp;
                _tmp = entity.isMeasurementInMetric() ? 1 : 0;
                statement.bindLong(10, _tmp);
            }
        };
        this.__preparedStmtOfDeleteItemsByRecordId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "Delete from SavedRecordItem where RecordId=?";
                return _query;
            }
        };
    }

    // Inserts the whole list in one transaction on Room's transaction dispatcher: if any item
    // throws, setTransactionSuccessful is skipped and none of the list is kept. An empty list
    // commits an empty transaction.
    @Override
    public Object insertItems(final List<SaveRecordItem> saveRecordItem,
                              final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSaveRecordItem.insert(saveRecordItem);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Suspending read of all items for one record, run outside a transaction (flag false) with a
    // cancellation signal so cancelling the coroutine can stop the query. The statement is bound
    // here but released only inside call, after the cursor closes.
    @Override
    public Object loadItemsByRecordId(final long savedRecordId,
                                      final Continuation<? super List<SaveRecordItem>> continuation) {
        final String _sql = "Select * from SavedRecordItem where RecordId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, savedRecordId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SaveRecordItem>>() {
            @Override
            @NonNull
            public List<SaveRecordItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecordId");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
                    final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
                    final int _cursorIndexOfFt = CursorUtil.getColumnIndexOrThrow(_cursor, "Ft");
                    final int _cursorIndexOfMt = CursorUtil.getColumnIndexOrThrow(_cursor, "Mt");
                    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "Unit");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
                    final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
                    // Sized from the row count; the list is empty, never null, when the record has
                    // no items.
                    final List<SaveRecordItem> _result = new ArrayList<SaveRecordItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SaveRecordItem _item;
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final int _tmpNos;
                        _tmpNos = _cursor.getInt(_cursorIndexOfNos);
                        final double _tmpFt;
                        _tmpFt = _cursor.getDouble(_cursorIndexOfFt);
                        final double _tmpMt;
                        _tmpMt = _cursor.getDouble(_cursorIndexOfMt);
                        final double _tmpRate;
                        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                        final int _tmpUnit;
                        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
                        // The constructor takes only name, Nos, Ft, Mt, Rate and Unit; id,
                        // RecordId, Amount and the metric flag are set through setters afterwards,
                        // so a new column must be added in one of those two places.
                        _item = new SaveRecordItem(_tmpItemName, _tmpNos, _tmpFt, _tmpMt, _tmpRate, _tmpUnit);
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final Long _tmpRecordId;
                        if (_cursor.isNull(_cursorIndexOfRecordId)) {
                            _tmpRecordId = null;
                        } else {
                            _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
                        }
                        _item.setRecordId(_tmpRecordId);
                        final Double _tmpAmount;
                        if (_cursor.isNull(_cursorIndexOfAmount)) {
                            _tmpAmount = null;
                        } else {
                            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        }
                        _item.setAmount(_tmpAmount);
                        final boolean _tmpIsMetric;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
                        _tmpIsMetric = _tmp != 0;
                        _item.setMeasurementInMetric(_tmpIsMetric);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Blocking twin of loadItemsByRecordId with the same row mapping, so a change to one mapping
    // belongs in both.
    @Override
    public List<SaveRecordItem> getItemsByRecordId(final long savedRecordId) {
        final String _sql = "Select * from SavedRecordItem where RecordId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, savedRecordId);
        // Room's guard against calling this blocking read from a coroutine context inherited from
        // a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "RecordId");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemName");
            final int _cursorIndexOfNos = CursorUtil.getColumnIndexOrThrow(_cursor, "Nos");
            final int _cursorIndexOfFt = CursorUtil.getColumnIndexOrThrow(_cursor, "Ft");
            final int _cursorIndexOfMt = CursorUtil.getColumnIndexOrThrow(_cursor, "Mt");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "Unit");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
            final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
            final List<SaveRecordItem> _result = new ArrayList<SaveRecordItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SaveRecordItem _item;
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final int _tmpNos;
                _tmpNos = _cursor.getInt(_cursorIndexOfNos);
                final double _tmpFt;
                _tmpFt = _cursor.getDouble(_cursorIndexOfFt);
                final double _tmpMt;
                _tmpMt = _cursor.getDouble(_cursorIndexOfMt);
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final int _tmpUnit;
                _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
                _item = new SaveRecordItem(_tmpItemName, _tmpNos, _tmpFt, _tmpMt, _tmpRate, _tmpUnit);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final Long _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
                }
                _item.setRecordId(_tmpRecordId);
                final Double _tmpAmount;
                if (_cursor.isNull(_cursorIndexOfAmount)) {
                    _tmpAmount = null;
                } else {
                    _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                }
                _item.setAmount(_tmpAmount);
                final boolean _tmpIsMetric;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
                _tmpIsMetric = _tmp != 0;
                _item.setMeasurementInMetric(_tmpIsMetric);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking delete of every item for the record in one transaction; a record with no items
    // simply deletes nothing.
    @Override
    public void deleteItemsByRecordId(final long savedRecordId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsByRecordId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, savedRecordId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteItemsByRecordId.release(_stmt);
        }
    }

    // Suspending twin of deleteItemsByRecordId, run on Room's transaction dispatcher with the same
    // shared statement.
    @Override
    public Object deleteItemsForRecord(final long savedRecordId,
                                       final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsByRecordId.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, savedRecordId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Releasing in finally returns the shared statement even when the delete
                    // throws, so a later delete can reuse it.
                    __preparedStmtOfDeleteItemsByRecordId.release(_stmt);
                }
            }
        }, continuation);
    }

    // No type converters are needed, since every column is a string, a number or the 0/1 flag.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
