/*
 * Declares the Item table operations: suspending insert, update and delete by id returning a new
 * key or row count, a blocking lookup by id, and observed lists.
 */
package app.doors.data

import androidx.lifecycle.LiveData

import n5.Item

/**
 * Access to the Item table. Writes suspend; reads block or return LiveData.
 */
interface ItemDao {
    fun getAll(): LiveData<List<Item>>

    fun getById(id: Long): Item

    fun getByCategory(category: Int, isMetric: Boolean): LiveData<List<Item>>

    suspend fun insert(item: Item): Long

    suspend fun update(item: Item): Int

    suspend fun deleteById(id: Long): Int
}
