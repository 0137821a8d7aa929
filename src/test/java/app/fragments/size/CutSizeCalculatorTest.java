package app.fragments.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.R;
import com.belveren.volume.Wait;
import com.belveren.volume.db.RecordDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import n5.Item;
import n5.SizeEntry;

/** Step 8: the cut-size calculator, started as the Calculator tab's card starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")  // a phone tall enough that the list gets rows
public class CutSizeCalculatorTest {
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

    private static <T> T io(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }

    private void start(String measurement) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("cut_size_measurement", measurement).commit();
        Intent intent = new Intent(context, CalculatorActivity.class).putExtra(Intent.EXTRA_TEXT, "size");
        activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        Wait.until("calculator shown", () -> activity.findViewById(R.id.btn_add) != null);
    }

    private void add(String thick, String width, String length, String nos) {
        ((EditText) activity.findViewById(R.id.editText_thick)).setText(thick);
        ((EditText) activity.findViewById(R.id.editText_width)).setText(width);
        ((EditText) activity.findViewById(R.id.editText_length)).setText(length);
        ((EditText) activity.findViewById(R.id.editText_nos)).setText(nos);
        activity.findViewById(R.id.btn_add).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<SizeEntry> pending(boolean metric) {
        RecordDatabase db = RecordDatabase.companion.getDatabase(context);
        try {
            return io((scope, c) -> db.getSizeEntryDao().getSummaries(-1L, metric));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Binds one list row as the RecyclerView would and returns its view. */
    private View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void twoImperialEntriesOfTwoItemsGiveRowsSummariesAndTotals() throws Exception {
        RecordDatabase db = RecordDatabase.companion.getDatabase(context);
        long teakId = io((scope, c) -> db.getItemDao().insert(new Item(null, "Teak", 3, 250.0, 1, false), c));
        start("0");
        Spinner spinner = activity.findViewById(R.id.size_entry_spinner);
        Wait.until("stored item in the spinner", () -> spinner.getCount() == 2);

        add("2", "4", "10", "3");          // default item: 2 × 4 × 10 × 3 / 144 = 1.6667 cuft
        Wait.until("first entry stored", () -> pending(false).size() == 1);
        spinner.setSelection(1);
        Wait.until("Teak chosen", () -> spinner.getSelectedItemPosition() == 1);
        add("1.5", "6", "12", "2");        // Teak: 1.5 × 6 × 12 × 2 / 144 = 1.5 cuft
        RecyclerView list = activity.findViewById(R.id.entry_list);
        Wait.until("both items listed", () -> list.getAdapter().getItemCount() == 6);

        List<SizeEntry> stored = pending(false);
        assertEquals("default item", stored.get(0).getItemName());
        assertEquals(0L, stored.get(0).getItemId());
        assertEquals(1.6667, stored.get(0).getCuft(), 0);
        assertEquals(0.0472, stored.get(0).getCumt(), 0);
        assertEquals("Teak", stored.get(1).getItemName());
        assertEquals(teakId, stored.get(1).getItemId());
        assertEquals(1.5, stored.get(1).getCuft(), 0);
        assertEquals(0.0425, stored.get(1).getCumt(), 0);

        // header, entry, summary per item, in the order the items were first used
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 6; i++) types.add(list.getAdapter().getItemViewType(i));
        assertEquals(List.of(0, 1, 2, 0, 1, 2), types);
        assertEquals("Teak", text(row(list, 3), R.id.section_header));
        assertEquals("1.6667", text(row(list, 1), R.id.list_item_size_cubic));
        View teakSummary = row(list, 5);
        assertEquals("2", text(teakSummary, R.id.textView_rl_summery_nos));
        assertEquals("1.5000", text(teakSummary, R.id.textView_rl_summery_cuft));
        assertEquals("0.0425", text(teakSummary, R.id.textView_rl_summery_cumt));

        assertEquals("3.1667", text(R.id.textView_Cuft));
        assertEquals("0.0897", text(R.id.textView_Cumt));
        assertEquals("5", text(R.id.textView_totalNos));
    }

    /** Taps a list row the way a finger does, through the RecyclerView's touch listener. */
    public static void tap(RecyclerView list, int position) {
        Wait.until("row laid out", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void editingARowsCountKeepsItsSizesAndRecomputesTheVolume() {
        start("0");
        add("2", "4", "10", "3");
        RecyclerView list = activity.findViewById(R.id.entry_list);
        Wait.until("entry listed", () -> list.getAdapter().getItemCount() == 3);

        tap(list, 1);
        Wait.until("edit dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.size_edit_entry_edit_n)).setText("6");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("row updated", () -> text(R.id.textView_totalNos).equals("6"));

        SizeEntry entry = pending(false).get(0);
        assertEquals(10.0, entry.getLength(), 0);
        assertEquals(3.3333, entry.getCuft(), 0);   // 2 × 4 × 10 × 6 / 144
        assertEquals("3.3333", text(R.id.textView_Cuft));
    }

    @Test
    public void metricEntryIsCubicMetresOfMillimetresAndMetres() throws Exception {
        start("1");
        add("25", "100", "3.5", "3");      // 25 × 100 × 3.5 × 3 / 1 000 000 = 0.02625 → 0.0262 (half-even)
        Wait.until("entry listed", () -> text(R.id.textView_totalNos).equals("3"));

        SizeEntry entry = pending(true).get(0);
        assertEquals(0.0262, entry.getCumt(), 0);
        assertEquals(0.0, entry.getCuft(), 0);
        assertEquals("0.0262", text(R.id.textView_Cumt));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_Cuft).getVisibility());
        assertEquals(0, pending(false).size());
    }

    @Test
    public void anEmptyFieldAddsNothing() throws Exception {
        start("0");
        add("2", "4", "", "3");
        Wait.until("refused", () -> context.getString(R.string.empty_values_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pending(false).isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.entry_list)).getAdapter().getItemCount());
    }
}
