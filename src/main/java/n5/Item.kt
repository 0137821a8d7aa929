package n5

/**
 * A named item with its rate (table Item). unitPosition is a measure unit id (odd ids imperial,
 * even ids metric) and categoryPosition the calculator it belongs to (1 cut size, 2 round log,
 * 3 flush door, 4 plywood).
 */
data class Item(
    val id: Long? = null,
    val name: String,
    @get:JvmName("getUnitIndex") val unitPosition: Int = 0,
    val rate: Double,
    @get:JvmName("getCategoryIndex") val categoryPosition: Int = 0,
    val isMetric: Boolean = false
)
