/*
 * Checks which AdConsentChecker gates each purchase opens. Each test owns one product through
 * TestApp, then queries the companion, the AdGateChecker object and the instance with the
 * application context. TestApp.reset clears the owned product after each test.
 */
package app.util2;

import static com.belveren.volume.TestApp.own;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.belveren.volume.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConsentCheckerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void removeAdsPurchaseMakesTheAppAdFreeOnly() {
        // Owning only remove-ads must leave the report gates, isAllowed and isEnabled, closed.
        own("com.belveren.volume.nos_ads");
        assertTrue(AdConsentChecker.Companion.isAdFree(context));
        assertTrue(AdConsentChecker.Companion.isPurchased(context));
        assertTrue(AdConsentChecker.AdGateChecker.INSTANCE.isAllowed(context));
        assertFalse(AdConsentChecker.Companion.isAllowed(context));
        assertFalse(AdConsentChecker.instance.isEnabled(context));
    }

    @Test
    public void estimateReportPurchaseUnlocksPdfReportsOnly() {
        // The report product opens the report and reward gates but not the ad-free ones, so each
        // purchase unlocks only its own features.
        own("com.belveren.volume.estimate_report");
        assertTrue(AdConsentChecker.Companion.isAllowed(context));
        assertTrue(AdConsentChecker.Companion.isRewardVideoAvailable(context));
        assertTrue(AdConsentChecker.instance.isEnabled(context));
        assertFalse(AdConsentChecker.Companion.isAdFree(context));
        assertFalse(AdConsentChecker.AdGateChecker.INSTANCE.isAllowed(context));
    }
}
