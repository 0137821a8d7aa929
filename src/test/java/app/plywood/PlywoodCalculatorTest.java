package app.plywood;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.MyApplication;
import com.belveren.volume.R;
import com.belveren.volume.Wait;
import com.belveren.volume.db.RecordDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import n5.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plywood / block-board calculator as the "plywood" card opens it: CalculatorActivity with "plywood". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlywoodCalculatorTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private CalculatorActivity activity;

    @Before
    public void setUp() {
        RecordDatabase.setInstance(null);
        // The one-time free-report hint has been seen.
        context.getSharedPreferences("Reward_pref", Context.MODE_PRIVATE).edit().putBoolean("Reward_hint", true).commit();
    }

    @After
    public void tearDown() {
        RecordDatabase.getInstance().close();
        RecordDatabase.setInstance(null);
    }

    /** Starts the calculator with a remembered unit system ("0" imperial, "1" metric). */
    private void open(String system) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("plywood_measurement", system).commit();
        Intent intent = new Intent(context, CalculatorActivity.class).putExtra(Intent.EXTRA_TEXT, "plywood");
        activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        Wait.until("the calculator", () -> activity.findViewById(R.id.btn_plywood_add) != null);
    }

    private void add(String length, String width, String nos) {
        ((EditText) activity.findViewById(R.id.et_plywood_length)).setText(length);
        ((EditText) activity.findViewById(R.id.et_plywood_width)).setText(width);
        ((EditText) activity.findViewById(R.id.et_plywood_qty)).setText(nos);
        activity.findViewById(R.id.btn_plywood_add).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each shown row as text: a header "Birch", an entry "1 8.00 4.00 1 32.00", a summary "= 2 45.500 4.227". */
    private List<String> rows(int expected) {
        RecyclerView list = activity.findViewById(R.id.plywood_list);
        Wait.until(expected + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected
                && list.getChildCount() == expected);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int type = list.getChildViewHolder(row).getItemViewType();
            if (type == 0) {
                rows.add(((TextView) row).getText().toString());
            } else if (type == 1) {
                rows.add(texts(row, R.id.list_item_log_serial, R.id.list_item_log_length, R.id.list_item_log_peri,
                        R.id.list_item_log_nos, R.id.list_item_log_cubic));
            } else {
                rows.add("= " + texts(row, R.id.textView_fd_summery_nos, R.id.textView_fd_summery_sqft,
                        R.id.textView_fd_summery_sqmt));
            }
        }
        return rows;
    }

    private static String texts(View row, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }

    @Test
    public void twoImperialSheetsOfOneItemGiveTheirAreasSummaryAndTotals() throws Exception {
        Item birch = new Item(null, "Birch", 1, 50.0, 4, false);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> MyApplication.getRepository().insertItem(birch, c));
        open("0");
        Spinner spinner = activity.findViewById(R.id.plywood_item_spinner);
        Wait.until("the plywood item", () -> spinner.getAdapter().getCount() == 2);
        spinner.setSelection(1);
        Wait.until("the selection", () -> spinner.getSelectedItemPosition() == 1);

        add("8", "4", "1");          // 32 sq ft = 2.9729 sq m
        rows(3);
        add("4.5", "3", "1");        // 13.5 sq ft = 1.2542 sq m

        assertEquals(List.of("Birch", "1 8.00 4.00 1 32.00", "2 4.50 3.00 1 13.50", "= 2 45.500 4.227"), rows(4));
        assertEquals("45.500", text(R.id.textView_plywood_sqft));
        assertEquals("4.227", text(R.id.textView_plywood_sqmt));
        assertEquals("2", text(R.id.textView_plywood_totalNos));
    }

    @Test
    public void metricSheetsAreSquareMetresWithNoSquareFeet() {
        open("1");
        assertEquals(View.GONE, activity.findViewById(R.id.textView_plywood_sqft).getVisibility());
        add("2.44", "1.22", "2");    // 2.44 × 1.22 × 2 = 5.9536 sq m

        assertEquals(List.of("default item", "1 2.44 1.22 2 5.953", "= 2 0.000 5.953"), rows(3));
        assertEquals("5.953", text(R.id.textView_plywood_sqmt));
        assertEquals("0.000", text(R.id.textView_plywood_sqft));
    }
}
