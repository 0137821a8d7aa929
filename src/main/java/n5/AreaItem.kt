/*
 * Plain value holder for one area-measured line; its var fields are changed in place, and
 * getQuantity simply returns nos as the line's count.
 */
package n5

/**
 * A flush door line (table DoorEntry), measured like a plywood sheet by length and width.
 * EntryId -1 marks a line not yet attached to a saved record.
 */
data class AreaItem(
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
