/*
 * Displays headers, size entries and per-item summaries as one flat list, picking a layout and
 * holder per row from the row's class. The list is replaced only through updateItems, which diffs
 * it against the current one so only changed rows are rebound; findPositionById searches that same
 * list. showAmount and isMetric are fixed at construction, so showing other units takes a new
 * adapter.
 */
package app.cutsize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util2.trucAfterDecimal
import com.belveren.volume.R

/**
 * Cut-size rows (view type 0 header, 1 entry, 2 summary). showAmount shows the summary's rate and
 * amount; isMetric shows cumt instead of cuft in the entry rows and hides the unused summary pair.
 */
class CutSizeAdapter(
    private var items: List<CutSizeItem>,
    private val showAmount: Boolean,
    private val isMetric: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Position of the entry row with this id, or -1. */
    fun findPositionById(id: Long): Int =
        items.indexOfFirst { it is CutSizeItem.Item && it.entry.id == id }

    /**
     * oldItems is captured before items is swapped, because the callback reads both lists while
     * the diff is computed here on the calling thread. Items must already be the new list before
     * dispatch, since the rows rebound afterwards read it.
     */
    fun updateItems(newItems: List<CutSizeItem>) {
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            // Rows match by key and contents by equality, so an entry whose fields change keeps
            // its row and is rebound in place.
            override fun areItemsTheSame(oldPos: Int, newPos: Int) = key(oldItems[oldPos]) == key(newItems[newPos])
            override fun areContentsTheSame(oldPos: Int, newPos: Int) = oldItems[oldPos] == newItems[newPos]
        })
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    /**
     * The h and s prefixes keep a header and a summary of the same name apart: name A gives hA and
     * sA. Entry keys are ids, not strings, so they never equal either.
     */
    private fun key(item: CutSizeItem): Any? = when (item) {
        is CutSizeItem.Header -> "h" + item.name
        is CutSizeItem.Item -> item.entry.id
        is CutSizeItem.Summary -> "s" + item.itemName
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long =
        (items[position] as? CutSizeItem.Item)?.entry?.id ?: -1L

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CutSizeItem.Header -> 0
        is CutSizeItem.Item -> 1
        is CutSizeItem.Summary -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This must agree with getItemViewType; any type other than 0 and 2 gets the entry layout.
        return when (viewType) {
            0 -> HeaderHolder(inflater.inflate(R.layout.entry_list_section_header, parent, false))
            2 -> SummaryHolder(inflater.inflate(R.layout.round_log_item_summery_view, parent, false))
            else -> EntryHolder(inflater.inflate(R.layout.size_entry_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built the holder for the same view type,
        // or it throws ClassCastException.
        when (val item = items[position]) {
            is CutSizeItem.Header -> (holder as HeaderHolder).title.text = item.name
            is CutSizeItem.Item -> (holder as EntryHolder).apply {
                val entry = item.entry
                // The serial is the adapter position, so the first entry under its header shows 1.
                serial.text = position.toString()
                // Sizes go through trucAfterDecimal with 2 and the cubic value with 4.
                thick.text = trucAfterDecimal(entry.thickness, 2).toString()
                width.text = trucAfterDecimal(entry.width, 2).toString()
                length.text = trucAfterDecimal(entry.length, 2).toString()
                nos.text = entry.nos.toString()
                cubic.text = trucAfterDecimal(if (isMetric) entry.cumt else entry.cuft, 4).toString()
            }
            is CutSizeItem.Summary -> (holder as SummaryHolder).apply {
                cuft.text = trucAfterDecimal(item.cuft, 4).toString()
                cumt.text = trucAfterDecimal(item.cumt, 4).toString()
                nos.text = item.nos.toString()
                val cuftVisibility = if (isMetric) View.GONE else View.VISIBLE
                cuftLabel.visibility = cuftVisibility
                cuft.visibility = cuftVisibility
                // Example: showAmount true with rate "120" and amount null shows the estimate view
                // with an empty amount; showAmount false hides it whatever the values.
                val showEstimate = showAmount && (item.rate != null || item.amount != null)
                estimate.visibility = if (showEstimate) View.VISIBLE else View.GONE
                // Both texts are set even when hidden, and null becomes empty, so a recycled
                // holder never keeps a previous row's rate or amount.
                rate.text = item.rate ?: ""
                amount.text = item.amount?.let { trucAfterDecimal(it, 2).toString() } ?: ""
            }
        }
    }

    /**
     * Views are looked up once per holder, so a layout without one of these ids fails when the
     * holder is created, not at bind.
     */
    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_header)
    }

    class EntryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serial: TextView = view.findViewById(R.id.list_item_size_serial)
        val width: TextView = view.findViewById(R.id.list_item_size_width)
        val thick: TextView = view.findViewById(R.id.list_item_size_thick)
        val length: TextView = view.findViewById(R.id.list_item_size_length)
        val nos: TextView = view.findViewById(R.id.list_item_size_nos)
        val cubic: TextView = view.findViewById(R.id.list_item_size_cubic)
    }

    class SummaryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cuftLabel: TextView = view.findViewById(R.id.textView_rl_summery_cuft_label)
        val cuft: TextView = view.findViewById(R.id.textView_rl_summery_cuft)
        val cumt: TextView = view.findViewById(R.id.textView_rl_summery_cumt)
        val nos: TextView = view.findViewById(R.id.textView_rl_summery_nos)
        val rate: TextView = view.findViewById(R.id.textView_size_summery_rate)
        val amount: TextView = view.findViewById(R.id.textView_size_summery_amount)
        val estimate: View = view.findViewById(R.id.summery_estimate_view)
    }
}
