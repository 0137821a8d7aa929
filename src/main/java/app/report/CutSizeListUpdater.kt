/*
 * Wraps the items in a CutSizeAdapter set by the fragment's estimate and unit flags, attaches it
 * to the recycler view, then calls updateTotals with the cursor.
 */
package app.report

import android.database.Cursor
import app.cutsize.CutSizeAdapter
import app.cutsize.CutSizeItem

internal class CutSizeListUpdater(
    private val items: List<CutSizeItem>,
    private val fragment: RecordDetailFragment,
    private val cursor: Cursor
) {
    suspend operator fun invoke() {
        val adapter = CutSizeAdapter(items, fragment.isEstimateEnabled, fragment.isMetricUnit)
        fragment.binding.recyclerView.adapter = adapter
        fragment.updateTotals(cursor)
    }
}
