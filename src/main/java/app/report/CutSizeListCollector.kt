/*
 * Observes size entries for the fragment's view lifetime and rebuilds a sectioned list on each
 * emission. The build runs in the fragment's lifecycleScope on the Default dispatcher and groups
 * entries by item name. The finished list then goes to CutSizeListUpdater on the main thread.
 */
package app.report

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.cutsize.CutSizeItem
import n5.SaveRecordItem
import n5.SizeEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * カットサイズ明細の LiveData を購読し、
 * カットサイズごとの明細リストを構築・更新するユーティリティ。
 */
fun collectCutSizeList(
    data: LiveData<List<SizeEntry>>,
    fragment: RecordDetailFragment,
    saveRecords: Map<String, SaveRecordItem>?,
    cursor: Cursor
) {
    // Every emission rebuilds the whole list and replaces the adapter.
    // The previous emission's build is cancelled, so an older list never replaces a newer one.
    var job: Job? = null
    data.observe(fragment.viewLifecycleOwner) { items -> job?.cancel(); job = launchCutSizeGroups(fragment, saveRecords, cursor, items) }
}

private fun launchCutSizeGroups(
    fragment: RecordDetailFragment,
    saveRecords: Map<String, SaveRecordItem>?,
    cursor: Cursor,
    list: List<SizeEntry>
): Job {
    return fragment.lifecycleScope.launch(Dispatchers.Default) {
        // groupBy keeps first-appearance order, so entries named A, B, A give section A with two
        // rows, then section B with one.
        val itemList = list
            .groupBy { it.itemName }
            .flatMap { (name, sizeEntries) ->
                val record = saveRecords?.get(name)
                // Each section is a header, its entries, then a totals row; record is null when
                // saveRecords is null or has no key for the name.
                buildList {
                    add(CutSizeItem.Header(name))
                    sizeEntries.forEach { add(CutSizeItem.Item(it)) }
                    add(fragment.cutSizeTotals(name, sizeEntries, record))
                }
            }
        withContext(Dispatchers.Main) {
            CutSizeListUpdater(itemList, fragment, cursor)()
        }
    }
}
