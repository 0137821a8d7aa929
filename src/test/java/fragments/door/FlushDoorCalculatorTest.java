/*
 * Robolectric tests that drive the flush-door screen of CalculatorActivity as a user would. Each
 * test writes the unit preference, opens the calculator, then fills length, width and count and
 * presses add through the TestApp helpers. Any step that reads stored or listed doors first waits
 * with until() for them to appear. The checks read both the pending DoorEntry rows in the database
 * and what the list and the total fields show. The list holds a header, one row per door and a
 * summary, which the view types 0, 1 and 2 tell apart.
 */
package fragments.door;

import static com.belveren.volume.TestApp.bind;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.db;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.tap;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

import n5.AreaItem;

/** The flush-door calculator, started as the Calculator tab's card starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")  // a phone tall enough that the list gets rows
public class FlushDoorCalculatorTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private CalculatorActivity activity;

    /**
     * Order matters: add() hands length, width and count to enter() in this same order.
     */
    private static final int[] FIELDS = {R.id.et_flush_door_length, R.id.et_flush_door_width, R.id.et_flush_door_qty};

    @After
    public void reset() {
        TestApp.reset();
    }

    private void start(String measurement) {
        // commit() writes synchronously, so the activity started next already reads the unit
        // system; "0" gives imperial and "1" metric, as the tests show.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("flush_door_measurement", measurement).commit();
        activity = calculator("doors", R.id.btn_flush_door_add);
    }

    private void add(String length, String width, String nos) {
        enter(activity, FIELDS, R.id.btn_flush_door_add, length, width, nos);
    }

    /** The pending rows of the DoorEntry table. */
    private List<AreaItem> pending(boolean metric) {
        // Entry id -1 marks rows not yet saved into a record; the metric flag returns only that
        // unit system's rows.
        return io((scope, c) -> db().getDoorEntryDao().getEntries(-1L, metric));
    }

    @Test
    public void twoImperialDoorsGiveRowsSummaryAndTotals() {
        start("0");
        add("80", "36", "2");   // 80 × 36 × 2 / 144 = 40 sqft
        // Waits for the first door before adding the second, so the stored rows come back in the
        // order the index-based asserts expect.
        until("first door stored", () -> pending(false).size() == 1);
        add("84", "30", "1");   // 84 × 30 / 144 = 17.5 sqft
        RecyclerView list = activity.findViewById(R.id.flush_door_entry_list);
        until("both doors listed", () -> list.getAdapter().getItemCount() == 4);

        List<AreaItem> stored = pending(false);
        assertEquals(40.0, stored.get(0).getSqft(), 0);
        // Square metres are square feet × 0.09290304 kept to four places: 40 gives 3.7161216,
        // stored as 3.7161.
        assertEquals(3.7161, stored.get(0).getSqmt(), 0);
        assertEquals(17.5, stored.get(1).getSqft(), 0);
        assertEquals(1.6258, stored.get(1).getSqmt(), 0);

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 4; i++) types.add(list.getAdapter().getItemViewType(i));
        assertEquals(List.of(0, 1, 1, 2), types);
        View summary = bind(list, 3);
        assertEquals("3", text(summary, R.id.textView_fd_summery_nos));
        assertEquals("57.500", text(summary, R.id.textView_fd_summery_sqft));
        // The sum 3.7161 + 1.6258 = 5.3419 shows as 5.341, so the display cuts to three places
        // instead of rounding.
        assertEquals("5.341", text(summary, R.id.textView_fd_summery_sqmt));

        assertEquals("57.500", text(activity, R.id.textView_flush_door_sqft));
        assertEquals("5.341", text(activity, R.id.textView_flush_door_sqmt));
        assertEquals("3", text(activity, R.id.textView_flush_door_totalNos));
    }

    @Test
    public void deletingATappedDoorAsksThenRemovesIt() {
        start("0");
        add("80", "36", "2");
        until("first door stored", () -> pending(false).size() == 1);
        add("84", "30", "1");
        RecyclerView list = activity.findViewById(R.id.flush_door_entry_list);
        until("both doors listed", () -> list.getAdapter().getItemCount() == 4);

        // Position 2 is the second door, the 84-inch one, because position 0 is the header.
        tap(list, 2);
        until("edit dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The edit dialog's neutral button opens a confirmation, which is told apart from the edit
        // dialog by its missing length field; its positive button then deletes.
        until("delete asked", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.door_edit_entry_edit_l) == null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("door removed", () -> list.getAdapter().getItemCount() == 3);

        List<AreaItem> stored = pending(false);
        assertEquals(1, stored.size());
        // The 80-inch door is the one left, so only the tapped door was removed.
        assertEquals(80.0, stored.get(0).getLength(), 0);
        assertEquals("2", text(activity, R.id.textView_flush_door_totalNos));
    }

    @Test
    public void metricDoorIsSquareMetresOfMillimetres() {
        start("1");
        add("2000", "900", "3");   // 2000 × 900 × 3 / 1 000 000 = 5.4 sqmt
        until("door listed", () -> text(activity, R.id.textView_flush_door_totalNos).equals("3"));

        AreaItem door = pending(true).get(0);
        assertEquals(5.4, door.getSqmt(), 0);
        // A metric door stores 0 square feet, its square-feet total is hidden, and it stays out of
        // the imperial pending rows.
        assertEquals(0.0, door.getSqft(), 0);
        assertEquals("5.400", text(activity, R.id.textView_flush_door_sqmt));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_flush_door_sqft).getVisibility());
        assertEquals(0, pending(false).size());
    }
}
