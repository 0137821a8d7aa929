/*
 * Observes plywood entries for the fragment's view lifetime and displays them as name-grouped
 * sections in the RecyclerView. A coroutine in the fragment's lifecycleScope builds the list on
 * the Default dispatcher. It then switches to the main thread to install an EntryListAdapter and
 * refresh totals from the cursor.
 */
package app.report

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.entrylist.EntryListAdapter
import app.entrylist.ListItem
import n5.PlywoodEntry
import n5.SaveRecordItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 合板一覧のコレクタ。 */
fun collectPlywoodList(
    data: LiveData<List<PlywoodEntry>>,
    fragment: RecordDetailFragment,
    saveRecords: Map<String, SaveRecordItem>?,
    cursor: Cursor
) {
    // A new list and adapter are built on every emission.
    // The previous emission's build is cancelled, so an older list never replaces a newer one.
    var job: Job? = null
    data.observe(fragment.viewLifecycleOwner) { items -> job?.cancel(); job = launchPlywoodGroups(fragment, saveRecords, cursor, items) }
}

private fun launchPlywoodGroups(
    fragment: RecordDetailFragment,
    saveRecords: Map<String, SaveRecordItem>?,
    cursor: Cursor,
    list: List<PlywoodEntry>
): Job {
    return fragment.lifecycleScope.launch(Dispatchers.Default) {
        // Entries named X, Y, X become X's header, two rows and totals, then Y's header, one row
        // and totals, following first appearance.
        val itemList = list
            .groupBy { it.itemName }
            .flatMap { (name, entryList) ->
                val record = saveRecords?.get(name)
                buildList {
                    add(ListItem.SectionHeader(name))
                    entryList.forEach { add(ListItem.EntryItem(it)) }
                    // The totals row gets this section's entries and the saved record for that
                    // name, or null when there is none.
                    add(fragment.plywoodTotals(name, entryList, record))
                }
            }
        withContext(Dispatchers.Main) {
            val adapter = EntryListAdapter(itemList, fragment.isEstimateEnabled, fragment.isMetricUnit)
            fragment.binding.recyclerView.adapter = adapter
            fragment.updateTotals(cursor)
        }
    }
}
