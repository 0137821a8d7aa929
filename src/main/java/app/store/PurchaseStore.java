/*
 * Persists in-app purchase state in a private SharedPreferences file. savePurchases first wipes
 * every stored entry, then records each purchase token under its SKU and sets a feature flag for
 * two known SKUs. isAdsRemoved and canGeneratePdf read those flags back, and readString returns a
 * stored token. Because each save begins with clearAll, the file only ever reflects the last list
 * passed in, so callers must hand over the complete set of owned purchases.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseStore {

    private final SharedPreferences preferences;

    public PurchaseStore(Context context) {
        this.preferences = context.getSharedPreferences("in_app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null only when preferences is null; every writer here checks for that or catches the
     * resulting exception.
     */
    private SharedPreferences.Editor openEditor() {

        SharedPreferences t = this.preferences;
        if (t != null)
            return t.edit();

        return null;
    }

    /**
     * Removes every key, including all tokens and both feature flags; commit writes synchronously,
     * and any exception is printed rather than thrown to the caller.
     */
    public void clearAll() {

        try {
            openEditor().clear().commit();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String readString(String key) {

        SharedPreferences t = this.preferences;
        if (t != null)
            return t.getString(key, null);

        return null;
    }

    /**
     * Returns 1 once all purchases are written and 0 if no editor could be opened. An empty list
     * still wipes the file and returns 1, leaving both flags false.
     */
    public int savePurchases(List<Purchase> purchases) {

        clearAll();

        SharedPreferences.Editor editor = openEditor();
        if (editor != null) {

            for (Purchase purchase : purchases) {

                // A repeated SKU overwrites the earlier token, so the last purchase in the list
                // wins.
                editor.putString(purchase.getSku(), purchase.getPurchaseToken());

                // Only these two SKUs set a flag; any other SKU keeps just its token entry.
                switch (purchase.getSku()) {
                    case "com.belveren.volume.nos_ads":
                        editor.putBoolean("remove_ads", true);
                        editor.putString("com.belveren.volume.nos_ads", purchase.getPurchaseToken());
                        break;

                    case "com.belveren.volume.estimate_report":
                        editor.putBoolean("generate_pdf", true);
                        editor.putString("com.belveren.volume.estimate_report", purchase.getPurchaseToken());
                        break;
                }

                editor.commit();
            }

            return 1;
        }

        return 0;
    }

    public boolean isAdsRemoved() {

        SharedPreferences t = this.preferences;
        return t != null && t.getBoolean("remove_ads", false);
    }

    public boolean canGeneratePdf() {

        SharedPreferences t = this.preferences;
        return t != null && t.getBoolean("generate_pdf", false);
    }

}
