/*
 * Declares a record's cut-size entries for one unit system. BaseSizeFragment observes them through
 * observeSummaries, adds one through insertSummaryAndGetId, edits through getSummaryById and
 * updateSummary, and removes one through deleteSummaryById or all through deleteSummaries,
 * treating that Int as the rows deleted.
 */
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
    fun getSummaryCursor(entryId: Long): Cursor

    fun observeSummaries(entryId: Long, metric: Boolean): LiveData<List<SizeEntry>>

    fun getSummaries(entryId: Long, metric: Boolean): List<SizeEntry>

    suspend fun deleteSummaries(entryId: Long, metric: Boolean): Int

    fun deleteSummaryById(id: Long)

    fun observeItems(entryId: Long, metric: Boolean): LiveData<List<SaveRecordItem>>

    fun getSummaryById(id: Long): SizeEntry?

    fun updateSummary(sizeEntry: SizeEntry)

    fun deleteSummariesByRecord(recordId: Long): Int

    fun insertSummaryAndGetId(summary: SizeEntry): Long

    suspend fun reassignUnassigned(recordId: Long, isMetric: Boolean)
}
