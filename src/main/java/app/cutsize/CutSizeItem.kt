/*
 * Sealed, so the adapter's when over rows covers all three kinds without an else branch.
 */
package app.cutsize

import n5.SizeEntry

/**
 * Rows of the cut-size list: a header per item name, that item's entries, then its summary.
 * Equality is by value, which the adapter's diff relies on.
 */
sealed class CutSizeItem {

    /**
     * The adapter keys headers by name, so two headers with one name look like one row to its
     * diff.
     */
    data class Header(val name: String) : CutSizeItem()

    data class Item(val entry: SizeEntry) : CutSizeItem()

    /** Sums over one item's entries; rate and amount come from a saved estimate line, if any. */
    data class Summary(
        val itemName: String,
        val nos: Int,
        val cuft: Double,
        val cumt: Double,
        val rate: String? = null,
        val amount: Double? = null
    ) : CutSizeItem()
}
