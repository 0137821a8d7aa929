/*
 * Supplies the row kinds FlushDoorAdapter maps to view types 0, 1 and 2, and keys for its diff:
 * Header by name, Item by its entry id, Summary by itemName.
 */
package app.flushdoor

import n5.AreaItem

/**
 * Rows of the flush-door list: a header per item name, that item's doors, then its summary.
 * Equality is by value, which the adapter's diff relies on.
 */
sealed class FlushDoorItem {

    data class Header(val name: String?) : FlushDoorItem()

    data class Item(val entry: AreaItem) : FlushDoorItem()

    /** Sums over one item's doors; rate and amount come from a saved estimate line, if any. */
    data class Summary(
        val itemName: String?,
        val nos: Int,
        val sqft: Double,
        val sqmt: Double,
        val rate: String? = null,
        val amount: Double? = null
    ) : FlushDoorItem()
}
