/*
 * Declares the line items of a saved record, keyed by the record id: a suspending batch insert,
 * one suspending and one blocking load, and one suspending and one blocking delete.
 */
package app.doors.data

import n5.SaveRecordItem

/**
 * Suspend methods appear to Java as methods returning Object, since a Kotlin suspend function may
 * return the suspension marker instead of its result.
 */
interface SavedRecordItemDao {

    suspend fun insertItems(items: List<SaveRecordItem>)

    suspend fun loadItemsByRecordId(savedRecordId: Long): List<SaveRecordItem>

    fun getItemsByRecordId(savedRecordId: Long): List<SaveRecordItem>

    fun deleteItemsByRecordId(savedRecordId: Long)

    suspend fun deleteItemsForRecord(savedRecordId: Long)
}
