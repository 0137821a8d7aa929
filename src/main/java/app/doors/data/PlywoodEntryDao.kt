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
    fun getEntries(entry_id: Long, is_metric: Boolean): List<PlywoodEntry>

    fun getById(id: Long): PlywoodEntry?

    fun getCursorByEntryId(id: Long): Cursor

    fun deleteByEntryId(entry_id: Long): Int

    fun deleteById(id: Long)

    fun getEntriesLiveData(entry_id: Long, is_metric: Boolean): LiveData<List<PlywoodEntry>>

    fun getSummaryLiveData(entry_id: Long, is_metric: Boolean): LiveData<List<SaveRecordItem>>

    fun insert(doorRecord: PlywoodEntry): Long

    fun update(doorRecord: PlywoodEntry)

    fun updateEntryId(entry_id: Long, is_metric: Boolean)

    suspend fun deleteByEntryIdAndMetric(entry_id: Long, is_metric: Boolean): Int
}
