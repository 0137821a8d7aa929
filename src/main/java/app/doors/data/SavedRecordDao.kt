/*
 * Declares record storage: suspending insert and update returning an id and an Int, blocking
 * delete and lookup by id, and a Cursor over all records.
 */
package app.doors.data

import android.database.Cursor

import n5.RecordEntry

/**
 * Suspend methods appear to Java as methods taking a Continuation.
 */
interface SavedRecordDao {
    /*CRUD*/
    suspend fun insertItem(item: RecordEntry): Long

    suspend fun updateItem(item: RecordEntry): Int

    fun deleteItemById(recordId: Long)

    fun getItemById(id: Long): RecordEntry?

    val itemsCursor: Cursor
}
