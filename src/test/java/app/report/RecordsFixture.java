package app.report;

import android.content.Context;
import android.content.Intent;

import com.belveren.volume.ContainerActivity;
import com.belveren.volume.db.RecordDatabase;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import n5.RecordEntry;
import n5.SaveRecordItem;

/** Saved records written straight into the app's database, and the intents that open them. */
final class RecordsFixture {
    private RecordsFixture() {}

    /** Room refuses blocking queries on the main thread, so database work runs on IO. */
    static <T> T io(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(), block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static RecordDatabase freshDatabase(Context context) {
        if (RecordDatabase.getInstance() != null) {
            RecordDatabase.getInstance().close();
        }
        RecordDatabase.setInstance(null);
        context.deleteDatabase("VOLUME");
        return RecordDatabase.companion.getDatabase(context);
    }

    static void closeDatabase() {
        if (RecordDatabase.getInstance() != null) {
            RecordDatabase.getInstance().close();
        }
        RecordDatabase.setInstance(null);
    }

    /** A saved record of a type with its totals and estimate figures; returns its id. */
    static long saveRecord(RecordDatabase db, int type, String name, double cuft, double cumt, boolean metric,
                           double amount, double discount, double tax, double total) {
        RecordEntry record = new RecordEntry(null, type, name, "02/03/2025", cuft, cumt, null, null, null,
                null, null, amount, null, tax, total, discount, metric);
        return io((scope, c) -> db.getSavedRecordDao().insertItem(record, c));
    }

    static void saveItems(RecordDatabase db, List<SaveRecordItem> items) {
        io((scope, c) -> db.getSavedRecordItemDao().insertItems(items, c));
    }

    static Intent open(Context context, String type, long recordId, boolean editMode) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("recordId", recordId);
        intent.putExtra("EditMode", editMode);
        return intent;
    }
}
