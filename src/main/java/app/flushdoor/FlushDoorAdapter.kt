/*
 * Renders a RecyclerView of header, door and summary rows from FlushDoorItem lists built by the
 * caller. updateItems computes a DiffUtil diff: rows are matched by key and compared by equality,
 * then the list is swapped and only the changes are dispatched. getItemViewType picks the holder
 * kind, and onBindViewHolder fills it with values formatted by trucAfterDecimal.
 */
package app.flushdoor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util2.trucAfterDecimal
import com.belveren.volume.R

/**
 * Flush-door rows (view type 0 header, 1 door, 2 summary). showAmount shows the summary's rate and
 * amount; isMetric shows sqmt instead of sqft in the door rows and hides the summary's sqft.
 */
class FlushDoorAdapter(
    private var items: List<FlushDoorItem>,
    private val showAmount: Boolean,
    private val isMetric: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Position of the door row with this id, or -1. */
    fun findPositionById(id: Long): Int =
        items.indexOfFirst { it is FlushDoorItem.Item && it.entry.id == id }

    /**
     * The diff is computed against the captured old list before items is replaced.
     */
    fun updateItems(newItems: List<FlushDoorItem>) {
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int) = key(oldItems[oldPos]) == key(newItems[newPos])
            // FlushDoorItem equality decides whether a matched row is rebound; for door rows it
            // rests on AreaItem's equals.
            override fun areContentsTheSame(oldPos: Int, newPos: Int) = oldItems[oldPos] == newItems[newPos]
        })
        // items has to hold the new list before dispatchUpdatesTo, because the notifications make
        // the RecyclerView rebind from it.
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Diff identity. Headers and summaries use the item name with different prefixes, so a header
     * never matches its own summary: "Oak" gives "hOak" and "sOak", and a null name gives "hnull".
     * Door rows use the entry id.
     */
    private fun key(item: FlushDoorItem): Any? = when (item) {
        is FlushDoorItem.Header -> "h" + item.name
        is FlushDoorItem.Item -> item.entry.id
        is FlushDoorItem.Summary -> "s" + item.itemName
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only door rows have an id; headers and summaries report -1, so callers check the view type
     * before editing by id.
     */
    override fun getItemId(position: Int): Long =
        (items[position] as? FlushDoorItem.Item)?.entry?.id ?: -1L

    /**
     * The numbers 0, 1 and 2 have to match onCreateViewHolder and the holder casts in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FlushDoorItem.Header -> 0
        is FlushDoorItem.Item -> 1
        is FlushDoorItem.Summary -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1, and any number other than 0 or 2, inflates the door layout.
        return when (viewType) {
            0 -> HeaderHolder(inflater.inflate(R.layout.entry_list_section_header, parent, false))
            2 -> SummaryHolder(inflater.inflate(R.layout.door_item_summery_view, parent, false))
            else -> EntryHolder(inflater.inflate(R.layout.round_entry_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having given the matching holder for this position.
        when (val item = items[position]) {
            is FlushDoorItem.Header -> (holder as HeaderHolder).title.text = item.name
            is FlushDoorItem.Item -> (holder as EntryHolder).apply {
                val entry = item.entry
                // The serial is the adapter position, so the first door under its header shows 1.
                serial.text = position.toString()
                length.text = trucAfterDecimal(entry.length, 2).toString()
                width.text = trucAfterDecimal(entry.width, 2).toString()
                nos.text = entry.nos.toString()
                area.text = trucAfterDecimal(if (isMetric) entry.sqmt else entry.sqft, 3).toString()
            }
            is FlushDoorItem.Summary -> (holder as SummaryHolder).apply {
                sqft.text = trucAfterDecimal(item.sqft, 3).toString()
                sqmt.text = trucAfterDecimal(item.sqmt, 3).toString()
                nos.text = item.nos.toString()
                // The metric summary hides both the sqft label and its value; sqmt shows in both
                // systems.
                val sqftVisibility = if (isMetric) View.GONE else View.VISIBLE
                sqftLabel.visibility = sqftVisibility
                sqft.visibility = sqftVisibility
                // The estimate block appears only when amounts are enabled and at least one of
                // rate or amount exists; the missing one then shows as empty text.
                val showEstimate = showAmount && (item.rate != null || item.amount != null)
                estimate.visibility = if (showEstimate) View.VISIBLE else View.GONE
                rate.text = item.rate ?: ""
                amount.text = item.amount?.let { trucAfterDecimal(it, 2).toString() } ?: ""
            }
        }
    }

    /**
     * Holders look up their views once at creation, so binding only sets text and visibility.
     */
    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_header)
    }

    class EntryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serial: TextView = view.findViewById(R.id.list_item_log_serial)
        val length: TextView = view.findViewById(R.id.list_item_log_length)
        val width: TextView = view.findViewById(R.id.list_item_log_peri)
        val nos: TextView = view.findViewById(R.id.list_item_log_nos)
        val area: TextView = view.findViewById(R.id.list_item_log_cubic)
    }

    class SummaryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sqftLabel: TextView = view.findViewById(R.id.textView_fd_summery_label_sqft)
        val sqft: TextView = view.findViewById(R.id.textView_fd_summery_sqft)
        val sqmt: TextView = view.findViewById(R.id.textView_fd_summery_sqmt)
        val nos: TextView = view.findViewById(R.id.textView_fd_summery_nos)
        val rate: TextView = view.findViewById(R.id.textView_size_summery_rate)
        val amount: TextView = view.findViewById(R.id.textView_size_summery_amount)
        val estimate: View = view.findViewById(R.id.summery_estimate_view)
    }
}
