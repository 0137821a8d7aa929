package app.doors.data

import android.database.Cursor

import androidx.lifecycle.LiveData

import n5.AreaItem
import n5.SaveRecordItem

/**
 * Access to DoorEntry rows (flush doors) by entry id and measurement system. All methods block or return
 * LiveData, except the last, which suspends.
 */
interface DoorEntryDao {
    fun getEntries(entry_id: Long, is_metric: Boolean): List<AreaItem>

    fun getById(id: Long): AreaItem?

    fun getCursorByEntryId(id: Long): Cursor

    fun deleteByEntryId(entry_id: Long): Int

    fun deleteById(id: Long)

    fun getEntriesLiveData(entry_id: Long, is_metric: Boolean): LiveData<List<AreaItem>>

    fun getSummaryLiveData(entry_id: Long, is_metric: Boolean): LiveData<List<SaveRecordItem>>

    fun insert(areaItem: AreaItem): Long

    fun update(areaItem: AreaItem)

    fun updateEntryId(entry_id: Long, is_metric: Boolean)

    suspend fun deleteByEntryIdAndMetric(entry_id: Long, is_metric: Boolean): Int
}
