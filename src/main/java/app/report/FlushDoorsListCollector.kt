/*
 * Observes area items for the fragment's view lifetime and shows them as sections grouped by item
 * name. Grouping runs in the fragment's lifecycleScope on the Default dispatcher. Creating the
 * adapter, assigning it to the RecyclerView and refreshing totals then run on the main thread.
 */
package app.report

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.flushdoor.FlushDoorAdapter
import app.flushdoor.FlushDoorItem
import n5.AreaItem
import n5.SaveRecordItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** フラッシュドア一覧のコレクタ。 */
fun collectFlushDoorsList(
    data: LiveData<List<AreaItem>>,
    fragment: RecordDetailFragment,
    saveRecords: Map<String, SaveRecordItem>?,
    cursor: Cursor
) {
    // Each emission rebuilds every section and replaces the adapter.
    // The previous emission's build is cancelled, so an older list never replaces a newer one.
    var job: Job? = null
    data.observe(fragment.viewLifecycleOwner) { items -> job?.cancel(); job = launchFlushDoorGroups(fragment, saveRecords, cursor, items) }
}

private fun launchFlushDoorGroups(
    fragment: RecordDetailFragment,
    saveRecords: Map<String, SaveRecordItem>?,
    cursor: Cursor,
    list: List<AreaItem>
): Job {
    return fragment.lifecycleScope.launch(Dispatchers.Default) {
        // An empty list yields no sections, and the RecyclerView still gets a new, empty adapter.
        val itemList = list
            .groupBy { it.itemName }
            .flatMap { (name, doorItems) ->
                val record = saveRecords?.get(name)
                buildList {
                    add(FlushDoorItem.Header(name))
                    doorItems.forEach { add(FlushDoorItem.Item(it)) }
                    add(fragment.flushDoorTotals(name, doorItems, record))
                }
            }
        withContext(Dispatchers.Main) {
            // The estimate and unit flags are read on the main thread when the build finishes, not
            // when the emission arrived.
            val adapter = FlushDoorAdapter(itemList, fragment.isEstimateEnabled, fragment.isMetricUnit)
            fragment.binding.recyclerView.adapter = adapter
            // Totals are refreshed from the cursor only after the new adapter is set.
            fragment.updateTotals(cursor)
        }
    }
}
