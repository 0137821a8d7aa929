package fragments.door;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.R;
import com.belveren.volume.Wait;
import com.belveren.volume.db.RecordDatabase;

import app.fragments.size.CutSizeCalculatorTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import n5.AreaItem;

/** Step 9: the flush-door calculator, started as the Calculator tab's card starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")  // a phone tall enough that the list gets rows
public class FlushDoorCalculatorTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private CalculatorActivity activity;

    @Before
    public void freshDatabaseAndNoFirstRunDialogs() {
        context.deleteDatabase("VOLUME");
        context.getSharedPreferences("Reward_pref", Context.MODE_PRIVATE).edit().putBoolean("Reward_hint", true).commit();
    }

    @After
    public void closeDatabase() {
        if (RecordDatabase.getInstance() != null) RecordDatabase.getInstance().close();
        RecordDatabase.setInstance(null);
    }

    private void start(String measurement) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("flush_door_measurement", measurement).commit();
        Intent intent = new Intent(context, CalculatorActivity.class).putExtra(Intent.EXTRA_TEXT, "doors");
        activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        Wait.until("calculator shown", () -> activity.findViewById(R.id.btn_flush_door_add) != null);
    }

    private void add(String length, String width, String nos) {
        ((EditText) activity.findViewById(R.id.et_flush_door_length)).setText(length);
        ((EditText) activity.findViewById(R.id.et_flush_door_width)).setText(width);
        ((EditText) activity.findViewById(R.id.et_flush_door_qty)).setText(nos);
        activity.findViewById(R.id.btn_flush_door_add).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pending rows of the DoorEntry table. */
    private List<AreaItem> pending(boolean metric) {
        RecordDatabase db = RecordDatabase.companion.getDatabase(context);
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.getDoorEntryDao().getEntries(-1L, metric));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void twoImperialDoorsGiveRowsSummaryAndTotals() {
        start("0");
        add("80", "36", "2");   // 80 × 36 × 2 / 144 = 40 sqft
        Wait.until("first door stored", () -> pending(false).size() == 1);
        add("84", "30", "1");   // 84 × 30 / 144 = 17.5 sqft
        RecyclerView list = activity.findViewById(R.id.flush_door_entry_list);
        Wait.until("both doors listed", () -> list.getAdapter().getItemCount() == 4);

        List<AreaItem> stored = pending(false);
        assertEquals(40.0, stored.get(0).getSqft(), 0);
        assertEquals(3.7161, stored.get(0).getSqmt(), 0);
        assertEquals(17.5, stored.get(1).getSqft(), 0);
        assertEquals(1.6258, stored.get(1).getSqmt(), 0);

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 4; i++) types.add(list.getAdapter().getItemViewType(i));
        assertEquals(List.of(0, 1, 1, 2), types);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder summary = adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(summary, 3);
        assertEquals("3", ((TextView) summary.itemView.findViewById(R.id.textView_fd_summery_nos)).getText().toString());
        assertEquals("57.500", ((TextView) summary.itemView.findViewById(R.id.textView_fd_summery_sqft)).getText().toString());
        assertEquals("5.341", ((TextView) summary.itemView.findViewById(R.id.textView_fd_summery_sqmt)).getText().toString());

        assertEquals("57.500", text(R.id.textView_flush_door_sqft));
        assertEquals("5.341", text(R.id.textView_flush_door_sqmt));
        assertEquals("3", text(R.id.textView_flush_door_totalNos));
    }

    @Test
    public void deletingATappedDoorAsksThenRemovesIt() {
        start("0");
        add("80", "36", "2");
        add("84", "30", "1");
        RecyclerView list = activity.findViewById(R.id.flush_door_entry_list);
        Wait.until("both doors listed", () -> list.getAdapter().getItemCount() == 4);

        CutSizeCalculatorTest.tap(list, 2);
        Wait.until("edit dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Wait.until("delete asked", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.door_edit_entry_edit_l) == null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("door removed", () -> list.getAdapter().getItemCount() == 3);

        List<AreaItem> stored = pending(false);
        assertEquals(1, stored.size());
        assertEquals(80.0, stored.get(0).getLength(), 0);
        assertEquals("2", text(R.id.textView_flush_door_totalNos));
    }

    @Test
    public void metricDoorIsSquareMetresOfMillimetres() {
        start("1");
        add("2000", "900", "3");   // 2000 × 900 × 3 / 1 000 000 = 5.4 sqmt
        Wait.until("door listed", () -> text(R.id.textView_flush_door_totalNos).equals("3"));

        AreaItem door = pending(true).get(0);
        assertEquals(5.4, door.getSqmt(), 0);
        assertEquals(0.0, door.getSqft(), 0);
        assertEquals("5.400", text(R.id.textView_flush_door_sqmt));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_flush_door_sqft).getVisibility());
        assertEquals(0, pending(false).size());
    }
}
