/*
 * Installs an EntryAdapter built from the given log items and the fragment's estimate and unit
 * flags, then refreshes totals from the cursor.
 */
package app.report

import android.database.Cursor
import app.log.EntryAdapter
import app.log.ListItem

/**
 * 原木明細リストからAdapterを生成してRecyclerViewにセットし、
 * 合計表示を更新するユーティリティ。
 */
suspend fun loadRoundLogsAdapter(
    logItems: List<ListItem>,
    fragment: RecordDetailFragment,
    cursor: Cursor
) {
    val adapter = EntryAdapter(logItems, fragment.isEstimateEnabled, fragment.isMetricUnit)
    fragment.binding.recyclerView.adapter = adapter
    fragment.updateTotals(cursor)
}
