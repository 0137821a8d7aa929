package app.doors.data;

import n5.SaveRecordItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending methods return Object, since a Kotlin suspend function may return the suspension
 * marker instead of its result.
 */
public interface SavedRecordItemDao {

    Object insertItems(List<SaveRecordItem> saveRecordItem, Continuation<? super Unit> continuation);

    Object loadItemsByRecordId(long savedRecordId, Continuation<? super List<SaveRecordItem>> continuation);

    List<SaveRecordItem> getItemsByRecordId(long savedRecordId);

    void deleteItemsByRecordId(long savedRecordId);

    Object deleteItemsForRecord(long savedRecordId, Continuation<? super Unit> continuation);
}
