/*
 * Plain value holder for one plywood line whose sizes, count and areas are vars edited in place;
 * getQuantity returns nos as the line's count.
 */
package n5

/**
 * A plywood sheet line (table PlywoodEntry). EntryId -1 marks a line not yet attached to a saved
 * record. Imperial lines carry sqft and sqmt, metric lines only sqmt.
 */
data class PlywoodEntry(
    val id: Long? = null,
    val entryId: Long?,
    val itemId: Long,
    val itemName: String,
    var length: Double,
    var width: Double,
    var nos: Int,
    var sqft: Double,
    var sqmt: Double,
    val isMetric: Boolean = false
) {
    fun getQuantity(): Int = nos
}
