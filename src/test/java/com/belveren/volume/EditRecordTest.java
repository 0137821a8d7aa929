/*
 * Covers editing a saved record end to end. A record is saved from a calculator or stored
 * directly, opened through ContainerActivity's edit mode into EditActivity, changed in the edit
 * calculator, renamed and saved with Done. saveFromCalculator makes a record named Old Name.
 * editIntent captures the intent ContainerActivity starts, openForEdit builds EditActivity from
 * it, and waitForTheRecord waits for the date button's text. editAndAdd adds an entry, waits for
 * the stored cuft to change, goes back and saves the new name. Tests then read totals, entries and
 * estimate lines back through the DAOs.
 */
package com.belveren.volume;

import static com.belveren.volume.TestApp.LOG_FIELDS;
import static com.belveren.volume.TestApp.PLYWOOD_FIELDS;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.own;
import static com.belveren.volume.TestApp.saveRecord;
import static com.belveren.volume.TestApp.savedRecords;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.db.RecordDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import n5.RecordEntry;
import n5.SaveRecordItem;

/** A saved record opened for editing, its entries changed in the edit calculator, then updated. */
@RunWith(RobolectricTestRunner.class)
public class EditRecordTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The app's own database instance, so records written by the activities can be read back
     * through the same DAOs.
     */
    private RecordDatabase db;

    @Before
    public void setUp() {
        // Stores unit choices for the two calculators used here, so neither opens with the unit
        // dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("round_log_measurement", "0").putString("plywood_measurement", "0").commit();
        db = RecordDatabase.companion.getDatabase(context);
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    /** Saves the calculator's one entry under the name, from its Save menu item; returns the record id. */
    private long saveFromCalculator(String which, int[] fields, int add, int total, String... values) {
        Activity calculator = calculator(which, add);
        enter(calculator, fields, add, values);
        // Save is pressed only once the total view shows a positive number, so the stored record
        // includes the entry.
        until("the calculator's total", () -> shows(calculator, total) > 0);
        shadowOf(calculator).clickMenuItem(R.id.calc_menu_save);
        // The save form appears inside the same activity, so the test waits for its party_name
        // field to exist.
        until("the save screen", () -> calculator.findViewById(R.id.party_name) != null);
        ((EditText) calculator.findViewById(R.id.party_name)).setText("Old Name");
        shadowOf(calculator).clickMenuItem(R.id.menu_done);
        until("the record saved", calculator::isFinishing);
        // The first saved record is taken as the one just made, so the database must hold no other
        // record at this point.
        return savedRecords(db).get(0).getId();
    }

    private static double shows(Activity activity, int total) {
        String text = ((TextView) activity.findViewById(total)).getText().toString();
        // A blank total reads as 0, so polling keeps waiting instead of throwing
        // NumberFormatException.
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** The card's edit button: ContainerActivity in edit mode reads the record and opens EditActivity. */
    private Activity openForEdit(long recordId) {
        // EditActivity is built from the intent ContainerActivity produced, so both the record
        // lookup and the edit screen's loading run.
        Activity activity = Robolectric.buildActivity(EditActivity.class, editIntent(recordId)).setup().get();
        waitForTheRecord(activity);
        return activity;
    }

    /** The intent ContainerActivity in edit mode starts EditActivity with. */
    private Intent editIntent(long recordId) {
        // The "EditMode" and "recordId" extra keys are what put ContainerActivity into edit mode
        // for this record.
        Intent intent = new Intent(context, ContainerActivity.class).putExtra("EditMode", true).putExtra("recordId", recordId);
        Activity container = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        until("EditActivity started", () -> shadowOf(container).peekNextStartedActivity() != null);
        // Consumes the started intent, so each call needs its own ContainerActivity.
        return shadowOf(container).getNextStartedActivity();
    }

    /** The edit screen has shown the stored record (its date button then reads "Date - ..."). */
    private static void waitForTheRecord(Activity activity) {
        until("the record on the edit screen", () -> {
            Button date = activity.findViewById(R.id.date_button);
            // The date button reads "Date - ..." only once the stored record is shown. It may be
            // null before the form exists.
            return date != null && date.getText().toString().startsWith("Date - ");
        });
    }

    /** Edit entries, add one entry there, come back, rename, Done. */
    private RecordEntry editAndAdd(long recordId, int[] fields, int add, double expectedCuft, String... values) {
        Activity activity = openForEdit(recordId);
        // Confirms that the saved name came back before anything is changed.
        assertEquals("Old Name", ((EditText) activity.findViewById(R.id.party_name)).getText().toString());
        assertEquals("Edit Record", ((AppCompatActivity) activity).getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.edit_menu_record_edit);
        until("the edit calculator", () -> activity.findViewById(add) != null);
        enter(activity, fields, add, values);
        // The record's stored cuft changes while the edit calculator is open. Comparing the
        // database value within 1e-9 confirms the new entry reached storage before the test leaves
        // the calculator.
        until("the new totals in the record", () -> {
            Double cuft = io((scope, c) -> db.getSavedRecordDao().getItemById(recordId).getCuft());
            return cuft != null && Math.abs(cuft - expectedCuft) < 1e-9;
        });

        // Back returns from the edit calculator to the form, which must show the record again
        // before the rename.
        activity.onBackPressed();
        waitForTheRecord(activity);
        ((EditText) activity.findViewById(R.id.party_name)).setText("New Name");
        shadowOf(activity).clickMenuItem(R.id.edit_menu_record_done);
        until("the edit screen closes", activity::isFinishing);
        // Read after the activity finishes, so the result reflects what Done saved.
        return io((scope, c) -> db.getSavedRecordDao().getItemById(recordId));
    }

    @Test
    public void renamedRoundLogRecordWithOneMoreEntryKeepsTheNewNameAndTotals() {
        // The entry 10, 48, 1 is worth 10.0 cuft. This follows from the estimate test, where
        // adding it to a 16.0 record gives 26.0.
        long id = saveFromCalculator("log", LOG_FIELDS, R.id.btn_round_add, R.id.textView_round_cuft, "10", "48", "1");

        // 16.0 is the 10.0 already saved plus 6.0 from the new 12, 24, 2 entry.
        RecordEntry record = editAndAdd(id, LOG_FIELDS, R.id.btn_round_add, 16.0, "12", "24", "2");

        assertEquals("New Name", record.getToName());
        assertEquals(16.0, record.getCuft(), 1e-9);
        // The record's cumt must equal the sum of its stored non-metric log entries, so the totals
        // stay consistent with the rows.
        double cumt = io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(id, false).stream()
                .mapToDouble(e -> e.getCumt()).sum());
        assertEquals(cumt, record.getCumt(), 1e-9);
        assertEquals(2, (int) io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(id, false).size()));
    }

    @Test
    public void renamedPlywoodRecordWithOneMoreSheetKeepsTheNewNameAndArea() {
        // The sheet 4 x 3 x 2 gives 24 in the record's cuft field.
        long id = saveFromCalculator("plywood", PLYWOOD_FIELDS, R.id.btn_plywood_add, R.id.textView_plywood_sqft, "4", "3", "2");

        // Adding 2 x 2 x 1 = 4 brings the area to 24 + 4 = 28.
        RecordEntry record = editAndAdd(id, PLYWOOD_FIELDS, R.id.btn_plywood_add, 28.0, "2", "2", "1");

        assertEquals("New Name", record.getToName());
        // The record keeps entry type 3 after the edit, the type the plywood calculator saved it
        // with.
        assertEquals(Integer.valueOf(3), record.getEntryType());
        assertEquals(28.0, record.getCuft(), 1e-9);
        assertEquals(2, (int) io((scope, c) -> db.getPlywoodEntryDao().getEntries(id, false).size()));
    }

    @Test
    public void theEstimateRateOutlivesReopeningAndAnEntryEdit() {
        own("com.belveren.volume.estimate_report");
        Activity calculator = calculator("log", R.id.btn_round_add);
        enter(calculator, LOG_FIELDS, R.id.btn_round_add, "10", "48", "1");
        enter(calculator, LOG_FIELDS, R.id.btn_round_add, "12", "24", "2");
        // 10.0 from the first entry plus 6.0 from the second must show as 16.0 before saving.
        until("the calculator's total", () -> shows(calculator, R.id.textView_round_cuft) == 16.0);
        shadowOf(calculator).clickMenuItem(R.id.calc_menu_save);
        // With the report product owned, the save form lists one estimate line, and waitForLine
        // returns its list.
        RecyclerView lines = waitForLine(calculator);
        // 16.000 cuft x 0.25 = 4.0; reopening recovers the rate from the stored amount: 4.0 / 16.000
        ((EditText) lines.getChildAt(0).findViewById(R.id.editTextItemRate)).setText("0.25");
        ((EditText) calculator.findViewById(R.id.party_name)).setText("Old Name");
        shadowOf(calculator).clickMenuItem(R.id.menu_done);
        until("the record saved", calculator::isFinishing);
        long id = savedRecords(db).get(0).getId();

        Activity activity = openForEdit(id);
        // The line is waited for before editing, so its stored rate is on screen before the
        // calculator opens.
        waitForLine(activity);
        shadowOf(activity).clickMenuItem(R.id.edit_menu_record_edit);
        until("the edit calculator", () -> activity.findViewById(R.id.btn_round_add) != null);
        enter(activity, LOG_FIELDS, R.id.btn_round_add, "10", "48", "1");
        // A second 10, 48, 1 entry adds 10.0, raising the stored cuft from 16.0 to 26.0.
        until("the new totals in the record", () -> io((scope, c) -> db.getSavedRecordDao().getItemById(id).getCuft() == 26.0));
        activity.onBackPressed();
        waitForTheRecord(activity);
        // Done is pressed only once the form and its estimate line are back.
        waitForLine(activity);
        shadowOf(activity).clickMenuItem(R.id.edit_menu_record_done);
        until("the edit screen closes", activity::isFinishing);

        // The earlier rate is kept by item name: 26.000 cuft x 0.25 = 6.5
        assertEquals(6.5, (double) io((scope, c) -> db.getSavedRecordDao().getItemById(id).getAmount()), 1e-9);
        // The single line keeps rate 0.25 and is recomputed against the new total to 6.5.
        SaveRecordItem line = io((scope, c) -> db.getSavedRecordItemDao().getItemsByRecordId(id).get(0));
        assertEquals(0.25, line.getRate(), 1e-9);
        assertEquals(6.5, line.getAmount(), 1e-9);
    }

    @Test
    public void theEditScreenRecreatedAfterARotationShowsOneForm() {
        // Type 1 with zero totals and no entries is enough for a form to load.
        long id = saveRecord(db, 1, "Old Name", 0, 0, false, 0, 0, 0, 0);
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, editIntent(id)).setup();
        // recreate destroys the activity and builds it again with saved state, as a rotation does.
        edit.recreate();
        waitForTheRecord(edit.get());
        // One child means the recreated activity did not stack a second form on the restored one.
        assertEquals(1, ((ViewGroup) edit.get().findViewById(R.id.editEntryFragmentContainer)).getChildCount());
    }

    @Test
    public void aSecondBannerNetworkErrorLeavesOneReconnectReceiver() {
        Activity activity = openForEdit(saveRecord(db, 1, "Old Name", 0, 0, false, 0, 0, 0, 0));
        // The banner slot belongs to the edit calculator, so the edit view must be opened first.
        shadowOf(activity).clickMenuItem(R.id.edit_menu_record_edit);
        ViewGroup slot = activity.findViewById(R.id.adViewEditCalcContainer);
        until("the edit calculator's banner", () -> slot.getChildCount() == 1);
        AdView banner = (AdView) slot.getChildAt(0);
        // Offline, then a reload on reconnect that fails offline again.
        banner.getAdListener().onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "offline"));
        banner.getAdListener().onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "offline"));
        // One banner must leave one connectivity receiver after both failures.
        assertEquals(1, shadowOf((Application) context).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRateRowReboundToAnotherItemKeepsTheFirstItemsRate() {
        own("com.belveren.volume.estimate_report");
        // The totals agree with the lines: cuft 10 + 6 = 16, and amount 20 + 18 = 38 from teak 10
        // x 2.0 and oak 6 x 3.0.
        long id = TestApp.saveRecord(db, 1, "Old Name", 16.0, 0.4531, false, 38.0, 0, 0, 38.0);
        io((scope, c) -> db.getSavedRecordItemDao().insertItems(List.of(
                new SaveRecordItem(null, id, "teak", 1, 10.0, 0.2832, 2.0, 3, 20.0, false),
                new SaveRecordItem(null, id, "oak", 2, 6.0, 0.1699, 3.0, 3, 18.0, false)), c));
        Activity activity = openForEdit(id);
        RecyclerView lines = activity.findViewById(R.id.recyclerView);
        until("the two lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);

        // A scrolled list binds the holder that showed teak to oak.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) lines.getAdapter();
        // One holder, created by hand and bound to position 0 and then 1, reproduces recycling
        // without scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lines, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Done runs right after the rebind, with no edits typed, so any change to teak's stored
        // line can only come from the rebinding.
        shadowOf(activity).clickMenuItem(R.id.edit_menu_record_done);
        until("the edit screen closes", activity::isFinishing);

        List<SaveRecordItem> items = io((scope, c) -> db.getSavedRecordItemDao().getItemsByRecordId(id));
        SaveRecordItem teak = items.stream().filter(item -> item.getItemName().equals("teak")).findFirst().get();
        // teak must still have rate 2.0 and amount 10 x 2.0 = 20.0.
        assertEquals(2.0, teak.getRate(), 1e-9);
        assertEquals(20.0, teak.getAmount(), 1e-9);
    }

    private static RecyclerView waitForLine(Activity activity) {
        until("the estimate line", () -> {
            RecyclerView lines = activity.findViewById(R.id.recyclerView);
            // Exactly one row is expected, the estimate line for the single log item.
            return lines != null && lines.getChildCount() == 1;
        });
        // The list is looked up again because the one inside the wait is not visible here.
        return activity.findViewById(R.id.recyclerView);
    }
}
