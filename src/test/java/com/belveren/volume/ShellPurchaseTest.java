/*
 * Robolectric checks of the purchase list screen. The first test waits for the two product rows
 * and buys the second product. It follows the success dialog into a restart through
 * LauncherActivity, then reads the ad checks and a freshly built list. The second test removes the
 * active network and checks that the No internet dialog closes the screen. TestApp.reset runs
 * after each test and clears owned products and the shared database, so one test's purchase never
 * shows up in the next.
 */
package com.belveren.volume;

import static com.belveren.volume.TestApp.startThroughLauncher;
import static com.belveren.volume.TestApp.text;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import app.util2.AdConsentChecker;
import com.android.billingclient.api.BillingClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The purchase list, a completed purchase and the restart through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShellPurchaseTest {

    @After
    public void reset() {
        // JUnit runs @After even when the test fails, so a product owned by a failed test still
        // gets cleared.
        TestApp.reset();
    }

    /** The list's rows once the product details have answered. */
    private static View[] rows(PurchaseListActivity screen) {
        ListView list = screen.findViewById(R.id.listView_purchase_item);
        // The adapter is filled only after the product details answer, so the looper is pumped
        // until exactly two rows exist. getView is given no view to reuse, so it returns a row
        // view for each position that is separate from the ListView's children.
        until("products", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return new View[]{list.getAdapter().getView(0, null, list), list.getAdapter().getView(1, null, list)};
    }

    @Test
    public void productsShowWithPrices_boughtProductShowsPurchasedAfterRestart() {
        PurchaseListActivity screen = Robolectric.buildActivity(PurchaseListActivity.class).setup().get();
        View[] rows = rows(screen);
        assertEquals("Remove Ads", text(rows[0], R.id.textView_purchase_itemName));
        assertEquals("Estimate PDF Report", text(rows[1], R.id.textView_purchase_itemName));
        assertEquals("USD 0.99", text(rows[0], R.id.textView_item_rate));
        assertEquals("USD 0.99", text(rows[1], R.id.textView_item_rate));

        // The second product's id is marked owned before the click, and the flow that follows ends
        // in the success dialog awaited below.
        BillingClient.setOwnedForTest("com.belveren.volume.estimate_report");
        rows[1].findViewById(R.id.button_item_buy).performClick();
        // The dialog shows up only after the billing reply has been handled on the main looper,
        // hence the wait rather than a direct read.
        until("success dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the click's posted work, including the start of LauncherActivity, before the
        // started intent is read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must match exactly: NEW_TASK together with CLEAR_TASK makes the restart
        // replace the whole task instead of stacking a launcher on top of the purchase screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Runs the launcher as a real restart would, so the state checked below is what a fresh
        // start produces from the owned product.
        startThroughLauncher();

        Context context = ApplicationProvider.getApplicationContext();
        // After the purchase the two checkers disagree: the Companion check still returns true
        // while the AdGateChecker one returns false.
        assertTrue(AdConsentChecker.Companion.isAllowed(context));
        assertFalse(AdConsentChecker.AdGateChecker.INSTANCE.isAllowed(context));
        // A new screen is built instead of reusing the old one, so its rows come from the state
        // the launcher rebuilt.
        View[] after = rows(Robolectric.buildActivity(PurchaseListActivity.class).setup().get());
        assertEquals("USD 0.99", text(after[0], R.id.textView_item_rate));
        assertEquals(View.VISIBLE, after[0].findViewById(R.id.button_item_buy).getVisibility());
        // The bought row shows Purchased in place of its price and hides its buy button. The other
        // row keeps its price and a visible button.
        assertEquals("Purchased", text(after[1], R.id.textView_item_rate));
        assertEquals(View.GONE, after[1].findViewById(R.id.button_item_buy).getVisibility());
    }

    @Test
    public void withoutNetworkTheNoInternetDialogClosesTheScreen() {
        Context context = ApplicationProvider.getApplicationContext();
        // With no active network info, the screen finds no connection as soon as it is created by
        // the next line.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PurchaseListActivity screen = Robolectric.buildActivity(PurchaseListActivity.class).setup().get();
        until("no internet dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through AppCompat's alertTitle view id, because AlertDialog offers no
        // getter for it.
        assertEquals("No internet", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing turns true once finish has been called, which shows that the positive button
        // closes the screen and not just the dialog.
        assertTrue(screen.isFinishing());
    }
}
