/*
 * Connects one activity to the Play Billing library and turns its callbacks into BillingListener
 * calls. The constructor starts the connection, and an OK setup triggers queryPurchases, which
 * replaces the cached purchase list. Results of launchPurchaseFlow arrive later through
 * onPurchasesUpdated, which appends to the same list. After release the client is null, and every
 * public method then returns without doing anything, as does a setup callback that arrives late.
 */
package billing;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the billing client for one activity: connects on creation, reports the owned in-app
 * purchases, queries product details, launches purchases and consumes them.
 * Once the connection is set up the listener hears onBillingClientSetupFinished, then
 * onPurchasesUpdated with the purchases known so far (the connection is verified), then
 * onPurchasesUpdated again with the owned purchases from the query.
 */
public class BillingClientManager implements PurchasesUpdatedListener {

    /**
     * Callbacks for the owner. Only onPurchasesUpdated must be implemented; the others default to
     * doing nothing.
     */
    public interface BillingListener {
        void onPurchasesUpdated(@Nullable List<Purchase> purchases);

        default void onBillingClientSetupFinished() {
        }

        default void onConsumeFinished(String token, int responseCode) {
        }

        default void onBillingError(@Nullable String debugMessage, int responseCode) {
        }

        default void onBillingDisconnected() {
        }
    }

    private final Activity activity;
    private final BillingListener listener;
    /**
     * Cache of the purchases seen so far. queryPurchases replaces it, onPurchasesUpdated appends
     * to it, and setup passes a copy of it in the first update.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    /**
     * Set to null by release, and every method checks for null before using it.
     */
    private BillingClient billingClient;

    public BillingClientManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // This manager is its own purchase listener, so purchase results come back through
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The setup callback can arrive after release; in that case nothing is reported.
                if (billingClient == null) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingClientSetupFinished();
                    // A copy is passed so the listener cannot change the cached list.
                    listener.onPurchasesUpdated(new ArrayList<>(purchases));
                    // Owned purchases are queried only after an OK setup.
                    queryPurchases();
                } else {
                    // A failed setup goes only to onBillingError with the result's message and
                    // code; the connection is not retried here.
                    listener.onBillingError(billingResult.getDebugMessage(), billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only reported. The connection is not restarted here, so the owner decides
                // whether to build a new manager.
                listener.onBillingDisconnected();
            }
        });
    }

    /**
     * Queries owned in-app purchases. An OK result with a list replaces the cache and is passed
     * on; anything else goes to onBillingError.
     */
    public void queryPurchases() {
        if (billingClient == null) {
            return;
        }
        // This call returns its result directly, with no callback.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // An OK code with a null list is still reported as an error.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
            purchases.clear();
            purchases.addAll(result.getPurchasesList());
            listener.onPurchasesUpdated(result.getPurchasesList());
        } else {
            listener.onBillingError(result.getBillingResult().getDebugMessage(), result.getResponseCode());
        }
    }

    /**
     * Results go straight to responseListener, not to the BillingListener. After release the
     * listener is never called.
     */
    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        if (billingClient == null) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    /**
     * The purchase outcome is not returned here; it arrives later through onPurchasesUpdated.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails, String sku, String skuType) {
        if (billingClient == null) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Consuming a purchase lets the product be bought again. The listener gets the token and the
     * response code whatever the outcome.
     */
    public void consumePurchase(String purchaseToken) {
        if (billingClient == null) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, (billingResult, token) -> listener.onConsumeFinished(token, billingResult.getResponseCode()));
    }

    /**
     * Called by the billing client when purchases change, such as after a purchase flow. An OK
     * result with a list is appended to the cache. Any other result, including a user cancel, goes
     * to onBillingError.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> updated) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && updated != null) {
            purchases.addAll(updated);
            listener.onPurchasesUpdated(updated);
        } else {
            listener.onBillingError(billingResult.getDebugMessage(), billingResult.getResponseCode());
        }
    }

    /** Ends the connection; the manager answers nothing afterwards. */
    public void release() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Does the same as release.
     */
    public void destroy() {
        release();
    }
}
