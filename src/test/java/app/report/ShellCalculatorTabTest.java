/*
 * Drives the Calculator tab of the main screen under Robolectric and checks where its cards and
 * buttons lead and when its ads appear. calculatorTab builds MainActivity from an intent and waits
 * for the cut-size card. click presses a view and returns the intent that the press started, so
 * each test reads the navigation target without launching it. The ad tests start through
 * startThroughLauncher. One of them marks the remove-ads product owned before it builds a second
 * main screen, and TestApp.reset clears that state after every test.
 */
package app.report;

import static com.belveren.volume.TestApp.startThroughLauncher;
import static com.belveren.volume.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import app.fragments.size.EntryFragment;
import app.plywood.PlywoodFragment;
import com.android.billingclient.api.BillingClient;
import com.belveren.volume.CalculatorActivity;
import com.belveren.volume.ContainerActivity;
import com.belveren.volume.MainActivity;
import com.belveren.volume.PurchaseListActivity;
import com.belveren.volume.R;
import com.belveren.volume.TestApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import fragments.door.FlushDoorFragment;
import fragments.logs.RoundEntryFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Calculator tab's cards and buttons, and its ad rule. */
@RunWith(RobolectricTestRunner.class)
public class ShellCalculatorTabTest {

    @After
    public void reset() {
        // Runs after every test so that an owned product or other TestApp state does not carry
        // into the next test in the same process.
        TestApp.reset();
    }

    private static MainActivity calculatorTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Setup alone may not have shown the tab yet. Waiting for ll_cut keeps every later card
        // lookup from returning null.
        until("calculator tab", () -> main.findViewById(R.id.ll_cut) != null);
        return main;
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Takes the next started intent from the shadow, so each call consumes one intent. It
        // returns null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachCardOpensItsCalculator_savedRecordsAndGoProOpenTheirScreens() {
        MainActivity main = calculatorTab(null);
        // The four arrays are parallel: index i pairs a card, the EXTRA_TEXT value it must send
        // and the fragment class CalculatorActivity must show. For example, i = 1 is ll_round,
        // "log" and RoundEntryFragment.
        int[] cards = {R.id.ll_cut, R.id.ll_round, R.id.ll_flushdoor, R.id.ll_plywood};
        String[] extras = {"size", "log", "doors", "plywood"};
        Class<?>[] calculators = {EntryFragment.class, RoundEntryFragment.class, FlushDoorFragment.class, PlywoodFragment.class};
        for (int i = 0; i < cards.length; i++) {
            Intent intent = click(main, cards[i]);
            assertEquals(CalculatorActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(extras[i], intent.getStringExtra(Intent.EXTRA_TEXT));
            // Building CalculatorActivity from the captured intent checks that the extra alone
            // selects the fragment, which is found under the tag "Calculator".
            CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
            assertEquals(calculators[i], calculator.getSupportFragmentManager().findFragmentByTag("Calculator").getClass());
        }

        Intent records = click(main, R.id.textView_savedRecords);
        assertEquals(ContainerActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("list", records.getStringExtra("type"));
        assertEquals(PurchaseListActivity.class.getName(), click(main, R.id.btn_goPro).getComponent().getClassName());
    }

    @Test
    public void adsShowUnlessRemoveAdsIsOwned() {
        MainActivity withAds = calculatorTab(startThroughLauncher());
        View container = withAds.findViewById(R.id.addViewMainContainer);
        // The banner is added to the container after setup, so the test waits until the container
        // holds exactly one child.
        until("banner built", () -> ((android.view.ViewGroup) container).getChildCount() == 1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, withAds.findViewById(R.id.addView_large_banner).getVisibility());

        // Set before the second screen is built; the first screen, already built with ads, is not
        // checked again.
        BillingClient.setOwnedForTest("com.belveren.volume.nos_ads");
        MainActivity noAds = calculatorTab(startThroughLauncher());
        View hidden = noAds.findViewById(R.id.addViewMainContainer);
        assertEquals(View.GONE, hidden.getVisibility());
        // With the product owned, no banner is added at all, not merely hidden.
        assertEquals(0, ((android.view.ViewGroup) hidden).getChildCount());
        assertEquals(View.GONE, noAds.findViewById(R.id.addView_large_banner).getVisibility());
    }

    @Test
    public void aSecondNetworkErrorLeavesOneReconnectReceiverPerAd() {
        MainActivity main = calculatorTab(startThroughLauncher());
        ViewGroup container = main.findViewById(R.id.addViewMainContainer);
        until("banner built", () -> container.getChildCount() == 1);
        // Both ads are exercised: the banner built into the container and the large banner that
        // comes from the layout.
        for (AdView ad : new AdView[]{(AdView) container.getChildAt(0), main.findViewById(R.id.addView_large_banner)}) {
            // Offline, then a reload on reconnect that fails offline again.
            ad.getAdListener().onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "offline"));
            // The repeated failure stands for a reload on reconnect failing again. It must not
            // register a further receiver.
            ad.getAdListener().onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "offline"));
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Two ads with one connectivity receiver each gives 2. A higher count would mean the
        // second failure registered again.
        assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }
}
