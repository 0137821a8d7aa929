// Stand-in for Google Mobile Ads' RewardItem: the reward a watched rewarded ad earns.
package com.google.android.gms.ads.rewarded;

/**
 * Carries no type or amount, unlike the real RewardItem.
 */
public final class RewardItem {

    RewardItem() {
    }
}
