/*
 * Describes the units offered for item rates and builds the area and volume lists. Every call
 * creates new instances, so units are compared by id rather than by reference.
 */
package app.util2

/**
 * A unit for item rates: id 1 Sq.Ft, 2 Sq.Mt, 3 Cu.Ft, 4 Cu.Mt (odd ids are feet, even ids
 * metres). Type 1 is volume, 2 area, -1 a "select" hint.
 */
class MeasureUnit(val id: Int, val name: String, val type: Int) {

  val label: String
    get() = name

  override fun toString(): String = name

  companion object {

    fun volumeUnits(): List<MeasureUnit> = listOf(MeasureUnit(3, "Cu.Ft", 1), MeasureUnit(4, "Cu.Mt", 1))

    fun areaUnits(): List<MeasureUnit> = listOf(MeasureUnit(1, "Sq.Ft", 2), MeasureUnit(2, "Sq.Mt", 2))

    /**
     * Area units come first, so the combined list holds ids 1, 2, 3 and 4 in that order.
     */
    fun getAllUnits(): List<MeasureUnit> = areaUnits() + volumeUnits()
  }
}
