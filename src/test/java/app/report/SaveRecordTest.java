/*
 * Checks the save screen reached from the round-log calculator's Save menu item. Two entries are
 * typed into the calculator first. Before saving they belong to record id −1, and a successful
 * save moves them to the new record and closes the screen. With the estimate product owned, the
 * save screen lists one estimate line per item. Its rate, discount and tax turn into the stored
 * amounts. A blank party name or a discount that is not a number blocks the save and leaves the
 * entries where they were.
 */
package app.report;

import static com.belveren.volume.TestApp.LOG_FIELDS;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.own;
import static com.belveren.volume.TestApp.savedRecords;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.belveren.volume.db.RecordDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import n5.RecordEntry;
import n5.RoundLogEntry;
import n5.SaveRecordItem;

/** A calculator's Save menu item opens the save screen, which stores the record. */
@RunWith(RobolectricTestRunner.class)
public class SaveRecordTest {

    /**
     * Used to store the preference and to open the database.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private RecordDatabase db;

    @Before
    public void setUp() {
        // Imperial round logs, remembered: the calculator opens without the unit dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("round_log_measurement", "0").commit();
        // Opens the app's database through its companion, the same database the calculator and
        // save screen write to.
        db = RecordDatabase.companion.getDatabase(context);
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    /** Two imperial entries (10 ft x 48 in, 12 ft x 24 in x 2): 10 + 6 cuft. Opens the save screen. */
    private Activity twoLogsOnTheSaveScreen() {
        // The expected totals fit (48/4)² × 10 / 144 = 10 and (24/4)² × 12 / 144 × 2 = 6.
        Activity activity = calculator("log", R.id.btn_round_add);
        enter(activity, LOG_FIELDS, R.id.btn_round_add, "10", "48", "1");
        enter(activity, LOG_FIELDS, R.id.btn_round_add, "12", "24", "2");
        TextView cuft = activity.findViewById(R.id.textView_round_cuft);
        // Waits for the 16.0 cuft total before saving, so both entries are in place.
        until("the calculator's total", () -> cuft.getText().toString().startsWith("16.0"));
        shadowOf(activity).clickMenuItem(R.id.calc_menu_save);
        // The save screen counts as shown once the party-name field exists in the activity.
        until("the save screen", () -> activity.findViewById(R.id.party_name) != null);
        return activity;
    }

    @Test
    public void savedRoundLogsBecomeOneRecordThatOwnsTheEntries() {
        Activity activity = twoLogsOnTheSaveScreen();
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        // The subtitle names the imperial unit system chosen in setUp.
        assertEquals("Save Record", bar.getTitle());
        assertEquals("Imperial - inch, feet", bar.getSubtitle());
        // The date button defaults to today, formatted dd/MM/yyyy.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        assertEquals("Date - " + today, ((Button) activity.findViewById(R.id.date_button)).getText().toString());
        ((EditText) activity.findViewById(R.id.party_name)).setText("Ravi Timbers");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // A successful save finishes the calculator.
        until("the calculator closes", activity::isFinishing);

        List<RecordEntry> records = savedRecords(db);
        assertEquals(1, records.size());
        RecordEntry record = records.get(0);
        assertEquals("Ravi Timbers", record.getToName());
        assertEquals(today, record.getDate());
        // Entry type 1 is the round-log type, matching the calculator opened here.
        assertEquals(Integer.valueOf(1), record.getEntryType());
        assertFalse(record.isMeasurementInMetric());
        List<RoundLogEntry> entries = io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(record.getId(), false));
        assertEquals(2, entries.size());
        // The record's cumt is the sum of what its two entries stored.
        double cumt = entries.get(0).getCumt() + entries.get(1).getCumt();
        assertEquals(16.0, record.getCuft(), 1e-9);
        assertEquals(cumt, record.getCumt(), 1e-9);
        // No entries remain under record id −1 once they belong to the saved record.
        assertTrue(io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(-1L, false).isEmpty()));
    }

    @Test
    public void estimateLineRateDiscountAndTaxGiveTheStoredAmounts() {
        own("com.belveren.volume.estimate_report");
        Activity activity = twoLogsOnTheSaveScreen();
        RecyclerView lines = activity.findViewById(R.id.recyclerView);
        // One item gives one estimate line, where the rate is entered.
        until("the estimate line", () -> lines.getChildCount() == 1);
        ((EditText) lines.getChildAt(0).findViewById(R.id.editTextItemRate)).setText("12.5");
        ((EditText) activity.findViewById(R.id.editText_save_record_discount)).setText("20");
        ((EditText) activity.findViewById(R.id.save_record_tax)).setText("9.5");
        ((EditText) activity.findViewById(R.id.party_name)).setText("Ravi Timbers");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        until("the calculator closes", activity::isFinishing);

        // 16.000 cuft x 12.5 = 200.0; 200.0 - 20 + 9.5 = 189.5
        RecordEntry record = savedRecords(db).get(0);
        assertEquals(200.0, record.getAmount(), 1e-9);
        assertEquals(20.0, record.getDiscount(), 1e-9);
        assertEquals(9.5, record.getTaxAmount(), 1e-9);
        assertEquals(189.5, record.getTotalAmount(), 1e-9);
        List<SaveRecordItem> items = io((scope, c) -> db.getSavedRecordItemDao().getItemsByRecordId(record.getId()));
        assertEquals(1, items.size());
        // The line keeps the item name with its rate and the amount it gives.
        assertEquals("default item", items.get(0).getItemName());
        assertEquals(12.5, items.get(0).getRate(), 1e-9);
        assertEquals(200.0, items.get(0).getAmount(), 1e-9);
    }

    @Test
    public void aBlankNameOrADiscountThatIsNoNumberSavesNothing() {
        Activity activity = twoLogsOnTheSaveScreen();
        // Saving without a party name puts an error on the field.
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        EditText name = activity.findViewById(R.id.party_name);
        assertEquals("Enter Party Name", String.valueOf(name.getError()));

        name.setText("Ravi Timbers");
        ((EditText) activity.findViewById(R.id.editText_save_record_discount)).setText("1,5");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        // Lets any work posted to the main thread run, so the checks below see the final state.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(savedRecords(db).isEmpty());
        // Both entries are still held under record id −1, waiting for a save.
        assertEquals(2, (int) io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(-1L, false).size()));
    }
}
