/*
 * Checks both report outputs for saved records and the path from a calculator's report menu to the
 * PDF viewer. Each test starts from freshDatabase and runs DAO calls and report builders inside
 * io, then reads their results back. The text test stores plywood entries under a record and
 * compares the whole string that buildSheetReport returns. The PDF test stores cut-size entries
 * and estimate lines, writes the file with createReport, reads it back with PdfReader and
 * PdfTextExtractor, and matches fragments with all whitespace removed. The last two tests drive
 * PdfViewerActivity with and without a file path.
 */
package app.store;

import static com.belveren.volume.TestApp.LOG_FIELDS;
import static com.belveren.volume.TestApp.calculator;
import static com.belveren.volume.TestApp.enter;
import static com.belveren.volume.TestApp.freshDatabase;
import static com.belveren.volume.TestApp.io;
import static com.belveren.volume.TestApp.own;
import static com.belveren.volume.TestApp.saveRecord;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.PdfViewerActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.belveren.volume.db.RecordDatabase;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.List;

import n5.PlywoodEntry;
import n5.RecordEntry;
import n5.SaveRecordItem;
import n5.SizeEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The text report, the PDF report of a saved record, and the way from a calculator to the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportsTest {
    /**
     * Used for the report builders, for the permission grant and as the context that the share URI
     * is checked against.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private RecordDatabase db;

    @Before
    public void setUp() {
        // A fresh database per test keeps records and entries from earlier tests out of the report
        // totals.
        db = freshDatabase();
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void textReportOfASavedPlywoodRecordHasHeaderTotalsAndEachItemsRowsAndFooter() {
        // The saved totals 155.5 and 14.4463 are passed in as they are. The report prints them to
        // three decimals as 155.500 and 14.446 rather than recomputing them from the entries.
        long id = saveRecord(db, 3, "Ravi Timber", 155.5, 14.4463, false, 0, 0, 0, 0);
        io((scope, c) -> {
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, id, 1, "Teak", 8, 4, 2, 64, 5.9458, false));
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, id, 2, "Pine", 7, 3.5, 3, 73.5, 6.8283, false));
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, id, 1, "Teak", 6, 3, 1, 18, 1.6722, false));
            // This sheet belongs to record id -1, not to the record reported, so its 9.00 rows
            // must not appear in the text.
            db.getPlywoodEntryDao().insert(new PlywoodEntry(null, -1L, 1, "Teak", 9, 9, 9, 81, 7.5, false));
            return null;
        });
        RecordEntry record = io((scope, c) -> db.getSavedRecordDao().getItemById(id));

        // Rows are grouped by item name. The two Teak sheets (8 x 4 x 2 = 64 and 6 x 3 x 1 = 18)
        // share one heading summing to SqFt 82.000, SqMt 5.9458 + 1.6722 = 7.618 and Nos 3. Total
        // Nos is 2 + 3 + 1 = 6.
        String text = io((scope, c) -> ReportBuilder.instance.buildSheetReport(app, record.getId(),
                record.getCuft(), record.getCumt(), record.getToName(), record.isMeasurementInMetric()));

        // The whole string is compared, so a change to spacing, blank lines or decimal places
        // fails here. Sizes print with two decimals and areas with three.
        assertEquals("Name: Ravi Timber\nSQFT: 155.500\nSQMT: 14.446\nTotal Nos: 6\n\n"
                + "* Item Name\nLength  Width  Quantity\n(feet    feet   nos)\n"
                + "* Teak\n8.00      4.00     2\n6.00      3.00     1\nSqFt: 82.000  SqMt: 7.618  Nos.: 3\n\n"
                + "* Pine\n7.00      3.50     3\nSqFt: 73.500  SqMt: 6.828  Nos.: 3\n\n", text);
    }

    @Test
    public void pdfOfASavedCutSizeRecordWithEstimateLinesHoldsPartyItemsAndNetAmount() throws Exception {
        // The last four numbers include the 300.01 total and the 295.01 net that the PDF must
        // show.
        long id = saveRecord(db, 0, "Ravi Timber", 2.3334, 0.0661, false, 300.01, 10, 5, 295.01);
        io((scope, c) -> {
            db.getSizeEntryDao().insertSummaryAndGetId(new SizeEntry(null, id, 1, "Sal", 2, 4, 10, 3, 1.6667, 0.0472, false));
            db.getSizeEntryDao().insertSummaryAndGetId(new SizeEntry(null, id, 2, "Teak", 1, 6, 8, 2, 0.6667, 0.0189, false));
            // The two estimate lines give the amounts matched below: Sal 100 x 1.6667 = 166.67 and
            // Teak 200 x 0.6667 = 133.34, which sum to 300.01.
            return db.getSavedRecordItemDao().insertItems(List.of(
                    new SaveRecordItem(null, id, "Sal", 3, 1.6667, 0.0472, 100, 3, 166.67, false),
                    new SaveRecordItem(null, id, "Teak", 2, 0.6667, 0.0189, 200, 3, 133.34, false)), c);
        });

        // Returns the path of the written PDF. The party name and date passed here become the
        // document title checked below.
        String path = io((scope, c) -> ReportGenerator.Companion.createReport(app, id, 0, "Ravi Timber", "02/03/2025", false));

        PdfReader reader = new PdfReader(path);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        // Whitespace is stripped so that the matches do not depend on how extraction spaces or
        // breaks table cells. The expected fragments are therefore written without spaces.
        String pdf = text.toString().replaceAll("\\s+", "");
        assertEquals("Ravi Timber-02/03/2025", reader.getInfo().get("Title"));
        assertTrue(pdf, pdf.contains("PartyName:RaviTimber"));
        assertTrue(pdf, pdf.contains("CutSize"));
        assertTrue(pdf, pdf.contains("Thick(in)"));
        // Quantities are cut to three decimals, not rounded: 0.6667 prints as 0.666 and 1.6667 as
        // 1.666.
        assertTrue(pdf, pdf.contains("Teak0.666Cu.Ft200.00/Cu.Ft133.34"));
        assertTrue(pdf, pdf.contains("Sal1.666Cu.Ft100.00/Cu.Ft166.67"));
        assertTrue(pdf, pdf.contains("TotalAmount300.01"));
        assertTrue(pdf, pdf.contains("(=)NetAmount295.01"));
    }

    @Test
    public void reportMenuOfACalculatorOpensTheViewerOnTheFileAndBackDeletesIt() {
        // Owning the estimate-report product and granting write permission let the report menu
        // write a file in this test.
        own("com.belveren.volume.estimate_report");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storing the log unit choice means the calculator opens without asking for units.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("round_log_measurement", "0").commit();
        CalculatorActivity calculator = calculator("log", R.id.btn_round_add);
        enter(calculator, LOG_FIELDS, R.id.btn_round_add, "10", "48", "2");
        RecyclerView list = calculator.findViewById(R.id.round_log_entry_list);
        // The report is requested only after an entry row is listed, so it has an entry to
        // include.
        until("the entry row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        shadowOf(calculator).clickMenuItem(R.id.calc_menu_report);
        // The viewer is started some time after the menu click, so the test peeks until an intent
        // appears before taking it.
        until("the viewer", () -> shadowOf(calculator).peekNextStartedActivity() != null);
        Intent started = shadowOf(calculator).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        // The viewer gets the file through the PDF_FILE_PATH extra. A non-empty file shows that
        // the report was written before the viewer started.
        File file = new File(started.getStringExtra("PDF_FILE_PATH"));
        assertTrue(file.length() > 0);

        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, started).setup().get();
        assertEquals("Report", ((Toolbar) viewer.findViewById(R.id.pdfViewToolbar)).getTitle().toString());
        // Share goes through a chooser, and the actual share intent travels as the chooser's
        // EXTRA_INTENT.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.pdf_menu_share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared as a content URI from the app's file provider, not as a raw file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.belveren.volume.fileprovider", stream.getAuthority());
        // Back must both delete the report file and finish the viewer.
        viewer.onBackPressed();
        assertFalse(file.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerWithoutAFileCannotShare() {
        // No PDF_FILE_PATH extra is given, so the viewer has no file behind it.
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent(app, PdfViewerActivity.class)).setup().get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.pdf_menu_share));
        // The menu item still counts as handled, but the viewer only shows the failure toast and
        // starts no chooser.
        assertEquals("Failed to Share report", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
