/*
 * Hosts one calculator form, picked by the launching intent's EXTRA_TEXT value, in a fragment
 * container tagged "Calculator", and runs the screen's banner, interstitial and rewarded ads
 * around it. onCreate loads an interstitial unless the user is ad-free, and it always loads a
 * rewarded ad. The banner is built only when a caller invokes showBannerAd. If the banner fails
 * with a network error, a connectivity receiver is registered; it reloads or rebuilds the banner
 * when the network returns and hides it when the network drops. The ad fields are shared by these
 * callbacks, and each show method clears its ad field once the ad is used.
 */
package com.belveren.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.databinding.CalculatorBinding;
import app.util2.ActionBarHost;
import app.util2.AdConsentChecker;
import app.fragments.size.EntryFragment;
import app.plywood.PlywoodFragment;
import fragments.door.FlushDoorFragment;
import fragments.logs.RoundEntryFragment;

public class CalculatorActivity extends AppCompatActivity implements ActionBarHost {

    /**
     * Set in onCreate; the banner code reads adViewContainer from it, so no banner method may run
     * before onCreate.
     */
    private CalculatorBinding binding;
    /**
     * Null until showBannerAd or the connectivity receiver builds a banner; destroyAds and
     * onDestroy set it back to null.
     */
    private AdView adView;
    /**
     * Filled by the load callback and cleared on load failure or after the ad is dismissed; it is
     * never reloaded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null while a load is pending, after a load failure, and from the moment an ad is shown until
     * the reload completes.
     */
    private RewardedAd rewardedAd;
    /**
     * Written only by the connectivity receiver, which builds a fresh request on each reconnect.
     */
    private AdRequest adRequest;
    /**
     * At most one receiver is registered at a time; it is null when none is registered.
     */
    private BroadcastReceiver connectivityReceiver;
    private FrameLayout bannerContainer;

    /**
     * Converts the screen width from pixels to dp and truncates it. For example, 1080 px at
     * density 2.625 gives 411.43, which becomes 411 dp, and that width is used to request an
     * anchored adaptive banner.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float screenWidth = outMetrics.widthPixels;
        float screenDensity = outMetrics.density;
        int screenWidthDp = (int) (screenWidth / screenDensity);

        // Calculate the ideal ad height for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidthDp);
    }

    /**
     * When the user is ad-free, interstitialAd stays null, so showInterstitialAd does nothing.
     */
    private void prepareInterstitial() {
        if (!isAdFree()) {
            loadInterstitialAd();
        }
    }

    /**
     * Builds a new AdView on each call and appends it to the container. The container is not
     * cleared here, unlike in the connectivity receiver.
     */
    private void setUpBannerAd() {
        bannerContainer = binding.adViewContainer;

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
        setBannerListener();
    }

    /**
     * Any earlier receiver is unregistered first, so repeated network failures leave exactly one
     * registered.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (connectivityReceiver != null) unregisterReceiver(connectivityReceiver);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network counts as disconnected.
                boolean isConnected = activeNetInfo != null && activeNetInfo.isConnected();
                if (isConnected) {
                    adRequest = new AdRequest.Builder().build();
                    // An existing banner is reloaded in place, and it is made visible again if a
                    // disconnect had hidden it.
                    if (adView != null) {
                        if (adView.getVisibility() == View.VISIBLE) {
                            adView.loadAd(adRequest);
                        } else {
                            adView.loadAd(adRequest);
                            adView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // bannerContainer is null here only if setUpBannerAd never ran.
                        if (bannerContainer == null) {
                            bannerContainer = binding.adViewContainer;
                        }
                        adView = new AdView(CalculatorActivity.this);
                        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        adView.setAdSize(createAdSize());
                        adView.loadAd(adRequest);
                        // Removes any AdView left over from an earlier setup, because destroyAds
                        // only hides the container and does not empty it.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(adView);
                        // The container may have been hidden by destroyAds or by a failed load.
                        bannerContainer.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The banner is only hidden while offline; it is kept so that the reconnect
                    // branch can reload it.
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }
            }
        };
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Implements ActionBarHost so hosted fragments can change the toolbar text. It does nothing
     * when there is no support action bar.
     */
    @Override
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Unregisters the receiver first so the banner cannot be rebuilt on reconnect, then tears down
     * the banner and hides its container. Interstitial and rewarded ads are left as they are. A
     * later showBannerAd call builds a new banner.
     */
    public void destroyAds() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.pause();
            adView.destroy();
            adView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubtitle(String subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    /**
     * This load is not gated by isAdFree. Until the callback runs, isRewardedAdLoaded returns
     * false. It is called from onCreate and again after an ad is dismissed or fails to show.
     */
    void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(R.string.rewarded_ad_unit), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // The qualified name is needed because the callback parameter shadows the field.
                CalculatorActivity.this.rewardedAd = rewardedAd;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalculatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prepareInterstitial();

        setSupportActionBar(binding.entryAppbar.root);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs only on first creation; after recreation, the fragment manager restores the
        // fragment under its tag.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setReorderingAllowed(true);
            // The "Calculator" tag is what onRequestPermissionsResult looks up. A value that
            // matches no case adds no fragment and commits nothing.
            String fragmentTag = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            switch (fragmentTag) {
                case "size":
                    transaction.add(R.id.entryFragmentContainer, new EntryFragment(), "Calculator");
                    transaction.commit();
                    break;
                case "log":
                    transaction.add(R.id.entryFragmentContainer, new RoundEntryFragment(), "Calculator");
                    transaction.commit();
                    break;
                case "doors":
                    transaction.add(R.id.entryFragmentContainer,new FlushDoorFragment(),"Calculator");
                    transaction.commit();
                    break;
                case "plywood":
                    transaction.add(R.id.entryFragmentContainer,new PlywoodFragment(),"Calculator");
                    transaction.commit();
                    break;
            }
        }
        // Runs on every creation, including recreation.
        loadRewardedAd();
    }

    /**
     * After destroyAds has run, both fields are already null and both steps are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission results are passed on only to the fragment added under the "Calculator"
            // tag, and only on API level M or higher.
            Fragment mainFragment = getSupportFragmentManager().findFragmentByTag("Calculator");
            if (mainFragment != null) {
                mainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The banner is paused and resumed with the activity's lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Nothing is built for ad-free users. Each call creates another AdView, as described at
     * setUpBannerAd.
     */
    public void showBannerAd() {
        if (!isAdFree()) {
            setUpBannerAd();
        }
    }

    /**
     * Does nothing if no interstitial has loaded. Because the ad is loaded only from onCreate, at
     * most one interstitial is shown per creation of the activity.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                }
            });
            interstitialAd.show(CalculatorActivity.this);
        }
    }

    /**
     * Accepts a null listener, in which case the reward is dropped.
     */
    private static void notifyRewardEarned(RewardListener listener, RewardItem item) {
        if (listener != null) {
            listener.onEarned(item);
        }
    }

    /**
     * Does nothing when no ad is loaded, so callers can check isRewardedAdLoaded first. The reward
     * arrives through the show callback, separately from onDismissed, and a null listener receives
     * neither.
     */
    public void showRewardedAd(RewardListener listener) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // The field is cleared as soon as the ad shows, so it cannot be shown twice. A
                    // new ad is loaded after dismissal or a failure to show.
                    rewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    // Loads the next ad so that a later call has one ready.
                    loadRewardedAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // A failure to show drops the ad and loads a new one.
                    rewardedAd = null;
                    loadRewardedAd();
                    Toast.makeText(CalculatorActivity.this, "Failed to show Video Ad..", Toast.LENGTH_SHORT).show();
                }
            });
            rewardedAd.show(this, rewardItem -> notifyRewardEarned(listener, rewardItem));
        }
    }

    /**
     * Checked by prepareInterstitial and showBannerAd, but not by the rewarded-ad methods.
     */
    private boolean isAdFree() {
        return AdConsentChecker.Companion.isAdFree(this);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.back_to_main_interstitial_ad_unit), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * On failure, the container is hidden. Only the network error code registers the receiver for
     * a retry, so any other error leaves the banner hidden with no retry.
     */
    private void setBannerListener() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
                if (loadAdError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    registerConnectivityReceiver();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView != null && bannerContainer != null) {
                    // isShown is false when any ancestor is hidden, which is the case after a
                    // failure or destroyAds hid the container, so both views are revealed again.
                    if (!adView.isShown()) {
                        bannerContainer.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public boolean isRewardedAdLoaded() {
        return rewardedAd != null;
    }

    /**
     * onEarned fires for each reward granted during a show; onDismissed fires once the ad closes.
     */
    public interface RewardListener {
        void onEarned(RewardItem item);

        void onDismissed();
    }
}
