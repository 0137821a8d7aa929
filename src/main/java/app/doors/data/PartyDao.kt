/*
 * Declares suspending Party lookup, update returning an Int, and insert returning a Long id.
 */
package app.doors.data

import n5.Party

/**
 * Suspending Party access; each result arrives through the Continuation.
 */
interface PartyDao {
    suspend fun getById(id: Long): Party

    suspend fun update(party: Party): Int

    suspend fun insert(party: Party): Long
}
