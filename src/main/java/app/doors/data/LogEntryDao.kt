/*
 * Declares the round-log operations keyed by an entry id and a unit flag: blocking reads and
 * writes, observed lists that follow table changes, a raw Cursor per entry, and one suspending
 * delete that returns an Int count.
 */
package app.doors.data

import android.database.Cursor

import androidx.lifecycle.LiveData

import n5.RoundLogEntry
import n5.SaveRecordItem

/**
 * Access to LogEntry rows (round logs) by entry id and measurement system. All methods block or
 * return LiveData, except the last, which suspends.
 */
interface LogEntryDao {
    fun deleteById(id: Long)

    fun deleteByEntry(entryId: Long): Int

    /**
     * The caller owns the returned Cursor and has to close it.
     */
    fun getCursorByEntry(entryId: Long): Cursor

    fun observeSummary(entryId: Long, metric: Boolean): LiveData<List<SaveRecordItem>>

    fun getByEntryAndMetric(entryId: Long, metric: Boolean): List<RoundLogEntry>

    fun getById(id: Long): RoundLogEntry?

    fun insert(entry: RoundLogEntry): Long

    fun reassignUnassigned(entryId: Long, metric: Boolean)

    fun observeByEntry(entryId: Long, metric: Boolean): LiveData<List<RoundLogEntry>>

    fun update(entry: RoundLogEntry)

    suspend fun deleteByEntryAndMetric(entryId: Long, metric: Boolean): Int
}
