/*
 * Room-level checks of RecordDatabase. The first test inserts pending plywood entries, saves a
 * record and attaches the metric entries to it. It then checks the per-item summary and the record
 * items saved from it. The second test writes a version 6 file by hand with SQLiteOpenHelper,
 * opens it through the app's getDatabase and checks that its rows survive the migration to version
 * 7. LiveData results are read through await.
 */
package com.belveren.volume.db;

import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;
import com.belveren.volume.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import n5.PlywoodEntry;
import n5.RecordEntry;
import n5.SaveRecordItem;
import repository.RecordRepository;

@RunWith(RobolectricTestRunner.class)
public class RecordDataTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void reset() {
        TestApp.reset();
    }

    private static <T> T await(LiveData<T> liveData) {
        // The observer does nothing, but it must exist: Room's LiveData runs its query only while
        // something observes it.
        Observer<T> observer = value -> { };
        liveData.observeForever(observer);
        until("the live data", () -> liveData.getValue() != null);
        // Removed once a value arrives, so the LiveData stops querying after the test has its
        // result.
        liveData.removeObserver(observer);
        return liveData.getValue();
    }

    @Test
    public void pendingEntriesAreAttachedToTheSavedRecordAndSummedPerItem() throws Exception {
        // Removes any VOLUME file left by an earlier test before the app's getDatabase opens it.
        context.deleteDatabase("VOLUME");
        RecordDatabase db = RecordDatabase.companion.getDatabase(context);
        RecordRepository repository = RecordRepository.Companion.getInstance(db);
        io((scope, c) -> {
            // The -1 marks entries not yet attached, as getEntries(-1L, ...) reads them below.
            // Three metric lines follow (true): "default item" twice, with counts 1 and 2 and SqMt
            // values 6.0 and 4.0, and "teak" once with 1.0. The fourth line is imperial (false).
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, -1L, 0L, "default item", 2.0, 3.0, 1, 0.0, 6.0, true));
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, -1L, 0L, "default item", 1.0, 2.0, 2, 0.0, 4.0, true));
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, -1L, 5L, "teak", 1.0, 1.0, 1, 0.0, 1.0, true));
            return db.getPlywoodEntryDao().insert(new PlywoodEntry(null, -1L, 0L, "default item", 1.0, 1.0, 1, 1.0, 0.0929, false));
        });

        // Type 3 is the same type passed to attachEntriesToRecord below. Every total is left null.
        RecordEntry record = new RecordEntry(null, 3, "Party", "01/01/2025", null, null, null, null, null,
                null, null, null, null, null, null, null, true);
        long recordId = io((scope, c) -> repository.insertRecord(record, c));
        // Only entries of the metric system (true) are attached to the new record.
        io((scope, c) -> repository.attachEntriesToRecord(recordId, 3, true, c));

        List<SaveRecordItem> summary = await(db.getPlywoodEntryDao().getSummaryLiveData(recordId, true));
        // Summary per item name: "default item" gives count 1 + 2 = 3 and Mt 6.0 + 4.0 = 10.0,
        // while teak gives count 1 and Mt 1.0.
        assertEquals(2, summary.size());
        assertEquals("default item", summary.get(0).getItemName());
        assertEquals(3, summary.get(0).getNos());
        assertEquals(10.0, summary.get(0).getMt(), 1e-9);
        assertEquals(1.0, summary.get(1).getMt(), 1e-9);
        // The imperial line is of the other unit system and stays pending.
        assertEquals(1, (int) io((scope, c) -> db.getPlywoodEntryDao().getEntries(-1L, false).size()));
        // No metric entry is left pending; all three moved to the record.
        assertEquals(0, (int) io((scope, c) -> db.getPlywoodEntryDao().getEntries(-1L, true).size()));

        for (SaveRecordItem item : summary) {
            // Each summary row is given the record id before it is saved as a record item.
            item.setRecordId(recordId);
        }
        io((scope, c) -> repository.insertItems(summary, c));
        List<SaveRecordItem> saved = io((scope, c) -> repository.getItemsForRecord(recordId, c));
        List<String> names = new ArrayList<>();
        for (SaveRecordItem item : saved) {
            names.add(item.getItemName() + " " + item.getNos());
        }
        // The saved items read back in the summary's order, with its counts.
        assertEquals(List.of("default item 3", "teak 1"), names);
    }

    @Test
    public void versionSixDatabaseOpensThroughTheMigrationsAndKeepsItsRows() throws Exception {
        context.deleteDatabase("VOLUME");
        // Version 6 is written with the plain SQLite API, so the app's later open takes Room's
        // upgrade path rather than creating a new schema.
        SQLiteOpenHelper v6 = new SQLiteOpenHelper(context, "VOLUME", null, 6) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The file is new, so onCreate builds the old schema and rows and onUpgrade is
                // never reached.
                db.execSQL("CREATE TABLE SizeEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, ItemId INTEGER DEFAULT -1 NOT NULL, "
                        + "ItemName TEXT DEFAULT 'default item' NOT NULL, Thickness REAL NOT NULL, Width REAL NOT NULL, Length REAL NOT NULL, "
                        + "Nos INTEGER NOT NULL, CuFt REAL NOT NULL, CuMt REAL NOT NULL)");
                db.execSQL("CREATE TABLE LogEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, ItemId INTEGER DEFAULT -1 NOT NULL, "
                        + "ItemName TEXT DEFAULT 'default item' NOT NULL, Length REAL NOT NULL, Perimeter REAL NOT NULL, Nos INTEGER NOT NULL, "
                        + "CuFt REAL NOT NULL, CuMt REAL NOT NULL)");
                db.execSQL("CREATE TABLE DoorEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, ItemId INTEGER NOT NULL, ItemName TEXT NOT NULL, "
                        + "Length REAL NOT NULL, Width REAL NOT NULL, Nos INTEGER NOT NULL, SqFt REAL NOT NULL, SqMt REAL NOT NULL)");
                db.execSQL("CREATE TABLE PlywoodEntry (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, ItemId INTEGER NOT NULL, ItemName TEXT NOT NULL, "
                        + "Length REAL NOT NULL, Width REAL NOT NULL, Nos INTEGER NOT NULL, SqFt REAL NOT NULL, SqMt REAL NOT NULL)");
                db.execSQL("CREATE TABLE SavedRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, EntryType INTEGER, ToName TEXT, Date TEXT, CuFt REAL, "
                        + "CuMt REAL, Description REAL, DescriptionNew TEXT, RatePer REAL, RatePerNew INTEGER, Rate REAL, Amount REAL, TaxRate REAL, "
                        + "TaxAmount REAL, TotalAmount REAL, Discount REAL)");
                db.execSQL("CREATE TABLE Party (_id INTEGER PRIMARY KEY AUTOINCREMENT, PartyName TEXT NOT NULL, City TEXT NOT NULL)");
                db.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, ItemName TEXT NOT NULL, Unit INTEGER NOT NULL, "
                        + "Rate REAL NOT NULL, Category INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE SavedRecordItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordId INTEGER, ItemName TEXT NOT NULL, "
                        + "Nos INTEGER NOT NULL, Ft REAL NOT NULL, Mt REAL NOT NULL, Rate REAL NOT NULL, Unit INTEGER NOT NULL, Amount REAL)");
                // One saved record, one size entry with EntryId 1 and the default item name, and
                // one teak item of category 1. These are the rows checked after the migration.
                db.execSQL("INSERT INTO SavedRecord (EntryType, ToName, Date, CuFt, CuMt) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{0, "Old party", "02/03/2020", 4.5, 0.1274});
                db.execSQL("INSERT INTO SizeEntry (EntryId, Thickness, Width, Length, Nos, CuFt, CuMt) VALUES (?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{1, 2.0, 3.0, 12.0, 9, 4.5, 0.1274});
                db.execSQL("INSERT INTO Item (ItemName, Unit, Rate, Category) VALUES (?, ?, ?, ?)", new Object[]{"teak", 3, 250.0, 1});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening writable is what runs onCreate. Closing both the database and the helper
        // releases the file before Room opens it.
        v6.getWritableDatabase().close();
        v6.close();

        RecordDatabase db = RecordDatabase.companion.getDatabase(context);
        assertEquals("Old party", io((scope, c) -> db.getSavedRecordDao().getItemById(1L).getToName()));
        assertEquals("default item 9", io((scope, c) -> {
            // The old size entry is read back through the current DAO with its default name and
            // count 9.
            n5.SizeEntry entry = db.getSizeEntryDao().getSummaries(1L, false).get(0);
            return entry.getItemName() + " " + entry.getNos();
        }));
        // The file's version reads 7 after the open, so the upgrade ran to the current version.
        assertEquals(7, (int) io((scope, c) -> db.getOpenHelper().getReadableDatabase().getVersion()));
        // The old Item row is readable by category through the current item DAO, with its name
        // kept.
        assertEquals("teak", await(db.getItemDao().getByCategory(1, false)).get(0).getName());
    }
}
