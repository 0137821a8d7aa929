package app.report

import android.database.Cursor
import app.party.CutSizeAdapter
import app.party.CutSizeItem

internal class CutSizeListUpdater(
    private val items: List<CutSizeItem>,
    private val fragment: RecordDetailFragment,
    private val cursor: Cursor
) {
    /**
     * A new adapter is installed on every call, and the totals are read from the cursor rather
     * than from items.
     */
    suspend operator fun invoke() {
        val adapter = CutSizeAdapter(items, fragment.isEstimateEnabled, fragment.isMetricUnit)
        fragment.binding.cutSizeList.adapter = adapter
        fragment.calculateCutSizeTotals(cursor)
    }
}
