/*
 * Looks up a unit by id in a given list: the first match, or null when none has it.
 */
package app.util2

object UnitLookup {

  @JvmStatic
  fun findById(units: List<MeasureUnit>, id: Int): MeasureUnit? = units.firstOrNull { it.id == id }
}
