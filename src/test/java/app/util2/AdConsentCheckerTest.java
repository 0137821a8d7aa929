package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.store.PurchaseStore;
import billing.BillingClientManager;

@RunWith(RobolectricTestRunner.class)
public class AdConsentCheckerTest {

    @After
    public void tearDown() {
        BillingClient.clearOwnedForTest();
    }

    /** The owned purchases that billing reports for the product, saved as the launcher saves them. */
    private Activity ownAndStore(String sku) {
        BillingClient.setOwnedForTest(sku);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Purchase> reported = new ArrayList<>();
        new BillingClientManager(activity, purchases -> {
            if (purchases != null) {
                reported.clear();
                reported.addAll(purchases);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported.size());
        new PurchaseStore(activity).savePurchases(reported);
        return activity;
    }

    @Test
    public void removeAdsPurchaseMakesTheAppAdFreeOnly() {
        Activity activity = ownAndStore("com.belveren.volume.nos_ads");
        assertTrue(AdConsentChecker.Companion.isAdFree(activity));
        assertTrue(AdConsentChecker.Companion.isPurchased(activity));
        assertTrue(AdConsentChecker.AdGateChecker.INSTANCE.isAllowed(activity));
        assertFalse(AdConsentChecker.Companion.isAllowed(activity));
        assertFalse(AdConsentChecker.instance.isEnabled(activity));
    }

    @Test
    public void estimateReportPurchaseUnlocksPdfReportsOnly() {
        Activity activity = ownAndStore("com.belveren.volume.estimate_report");
        assertTrue(AdConsentChecker.Companion.isAllowed(activity));
        assertTrue(AdConsentChecker.Companion.isRewardVideoAvailable(activity));
        assertTrue(AdConsentChecker.instance.isEnabled(activity));
        assertFalse(AdConsentChecker.Companion.isAdFree(activity));
        assertFalse(AdConsentChecker.AdGateChecker.INSTANCE.isAllowed(activity));
    }
}
