/*
 * Waits for billing results before opening MainActivity. A BillingClientManager is created whose
 * listener writes purchases to PurchaseStore, then starts MainActivity and finishes. Only an
 * update arriving after the first one can save or clear stored purchases and launch. A disconnect
 * re-queries purchases, and the client is released in onDestroy.
 */
package com.belveren.volume;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingClientManager;
import app.store.PurchaseStore;

public final class LauncherActivity extends AppCompatActivity {

    private BillingClientManager billingManager;
    /**
     * False until the first purchases update arrives; the activity never resets it.
     */
    private boolean billingVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingManager = new BillingClientManager(this, new BillingClientManager.BillingListener() {
            @Override
            public void onPurchasesUpdated(@Nullable List<Purchase> purchases) {
                // The first update only sets the flag; later ones store the purchases and open the main screen.
                if (billingVerified) {
                    // A null list leaves this screen open to wait for a later update.
                    if (purchases != null) {
                        if (purchases.size() > 0) {
                            new PurchaseStore(LauncherActivity.this).savePurchases(purchases);
                        } else {
                            // An empty non-null list wipes any stored purchases before the launch.
                            new PurchaseStore(LauncherActivity.this).clearAll();
                        }
                        launchMainActivity();
                    }
                } else {
                    billingVerified = true;
                }
            }

            @Override
            public void onBillingError(@Nullable String debugMessage, int responseCode) {
            }

            @Override
            public void onBillingDisconnected() {
                queryBilling();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            BillingClientManager activeClient = billingManager;
            if (activeClient != null) {
                activeClient.release();
            }
            billingManager = null;
        }
    }

    private void launchMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the launcher from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    private void queryBilling() {
        BillingClientManager activeBilling = billingManager;
        if (activeBilling != null) {
            activeBilling.queryPurchases();
        }
    }
}
