package app.doors.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;
import n5.PlywoodEntry;
import n5.SaveRecordItem;

import java.util.List;

/**
 * Access to PlywoodEntry rows by entry id and measurement system. All methods block or return
 * LiveData, except the last, which suspends.
 */
public interface LogRecordDao {
    List<PlywoodEntry> getEntries(long entry_id, boolean is_metric);

    PlywoodEntry getById(long id);

    Cursor getCursorByEntryId(long id);

    int deleteByEntryId(long entry_id);

    void deleteById(long id);

    LiveData<List<PlywoodEntry>> getEntriesLiveData(long entry_id, boolean is_metric);

    LiveData<List<SaveRecordItem>> getSummaryLiveData(long entry_id, boolean is_metric);

    long insert(PlywoodEntry doorRecord);

    void update(PlywoodEntry doorRecord);

    void updateEntryId(long entry_id, boolean is_metric);

    Object deleteByEntryIdAndMetric(long entry_id, boolean is_metric, Continuation<? super Integer> continuation);
}
