/*
 * Lets a ViewModelProvider build SaveRecordViewModel with constructor arguments. create ignores
 * modelClass and always returns a SaveRecordViewModel, so the cast holds only when that class is
 * requested.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds a SaveRecordViewModel for one record type, record id and unit system. */
class SaveRecordViewModelFactory(
    private val recordType: Int,
    private val recordId: Long,
    private val isMetric: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SaveRecordViewModel(recordType, recordId, isMetric) as T
}
