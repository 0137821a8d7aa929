package app.doors.data

import android.database.Cursor

import androidx.lifecycle.LiveData

import n5.SaveRecordItem
import n5.SizeEntry

/**
 * Suspend methods appear to Java as methods taking a Continuation. Their Object return may be the
 * suspension marker rather than the result.
 */
interface SizeEntryDao {
    fun getSummaryCursor(id: Long): Cursor

    fun observeSummaries(id: Long, ignore: Boolean): LiveData<List<SizeEntry>>

    fun getSummaries(id: Long, ignore: Boolean): List<SizeEntry>

    suspend fun countSummaries(id: Long, ignore: Boolean): Int

    fun deleteSummaryById(recId: Long)

    fun observeItems(id: Long, ignore: Boolean): LiveData<List<SaveRecordItem>>

    fun getSummaryById(id: Long): SizeEntry?

    fun updateSummary(sizeEntry: SizeEntry)

    fun countSummaryByRecord(recordId: Long): Int

    fun insertSummaryAndGetId(summary: SizeEntry): Long

    suspend fun setMetricForRecord(recordId: Long, isMetric: Boolean)
}
