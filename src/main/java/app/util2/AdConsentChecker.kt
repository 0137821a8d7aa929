/*
 * Turns the purchase records that PurchaseStore keeps into yes-or-no checks. Every call builds a
 * fresh PurchaseStore on the given context, so no answer is cached in this class. The companion
 * methods only forward to AdGateChecker, pairing two names with each purchase.
 */
package app.util2

import android.content.Context
import app.store.PurchaseStore

/**
 * Reads the two purchase facts that PurchaseStore keeps. "Ads removed" (product
 * com.belveren.volume.nos_ads): isAdFree, isPurchased, AdGateChecker.isAllowed. "PDF estimate
 * reports bought" (com.belveren.volume.estimate_report): isAllowed, isRewardVideoAvailable,
 * AdGateChecker.isEnabled.
 */
class AdConsentChecker {

  object AdGateChecker {

    fun isAllowed(context: Context): Boolean = PurchaseStore(context).isAdsRemoved()

    fun isEnabled(context: Context): Boolean = PurchaseStore(context).canGeneratePdf()
  }

  companion object {
    /**
     * Exposes AdGateChecker to Java callers as a static field of AdConsentChecker.
     */
    @JvmField
    val instance = AdGateChecker

    fun isAdFree(context: Context): Boolean = AdGateChecker.isAllowed(context)

    fun isPurchased(context: Context): Boolean = AdGateChecker.isAllowed(context)

    fun isAllowed(context: Context): Boolean = AdGateChecker.isEnabled(context)

    fun isRewardVideoAvailable(context: Context): Boolean = AdGateChecker.isEnabled(context)
  }
}
