/*
 * Truncating and rounding helpers that return BigDecimal values at a fixed scale. Each starts from
 * BigDecimal.valueOf, which reads the double's shortest decimal string, so 2.78 is not seen as
 * 2.7799999.
 */
package app.util2

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalUtils {

  /** Cuts the value to [digits] decimal places, rounding down: 2.789 with 2 gives 2.78. */
  @JvmStatic
  fun trucAfterDecimal(value: Double, digits: Int): BigDecimal =
    BigDecimal.valueOf(value).setScale(digits, RoundingMode.DOWN)

  /**
   * Gives the same result as trucAfterDecimal under the other spelling.
   */
  @JvmStatic
  fun truncAfterDecimal(value: Double, digits: Int): BigDecimal = trucAfterDecimal(value, digits)

  /** Rounds the value to [digits] decimal places, half up: 2.785 with 2 gives 2.79. */
  @JvmStatic
  fun round(value: Double, digits: Int): BigDecimal =
    BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP)
}

/**
 * Top-level form of trucAfterDecimal, so Kotlin code can import the function directly.
 */
fun trucAfterDecimal(value: Double, digits: Int): BigDecimal = DecimalUtils.trucAfterDecimal(value, digits)
