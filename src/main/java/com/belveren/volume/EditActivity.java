/*
 * Opens a SaveRecordFragment in edit mode for an existing record, built from intent extras, and
 * runs banner and interstitial ads around it. onCreate loads an interstitial unless the user is
 * ad-free, reads the type, id, ft, mt and IsMetric extras, and adds the form only on first
 * creation. The banner is built when showBannerAd is called. A load failure with a network error
 * registers a connectivity receiver, which reloads or rebuilds the banner on reconnect and hides
 * it while offline. The adView, adContainer and connectivityReceiver fields are shared by these
 * callbacks and are reset by destroyAds and onDestroy.
 */
package com.belveren.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.databinding.EditBinding;
import app.report.SaveRecordFragment;
import app.util2.ActionBarHost;
import app.util2.AdConsentChecker;

public class EditActivity extends AppCompatActivity implements ActionBarHost {

    /**
     * Set in onCreate before any banner or fragment code reads its views.
     */
    private EditBinding binding;
    /**
     * Null until showBannerAd or the receiver builds a banner, and null again after destroyAds or
     * onDestroy.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Written only by the connectivity receiver on each reconnect.
     */
    private AdRequest adRequest;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Cleared on load failure and as soon as the ad shows, so it is shown at most once.
     */
    private InterstitialAd interstitialAd;

    /**
     * Converts pixels to whole dp by truncation. For example, 720 px at density 2.0 gives 360 dp,
     * and that width is passed on for an anchored adaptive banner.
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
     * Each call appends a new AdView without clearing the container first.
     */
    private void setUpBannerAd() {
        adContainer = binding.adViewContainer;
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        setBannerListener();
    }

    /**
     * Here the ad-free check sits inside the loader itself. The failure message is logged and the
     * field is cleared, so showInterstitialAd does nothing.
     */
    private void loadInterstitialAd() {
        if (!isAdFree()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this,getResources().getString(R.string.back_to_main_edit_interstitial_ad_unit), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d("EditActivity", "onAdFailedToLoad: " + loadAdError.getMessage());
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    Log.d("EditActivity", "onAdLoaded: ");
                    interstitialAd = ad;
                }
            });
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistering any earlier receiver keeps at most one registered across repeated
        // failures.
        if (connectivityReceiver != null) unregisterReceiver(connectivityReceiver);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // No active network is treated the same as a disconnected one.
                boolean isConnected = activeNetInfo != null && activeNetInfo.isConnected();
                if (isConnected) {
                    adRequest = new AdRequest.Builder().build();
                    // A surviving banner is reloaded, and it is made visible if going offline had
                    // hidden it.
                    if (adView != null) {
                        if (adView.getVisibility() == View.VISIBLE) {
                            adView.loadAd(adRequest);
                        } else {
                            adView.loadAd(adRequest);
                            adView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The container is re-read from the binding each time, and it is emptied
                        // before the new AdView goes in so that stale views left by destroyAds do
                        // not pile up.
                        adContainer = binding.adViewContainer;
                        adView = new AdView(EditActivity.this);
                        adView.setAdSize(createAdSize());
                        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        adView.loadAd(adRequest);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        adContainer.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The banner is kept but hidden while offline, so that reconnecting can reload
                    // it.
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }
            }
        };
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * type is passed through as the record type for values 0 to 3. Any other value, including the
     * default -1, adds nothing, but the empty transaction is still committed.
     */
    private void showEntryFragment(long id, int type, double ft, double mt, boolean isMetric) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setReorderingAllowed(true);
        // The cases differ only in the type value passed on; ft, mt, id and isMetric are forwarded
        // unchanged.
        switch (type) {
            case 0:
                transaction.add(R.id.editEntryFragmentContainer, SaveRecordFragment.newInstance(ft, mt, 0, id, true, isMetric));
                break;
            case 1:
                transaction.add(R.id.editEntryFragmentContainer, SaveRecordFragment.newInstance(ft, mt, 1, id, true, isMetric));
                break;
            case 2:
                transaction.add(R.id.editEntryFragmentContainer, SaveRecordFragment.newInstance(ft, mt, 2, id, true, isMetric));
                break;
            case 3:
                transaction.add(R.id.editEntryFragmentContainer, SaveRecordFragment.newInstance(ft, mt, 3, id, true, isMetric));
                break;
        }
        transaction.commit();
    }

    /**
     * Stops the receiver before destroying the banner, so a later reconnect cannot rebuild it; the
     * interstitial is left untouched.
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
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * ActionBarHost lets the hosted form set the toolbar text; nothing happens without a support
     * action bar.
     */
    @Override
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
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
     * Skipped for ad-free users; otherwise each call adds another AdView.
     */
    public void showBannerAd() {
        if (!isAdFree()) {
            setUpBannerAd();
        }
    }

    /**
     * Does nothing when no ad is loaded. Because the field is cleared on show and never reloaded,
     * a second call in the same activity instance also does nothing.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    interstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            interstitialAd.show(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The interstitial load starts before the toolbar and form are set up and does not depend
        // on them.
        loadInterstitialAd();

        setSupportActionBar(binding.toolbar.root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // The defaults are a type of -1, which shows no fragment, an id of -1, and 0 for both
        // lengths.
        int type = intent.getIntExtra("type", -1);
        long id = intent.getLongExtra("id", -1);
        double ft = intent.getDoubleExtra("ft", 0);
        double mt = intent.getDoubleExtra("mt", 0);
        boolean isMetric = intent.getBooleanExtra("IsMetric", false);
        // After recreation the fragment manager restores the form itself.
        if (savedInstanceState == null) showEntryFragment(id, type, ft, mt, isMetric);
    }

    /**
     * Both steps are skipped when destroyAds has already cleared the fields.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow acts as a back press rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pausing and resuming the banner follows the activity's lifecycle.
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
     * Consulted before loading the interstitial and before building the banner.
     */
    private boolean isAdFree() {
        return AdConsentChecker.Companion.isAdFree(this);
    }

    private void setBannerListener() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Any failure hides the container, but only a network error registers the receiver
                // that retries.
                super.onAdFailedToLoad(loadAdError);
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                if (loadAdError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    registerConnectivityReceiver();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView != null && adContainer != null) {
                    // Only the container is made visible here; the AdView's own visibility is not
                    // changed on this path.
                    if (!adView.isShown()) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
