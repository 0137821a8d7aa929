/*
 * Robolectric tests that drive the cut-size calculator through its fields and add button. They
 * then check both the stored SizeEntry rows and what the screen shows. The unit system is chosen
 * by a preference written before start, and pending reads the stored lines for one system straight
 * from the database. TestApp's helpers enter values, wait with until and bind list rows.
 */
package app.fragments.size;

import static com.belveren.volume.TestApp.bind;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.db;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.tap;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import n5.Item;
import n5.SizeEntry;

/** The cut-size calculator, started as the Calculator tab's card starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")  // a phone tall enough that the list gets rows
public class CutSizeCalculatorTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private CalculatorActivity activity;

    /**
     * The order matches add's parameters: thick, width, length, nos.
     */
    private static final int[] FIELDS = {R.id.editText_thick, R.id.editText_width, R.id.editText_length, R.id.editText_nos};

    @After
    public void reset() {
        TestApp.reset();
    }

    private void start(String measurement) {
        // In these tests "0" selects imperial and "1" metric. commit writes synchronously, so the
        // calculator started next already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("cut_size_measurement", measurement).commit();
        activity = calculator("size", R.id.btn_add);
    }

    private void add(String thick, String width, String length, String nos) {
        enter(activity, FIELDS, R.id.btn_add, thick, width, length, nos);
    }

    private List<SizeEntry> pending(boolean metric) {
        // Entry id -1 selects the lines not yet attached to a saved record, split by unit system.
        return io((scope, c) -> db().getSizeEntryDao().getSummaries(-1L, metric));
    }

    @Test
    public void twoImperialEntriesOfTwoItemsGiveRowsSummariesAndTotals() throws Exception {
        // Category 1 places Teak in the cut-size spinner, and unit 3 is an odd, imperial unit id.
        long teakId = io((scope, c) -> db().getItemDao().insert(new Item(null, "Teak", 3, 250.0, 1, false), c));
        start("0");
        Spinner spinner = activity.findViewById(R.id.size_entry_spinner);
        // Two rows: the built-in default item plus Teak.
        until("stored item in the spinner", () -> spinner.getCount() == 2);

        add("2", "4", "10", "3");          // default item: 2 × 4 × 10 × 3 / 144 = 1.6667 cuft
        until("first entry stored", () -> pending(false).size() == 1);
        spinner.setSelection(1);
        until("Teak chosen", () -> spinner.getSelectedItemPosition() == 1);
        add("1.5", "6", "12", "2");        // Teak: 1.5 × 6 × 12 × 2 / 144 = 1.5 cuft
        RecyclerView list = activity.findViewById(R.id.entry_list);
        // Six rows: a header, an entry and a summary for each of the two items.
        until("both items listed", () -> list.getAdapter().getItemCount() == 6);

        List<SizeEntry> stored = pending(false);
        assertEquals("default item", stored.get(0).getItemName());
        assertEquals(0L, stored.get(0).getItemId());
        // A delta of 0 demands exact equality, so the stored volumes are already rounded to four
        // places.
        assertEquals(1.6667, stored.get(0).getCuft(), 0);
        // 1.6667 cubic feet at 0.0283168 cubic metres each is 0.04720, stored as 0.0472; Teak's
        // 1.5 gives 0.0425 the same way.
        assertEquals(0.0472, stored.get(0).getCumt(), 0);
        assertEquals("Teak", stored.get(1).getItemName());
        assertEquals(teakId, stored.get(1).getItemId());
        assertEquals(1.5, stored.get(1).getCuft(), 0);
        assertEquals(0.0425, stored.get(1).getCumt(), 0);

        // header, entry, summary per item, in the order the items were first used
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 6; i++) types.add(list.getAdapter().getItemViewType(i));
        // View type 0 is a header, 1 an entry and 2 an item's summary.
        assertEquals(List.of(0, 1, 2, 0, 1, 2), types);
        // Position 3 is the second item's header.
        assertEquals("Teak", text(bind(list, 3), R.id.section_header));
        assertEquals("1.6667", text(bind(list, 1), R.id.list_item_size_cubic));
        View teakSummary = bind(list, 5);
        assertEquals("2", text(teakSummary, R.id.textView_rl_summery_nos));
        assertEquals("1.5000", text(teakSummary, R.id.textView_rl_summery_cuft));
        assertEquals("0.0425", text(teakSummary, R.id.textView_rl_summery_cumt));

        // The totals add both items: 1.6667 + 1.5 = 3.1667 cuft, 0.0472 + 0.0425 = 0.0897 cumt,
        // and 3 + 2 = 5 pieces.
        assertEquals("3.1667", text(activity, R.id.textView_Cuft));
        assertEquals("0.0897", text(activity, R.id.textView_Cumt));
        assertEquals("5", text(activity, R.id.textView_totalNos));
    }

    @Test
    public void editingARowsCountKeepsItsSizesAndRecomputesTheVolume() {
        start("0");
        add("2", "4", "10", "3");
        RecyclerView list = activity.findViewById(R.id.entry_list);
        until("entry listed", () -> list.getAdapter().getItemCount() == 3);

        // Position 1 is the entry row; position 0 is its header.
        tap(list, 1);
        until("edit dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.size_edit_entry_edit_n)).setText("6");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The total count moving from 3 to 6 shows the edit was applied.
        until("row updated", () -> text(activity, R.id.textView_totalNos).equals("6"));

        SizeEntry entry = pending(false).get(0);
        // Only the count changed; thick 2, width 4 and length 10 stay as they were.
        assertEquals(10.0, entry.getLength(), 0);
        assertEquals(3.3333, entry.getCuft(), 0);   // 2 × 4 × 10 × 6 / 144
        assertEquals("3.3333", text(activity, R.id.textView_Cuft));
    }

    @Test
    public void metricEntryIsCubicMetresOfMillimetresAndMetres() throws Exception {
        start("1");
        add("25", "100", "3.5", "3");      // 25 × 100 × 3.5 × 3 / 1 000 000 = 0.02625 → 0.0262 (half-even)
        until("entry listed", () -> text(activity, R.id.textView_totalNos).equals("3"));

        SizeEntry entry = pending(true).get(0);
        assertEquals(0.0262, entry.getCumt(), 0);
        // A metric line leaves cuft at zero, and the cubic-foot total is hidden.
        assertEquals(0.0, entry.getCuft(), 0);
        assertEquals("0.0262", text(activity, R.id.textView_Cumt));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_Cuft).getVisibility());
        // The imperial pending list stays empty because lines are kept per unit system.
        assertEquals(0, pending(false).size());
    }

    @Test
    public void anEmptyFieldAddsNothing() throws Exception {
        start("0");
        // The length is left blank.
        add("2", "4", "", "3");
        until("refused", () -> context.getString(R.string.empty_values_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pending(false).isEmpty());
        // Not even a header row is added.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.entry_list)).getAdapter().getItemCount());
    }
}
