/*
 * Declares plywood entry operations keyed by an entry id and a unit flag: blocking list and single
 * lookups, a raw Cursor per entry id, blocking insert, update and deletes, and observed entry and
 * summary lists that follow table changes. Only deleteByEntryIdAndMetric suspends, and it returns
 * an Int count.
 */
package app.doors.data

import android.database.Cursor

import androidx.lifecycle.LiveData

import n5.PlywoodEntry
import n5.SaveRecordItem

/**
 * Access to PlywoodEntry rows by entry id and measurement system. All methods block or return
 * LiveData, except the last, which suspends.
 */
interface PlywoodEntryDao {
    fun getEntries(entryId: Long, isMetric: Boolean): List<PlywoodEntry>

    fun getById(id: Long): PlywoodEntry?

    fun getCursorByEntryId(entryId: Long): Cursor

    fun deleteByEntryId(entryId: Long): Int

    fun deleteById(id: Long)

    fun getEntriesLiveData(entryId: Long, isMetric: Boolean): LiveData<List<PlywoodEntry>>

    fun getSummaryLiveData(entryId: Long, isMetric: Boolean): LiveData<List<SaveRecordItem>>

    fun insert(plywoodEntry: PlywoodEntry): Long

    fun update(plywoodEntry: PlywoodEntry)

    fun updateEntryId(entryId: Long, isMetric: Boolean)

    suspend fun deleteByEntryIdAndMetric(entryId: Long, isMetric: Boolean): Int
}
