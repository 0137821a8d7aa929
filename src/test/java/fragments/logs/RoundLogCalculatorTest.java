/*
 * Robolectric tests of the round-log screen of CalculatorActivity, driven as a user would drive
 * it. Items are inserted through the repository, the remembered unit system is written to
 * preferences, the calculator is opened, and entries are typed into length, perimeter and count
 * before add is pressed. Spinner contents, list rows and stored entries appear only after a wait,
 * so each check first waits with until() or rows(). The list groups entries under a header per
 * item and closes each group with a summary row.
 */
package fragments.logs;

import static com.belveren.volume.TestApp.LOG_FIELDS;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.tap;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import app.report.SaveRecordFragment;
import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.MyApplication;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.belveren.volume.db.RecordDatabase;

import java.util.List;

import n5.Item;
import n5.RoundLogEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The round-log calculator as the "round logs" card opens it: CalculatorActivity with "log". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoundLogCalculatorTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private CalculatorActivity activity;

    @After
    public void reset() {
        TestApp.reset();
    }

    /** Starts the calculator with a remembered unit system ("0" imperial, "1" metric, null none). */
    private void open(String system) {
        // A null value removes the key, because putString with null acts as remove, so open(null)
        // leaves no remembered system and the calculator asks for one; commit() writes before the
        // activity starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("round_log_measurement", system).commit();
        activity = calculator("log", R.id.btn_round_add);
    }

    private static long addItem(String name, int category, boolean metric) {
        // Category 2 imperial items reach this spinner; the test below adds a category-1 Pine and
        // a metric Oak that stay out of it.
        Item item = new Item(null, name, metric ? 4 : 3, 10.0, category, metric);
        // Returns the new item's id, which the test compares with the stored entries' item ids.
        return io((scope, c) -> MyApplication.getRepository().insertItem(item, c));
    }

    private void selectItem(int position, int expectedCount) {
        Spinner spinner = activity.findViewById(R.id.log_entry_spinner);
        // Selecting before the adapter holds the items could point past its end; the count
        // includes one entry at position 0 ahead of the inserted items.
        until("the items in the spinner", () -> spinner.getAdapter().getCount() == expectedCount);
        spinner.setSelection(position);
        until("the selection", () -> spinner.getSelectedItemPosition() == position);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void add(String length, String perimeter, String nos) {
        // LOG_FIELDS must list length, perimeter and count in this order.
        enter(activity, LOG_FIELDS, R.id.btn_round_add, length, perimeter, nos);
    }

    /** Each shown row as text: a header "Teak", an entry "1 10.00 48.00 2 20.0000", a summary "= 2 20.0000 0.5663". */
    private List<String> rows(int expected) {
        return TestApp.rows(activity.findViewById(R.id.round_log_entry_list), expected,
                R.id.textView_rl_summery_nos, R.id.textView_rl_summery_cuft, R.id.textView_rl_summery_cumt);
    }

    @Test
    public void imperialEntriesOfTwoItemsAreGroupedWithSummariesAndTotals() throws Exception {
        long teak = addItem("Teak", 2, false);
        long sal = addItem("Sal", 2, false);
        addItem("Pine", 1, false);   // a cut-size item: not offered here
        addItem("Oak", 2, true);     // a metric item: not offered in imperial
        open("0");
        // Three spinner entries: position 0, then Teak at 1 and Sal at 2.
        selectItem(1, 3);
        add("10", "48", "2");        // 48² × 10 × 2 / 2304 = 20 cu ft
        // Waits for Teak's group to show, so the spinner switches to Sal only after the first
        // entry went in.
        rows(3);
        selectItem(2, 3);
        add("12.5", "30", "3");      // 900 × 12.5 × 3 / 2304 = 14.6484375 → 14.6484

        Spinner spinner = activity.findViewById(R.id.log_entry_spinner);
        assertEquals("Teak", ((Item) spinner.getAdapter().getItem(1)).getName());
        assertEquals("Sal", ((Item) spinner.getAdapter().getItem(2)).getName());
        // The first number of an entry row is its list position: Sal's entry is 4, after Teak's
        // header, entry and summary and Sal's header. Cubic metres are cubic feet × 0.0283168 kept
        // to four places: 20 gives 0.5663 and 14.6484 gives 0.4148.
        assertEquals(List.of(
                "Teak", "1 10.00 48.00 2 20.0000", "= 2 20.0000 0.5663",
                "Sal", "4 12.50 30.00 3 14.6484", "= 3 14.6484 0.4148"), rows(6));
        assertEquals("34.6484", text(activity, R.id.textView_round_cuft));
        // 0.5663 + 0.4148 = 0.9811 cubic metres, 20 + 14.6484 = 34.6484 cubic feet, and 2 + 3
        // logs.
        assertEquals("0.9811", text(activity, R.id.textView_round_cumt));
        assertEquals("5", text(activity, R.id.textView_round_totalNos));
        // The pending rows (EntryId -1) keep the chosen items.
        List<RoundLogEntry> stored = io(
                (scope, c) -> RecordDatabase.getInstance().getLogEntryDao().getByEntryAndMetric(-1L, false));
        // Stored rows follow the order of entry, each keeping the item chosen when it was added.
        assertEquals(teak, stored.get(0).getItemId());
        assertEquals(sal, stored.get(1).getItemId());

        // A later change of the items replaces the spinner's list instead of appending to it.
        addItem("Deodar", 2, false);
        until("the new item", () -> spinner.getAdapter().getCount() == 4);
        assertEquals("Deodar", ((Item) spinner.getAdapter().getItem(3)).getName());
    }

    @Test
    public void theFirstUseAsksForTheUnitSystemAndRemembersIt() {
        open(null);
        // With no remembered system, the unit dialog is already showing once the activity is up.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_btn_metric)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.remember_selection_check_box)).setChecked(true);
        // Metric and "remember" are both checked, so confirming switches the fields to metre and
        // centimetre hints and stores "1" under round_log_measurement.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the metric labels", () -> "meter".equals(((EditText) activity.findViewById(R.id.et_round_length)).getHint().toString()));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("round_log_measurement", null));
        assertEquals("cm", ((EditText) activity.findViewById(R.id.et_round_perimeter)).getHint().toString());
    }

    @Test
    public void metricEntryUsesCentimetresAndMetresAndKeepsNoCubicFeet() {
        open("1");
        assertEquals("meter", ((EditText) activity.findViewById(R.id.et_round_length)).getHint().toString());
        add("2.5", "63", "3");       // 63² × 2.5 × 3 / 160000 = 0.186046875 → 0.1860

        // No item was inserted, so the entry goes under the default item; in metric its summary
        // shows 0.0000 cubic feet.
        assertEquals(List.of("default item", "1 2.50 63.00 3 0.1860", "= 3 0.0000 0.1860"), rows(3));
        assertEquals("0.1860", text(activity, R.id.textView_round_cumt));
        assertEquals("0.0000", text(activity, R.id.textView_round_cuft));
    }

    @Test
    public void anEmptyFieldAddsNothing() {
        open("0");
        add("10", "", "2");
        // A blank perimeter only raises the empty-values toast and adds no row.
        until("the toast", () -> context.getString(R.string.empty_values_error).equals(ShadowToast.getTextOfLatestToast()));
        add("10", "48", "2");
        rows(3);   // only the complete entry made a row
    }

    @Test
    public void theCalculatorStillAddsEntriesAfterTheSaveScreenIsLeft() {
        open("0");
        add("10", "48", "1");
        rows(3);
        // Save puts SaveRecordFragment into the entry container; Back brings the calculator back,
        // and its add button must still work.
        shadowOf(activity).clickMenuItem(R.id.calc_menu_save);
        until("the save screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.entryFragmentContainer) instanceof SaveRecordFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        until("the calculator again", () -> activity.findViewById(R.id.btn_round_add) != null);

        add("5", "48", "1");
        // 5 × 48² × 1 / 2304 = 5 cubic feet; the summary's 0.4248 is 0.2832 + 0.1416, the two
        // entries' cubic metres.
        assertEquals(List.of("default item", "1 10.00 48.00 1 10.0000", "2 5.00 48.00 1 5.0000",
                "= 2 15.0000 0.4248"), rows(4));
        assertEquals("15.0000", text(activity, R.id.textView_round_cuft));
    }

    @Test
    public void aTappedRowIsEditedAndClearAllEmptiesTheList() {
        open("0");
        add("10", "48", "1");
        rows(3);
        // Position 1 is the only entry, because position 0 is its header.
        tap(activity.findViewById(R.id.round_log_entry_list), 1);
        until("the edit dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) edit.findViewById(R.id.round_edit_record_n)).getText().toString());
        ((EditText) edit.findViewById(R.id.round_edit_entry_edit_n)).setText("3");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 10 × 48² × 3 / 2304 = 30 cubic feet once the count changes from 1 to 3.
        until("the edited row", () -> rows(3).get(1).equals("1 10.00 48.00 3 30.0000"));
        assertEquals("30.0000", text(activity, R.id.textView_round_cuft));

        // Clear all first asks for confirmation; only its positive button empties the list and
        // zeroes the count total.
        shadowOf(activity).clickMenuItem(R.id.calc_menu_clear_all);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(0);
        assertEquals("0", text(activity, R.id.textView_round_totalNos));
    }

    @Test
    public void aFixedPerimeterSurvivesTheNextEntryAndTheKeyboardSubmits() {
        open("0");
        CheckBox fixPerimeter = activity.findViewById(R.id.cb_peri);
        fixPerimeter.setChecked(true);   // a blank field refuses the check
        assertFalse(fixPerimeter.isChecked());

        type(R.id.et_round_perimeter, "48");
        fixPerimeter.setChecked(true);
        assertTrue(fixPerimeter.isChecked());
        // Checking the fixed perimeter moves focus to length, the first field still empty.
        assertTrue(activity.findViewById(R.id.et_round_length).hasFocus());   // the first field still to fill
        add("10", "48", "1");
        rows(3);
        // After add, the fixed perimeter keeps its value while length is cleared for the next log.
        assertEquals("48", text(activity, R.id.et_round_perimeter));
        assertEquals("", text(activity, R.id.et_round_length));

        // Only length and count are free: the count field's keyboard action adds the entry.
        type(R.id.et_round_length, "5");
        type(R.id.et_round_nos, "2");
        ((EditText) activity.findViewById(R.id.et_round_nos)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Entry 2 is 5 × 48² × 2 / 2304 = 10 cubic feet. The summary adds each entry's four-place
        // cubic metres, 0.2832 + 0.2832 = 0.5664, whereas 20 cubic feet converted at once gives
        // 0.5663, as in the first test.
        assertEquals(List.of("default item", "1 10.00 48.00 1 10.0000", "2 5.00 48.00 2 10.0000",
                "= 3 20.0000 0.5664"), rows(4));

        // Perimeter and count fixed: only length is free, and its keyboard action adds the entry.
        type(R.id.et_round_nos, "1");
        ((CheckBox) activity.findViewById(R.id.cb_nos)).setChecked(true);
        type(R.id.et_round_length, "4");
        ((EditText) activity.findViewById(R.id.et_round_length)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // 4 × 48² × 1 / 2304 = 4 cubic feet; with five rows, the new entry sits at position 3,
        // just ahead of the summary.
        assertEquals("3 4.00 48.00 1 4.0000", rows(5).get(3));
    }
}
