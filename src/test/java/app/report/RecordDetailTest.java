/*
 * Opens one saved record's detail screen on a fresh database and checks what it shows and what its
 * menu does. Each test first stores a record with saveRecord, then adds its entries (and, where
 * needed, estimate lines) through io, and only then opens ContainerActivity with type "detail".
 * The list is a RecyclerView that groups entries by item as header, entries and summary. The
 * helpers therefore wait for the adapter's row count and scroll rows into view before reading
 * them. Owning the estimate product turns on the rate and amount figures; without it, the report
 * menu asks for confirmation first.
 */
package app.report;

import static com.belveren.volume.TestApp.container;
import static com.belveren.volume.TestApp.freshDatabase;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.own;
import static com.belveren.volume.TestApp.saveRecord;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.ContainerActivity;
import com.belveren.volume.PdfViewerActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.belveren.volume.db.RecordDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import n5.PlywoodEntry;
import n5.RoundLogEntry;
import n5.SaveRecordItem;

/** The record detail, opened as a card tap opens it (ContainerActivity, type "detail"). */
@RunWith(RobolectricTestRunner.class)
// A tall phone: Robolectric's legacy text metrics make the header rows taller than on a device.
@Config(qualifiers = "w411dp-h891dp")
public class RecordDetailTest {
    /**
     * Used to look up expected string resources and to grant permissions through its shadow.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private RecordDatabase db;

    @Before
    public void openDatabase() {
        // Each test starts from an empty database, so record ids and row counts depend only on
        // what the test inserts.
        db = freshDatabase();
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    private ContainerActivity openDetail(long recordId) {
        // setup() runs the activity through create, start and resume. The third container argument
        // is false here, as for a plain card tap.
        return Robolectric.buildActivity(ContainerActivity.class, container("detail", recordId, false)).setup().get();
    }

    /** A saved imperial round-log record of one entry (4 ft x 24 in, 1 cuft); returns its id. */
    private long oneLogRecord() {
        // The record totals (1.0 cuft, 0.0283 cumt) match its single entry, and the trailing zeros
        // leave it without estimate amounts.
        long id = saveRecord(db, 1, "Alpha Timber", 1.0, 0.0283, false, 0, 0, 0, 0);
        io((scope, c) -> db.getLogEntryDao().insert(new RoundLogEntry(null, id, 0L, "default item", 4.0, 24.0, 1, 1.0, 0.0283, false)));
        return id;
    }

    /** The list, once its adapter holds the given number of rows and shows the first ones. */
    private static RecyclerView rows(ContainerActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.listView_details);
        // Waits until the adapter holds exactly the expected count and at least one row is laid
        // out. A count alone could pass before any view holder exists.
        until("the entry rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() > 0);
        return list;
    }

    /** The row at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list scrolls first and then waits for a
        // layout pass to bind the row.
        list.scrollToPosition(position);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void roundLogRecordShowsItsItemsWithSummariesAndTotalNos() {
        // The record's 7.25 cuft is the sum of its entries: 5.0 + 1.0 + 1.25.
        long id = saveRecord(db, 1, "Alpha Timber", 7.25, 0.2053, false, 72.5, 2.5, 1.0, 71.0);
        io((scope, c) -> {
            // Two teak entries (item 3) and one default-item entry. The default entry is inserted
            // in the middle, yet teak still comes out as a single group.
            db.getLogEntryDao().insert(new RoundLogEntry(null, id, 3L, "teak", 10.0, 24.0, 2, 5.0, 0.1416, false));
            db.getLogEntryDao().insert(new RoundLogEntry(null, id, 0L, "default item", 4.0, 24.0, 1, 1.0, 0.0283, false));
            return db.getLogEntryDao().insert(new RoundLogEntry(null, id, 3L, "teak", 2.0, 24.0, 3, 1.25, 0.0354, false));
        });
        ContainerActivity activity = openDetail(id);

        // teak: header, two entries, summary; default item: header, one entry, summary.
        RecyclerView rows = rows(activity, 7);
        assertEquals("teak", text(row(rows, 0), R.id.section_header));
        // teak summary: nos 2 + 3 = 5, and cuft 5.0 + 1.25 = 6.25, shown to four decimals.
        assertEquals("5", text(row(rows, 3), R.id.textView_rl_summery_nos));
        assertEquals("6.2500", text(row(rows, 3), R.id.textView_rl_summery_cuft));
        assertEquals("default item", text(row(rows, 4), R.id.section_header));
        assertEquals("1", text(row(rows, 6), R.id.textView_rl_summery_nos));
        // Total Nos fills in after the rows load, so the test waits for it: 5 teak + 1 default =
        // 6.
        until("Total Nos", () -> text(activity, R.id.textView_detail_totalNos).equals("6"));
        assertEquals("Alpha Timber", text(activity, R.id.textViewName));
        // The date text is the value saveRecord stored.
        assertEquals("02/03/2025", text(activity, R.id.textViewDate));
        assertEquals(app.getString(R.string.text_roundLog), text(activity, R.id.textViewType));
        assertEquals(app.getString(R.string.imperial_feet_inches), text(activity, R.id.textView_measurement_in));
        assertEquals("7.250", text(activity, R.id.textViewCuft));
        // An imperial round log shows only cubic feet, so the cubic-metre figure is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.textViewCumt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_roundLog_headers).getVisibility());
        // Estimates are off until the PDF-estimate feature is bought.
        assertEquals(View.GONE, activity.findViewById(R.id.textView_detail_amount).getVisibility());
    }

    @Test
    public void plywoodRecordWithEstimatesShowsRatesAmountsAndAreas() {
        // Owning this product turns on the rate and amount figures checked below.
        own("com.belveren.volume.estimate_report");
        // Type 3 is plywood, stored in metric with 8.0 sq m. Amounts 40.0, discount 2.0, tax 1.5
        // and total 39.5 follow 40 − 2 + 1.5 = 39.5.
        long id = saveRecord(db, 3, "Beta Boards", 0.0, 8.0, true, 40.0, 2.0, 1.5, 39.5);
        io((scope, c) -> {
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, id, 0L, "default item", 2.0, 3.0, 1, 0.0, 6.0, true));
            return db.getPlywoodEntryDao().insert(new PlywoodEntry(null, id, 0L, "default item", 1.0, 2.0, 2, 0.0, 2.0, true));
        });
        // One estimate line for the default item: 3 pieces, 8.0 sq m at rate 5.0, giving amount
        // 40.0.
        io((scope, c) -> db.getSavedRecordItemDao().insertItems(List.of(new SaveRecordItem(null, id, "default item", 3, 0.0, 8.0, 5.0, 2, 40.0, true)), c));
        ContainerActivity activity = openDetail(id);

        // One item gives a header, two entries and a summary, so the summary is at position 3.
        View summary = row(rows(activity, 4), 3);
        // nos 1 + 2 = 3, and the area is the sum of the stored areas, 6.0 + 2.0 = 8.0.
        assertEquals("3", text(summary, R.id.textView_fd_summery_nos));
        assertEquals("8.000", text(summary, R.id.textView_fd_summery_sqmt));
        // The rate is labelled per square metre, and 5.00 × 8.000 = 40.00.
        assertEquals("5.00 / Sq.Mt", text(summary, R.id.textView_size_summery_rate));
        assertEquals("40.00", text(summary, R.id.textView_size_summery_amount));
        until("Total Nos", () -> text(activity, R.id.textView_detail_totalNos).equals("3"));
        assertEquals(app.getString(R.string.text_plywood), text(activity, R.id.textViewType));
        assertEquals("8.000", text(activity, R.id.textViewCumt));
        // For plywood the record's volume label is replaced by square metres.
        assertEquals(app.getString(R.string.text_sqmt), text(activity, R.id.textView18));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_flushDoor_headers).getVisibility());
        assertEquals("40.00", text(activity, R.id.textView_detail_amount));
        assertEquals("2.00", text(activity, R.id.textView_detail_discount));
        assertEquals("1.50", text(activity, R.id.textView_detail_taxAmount));
        assertEquals("39.50", text(activity, R.id.textView_detail_totalAmount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_detail_totalAmount).getVisibility());
        // A metric plywood record labels its length column in metres.
        assertEquals("meter", text(activity.findViewById(R.id.include_flushDoor_headers), R.id.title_length_unit));

        // Imperial plywood is measured in feet, not in the doors' inches.
        long imperial = saveRecord(db, 3, "Gamma Boards", 32.0, 2.9729, false, 0, 0, 0, 0);
        // This record has no entries or estimate lines; only its column headings are checked.
        View headers = openDetail(imperial).findViewById(R.id.include_flushDoor_headers);
        until("the feet headings", () -> text(headers, R.id.title_length_unit).equals("feet"));
        assertEquals("feet", text(headers, R.id.title_width_unit));
    }

    /** Scrolls the list a little at a time, as a finger does, until the row at the position shows. */
    private static View scrollTo(RecyclerView list, int position) {
        // One 100-pixel step per poll, checked before each scroll, so the list stops as soon as
        // the row is bound. Moving in small steps makes holders scroll off and be reused, which a
        // jump to the position would not do.
        until("row " + position, () -> {
            if (list.findViewHolderForAdapterPosition(position) != null) return true;
            list.scrollBy(0, 100);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSummaryScrolledInAfterOneWithAnEstimateShowsNoneOfItsOwn() {
        // Owned, so teak's summary shows its estimate.
        own("com.belveren.volume.estimate_report");
        // teak (estimate 2.00), then 30 rows of the default item (none): scrolling down reuses teak's summary holder.
        long logs = saveRecord(db, 1, "Alpha Timber", 31.0, 0.8773, false, 2.0, 0, 0, 2.0);
        // Plywood record: 6.0 teak sq m + 30 × 1.0 default sq m = 36.0. Its estimate amount 12.0
        // comes from teak alone.
        long boards = saveRecord(db, 3, "Beta Boards", 0.0, 36.0, true, 12.0, 0, 0, 12.0);
        io((scope, c) -> {
            db.getLogEntryDao().insert(new RoundLogEntry(null, logs, 3L, "teak", 4.0, 24.0, 1, 1.0, 0.0283, false));
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, boards, 3L, "teak", 2.0, 3.0, 1, 0.0, 6.0, true));
            for (int i = 0; i < 30; i++) {
                db.getLogEntryDao().insert(new RoundLogEntry(null, logs, 0L, "default item", 4.0, 24.0, 1, 1.0, 0.0283, false));
                db.getPlywoodEntryDao().insert(new PlywoodEntry(null, boards, 0L, "default item", 1.0, 1.0, 1, 0.0, 1.0, true));
            }
            // Only teak gets an estimate line in each record; the default item has none.
            return db.getSavedRecordItemDao().insertItems(List.of(
                    new SaveRecordItem(null, logs, "teak", 1, 1.0, 0.0283, 2.0, 3, 2.0, false),
                    new SaveRecordItem(null, boards, "teak", 1, 0.0, 6.0, 2.0, 2, 12.0, true)), c);
        });
        // The same check runs on a round-log list and a plywood list, which use different summary
        // rows.
        for (long id : new long[] {logs, boards}) {
            // teak header, entry, summary (positions 0–2), then the default header, 30 entries and
            // the summary at position 34 = 35 rows.
            RecyclerView list = rows(openDetail(id), 35);
            assertEquals(View.VISIBLE, scrollTo(list, 2).findViewById(R.id.summery_estimate_view).getVisibility());
            // Position 34 is reached by scrolling, so its holder may be one that showed teak's
            // estimate. Its estimate view must be hidden again when it is bound to an item without
            // a line.
            assertEquals(View.GONE, scrollTo(list, 34).findViewById(R.id.summery_estimate_view).getVisibility());
        }
    }

    @Test
    public void deleteFromTheMenuRemovesTheRecordAndClosesTheScreen() {
        long id = oneLogRecord();
        // Adds an estimate line so the test also checks that deletion removes estimate lines.
        io((scope, c) -> db.getSavedRecordItemDao().insertItems(List.of(new SaveRecordItem(null, id, "default item", 1, 1.0, 0.0283, 2.0, 3, 2.0, false)), c));
        ContainerActivity activity = openDetail(id);
        // Waits for header, entry and summary, so the menu acts on a loaded screen.
        rows(activity, 3);

        // The menu shows a confirmation dialog; nothing is deleted until the positive button is
        // pressed.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.detail_menu_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes after the delete.
        until("the screen closed", activity::isFinishing);

        // The record, its round-log entries and its estimate lines are all gone.
        assertTrue(io((scope, c) -> db.getSavedRecordDao().getItemById(id) == null));
        assertEquals(0, (int) io((scope, c) -> db.getLogEntryDao().getByEntryAndMetric(id, false).size()));
        assertEquals(0, (int) io((scope, c) -> db.getSavedRecordItemDao().getItemsByRecordId(id).size()));
    }

    @Test
    public void menuSharesTheTextReport() {
        long id = oneLogRecord();
        ContainerActivity activity = openDetail(id);
        rows(activity, 3);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.detail_menu_share));
        // Sharing starts a chooser, and the text to share is in the intent wrapped as its
        // EXTRA_INTENT.
        until("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Alpha Timber"));
    }

    @Test
    public void reportWithoutTheFeatureIsMadeAfterTheRewardedVideo() {
        // Granted up front so the report path does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long id = oneLogRecord();
        ContainerActivity activity = openDetail(id);
        rows(activity, 3);
        // The report menu is only clicked once the rewarded ad has loaded.
        until("the rewarded ad", activity::isRewardedAdLoaded);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.detail_menu_report));
        // Without the estimate product, the report menu first shows a dialog, and no activity
        // starts before it is confirmed.
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming leads on to the PDF viewer, started with the path of a file that is not
        // empty.
        until("the PDF viewer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(new File(viewer.getStringExtra("PDF_FILE_PATH")).length() > 0);
    }
}
