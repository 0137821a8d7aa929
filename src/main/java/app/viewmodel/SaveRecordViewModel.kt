/*
 * Holds the save screen's state. A lazily chosen database query supplies the item summary, and a
 * separate LiveData holds the estimate lines that the screen sets and totals through getBaseTotal.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belveren.volume.MyApplication
import com.belveren.volume.db.RecordDatabase
import n5.SaveRecordItem
import java.math.BigDecimal

/**
 * Backs the save screen: the per-item summary of a record's entries (type 0 cut size, 1 round
 * log, 2 flush door, 3 plywood; id -1 for the calculator's pending entries) in one unit system,
 * and the estimate lines the screen is working on.
 */
class SaveRecordViewModel(
    private val recordType: Int,
    private val recordId: Long,
    private val isMetric: Boolean
) : ViewModel() {

    private val recordItems = MutableLiveData<List<SaveRecordItem>>()

    /**
     * Built on first access, so the database is opened only when getItemList is first called. Any
     * record type other than 0, 1 or 2 uses the plywood query.
     */
    private val summary: LiveData<List<SaveRecordItem>> by lazy {
        val db = RecordDatabase.companion.getDatabase(MyApplication.getAppContext())
        when (recordType) {
            0 -> db.sizeEntryDao.observeItems(recordId, isMetric)
            1 -> db.logEntryDao.observeSummary(recordId, isMetric)
            2 -> db.doorEntryDao.getSummaryLiveData(recordId, isMetric)
            else -> db.plywoodEntryDao.getSummaryLiveData(recordId, isMetric)
        }
    }

    fun getItemList(): LiveData<List<SaveRecordItem>> = summary

    /**
     * Returned as MutableLiveData, so callers can set the estimate lines directly.
     */
    fun getRecordItems(): MutableLiveData<List<SaveRecordItem>> = recordItems

    /** Sum of the lines' amounts; a line without an amount counts as 0. */
    fun getBaseTotal(): Double =
        recordItems.value.orEmpty()
            .fold(BigDecimal.ZERO) { sum, item -> sum.add(BigDecimal((item.amount ?: 0.0).toString())) }
            .toDouble()
}
