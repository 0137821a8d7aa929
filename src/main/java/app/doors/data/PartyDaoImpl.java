/*
 * Maps rows of the Party table, with columns _id, PartyName and City, to Party objects through
 * suspending Room calls. Each public method wraps its work in a Callable and hands it to
 * CoroutinesRoom.execute, which runs it off the caller and resumes the Kotlin continuation with
 * the result; that is why each returns Object. Inserts and updates run inside a begin,
 * setTransactionSuccessful and end sequence, so an exception rolls them back. The read passes a
 * cancellation signal so a cancelled coroutine can stop the query.
 */
package app.doors.data;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import n5.Party;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PartyDaoImpl implements PartyDao {
    private final RoomDatabase database;

    /**
     * Writes all three columns; a null id, name or city is bound as SQL NULL.
     */
    private final EntityInsertionAdapter<Party> insertionAdapter;

    /**
     * Rewrites the row selected by the party's own id.
     */
    private final EntityDeletionOrUpdateAdapter<Party> updateAdapter;

    /**
     * Compiled delete of one party by _id.
     */
    private final SharedSQLiteStatement deleteQuery;

    public PartyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Party>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Party` (`_id`,`PartyName`,`City`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Party entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getPartyName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPartyName());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCity());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Party>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Party` SET `_id` = ?,`PartyName` = ?,`City` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Party entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getPartyName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPartyName());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCity());
                }
                // The id is bound again at position 4 for the WHERE clause. A null id compares
                // against NULL and matches no row.
                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getId());
                }
            }
        };
        this.deleteQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Party WHERE _id = ?";
                return _query;
            }
        };
    }

    /**
     * Returns the party with the given _id, or null if none. The false argument runs the read
     * outside a transaction, and the signal lets coroutine cancellation abort the query.
     */
    @Override
    public Object getById(final long id, Continuation<? super Party> $completion) {
        final String _sql = "select * from Party where _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Party>() {
            @Override
            public Party call() throws Exception {
                Party _result = null;
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "PartyName");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
                    // Only the first row is mapped; an empty result leaves the result null.
                    if (_cursor.moveToFirst()) {
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final String _tmpPartyName;
                        if (_cursor.isNull(_cursorIndexOfPartyName)) {
                            _tmpPartyName = null;
                        } else {
                            _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        _result = new Party(_tmpId, _tmpPartyName, _tmpCity);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query runs only once, so its statement goes back to the pool as soon as
                    // the cursor is closed.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reports that this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Writes the party back through the update adapter and returns the affected row count.
    @Override
    public Object update(final Party party, Continuation<? super Integer> $completion) {
        // The true argument runs the callable in Room's transaction context, which also wraps the
        // begin and end calls below.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    final Integer _tmpResult = updateAdapter.handle(party);
                    // The count from handle is the number of rows whose _id matched, so it is 0
                    // for a party with a missing or null id. Adding it to 0 unboxes the count to
                    // an int.
                    final int _result = 0 + _tmpResult;
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final Party party, Continuation<? super Long> $completion) {
        // Inserts inside a transaction and resumes with the new row id. Under INSERT OR ABORT a
        // constraint violation throws and the insert is rolled back.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final Long _result = insertionAdapter.insertAndReturnId(party);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
