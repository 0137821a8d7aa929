/*
 * Static helpers that the Robolectric tests share. until pumps the main looper between short real
 * sleeps, because Room and Dispatchers.IO finish on other threads, and io blocks on the IO
 * dispatcher for database calls. db, freshDatabase, reset and closeDatabase manage the single
 * RecordDatabase instance so each test opens its own. own and startThroughLauncher bring owned
 * products into the app the way a start does. The remaining helpers open calculators, type values,
 * read, bind and tap RecyclerView rows, and save or read records.
 */
package com.belveren.volume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.store.PurchaseStore;
import billing.BillingClientManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belveren.volume.db.RecordDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import n5.RecordEntry;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: waiting, database work, a clean app after each test, bought products, calculators. */
public final class TestApp {
    private TestApp() {}

    /**
     * Field ids in the order enter types values: length, perimeter and count for logs; length,
     * width and quantity for plywood.
     */
    public static final int[] LOG_FIELDS = {R.id.et_round_length, R.id.et_round_perimeter, R.id.et_round_nos};
    public static final int[] PLYWOOD_FIELDS = {R.id.et_plywood_length, R.id.et_plywood_width, R.id.et_plywood_qty};

    /** Runs the main looper until a condition holds: Room and Dispatchers.IO work on real threads. */
    public static void until(String what, BooleanSupplier condition) {
        // A ten-second wall-clock deadline, checked between polls, so a condition that never holds
        // fails with the given name instead of hanging the run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Runs main-thread work that background threads posted, so their results apply before
            // the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the runner can still see the
                // interruption.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        // One last idle runs work that was queued alongside the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room refuses blocking queries on the main thread, so database work runs on IO. */
    public static <T> T io(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            // runBlocking holds the calling thread while the block runs on IO and returns its
            // value. The lambda's continuation c is what the suspending DAO calls are handed.
            return BuildersKt.runBlocking(Dispatchers.getIO(), block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's database, opened as the app opens it. */
    public static RecordDatabase db() {
        // Uses the same entry point as the app. closeDatabase clears the instance it keeps, so the
        // next call opens a new one.
        return RecordDatabase.companion.getDatabase(ApplicationProvider.getApplicationContext());
    }

    /** An empty database. */
    public static RecordDatabase freshDatabase() {
        // Closed first so no open instance outlives the deleted VOLUME file; db then creates an
        // empty one.
        closeDatabase();
        ApplicationProvider.getApplicationContext().deleteDatabase("VOLUME");
        return db();
    }

    /** After each test: nothing owned, the shared database closed, so the next test opens its own. */
    public static void reset() {
        // Both are static state that would otherwise carry over into the next test.
        BillingClient.clearOwnedForTest();
        closeDatabase();
    }

    private static void closeDatabase() {
        // The instance is closed if there is one and then set to null, so db never hands back a
        // closed database.
        if (RecordDatabase.getInstance() != null) RecordDatabase.getInstance().close();
        RecordDatabase.setInstance(null);
    }

    /** A product bought: billing reports it and PurchaseStore keeps it, as at start. */
    public static void own(String sku) {
        BillingClient.setOwnedForTest(sku);
        // A throwaway plain Activity hosts both the billing manager and the store.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Purchase> owned = new ArrayList<>();
        // The callback may be called more than once. Null or empty answers are skipped, and each
        // non-empty answer replaces the list.
        new BillingClientManager(host, purchases -> {
            if (purchases != null && !purchases.isEmpty()) {
                owned.clear();
                owned.addAll(purchases);
            }
        });
        // Waits until billing reports the product, then stores the purchases as happens at start.
        until("the owned purchase", () -> !owned.isEmpty());
        new PurchaseStore(host).savePurchases(owned);
    }

    /** Starts LauncherActivity and returns the intent it opens once billing has answered. */
    public static Intent startThroughLauncher() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher finishes itself only after billing has answered, and only then is its next
        // started intent available.
        until("launcher finished", () -> launcher.get().isFinishing());
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        // Takes the launcher through the rest of its lifecycle so it does not stay alive during
        // later steps.
        launcher.pause().stop().destroy();
        return next;
    }

    /**
     * A calculator as the Calculator tab's card starts it: EXTRA_TEXT "size", "log", "doors" or "plywood",
     * the one-time free-report hint already seen.
     */
    public static CalculatorActivity calculator(String which, int addButton) {
        Context context = ApplicationProvider.getApplicationContext();
        // The hint flag is marked as seen so its one-time prompt does not cover the calculator.
        context.getSharedPreferences("Reward_pref", Context.MODE_PRIVATE).edit().putBoolean("Reward_hint", true).commit();
        Intent intent = new Intent(context, CalculatorActivity.class).putExtra(Intent.EXTRA_TEXT, which);
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        // The add button exists only once the calculator's content is attached, so the helper
        // waits for it.
        until("the calculator", () -> activity.findViewById(addButton) != null);
        return activity;
    }

    /** Types the values into the fields, in order, then presses the add button. */
    public static void enter(Activity activity, int[] fields, int addButton, String... values) {
        // values needs at least as many entries as fields. Extra values are ignored, and too few
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(addButton).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each shown row of a calculator's list: a header "Teak", an entry "1 10.00 48.00 2 20.0000", a summary "= 2 20.0000 0.5663". */
    public static List<String> rows(RecyclerView list, int expected, int... summaryIds) {
        // Both the adapter count and the laid-out child count must equal expected, so reading the
        // children covers every item in order.
        until(expected + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected
                && list.getChildCount() == expected);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int type = list.getChildViewHolder(row).getItemViewType();
            // View type 0 is a header whose row is itself a TextView. Type 1 is an entry read from
            // the five log columns. Any other type is a summary, read from summaryIds and prefixed
            // with "= ".
            if (type == 0) {
                rows.add(((TextView) row).getText().toString());
            } else if (type == 1) {
                rows.add(texts(row, R.id.list_item_log_serial, R.id.list_item_log_length, R.id.list_item_log_peri,
                        R.id.list_item_log_nos, R.id.list_item_log_cubic));
            } else {
                rows.add("= " + texts(row, summaryIds));
            }
        }
        return rows;
    }

    private static String texts(View row, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // Single spaces go only between values: 1, 10.00 and 48.00 become "1 10.00 48.00".
            if (sb.length() > 0) sb.append(' ');
            sb.append(text(row, id));
        }
        return sb.toString();
    }

    /** Binds one list row as the RecyclerView would and returns its view. */
    @SuppressWarnings("unchecked")
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates a new holder instead of using the list's children, so positions outside the
        // laid-out area can be checked too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps a list row the way a finger does, through the RecyclerView's touch listener. */
    public static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null until the row is laid out.
        until("row laid out", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View child = list.getLayoutManager().findViewByPosition(position);
        // The row's centre in the RecyclerView's own coordinates, since a child's left and top are
        // measured from its parent.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart: a short press with no movement, delivered
        // through dispatchTouchEvent so item touch listeners see it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A saved record of a type with its totals and estimate figures; returns its id. */
    public static long saveRecord(RecordDatabase db, int type, String name, double cuft, double cumt, boolean metric,
                                  double amount, double discount, double tax, double total) {
        // The first argument is left null, and the id comes back from insertItem. The fixed date
        // and the other nulls cover fields these tests do not check.
        RecordEntry record = new RecordEntry(null, type, name, "02/03/2025", cuft, cumt, null, null, null,
                null, null, amount, null, tax, total, discount, metric);
        return io((scope, c) -> db.getSavedRecordDao().insertItem(record, c));
    }

    /** The saved records, read as the records list reads them. */
    public static List<RecordEntry> savedRecords(RecordDatabase db) {
        return io((scope, c) -> {
            List<RecordEntry> records = new ArrayList<>();
            // Walks the cursor for _id values and loads each record by id. try-with-resources
            // closes the cursor even if a load throws.
            try (Cursor cursor = db.getSavedRecordDao().getItemsCursor()) {
                while (cursor.moveToNext()) {
                    records.add(db.getSavedRecordDao().getItemById(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
                }
            }
            return records;
        });
    }

    /** ContainerActivity's intent for a screen of saved records: "list", "detail", or the editor in edit mode. */
    public static Intent container(String type, long recordId, boolean editMode) {
        // recordId and EditMode are always put, whatever the type.
        return new Intent(ApplicationProvider.getApplicationContext(), ContainerActivity.class)
                .putExtra("type", type).putExtra("recordId", recordId).putExtra("EditMode", editMode);
    }
}
