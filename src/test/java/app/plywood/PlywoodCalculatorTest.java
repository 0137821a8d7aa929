/*
 * Drives the plywood calculator in Robolectric the way a user does. Each test first stores the
 * unit system in preferences, then opens the calculator, types sheet sizes through the add button,
 * and reads the list rows and totals back as text. The imperial test inserts a named item before
 * opening the screen and picks it in the spinner, so the entries group under that item. The metric
 * test keeps the preselected item and checks that the square-feet figure is hidden.
 */
package app.plywood;

import static com.belveren.volume.TestApp.PLYWOOD_FIELDS;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.MyApplication;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;

import java.util.List;

import n5.Item;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plywood / block-board calculator as the "plywood" card opens it: CalculatorActivity with "plywood". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlywoodCalculatorTest {
    /**
     * Application context, used only to reach the default shared preferences before the activity
     * exists.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private CalculatorActivity activity;

    @After
    public void reset() {
        TestApp.reset();
    }

    /** Starts the calculator with a remembered unit system ("0" imperial, "1" metric). */
    private void open(String system) {
        // commit() writes the preference synchronously, so the stored system is in place before
        // calculator() starts the activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("plywood_measurement", system).commit();
        activity = calculator("plywood", R.id.btn_plywood_add);
    }

    /**
     * The three values go into PLYWOOD_FIELDS in order (length, width, nos), and then the add
     * button is tapped.
     */
    private void add(String length, String width, String nos) {
        enter(activity, PLYWOOD_FIELDS, R.id.btn_plywood_add, length, width, nos);
    }

    /** Each shown row as text: a header "Birch", an entry "1 8.00 4.00 1 32.00", a summary "= 2 45.500 4.227". */
    private List<String> rows(int expected) {
        // Besides the expected row count, the helper gets the three summary-row ids, so a summary
        // row reads as "=" followed by nos, sq ft and sq m.
        return TestApp.rows(activity.findViewById(R.id.plywood_list), expected,
                R.id.textView_fd_summery_nos, R.id.textView_fd_summery_sqft, R.id.textView_fd_summery_sqmt);
    }

    @Test
    public void twoImperialSheetsOfOneItemGiveTheirAreasSummaryAndTotals() throws Exception {
        // The item is inserted before open(), so the spinner's adapter can load it along with the
        // entry at position 0.
        Item birch = new Item(null, "Birch", 1, 50.0, 4, false);
        io((scope, c) -> MyApplication.getRepository().insertItem(birch, c));
        open("0");
        Spinner spinner = activity.findViewById(R.id.plywood_item_spinner);
        // The spinner fills asynchronously, so wait for both entries before selecting Birch at
        // position 1.
        until("the plywood item", () -> spinner.getAdapter().getCount() == 2);
        spinner.setSelection(1);
        until("the selection", () -> spinner.getSelectedItemPosition() == 1);

        add("8", "4", "1");          // 32 sq ft = 2.9729 sq m
        // After the first sheet the list holds a header, one entry and a summary, which is 3 rows.
        rows(3);
        add("4.5", "3", "1");        // 13.5 sq ft = 1.2542 sq m

        // 32 + 13.5 = 45.5 sq ft, and 2.9729 + 1.2542 = 4.2271 sq m. The summary shows these to
        // three decimals, while the entry rows show two.
        assertEquals(List.of("Birch", "1 8.00 4.00 1 32.00", "2 4.50 3.00 1 13.50", "= 2 45.500 4.227"), rows(4));
        assertEquals("45.500", text(activity, R.id.textView_plywood_sqft));
        assertEquals("4.227", text(activity, R.id.textView_plywood_sqmt));
        assertEquals("2", text(activity, R.id.textView_plywood_totalNos));
    }

    @Test
    public void metricSheetsAreSquareMetresWithNoSquareFeet() {
        open("1");
        assertEquals(View.GONE, activity.findViewById(R.id.textView_plywood_sqft).getVisibility());
        // Metric entries give square metres directly, with no conversion from feet.
        add("2.44", "1.22", "2");    // 2.44 × 1.22 × 2 = 5.9536 sq m

        // The expected 5.953 (not 5.954) for 5.9536 means the displayed area is cut at three
        // decimals rather than rounded. The sq ft column of the summary stays 0.000 in metric.
        assertEquals(List.of("default item", "1 2.44 1.22 2 5.953", "= 2 0.000 5.953"), rows(3));
        assertEquals("5.953", text(activity, R.id.textView_plywood_sqmt));
        assertEquals("0.000", text(activity, R.id.textView_plywood_sqft));
    }
}
