/*
 * Contract for DoorEntry rows grouped by entry id and split by the isMetric flag. DoorEntryDaoImpl
 * implements it on Room, and its LiveData methods query again when the data changes.
 */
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
    fun getEntries(entryId: Long, isMetric: Boolean): List<AreaItem>

    fun getById(id: Long): AreaItem?

    fun getCursorByEntryId(entryId: Long): Cursor

    /**
     * Returns the number of rows removed, taken from both unit systems.
     */
    fun deleteByEntryId(entryId: Long): Int

    fun deleteById(id: Long)

    fun getEntriesLiveData(entryId: Long, isMetric: Boolean): LiveData<List<AreaItem>>

    fun getSummaryLiveData(entryId: Long, isMetric: Boolean): LiveData<List<SaveRecordItem>>

    fun insert(areaItem: AreaItem): Long

    fun update(areaItem: AreaItem)

    fun updateEntryId(entryId: Long, isMetric: Boolean)

    suspend fun deleteByEntryIdAndMetric(entryId: Long, isMetric: Boolean): Int
}
