/*
 * Wraps the DAOs of one RecordDatabase behind a single per-database instance that getInstance
 * hands out. A record is saved by insertRecord, and the row id it returns is what
 * attachEntriesToRecord needs to claim the pending calculator lines. The observe and LiveData
 * methods return queries that the screens watch. The remaining calls either suspend or run on the
 * calling thread.
 */
package repository

import androidx.lifecycle.LiveData
import com.belveren.volume.db.RecordDatabase
import n5.Item
import n5.Party
import n5.PlywoodEntry
import n5.RecordEntry
import n5.RoundLogEntry
import n5.SaveRecordItem

/**
 * The one access point the screens use for saved records, their entries, items and parties.
 * Blocking methods must be called off the main thread.
 */
class RecordRepository private constructor(private val db: RecordDatabase) {

    /**
     * Not a suspend function, so the query runs on the calling thread; the caller has to handle a
     * null result.
     */
    fun getRecordById(id: Long): RecordEntry? = db.savedRecordDao.getItemById(id)

    suspend fun insertRecord(record: RecordEntry): Long = db.savedRecordDao.insertItem(record)

    /**
     * Room's update returns the number of rows changed, so 0 means no row had this record's id.
     */
    suspend fun updateRecord(record: RecordEntry): Int = db.savedRecordDao.updateItem(record)

    // Removes the stored item lines of a record; the caller deletes the record row itself.
    fun delete(id: Long) = db.savedRecordItemDao.deleteItemsByRecordId(id)

    suspend fun getItemsForRecord(recordId: Long): List<SaveRecordItem> =
        db.savedRecordItemDao.loadItemsByRecordId(recordId)

    suspend fun insertItems(items: List<SaveRecordItem>) = db.savedRecordItemDao.insertItems(items)

    suspend fun deleteItemsForRecord(recordId: Long) = db.savedRecordItemDao.deleteItemsForRecord(recordId)

    /**
     * Moves the pending entries (EntryId -1) of one unit system onto a newly saved record.
     * type: 0 cut size, 1 round log, 2 flush door, 3 plywood.
     */
    suspend fun attachEntriesToRecord(recordId: Long, type: Int, isMetric: Boolean) {
        // The type numbers here start at 0, one below the category numbers observeItems takes:
        // plywood is type 3 here but category 4 there. Any other type does nothing and throws
        // nothing.
        when (type) {
            0 -> db.sizeEntryDao.reassignUnassigned(recordId, isMetric)
            1 -> db.logEntryDao.reassignUnassigned(recordId, isMetric)
            2 -> db.doorEntryDao.updateEntryId(recordId, isMetric)
            3 -> db.plywoodEntryDao.updateEntryId(recordId, isMetric)
        }
    }

    /**
     * Covers plywood only; passing -1 as entryId observes the lines still waiting for a record.
     */
    fun getEntriesLiveData(entryId: Long, isMetric: Boolean): LiveData<List<PlywoodEntry>> =
        db.plywoodEntryDao.getEntriesLiveData(entryId, isMetric)

    fun observeRoundEntries(entryId: Long, isMetric: Boolean): LiveData<List<RoundLogEntry>> =
        db.logEntryDao.observeByEntry(entryId, isMetric)

    // Items of one calculator category (1 cut size, 2 round log, 3 flush door, 4 plywood).
    fun observeItems(category: Int, isMetric: Boolean): LiveData<List<Item>> =
        db.itemDao.getByCategory(category, isMetric)

    fun getAllItems(): LiveData<List<Item>> = db.itemDao.getAll()

    /**
     * Runs on the calling thread, like getRecordById.
     */
    fun getItemById(id: Long): Item = db.itemDao.getById(id)

    suspend fun insertItem(item: Item): Long = db.itemDao.insert(item)

    suspend fun updateItem(item: Item): Int = db.itemDao.update(item)

    suspend fun deleteItemById(id: Long): Int = db.itemDao.deleteById(id)

    suspend fun getParty(id: Long): Party = db.partyDao.getById(id)

    suspend fun insertParty(party: Party): Long = db.partyDao.insert(party)

    suspend fun updateParty(party: Party): Int = db.partyDao.update(party)

    companion object {
        // Volatile makes an instance written inside the lock visible to the unlocked read in
        // getInstance.
        @Volatile
        private var instance: RecordRepository? = null

        // The cached repository is reused only when it wraps this very database object (===). Any
        // other database gets a new repository, which then replaces the cached one.
        fun getInstance(db: RecordDatabase): RecordRepository =
            instance?.takeIf { it.db === db } ?: synchronized(this) { RecordRepository(db).also { instance = it } }
    }
}
