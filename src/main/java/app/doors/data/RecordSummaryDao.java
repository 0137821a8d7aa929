package app.doors.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import n5.SaveRecordItem;
import n5.SizeEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions. Their Object return may be the
 * suspension marker rather than the result.
 */
public interface RecordSummaryDao {
    Cursor getSummaryCursor(long id);

    LiveData<List<SizeEntry>> observeSummaries(long id, boolean ignore);

    List<SizeEntry> getSummaries(long id, boolean ignore);

    Object countSummaries(long id, boolean ignore, Continuation<? super Integer> continuation);

    void deleteSummaryById(long recId);

    LiveData<List<SaveRecordItem>> observeItems(long id, boolean ignore);

    SizeEntry getSummaryById(long id);

    void insertSummary(SizeEntry sizeEntry);

    int countSummaryByRecord(long recordId);

    long insertSummaryAndGetId(SizeEntry summary);

    Object setMetricForRecord(long recordId, boolean isMetric, Continuation<? super Unit> continuation);
}
