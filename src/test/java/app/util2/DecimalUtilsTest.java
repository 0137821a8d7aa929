/*
 * Pins DecimalUtils at two places: 2.789 truncates to 2.78 under both truncation methods and
 * rounds to 2.79, and 2.785 rounds up to 2.79.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalUtilsTest {

    @Test
    public void truncationCutsDigitsWhileRoundRoundsHalfUp() {
        assertEquals("2.78", DecimalUtils.trucAfterDecimal(2.789, 2).toString());
        assertEquals("2.78", DecimalUtils.truncAfterDecimal(2.789, 2).toString());
        assertEquals("2.79", DecimalUtils.round(2.789, 2).toString());
        assertEquals("2.79", DecimalUtils.round(2.785, 2).toString());
    }
}
