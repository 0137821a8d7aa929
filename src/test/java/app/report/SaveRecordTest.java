package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.store.PurchaseStore;
import billing.BillingClientManager;
import n5.RecordEntry;
import n5.RoundLogEntry;
import n5.SaveRecordItem;
import repository.RecordRepository;

/** Step 10: a calculator's Save menu item opens the save screen, which stores the record. */
@RunWith(RobolectricTestRunner.class)
public class SaveRecordTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private RecordDatabase db;

    @Before
    public void setUp() {
        // Imperial round logs, remembered: the calculator opens without the unit dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("round_log_measurement", "0").commit();
        db = RecordDatabase.companion.getDatabase(context);
    }

    @After
    public void tearDown() throws Exception {
        BillingClient.clearOwnedForTest();
        closeDatabase();
    }

    /** The next test opens its own database: the static database and repository are let go. */
    public static void closeDatabase() throws Exception {
        if (RecordDatabase.getInstance() != null) RecordDatabase.getInstance().close();
        RecordDatabase.setInstance(null);
        Field repository = RecordRepository.class.getDeclaredField("instance");
        repository.setAccessible(true);
        repository.set(null, null);
    }

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    /** Room refuses the main thread: the test reads the database on another one. */
    public static <T> T io(Callable<T> work) {
        try {
            return IO.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A calculator as the Calculator tab's card starts it: EXTRA_TEXT "size", "log", "doors" or "plywood". */
    public static Activity calculator(String which, int addButton) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CalculatorActivity.class)
                .putExtra(Intent.EXTRA_TEXT, which);
        Activity activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        Wait.until("the calculator", () -> activity.findViewById(addButton) != null);
        return activity;
    }

    /** Types the values into the fields, in order, then presses the add button. */
    public static void enter(Activity activity, int[] fields, int addButton, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(addButton).performClick();
    }

    public static final int[] LOG_FIELDS = {R.id.et_round_length, R.id.et_round_perimeter, R.id.et_round_nos};

    /** Two imperial entries (10 ft x 48 in, 12 ft x 24 in x 2): 10 + 6 cuft. Opens the save screen. */
    private Activity twoLogsOnTheSaveScreen() {
        Activity activity = calculator("log", R.id.btn_round_add);
        enter(activity, LOG_FIELDS, R.id.btn_round_add, "10", "48", "1");
        enter(activity, LOG_FIELDS, R.id.btn_round_add, "12", "24", "2");
        TextView cuft = activity.findViewById(R.id.textView_round_cuft);
        Wait.until("the calculator's total", () -> cuft.getText().toString().startsWith("16.0"));
        shadowOf(activity).clickMenuItem(R.id.calc_menu_save);
        Wait.until("the save screen", () -> activity.findViewById(R.id.party_name) != null);
        return activity;
    }

    public static List<RecordEntry> savedRecords(RecordDatabase db) {
        return io(() -> {
            List<RecordEntry> records = new ArrayList<>();
            try (Cursor cursor = db.getSavedRecordDao().getItemsCursor()) {
                while (cursor.moveToNext()) {
                    records.add(db.getSavedRecordDao().getItemById(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
                }
            }
            return records;
        });
    }

    @Test
    public void savedRoundLogsBecomeOneRecordThatOwnsTheEntries() {
        Activity activity = twoLogsOnTheSaveScreen();
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        assertEquals("Save Record", bar.getTitle());
        assertEquals("Imperial - inch, feet", bar.getSubtitle());
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        assertEquals("Date - " + today, ((Button) activity.findViewById(R.id.date_button)).getText().toString());
        ((EditText) activity.findViewById(R.id.party_name)).setText("Ravi Timbers");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Wait.until("the calculator closes", activity::isFinishing);

        List<RecordEntry> records = savedRecords(db);
        assertEquals(1, records.size());
        RecordEntry record = records.get(0);
        assertEquals("Ravi Timbers", record.getToName());
        assertEquals(today, record.getDate());
        assertEquals(Integer.valueOf(1), record.getEntryType());
        assertFalse(record.isMeasurementInMetric());
        List<RoundLogEntry> entries = io(() -> db.getLogEntryDao().getByEntryAndMetric(record.getId(), false));
        assertEquals(2, entries.size());
        double cumt = entries.get(0).getCumt() + entries.get(1).getCumt();
        assertEquals(16.0, record.getCuft(), 1e-9);
        assertEquals(cumt, record.getCumt(), 1e-9);
        assertTrue(io(() -> db.getLogEntryDao().getByEntryAndMetric(-1L, false)).isEmpty());
    }

    @Test
    public void estimateLineRateDiscountAndTaxGiveTheStoredAmounts() {
        own("com.belveren.volume.estimate_report");
        Activity activity = twoLogsOnTheSaveScreen();
        RecyclerView lines = activity.findViewById(R.id.recyclerView);
        Wait.until("the estimate line", () -> lines.getChildCount() == 1);
        ((EditText) lines.getChildAt(0).findViewById(R.id.editTextItemRate)).setText("12.5");
        ((EditText) activity.findViewById(R.id.editText_save_record_discount)).setText("20");
        ((EditText) activity.findViewById(R.id.save_record_tax)).setText("9.5");
        ((EditText) activity.findViewById(R.id.party_name)).setText("Ravi Timbers");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Wait.until("the calculator closes", activity::isFinishing);

        // 16.000 cuft x 12.5 = 200.0; 200.0 - 20 + 9.5 = 189.5
        RecordEntry record = savedRecords(db).get(0);
        assertEquals(200.0, record.getAmount(), 1e-9);
        assertEquals(20.0, record.getDiscount(), 1e-9);
        assertEquals(9.5, record.getTaxAmount(), 1e-9);
        assertEquals(189.5, record.getTotalAmount(), 1e-9);
        List<SaveRecordItem> items = io(() -> db.getSavedRecordItemDao().getItemsByRecordId(record.getId()));
        assertEquals(1, items.size());
        assertEquals("default item", items.get(0).getItemName());
        assertEquals(12.5, items.get(0).getRate(), 1e-9);
        assertEquals(200.0, items.get(0).getAmount(), 1e-9);
    }

    @Test
    public void aBlankNameOrADiscountThatIsNoNumberSavesNothing() {
        Activity activity = twoLogsOnTheSaveScreen();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        EditText name = activity.findViewById(R.id.party_name);
        assertEquals("Enter Party Name", String.valueOf(name.getError()));

        name.setText("Ravi Timbers");
        ((EditText) activity.findViewById(R.id.editText_save_record_discount)).setText("1,5");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(savedRecords(db).isEmpty());
        assertEquals(2, io(() -> db.getLogEntryDao().getByEntryAndMetric(-1L, false)).size());
    }

    /** A product bought: billing reports it and PurchaseStore keeps it, as at start. */
    public static void own(String sku) {
        BillingClient.setOwnedForTest(sku);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Purchase> owned = new ArrayList<>();
        new BillingClientManager(host, purchases -> {
            if (purchases != null && !purchases.isEmpty()) {
                owned.clear();
                owned.addAll(purchases);
            }
        });
        Wait.until("the owned purchase", () -> !owned.isEmpty());
        new PurchaseStore(host).savePurchases(owned);
    }
}
