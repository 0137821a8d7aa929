/*
 * Maps RecordEntry objects to rows of the SavedRecord table and back through Room. The constructor
 * builds four statement helpers bound to one RoomDatabase: an insert adapter and an update adapter
 * that write all seventeen columns, a delete adapter keyed on the entity's id, and a shared
 * delete-by-id statement. insertItem and updateItem are suspending calls that Room runs in a write
 * transaction, while getItemById, getItemsCursor and deleteItemById block the caller's thread.
 * Columns and getters are paired by position, so the column list in each query, the bind indexes
 * and the cursor reads must change together.
 */
package app.doors.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import n5.RecordEntry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Each helper is created once per DAO instance and reused on every call, and every method goes
 * through the same database, so all reads and writes share its connection and transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedRecordDaoImpl implements SavedRecordDao {
    // Database every helper is bound to; writes begin and end transactions on it directly so each
    // one commits or rolls back as a whole.
    private final RoomDatabase __db;

    // Writes a full row with INSERT OR ABORT, so a constraint conflict aborts the statement and
    // throws instead of replacing or skipping the row.
    private final EntityInsertionAdapter<RecordEntry> __insertionAdapterOfRecordEntry;

    // Deletes the row whose _id equals the entity's id; a null id binds NULL, and `_id = NULL`
    // matches no row.
    private final EntityDeletionOrUpdateAdapter<RecordEntry> __deletionAdapterOfRecordEntry;

    // Rewrites every column of the row matched by the entity's current id; handle reports how many
    // rows changed.
    private final EntityDeletionOrUpdateAdapter<RecordEntry> __updateAdapterOfRecordEntry;

    // Compiled once; acquire hands out the shared compiled statement, or a fresh one when it is
    // busy, and release makes it available to the next call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

    public SavedRecordDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordEntry = new EntityInsertionAdapter<RecordEntry>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Seventeen placeholders, filled by bind at indexes 1 to 17 in the same order as
                // this column list.
                return "INSERT OR ABORT INTO `SavedRecord` (`_id`,`EntryType`,`ToName`,`Date`,`CuFt`,`CuMt`,`Description`,`DescriptionNew`,`RatePer`,`RatePerNew`,`Rate`,`Amount`,`TaxRate`,`TaxAmount`,`TotalAmount`,`Discount`,`IsMetric`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final RecordEntry entity) {
                // Every nullable field is written as SQL NULL when absent, so a null getter never
                // fails the bind; a set id is written as given.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getEntryType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getEntryType());
                }
                if (entity.getToName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getToName());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }
                if (entity.getCuft() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getCuft());
                }
                if (entity.getCumt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getCumt());
                }
                // getDesc is a number stored in the Description column, while getDescription is
                // text stored in DescriptionNew; getItemById reads them back the same way round.
                if (entity.getDesc() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getDesc());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDescription());
                }
                // The rate fields pair the same way: getRp goes to RatePer as a double, getRatePer
                // to RatePerNew as an integer.
                if (entity.getRp() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getRp());
                }
                if (entity.getRatePer() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getRatePer());
                }
                if (entity.getRate() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, entity.getRate());
                }
                if (entity.getAmount() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.getAmount());
                }
                if (entity.getTaxRate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getTaxRate());
                }
                if (entity.getTaxAmount() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, entity.getTaxAmount());
                }
                if (entity.getTotalAmount() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, entity.getTotalAmount());
                }
                if (entity.getDiscount() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, entity.getDiscount());
                }
                // The boolean is stored as 1 or 0; getItemById turns any non-zero value back into
                // true.
                final int _tmp;
                _tmp = entity.isMeasurementInMetric() ? 1 : 0;
                statement.bindLong(17, _tmp);
            }
        };
        this.__deletionAdapterOfRecordEntry = new EntityDeletionOrUpdateAdapter<RecordEntry>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `SavedRecord` WHERE `_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final RecordEntry entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfRecordEntry = new EntityDeletionOrUpdateAdapter<RecordEntry>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Eighteen placeholders: the first seventeen set the columns and the last picks
                // the row. For an entity with id 7, row 7 is rewritten and 1 is reported; if no
                // row has id 7, or the id is null, nothing changes and 0 is reported.
                return "UPDATE OR ABORT `SavedRecord` SET `_id` = ?,`EntryType` = ?,`ToName` = ?,`Date` = ?,`CuFt` = ?,`CuMt` = ?,`Description` = ?,`DescriptionNew` = ?,`RatePer` = ?,`RatePerNew` = ?,`Rate` = ?,`Amount` = ?,`TaxRate` = ?,`TaxAmount` = ?,`TotalAmount` = ?,`Discount` = ?,`IsMetric` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                @NonNull final RecordEntry entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getEntryType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getEntryType());
                }
                if (entity.getToName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getToName());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDate());
                }
                if (entity.getCuft() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getCuft());
                }
                if (entity.getCumt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getCumt());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getDesc());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDescription());
                }
                if (entity.getRp() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getRp());
                }
                if (entity.getRatePer() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getRatePer());
                }
                if (entity.getRate() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, entity.getRate());
                }
                if (entity.getAmount() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.getAmount());
                }
                if (entity.getTaxRate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getTaxRate());
                }
                if (entity.getTaxAmount() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, entity.getTaxAmount());
                }
                if (entity.getTotalAmount() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, entity.getTotalAmount());
                }
                if (entity.getDiscount() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, entity.getDiscount());
                }
                final int _tmp;
                _tmp = entity.isMeasurementInMetric() ? 1 : 0;
                statement.bindLong(17, _tmp);
                // Index 18 feeds the WHERE clause with the same id bound at index 1, so the
                // matched row keeps its _id.
                if (entity.getId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getId());
                }
            }
        };
        // Delete by a bare id number, used by deleteItemById when no RecordEntry is at hand.
        this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM SavedRecord WHERE _id = ?";
                return _query;
            }
        };
    }

    // Room runs the callable on its transaction dispatcher because the flag is true, then resumes
    // the caller with the result.
    @Override
    public Object insertItem(final RecordEntry item, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId returns the rowid SQLite assigned to the new row; if it
                    // throws, setTransactionSuccessful is skipped and endTransaction rolls the
                    // insert back.
                    final long _result = __insertionAdapterOfRecordEntry.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Resumes the caller with the count of changed rows, or fails without changing anything if the
    // update throws inside the transaction.
    @Override
    public Object updateItem(final RecordEntry item, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    int _total = 0;
                    // handle runs the update for this one entity and returns its changed-row
                    // count, which _total carries out as the result.
                    _total += __updateAdapterOfRecordEntry.handle(item);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Blocking lookup of one row by _id; returns null when no row matches, and if several matched
    // it builds the entity from the first only.
    @Override
    public RecordEntry getItemById(final long id) {
        final String _sql = "SELECT * FROM SavedRecord WHERE _id = ?";
        // Pooled query with one argument slot; it goes back to the pool in the finally block after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room's check that this blocking read is not made from a coroutine context inherited from
        // a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before reading; a missing column throws
            // instead of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "EntryType");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "ToName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
            final int _cursorIndexOfCuft = CursorUtil.getColumnIndexOrThrow(_cursor, "CuFt");
            final int _cursorIndexOfCumt = CursorUtil.getColumnIndexOrThrow(_cursor, "CuMt");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DescriptionNew");
            final int _cursorIndexOfRp = CursorUtil.getColumnIndexOrThrow(_cursor, "RatePer");
            final int _cursorIndexOfRatePer = CursorUtil.getColumnIndexOrThrow(_cursor, "RatePerNew");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
            final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
            final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxAmount");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalAmount");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
            final int _cursorIndexOfIsMetric = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMetric");
            final RecordEntry _result;
            // moveToFirst is false on an empty result, which is the only path to a null return.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // Each nullable column is tested with isNull first, because getLong, getInt and
                // getDouble cannot express SQL NULL for the boxed fields.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Integer _tmpEntryType;
                if (_cursor.isNull(_cursorIndexOfEntryType)) {
                    _tmpEntryType = null;
                } else {
                    _tmpEntryType = _cursor.getInt(_cursorIndexOfEntryType);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final Double _tmpCuft;
                if (_cursor.isNull(_cursorIndexOfCuft)) {
                    _tmpCuft = null;
                } else {
                    _tmpCuft = _cursor.getDouble(_cursorIndexOfCuft);
                }
                final Double _tmpCumt;
                if (_cursor.isNull(_cursorIndexOfCumt)) {
                    _tmpCumt = null;
                } else {
                    _tmpCumt = _cursor.getDouble(_cursorIndexOfCumt);
                }
                final Double _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getDouble(_cursorIndexOfDesc);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final Double _tmpRp;
                if (_cursor.isNull(_cursorIndexOfRp)) {
                    _tmpRp = null;
                } else {
                    _tmpRp = _cursor.getDouble(_cursorIndexOfRp);
                }
                final Integer _tmpRatePer;
                if (_cursor.isNull(_cursorIndexOfRatePer)) {
                    _tmpRatePer = null;
                } else {
                    _tmpRatePer = _cursor.getInt(_cursorIndexOfRatePer);
                }
                final Double _tmpRate;
                if (_cursor.isNull(_cursorIndexOfRate)) {
                    _tmpRate = null;
                } else {
                    _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                }
                final Double _tmpAmount;
                if (_cursor.isNull(_cursorIndexOfAmount)) {
                    _tmpAmount = null;
                } else {
                    _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                }
                final Double _tmpTaxRate;
                if (_cursor.isNull(_cursorIndexOfTaxRate)) {
                    _tmpTaxRate = null;
                } else {
                    _tmpTaxRate = _cursor.getDouble(_cursorIndexOfTaxRate);
                }
                final Double _tmpTaxAmount;
                if (_cursor.isNull(_cursorIndexOfTaxAmount)) {
                    _tmpTaxAmount = null;
                } else {
                    _tmpTaxAmount = _cursor.getDouble(_cursorIndexOfTaxAmount);
                }
                final Double _tmpTotalAmount;
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _tmpTotalAmount = null;
                } else {
                    _tmpTotalAmount = _cursor.getDouble(_cursorIndexOfTotalAmount);
                }
                final Double _tmpDiscount;
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null;
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                }
                final boolean _tmpIsMetric;
                final int _tmp;
                // IsMetric has no null check: the field is a primitive boolean and only a non-zero
                // value counts as metric.
                _tmp = _cursor.getInt(_cursorIndexOfIsMetric);
                _tmpIsMetric = _tmp != 0;
                // Arguments follow the table's column order, with Description read as a double and
                // DescriptionNew as a string, matching how the adapters wrote them.
                _result = new RecordEntry(_tmpId, _tmpEntryType, _tmpToName, _tmpDate, _tmpCuft, _tmpCumt, _tmpDesc, _tmpDescription, _tmpRp, _tmpRatePer, _tmpRate, _tmpAmount, _tmpTaxRate, _tmpTaxAmount, _tmpTotalAmount, _tmpDiscount, _tmpIsMetric);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Release returns the pooled query for reuse once the cursor is done with it, on
            // success or failure.
            _statement.release();
        }
    }

    // Returns the open cursor directly, newest _id first; the caller owns it and must close it,
    // and nothing here turns its rows into RecordEntry objects.
    @Override
    public Cursor getItemsCursor() {
        final String _sql = "SELECT * FROM SavedRecord ORDER BY _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.query(_statement);
    }

    // Blocking delete of the row with this id in its own transaction; an id that is not present is
    // not an error and changes nothing.
    @Override
    public void deleteItemById(final long id) {
        __db.assertNotSuspendingTransaction();
        // The shared statement may carry a previous argument, so the id is rebound on every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell whether a row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; the statement is
            // released either way so the next call can reuse it.
            __db.endTransaction();
            __preparedStmtOfDeleteItemById.release(_stmt);
        }
    }

    // Reports that no type converters are needed, since every column maps to a string, a number or
    // the 0/1 metric flag.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
