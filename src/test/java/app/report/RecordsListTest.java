/*
 * Opens the saved-records list (ContainerActivity with type "list") over a fresh database holding
 * two records. One is an imperial round log saved first and the other a metric plywood record
 * saved second, each with its entries and one estimate line. The ListView is read card by card
 * through its children, and its actions are checked: card tap, edit, share and delete. Delete and
 * share work on child 1, which is the round log because the newest record comes first. The other
 * tests cover card reuse by the adapter, the empty state, and recreation after a rotation.
 */
package app.report;

import static com.belveren.volume.TestApp.container;
import static com.belveren.volume.TestApp.freshDatabase;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.saveRecord;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.ContainerActivity;
import com.belveren.volume.EditActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.belveren.volume.db.RecordDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import n5.PlywoodEntry;
import n5.RoundLogEntry;
import n5.SaveRecordItem;

/** The saved-records list, opened as the Calculator tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecordsListTest {
    /**
     * Used for the expected string resources on the cards.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private RecordDatabase db;
    private long logRecord;
    private long plywoodRecord;

    @Before
    public void saveTwoRecords() {
        db = freshDatabase();
        // Imperial round log with 3.5 cuft, the sum of its entries 2.5 + 1.0, and 0.0991 cumt =
        // 0.0708 + 0.0283.
        logRecord = saveRecord(db, 1, "Alpha Timber", 3.5, 0.0991, false, 0, 0, 0, 0);
        io((scope, c) -> {
            db.getLogEntryDao().insert(new RoundLogEntry(null, logRecord, 0L, "default item", 10.0, 24.0, 1, 2.5, 0.0708, false));
            return db.getLogEntryDao().insert(new RoundLogEntry(null, logRecord, 0L, "default item", 4.0, 24.0, 1, 1.0, 0.0283, false));
        });
        // Metric plywood record with 6.0 sq m, matching its one entry 2 × 3.
        plywoodRecord = saveRecord(db, 3, "Beta Boards", 0.0, 6.0, true, 0, 0, 0, 0);
        io((scope, c) -> db.getPlywoodEntryDao().insert(new PlywoodEntry(null, plywoodRecord, 0L, "default item", 2.0, 3.0, 1, 0.0, 6.0, true)));
        // One estimate line per record, so the delete test can check that only the deleted
        // record's line goes.
        io((scope, c) -> db.getSavedRecordItemDao().insertItems(List.of(
                new SaveRecordItem(null, logRecord, "default item", 2, 3.5, 0.0991, 10.0, 3, 35.0, false),
                new SaveRecordItem(null, plywoodRecord, "default item", 1, 0.0, 6.0, 5.0, 2, 30.0, true)), c));
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    private ContainerActivity openList() {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, container("list", -1L, false)).setup().get();
        ListView list = activity.findViewById(R.id.records_list);
        // Waits until every row of the adapter has a child view. The tests index cards with
        // getChildAt, which only reaches rows that are laid out.
        until("the record cards", () -> list.getChildCount() == list.getCount() && list.getCount() > 0);
        return activity;
    }

    @Test
    public void savedRecordsShowAsCardsNewestFirst() {
        ContainerActivity activity = openList();
        ListView list = activity.findViewById(R.id.records_list);
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        // The plywood record was saved last and is listed first.
        assertEquals("Beta Boards", text(newest, R.id.record_list_to_name));
        assertEquals(app.getString(R.string.text_plywood), text(newest, R.id.record_list_type));
        assertEquals(app.getString(R.string.metric_centi_meter_meter), text(newest, R.id.record_list_measurement_type));
        assertEquals(app.getString(R.string.text_sqmt), text(newest, R.id.record_list_disp_cmt));
        // The card shows "6", not "6.000"; the figure on the list cards has no fixed decimals.
        assertEquals("6", text(newest, R.id.record_list_cmt));
        assertEquals(View.GONE, newest.findViewById(R.id.record_list_cft).getVisibility());
        View older = list.getChildAt(1);
        assertEquals("Alpha Timber", text(older, R.id.record_list_to_name));
        assertEquals(app.getString(R.string.text_roundLog), text(older, R.id.record_list_type));
        // 3.5 cuft is shown as "3.5".
        assertEquals("3.5", text(older, R.id.record_list_cft));
        // An imperial round log shows cubic feet only.
        assertEquals(View.GONE, older.findViewById(R.id.record_list_cmt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aCardReusedForAMetricRecordShowsItsCubicMetres() {
        ListView list = openList().findViewById(R.id.records_list);
        // The list hands the imperial round log's card, scrolled away, to the adapter for another record.
        View card = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals("Beta Boards", text(card, R.id.record_list_to_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.record_list_cmt).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.record_list_disp_cmt).getVisibility());
    }

    @Test
    public void noSavedRecordShowsTheEmptyView() {
        // The database is emptied again after the setup saved its two records.
        freshDatabase();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, container("list", -1L, false)).setup().get();
        // The empty view appears once loading finds no records, and the list itself is hidden.
        until("the empty view", () -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.records_list).getVisibility());
    }

    @Test
    public void theListRecreatedAfterARotationShowsOneList() {
        ActivityController<ContainerActivity> list = Robolectric.buildActivity(ContainerActivity.class, container("list", -1L, false)).setup();
        // recreate() tears the activity down and builds it again, as a rotation does.
        list.recreate();
        // frameLayout must hold a single child after recreation, not the restored list plus a
        // newly added one.
        assertEquals(1, ((ViewGroup) list.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void deleteRemovesTheRecordWithItsEntriesAndEstimateLinesOnly() {
        ContainerActivity activity = openList();
        ListView list = activity.findViewById(R.id.records_list);
        // Child 1 is the round log. Delete asks for confirmation before acting.
        list.getChildAt(1).findViewById(R.id.card_btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list reloads to the single plywood card.
        until("the list reloaded", () -> list.getCount() == 1 && list.getChildCount() == 1);

        assertEquals("Beta Boards", text(list.getChildAt(0), R.id.record_list_to_name));
        assertEquals(app.getString(R.string.message_record_deleted), ShadowToast.getTextOfLatestToast());
        // The round log's record, entries and estimate line are gone.
        assertTrue(io((scope, c) -> db.getSavedRecordDao().getItemById(logRecord) == null));
        assertEquals(0, (int) io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(logRecord, false).size()));
        assertEquals(0, (int) io((scope, c) -> db.getSavedRecordItemDao().getItemsByRecordId(logRecord).size()));
        // The plywood record's entry and estimate line are untouched.
        assertEquals(1, (int) io((scope, c) -> db.getPlywoodEntryDao().getEntries(plywoodRecord, true).size()));
        assertEquals(1, (int) io((scope, c) -> db.getSavedRecordItemDao().getItemsByRecordId(plywoodRecord).size()));
    }

    @Test
    public void shareSendsTheRecordsTextReportThroughAChooser() {
        ContainerActivity activity = openList();
        ListView list = activity.findViewById(R.id.records_list);
        // Shares the round log, whose text report includes the party name.
        list.getChildAt(1).findViewById(R.id.card_btn_share).performClick();
        until("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Alpha Timber"));
    }

    @Test
    public void cardOpensTheDetailAndEditOpensTheRecordInTheEditor() {
        ContainerActivity activity = openList();
        ListView list = activity.findViewById(R.id.records_list);
        // A card tap opens the detail screen with the type and record id as extras.
        list.getChildAt(1).findViewById(R.id.record_card).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("detail", detail.getStringExtra("type"));
        assertEquals(logRecord, detail.getLongExtra("recordId", -1));

        // Edit starts a ContainerActivity with the EditMode extra set.
        list.getChildAt(1).findViewById(R.id.card_btn_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("EditMode", false));
        // ContainerActivity in edit mode reads the record and hands it to EditActivity.
        ContainerActivity forwarder = Robolectric.buildActivity(ContainerActivity.class, edit).setup().get();
        // The forwarder reads the record before starting the editor, so the test waits for that
        // start.
        until("EditActivity started", () -> shadowOf(forwarder).peekNextStartedActivity() != null);
        Intent editor = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the record's type, id, cuft, cumt and unit system, and the forwarder
        // finishes once it has handed them on.
        assertEquals(1, editor.getIntExtra("type", -1));
        assertEquals(logRecord, editor.getLongExtra("id", -1));
        assertEquals(3.5, editor.getDoubleExtra("ft", 0), 1e-9);
        assertEquals(0.0991, editor.getDoubleExtra("mt", 0), 1e-9);
        assertEquals(false, editor.getBooleanExtra("IsMetric", true));
        assertTrue(forwarder.isFinishing());
    }
}
