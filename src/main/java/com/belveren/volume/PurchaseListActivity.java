/*
 * Lists in-app products for sale and runs their purchase flow through BillingClientManager.
 * Creating the manager in onCreate starts the sequence: when its setup finishes, queryPurchases
 * checks the network and requests SKU details, handleSkuDetails reports errors or hands the list
 * to showSkuList, and the adapter's buy callback launches the billing flow. Completed purchases
 * come back through onPurchasesUpdated and are saved to PurchaseStore, then a success dialog
 * restarts the app at LauncherActivity. The billingReady flag, set by the adapter, decides whether
 * purchase updates are acted on.
 */
package com.belveren.volume;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import billing.BillingClientManager;
import billing.ProductIds;

import ui.PurchaseAdapter;

import app.databinding.PurchaseListBinding;
import app.store.PurchaseStore;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseListActivity extends AppCompatActivity implements BillingClientManager.BillingListener {

    private PurchaseListBinding binding;
    private BillingClientManager billingManager;
    /**
     * Starts false and changes only through the adapter's onPurchaseStatusChanged callback; while
     * it is false, onPurchasesUpdated ignores every update.
     */
    private boolean billingReady;

    /**
     * Runs from onBillingClientSetupFinished, so details are requested only after setup completes.
     * Without a network connection the spinner is hidden and a non-cancelable dialog closes the
     * screen once acknowledged.
     */
    private final void queryPurchases() {
        if (AppUtils.instance.isNetworkConnected(this)) {
            BillingClientManager billingClientManager = this.billingManager;
            if (billingClientManager != null) {
                billingClientManager.querySkuDetails("inapp", ProductIds.getIds(),
                        (billingResult, skuList) -> handleSkuDetails(this, billingResult, skuList));
            }
        } else {
            PurchaseListBinding purchaseListBinding = this.binding;
            purchaseListBinding.progressBar.setVisibility(View.GONE);
            showNoInternetDialog();
        }
    }

    /**
     * Shows one of two failure messages: ERROR gives the item-list wording, and every other non-OK
     * code gives the available-items wording. A null list shows a toast first, and the response
     * code is still examined afterwards.
     */
    private static final void handleSkuDetails(PurchaseListActivity purchaseListActivity, BillingResult billingResult, List list) {
        String str = "Failed to load available items for purchase";
        if (list == null) {
            Toast.makeText(purchaseListActivity, str, Toast.LENGTH_LONG).show();
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            purchaseListActivity.showSkuList(list);
        } else if (responseCode != BillingClient.BillingResponseCode.ERROR) {
            Toast.makeText(purchaseListActivity, str, Toast.LENGTH_LONG).show();
        } else {
            str = "Failed to load item list";
            Toast.makeText(purchaseListActivity, str, Toast.LENGTH_LONG).show();
        }
    }

    private final void showSkuList(List<? extends SkuDetails> list) {
        this.binding.progressBar.setVisibility(View.GONE);
        PurchaseAdapter purchaseAdapter = new PurchaseAdapter(this, list, new PurchaseAdapter.PurchaseListener() {
            @Override
            public void onBuyRequested(int position, SkuDetails skuItem) {
                // The value stored under this SKU is passed to consumePurchase before the new flow
                // is launched; a missing or empty value skips that step.
                String skuTextId = new PurchaseStore(PurchaseListActivity.this).readString(skuItem.getSku());
                if (skuTextId != null && skuTextId.length() > 0) {
                    BillingClientManager manager = billingManager;
                    if (manager != null) {
                        manager.consumePurchase(skuTextId);
                    }
                }
                BillingClientManager manager = billingManager;
                if (manager != null) {
                    // The purchase flow is launched right after the consume request without
                    // waiting for onConsumeFinished, which does nothing here.
                    manager.launchPurchaseFlow(skuItem, skuItem.getSku(), "inapp");
                }
            }

            @Override
            public void onPurchaseStatusChanged(boolean z) {
                billingReady = z;
            }
        });
        PurchaseListBinding purchaseListBinding = this.binding;
        purchaseListBinding.purchaseItemList.setAdapter(purchaseAdapter);
    }

    private final void navigateToLauncher() {
        Intent launcherIntent = new Intent(this, LauncherActivity.class);
        // Clearing the task removes this activity and everything beneath it, so the launcher
        // starts fresh and Back cannot return to the store.
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launcherIntent);
    }

    private final void showSuccessDialog() {
        new AlertDialog.Builder(this).setTitle("Success").setMessage("Thank you for purchasing additional features.").setPositiveButton("Ok", (di, i) -> {
            onSuccessOk(this, di, i);
        }).create().show();
    }

    private static final void onSuccessOk(PurchaseListActivity purchaseListActivity, DialogInterface dialogInterface, int which) {
        purchaseListActivity.navigateToLauncher();
    }

    private final void showNoInternetDialog() {
        new AlertDialog.Builder(this).setTitle("No internet").setMessage("Connect to Mobile data or WIFI.").setPositiveButton("OK", (di, i) -> {
            onNoInternetOk(this, di, i);
        }).setCancelable(false).create().show();
    }

    private static final void onNoInternetOk(PurchaseListActivity purchaseListActivity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        purchaseListActivity.finish();
    }

    @Override // BillingClientManager.BillingListener
    public void onPurchasesUpdated(List<Purchase> list) {
        // Only purchases in PURCHASED state count; null entries and other states are dropped, and
        // a list with none left changes nothing. For example, an update holding one pending and
        // one purchased item saves only the purchased one.
        if (this.billingReady && list != null) {
            List<Purchase> completed = new ArrayList<>();
            for (Purchase purchase : list) {
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    completed.add(purchase);
                }
            }
            if (completed.isEmpty()) {
                return;
            }
            PurchaseListBinding purchaseListBinding = this.binding;
            // The spinner is shown while the purchases are written and is not hidden again before
            // the success dialog leads away from this screen.
            purchaseListBinding.progressBar.setVisibility(View.VISIBLE);
            new PurchaseStore(this).savePurchases(completed);
            showSuccessDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseListBinding inflate = PurchaseListBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        setContentView(root);
        PurchaseListBinding purchaseListBinding = this.binding;
        Toolbar toolbar = purchaseListBinding.toolbar.appToolbar;
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.text_buy_features));
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The activity is both the context and the listener, so setup completion and purchase
        // updates call back into this instance.
        this.billingManager = new BillingClientManager(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingClientManager billingClientManager = this.billingManager;
        if (billingClientManager != null) {
            // Ends the billing manager's life together with the activity that created it.
            billingClientManager.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            onOptionsItemSelected = true;
        } else {
            onOptionsItemSelected = super.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;
    }

    @Override // BillingClientManager.BillingListener
    public void onBillingClientSetupFinished() {
        queryPurchases();
    }

    @Override // BillingClientManager.BillingListener
    public void onConsumeFinished(String token, int responseCode) {
    }

}
