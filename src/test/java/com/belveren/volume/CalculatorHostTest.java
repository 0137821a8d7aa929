/*
 * Exercises CalculatorActivity as a host: its banner, Up navigation, forwarded permission results
 * and its reconnect receiver after ad failures. setUp stores every calculator's unit choice. open
 * builds the activity for one EXTRA_TEXT value and waits until its rewarded ad reports loaded.
 * banners counts the shown AdView children in the banner slot. TestApp.reset clears products owned
 * during a test.
 */
package com.belveren.volume;

import static com.belveren.volume.TestApp.own;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The calculator host: its ads, Up and permission results (ShellCalculatorTabTest opens each calculator). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorHostTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Every unit system remembered (imperial), so no calculator opens with the unit dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("cut_size_measurement", "0").putString("round_log_measurement", "0")
                .putString("flush_door_measurement", "0").putString("plywood_measurement", "0").commit();
    }

    @After
    public void reset() {
        TestApp.reset();
    }

    private CalculatorActivity open(String which) {
        Intent intent = new Intent(context, CalculatorActivity.class).putExtra(Intent.EXTRA_TEXT, which);
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        // Waiting for isRewardedAdLoaded lets the ad setup finish before a test counts banners or
        // reaches into ad listeners.
        until("the ads answer", activity::isRewardedAdLoaded);
        return activity;
    }

    private static int banners(Activity activity) {
        ViewGroup slot = activity.findViewById(R.id.adViewNewCalcContainer);
        int n = 0;
        // Only AdView children that are shown count, so a banner that was added but hidden counts
        // the same as no banner.
        for (int i = 0; i < slot.getChildCount(); i++) {
            if (slot.getChildAt(i) instanceof AdView && slot.getChildAt(i).isShown()) n++;
        }
        return n;
    }

    @Test
    public void theBannerShowsUnlessRemoveAdsIsOwned() {
        assertEquals(1, banners(open("log")));

        // Owned after the first activity has been counted, so only the second open sees the
        // purchase.
        own("com.belveren.volume.nos_ads");

        // The rewarded video stays on offer (it unlocks a report), only the banner goes.
        assertEquals(0, banners(open("log")));
    }

    @Test
    public void upLeadsToTheMainScreen() {
        CalculatorActivity activity = open("plywood");
        // AppCompat handles Up through the parent named in the manifest; the system then brings
        // MainActivity back (Robolectric has no task to unwind, so the target is checked).
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void permissionResultsReachTheCalculator() {
        CalculatorActivity activity = open("log");
        // A denied storage permission result, delivered to the host, must reach the calculator and
        // produce the denial toast.
        activity.onRequestPermissionsResult(1005, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondNetworkErrorLeavesOneReconnectReceiver() {
        CalculatorActivity activity = open("log");
        // The banner is the first child of the container, added during open.
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.adViewNewCalcContainer)).getChildAt(0);
        // Offline, then a reload on reconnect that fails offline again.
        banner.getAdListener().onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "offline"));
        banner.getAdListener().onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "offline"));
        // One banner must give one connectivity receiver. The second failure must not add a second
        // registration.
        assertEquals(1, shadowOf((Application) context).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }
}
