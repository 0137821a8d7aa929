/*
 * Defines the app's Room database: a lazily built process-wide instance that hands out eight DAOs,
 * plus the schema migrations it registers. Callers get the database through companion.getDatabase,
 * which builds it once under a lock and stores it in the volatile instance field that getInstance
 * and setInstance also read and write. Five migrations carry a database from version 1, 2, 3, 4 or
 * 5 straight to version 6, and a sixth goes from 6 to 7. For a target of 7, Room would chain, for
 * example, MIGRATION_3_6 and then MIGRATION_6_7. Each migration runs all its statements in one
 * explicit transaction, prints any failure and throws it again.
 */
package com.belveren.volume.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.doors.data.DoorEntryDao;
import app.doors.data.ItemDao;
import app.doors.data.LogEntryDao;
import app.doors.data.PartyDao;
import app.doors.data.PlywoodEntryDao;
import app.doors.data.SavedRecordDao;
import app.doors.data.SavedRecordItemDao;
import app.doors.data.SizeEntryDao;

/**
 * Abstract because Room generates the concrete subclass that implements the DAO getters; code
 * outside this class should obtain it through companion.getDatabase rather than building its own.
 */
public abstract class RecordDatabase extends RoomDatabase {

    /**
     * Returns only the stored reference and never builds anything, so it yields null until
     * getDatabase or setInstance has run.
     */
    public static RecordDatabase getInstance() {
        return instance;
    }

    /**
     * Volatile so that the unlocked first check in getDatabase sees either null or a fully built
     * database, never a half-published one.
     */
    private static volatile RecordDatabase instance;

    /**
     * Each DAO getter is implemented by Room's generated subclass and works against this database
     * instance; the eight getters cover the tables the migrations create or alter.
     */
    public abstract DoorEntryDao getDoorEntryDao();
    public abstract ItemDao getItemDao();
    public abstract LogEntryDao getLogEntryDao();
    public abstract PartyDao getPartyDao();
    public abstract PlywoodEntryDao getPlywoodEntryDao();
    public abstract SavedRecordDao getSavedRecordDao();
    public abstract SavedRecordItemDao getSavedRecordItemDao();
    public abstract SizeEntryDao getSizeEntryDao();

    /**
     * The only Companion there can be, since its constructor is private; it carries getDatabase.
     */
    public static final Companion companion = new Companion();

    /**
     * These six getters return the same static Migration objects on every call; getDatabase passes
     * all six to the builder in one addMigrations call.
     */
    public static final Migration getMigration1To6() {
        return MIGRATION_1_6;
    }
    public static final Migration getMigration2To6() {
        return MIGRATION_2_6;
    }
    public static final Migration getMigration3To6() {
        return MIGRATION_3_6;
    }
    public static final Migration getMigration4To6() {
        return MIGRATION_4_6;
    }
    public static final Migration getMigration5To6() {
        return MIGRATION_5_6;
    }
    public static final Migration getMigration6To7() {
        return MIGRATION_6_7;
    }

    /**
     * Starting point for a version 1 file, which the statements show already holds SizeEntry,
     * LogEntry and Record but not DoorEntry or PlywoodEntry. Those two are therefore created with
     * ItemId and ItemName already in place, while the older tables gain the columns through ALTER.
     */
    private static final Migration MIGRATION_1_6 = new Migration(1, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                // SQLite allows ADD COLUMN ... NOT NULL only with a non-null default, so every
                // existing row here gets ItemId -1 and, on the next line, ItemName 'default item'.
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL ");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL ");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("CREATE TABLE DoorEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, " +
                        "ItemId INTEGER NOT  NULL, ItemName TEXT NOT NULL, Length REAL NOT NULL, Width REAL NOT NULL, Nos " +
                        "INTEGER NOT NULL, SqFt REAL NOT NULL, SqMt REAL NOT NULL)");
                database.execSQL("CREATE TABLE PlywoodEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, " +
                        "ItemId INTEGER NOT NULL, ItemName TEXT NOT NULL, Length REAL NOT NULL, Width REAL NOT NULL, Nos " +
                        "INTEGER NOT NULL, SqFt REAL NOT NULL, SqMt REAL NOT NULL)");
                database.execSQL("CREATE TABLE SavedRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryType INTEGER, " +
                        "ToName TEXT, Date TEXT, CuFt REAL, CuMt REAL, Description REAL,DescriptionNew TEXT, " +
                        "RatePer REAL, RatePerNew INTEGER, Rate REAL, Amount REAL, TaxRate REAL, TaxAmount REAL, " +
                        "TotalAmount REAL, Discount REAL)");
                // Copies only five columns from each Record row; the other SavedRecord columns
                // stay NULL for copied rows, and _id is assigned anew by AUTOINCREMENT. Record
                // itself is not dropped by this statement.
                database.execSQL("INSERT INTO SavedRecord (EntryType, ToName, Date, CuFt, CuMt) SELECT EntryType, ToName, " +
                        "Date, CuFt, CuMt from Record");
                // Party, Item and SavedRecordItem start empty here, and in every migration up to
                // version 6 they are created with the same column lists.
                database.execSQL("CREATE TABLE Party (_id INTEGER PRIMARY KEY AUTOINCREMENT, PartyName TEXT NOT  NULL, City TEXT NOT  NULL)");
                database.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Rate REAL NOT  NULL, Category INTEGER NOT  NULL)");
                database.execSQL("CREATE TABLE SavedRecordItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordId INTEGER, " +
                        "ItemName TEXT NOT  NULL, Nos INTEGER NOT  NULL, Ft REAL NOT  NULL, Mt REAL NOT  NULL, Rate REAL NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Amount REAL)");
                // If any statement above throws, this call is skipped and endTransaction rolls
                // back every change of this migration. The exception is printed and thrown again,
                // so Room does not open the database as migrated.
                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * Same outcome as MIGRATION_1_6, but at version 2 DoorEntry and PlywoodEntry already exist, so
     * they receive ItemId and ItemName through ALTER with the same -1 and 'default item' defaults
     * instead of being created.
     */
    private static final Migration MIGRATION_2_6 = new Migration(2, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("Room", "2 to 5 migration");
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL ");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                // SavedRecord does not exist yet at version 2, so it is created with the full
                // column list and filled from Record on the next statement.
                database.execSQL("CREATE TABLE SavedRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryType INTEGER, " +
                        "ToName TEXT, Date TEXT, CuFt REAL, CuMt REAL, Description REAL,DescriptionNew TEXT, " +
                        "RatePer REAL, RatePerNew INTEGER, Rate REAL, Amount REAL, TaxRate REAL, TaxAmount REAL, " +
                        "TotalAmount REAL, Discount REAL)");
                database.execSQL("INSERT INTO SavedRecord (EntryType, ToName, Date, CuFt, CuMt) SELECT EntryType, ToName, " +
                        "Date, CuFt, CuMt from Record");
                database.execSQL("CREATE TABLE Party (_id INTEGER PRIMARY KEY AUTOINCREMENT, PartyName TEXT NOT  NULL, City TEXT NOT  NULL)");
                database.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Rate REAL NOT  NULL, Category INTEGER NOT  NULL)");
                database.execSQL("CREATE TABLE SavedRecordItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordId INTEGER, " +
                        "ItemName TEXT NOT  NULL, Nos INTEGER NOT  NULL, Ft REAL NOT  NULL, Mt REAL NOT  NULL, Rate REAL NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Amount REAL)");
                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Commits only if setTransactionSuccessful was reached; after any thrown statement
                // this rolls back the whole migration before the exception leaves migrate.
                database.endTransaction();
            }
        }
    };

    /**
     * At version 3 SavedRecord already exists, so instead of creating it this migration adds
     * RatePerNew, DescriptionNew and Discount to it and creates only the three tables that are
     * still missing.
     */
    private static final Migration MIGRATION_3_6 = new Migration(3, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("Room", "3 to 5 migration");
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL ");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");

                // Both new SavedRecord columns are nullable with no default, so existing rows hold
                // NULL in them until the UPDATE below fills RatePerNew.
                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN RatePerNew INTEGER");
                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN DescriptionNew TEXT");
                // Must run after RatePerNew is added. Each row's RatePer is copied into the
                // INTEGER-affinity column, where SQLite stores a whole REAL such as 2.0 as the
                // integer 2 but keeps a fractional value such as 2.5 as REAL. DescriptionNew is
                // left NULL.
                database.execSQL("UPDATE SavedRecord SET RatePerNew = RatePer");

                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN Discount REAL");
                database.execSQL("CREATE TABLE Party (_id INTEGER PRIMARY KEY AUTOINCREMENT, PartyName TEXT NOT  NULL, City TEXT NOT  NULL)");
                database.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Rate REAL NOT  NULL, Category INTEGER NOT  NULL)");
                database.execSQL("CREATE TABLE SavedRecordItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordId INTEGER, " +
                        "ItemName TEXT NOT  NULL, Nos INTEGER NOT  NULL, Ft REAL NOT  NULL, Mt REAL NOT  NULL, Rate REAL NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Amount REAL)");

                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * Runs the same statements as MIGRATION_3_6, so a version 4 file is treated as having the same
     * tables and columns as a version 3 file.
     */
    private static final Migration MIGRATION_4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // beginTransaction sits outside the try, so if it throws, endTransaction in the
            // finally block is never called for a transaction that was never opened.
            database.beginTransaction();
            Log.d("Room", "4 to 5 migration.");
            try {
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL ");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");

                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN RatePerNew INTEGER");
                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN DescriptionNew TEXT");
                // Same copy as in MIGRATION_3_6: rows whose RatePer is NULL also end with a NULL
                // RatePerNew.
                database.execSQL("UPDATE SavedRecord SET RatePerNew = RatePer");

                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN Discount REAL");
                database.execSQL("CREATE TABLE Party (_id INTEGER PRIMARY KEY AUTOINCREMENT, PartyName TEXT NOT  NULL, City TEXT NOT  NULL)");
                database.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Rate REAL NOT  NULL, Category INTEGER NOT  NULL)");
                database.execSQL("CREATE TABLE SavedRecordItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordId INTEGER, " +
                        "ItemName TEXT NOT  NULL, Nos INTEGER NOT  NULL, Ft REAL NOT  NULL, Mt REAL NOT  NULL, Rate REAL NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Amount REAL)");

                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * At version 5 SavedRecord already has RatePerNew and DescriptionNew, so only Discount is
     * added to it; the item columns and the three new tables match the other migrations to version
     * 6.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL ");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemId INTEGER DEFAULT -1 NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN ItemName TEXT DEFAULT 'default item' NOT NULL");

                // Discount is nullable with no default, so every existing SavedRecord row reads
                // NULL here after the migration.
                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN Discount REAL");
                database.execSQL("CREATE TABLE Party (_id INTEGER PRIMARY KEY AUTOINCREMENT, PartyName TEXT NOT  NULL, City TEXT NOT  NULL)");
                database.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Rate REAL NOT  NULL, Category INTEGER NOT  NULL)");
                database.execSQL("CREATE TABLE SavedRecordItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordId INTEGER, " +
                        "ItemName TEXT NOT  NULL, Nos INTEGER NOT  NULL, Ft REAL NOT  NULL, Mt REAL NOT  NULL, Rate REAL NOT  NULL, Unit INTEGER NOT  NULL, " +
                        "Amount REAL)");

                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * Assumes the version 6 layout every earlier migration produces, in which Item,
     * SavedRecordItem and the other five tables all exist; each ALTER fails on a file missing one
     * of those tables, and the transaction then rolls back.
     */
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.beginTransaction();
            try {
                // Each new flag is INTEGER NOT NULL with default 0, so every row that exists
                // before this migration holds 0 in it afterwards.
                database.execSQL("ALTER TABLE Item ADD COLUMN IsMeasurementInMetric INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE SizeEntry ADD COLUMN IsMetric INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE LogEntry ADD COLUMN IsMetric INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE DoorEntry ADD COLUMN IsMetric INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE PlywoodEntry ADD COLUMN IsMetric INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE SavedRecord ADD COLUMN IsMetric INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE SavedRecordItem ADD COLUMN IsMetric INTEGER DEFAULT 0 NOT NULL");

                database.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    };

    /**
     * Static nested holder for getDatabase; it reads and writes only the outer class's static
     * instance through getInstance and setInstance.
     */
    public static final class Companion {
        private Companion() {
        }

        // Lazily builds the shared "VOLUME" database with all schema migrations registered.
        public RecordDatabase getDatabase(Context context) {
            // First check without a lock, so calls after the database is built skip
            // synchronization entirely.
            if (getInstance() == null) {
                // The lock is the RoomDatabase class object, a monitor shared with any other code
                // that synchronizes on that class.
                synchronized (RoomDatabase.class) {
                    // Checked again under the lock because two threads can both pass the first
                    // check; only the first to enter builds, and the second finds the stored
                    // instance.
                    if (getInstance() == null) {
                        // Uses the application context so the database keeps no reference to the
                        // calling component. "VOLUME" is the database file name, and with these
                        // migrations registered Room runs the matching path on open instead of
                        // failing when it finds an older version.
                        setInstance(Room.databaseBuilder(context.getApplicationContext(), RecordDatabase.class,
                                "VOLUME")
                                .addMigrations(getMigration1To6(), getMigration2To6(), getMigration3To6(), getMigration4To6(),
                                        getMigration5To6(), getMigration6To7())
                                .build());
                    }
                }
            }
            // Reads the volatile field again, so a caller gets the stored instance even if another
            // thread built it, or setInstance has replaced it since the checks.
            return getInstance();
        }
    }

    /**
     * Writes the field without taking the lock that getDatabase uses; storing null makes the next
     * getDatabase call build a new database, and a non-null value is returned as is.
     */
    public static final void setInstance(RecordDatabase recordDatabase) {
        instance = recordDatabase;
    }
}
