/*
 * Hosts either the saved-records list or one record's detail in a single frame, picked by the
 * "type" extra. When "EditMode" is set, it instead reads a record from the database off the main
 * thread, hands its fields to EditActivity and closes itself. Outside edit mode it always loads a
 * rewarded ad, and unless the user has purchased it also loads a banner and an interstitial. The
 * nullable ad fields are the shared state that the public show methods test: load callbacks fill
 * them and showing clears them, so each loaded ad object is shown at most once. A banner failing
 * with an internal error registers a connectivity receiver that reloads it when the network
 * returns, and onDestroy unregisters it.
 */
package com.belveren.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.belveren.volume.db.RecordDatabase

import app.databinding.ContainerBinding
import app.report.RecordDetailFragment
import app.report.RecordsListFragment
import app.util2.AdConsentChecker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContainerActivity : AppCompatActivity() {

    private lateinit var binding: ContainerBinding
    /**
     * Created only in loadBannerAd, so it stays null for purchasers; every lifecycle and receiver
     * method checks it before use.
     */
    private var bannerAd: AdView? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Filled asynchronously by the load callback in loadBannerAd; it is null before that, after a
     * failed load, and once shown.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * With nothing loaded the activity finishes at once; otherwise finishing waits for
     * interstitialCallback, which closes it on dismissal or on a failed show, so either path ends
     * this screen.
     */
    fun showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd!!.setFullScreenContentCallback(interstitialCallback)
            interstitialAd!!.show(this)
        } else finish()
    }

    /**
     * Unlike showInterstitialAd, this sets no callback, and the activity stays open after the ad.
     * The ad is cleared once shown, as an interstitial shows only once.
     */
    fun showInterstitialAdIfLoaded() {
        if (interstitialAd != null) {
            interstitialAd!!.show(this)
            interstitialAd = null
        }
    }

    /**
     * Does nothing when no rewarded ad is loaded, and the callback is then never called. The ad is
     * cleared once shown; a new one loads on dismissal or a failed show, so isRewardedAdLoaded is
     * false while it is on screen.
     */
    fun showRewardedAd(callback: CalculatorActivity.RewardListener?) {
        if (rewardedAd != null) {
            // The callback is attached before show so that dismissal and show failures are caught
            // for this particular ad.
            rewardedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    callback?.onDismissed()
                    loadRewardedAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    rewardedAd = null
                    loadRewardedAd()
                    Toast.makeText(
                        this@ContainerActivity, "Failed to show Video Ad..", Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onAdShowedFullScreenContent() {
                    rewardedAd = null
                }
            })
            // The reward lambda forwards the granted item through onEarned; dismissal is reported
            // separately through onDismissed in the callback above.
            rewardedAd!!.show(
                this
            ) { item -> callback?.onEarned(item) }
        }
    }

    fun openPurchaseList() {
        startActivity(Intent(this, PurchaseListActivity::class.java))
    }

    /**
     * True only between a successful load and the moment the ad is shown.
     */
    fun isRewardedAdLoaded(): Boolean {
        return rewardedAd != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.detailsToolbar.appToolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The up arrow reaches onOptionsItemSelected, which treats it as a back press.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)

        /*
         * In edit mode, load the record and open it in EditActivity.
         */
        if (intent.getBooleanExtra("EditMode", false)) {
            // The DAO lookup runs on a background dispatcher, and only startActivity and finish
            // switch back to Main. The id falls back to -1 when the extra is absent.
            lifecycleScope.launch(Dispatchers.Default) {
                val id = intent.getLongExtra("recordId", -1)
                val database = RecordDatabase.companion.getDatabase(this@ContainerActivity)
                val record = database.savedRecordDao.getItemById(id)!!
                // This local shadows the activity's intent property, so from here "intent" means
                // the one sent to EditActivity.
                val intent = Intent(
                    this@ContainerActivity,
                    EditActivity::class.java
                )
                intent.putExtra("type", record.entryType)
                intent.putExtra("id", id)
                intent.putExtra("ft", record.cuft)
                intent.putExtra("mt", record.cumt)
                intent.putExtra("IsMetric", record.isMeasurementInMetric)
                withContext(Dispatchers.Main) {
                    startActivity(intent)
                    // Edit mode never adds a fragment here, so the container closes as soon as
                    // EditActivity is started.
                    finish()
                }
            }
        } else {
            // A missing or unknown "type" adds no fragment, but the ads below still load.
            when (intent.getStringExtra("type")) {
                "list" -> {
                    supportActionBar?.setTitle("Saved Records")
                    // After recreation the fragment manager restores the list itself.
                    if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.frameLayout, RecordsListFragment(), "Saved_list")
                        .commit()
                }
                "detail" -> {
                    val detailFragment =
                        RecordDetailFragment()
                    // Every extra of this activity's intent becomes the fragment's arguments, so
                    // the caller's keys reach it unchanged.
                    detailFragment.setArguments(intent.extras)
                    // Unlike the list branch, this also runs after recreation; replace swaps out
                    // whatever fragment was restored into the frame.
                    supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.frameLayout, detailFragment, "Detail")
                        .commit()
                }
            }
            loadRewardedAd()
            // The interstitial is loaded inside loadBannerAd, so purchasers get neither ad, and
            // showInterstitialAd then simply finishes.
            if (!isPurchased) loadBannerAd()
        }
    }

    /**
     * Converts the container's pixel width to dp and falls back to the screen width while the
     * container is not laid out yet (width 0). For example, 1080 px at density 2.625 gives 411 dp.
     */
    private fun getAdaptiveAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = binding.adViewContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun loadBannerAd() {
        // The banner and the interstitial share this one request object.
        val adRequest = AdRequest.Builder().build()
        bannerAd = AdView(this)
        bannerAd!!.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        bannerAd!!.setAdSize(getAdaptiveAdSize())
        bannerAd!!.loadAd(adRequest)
        binding.adViewContainer.addView(bannerAd)
        // Loads asynchronously; showInterstitialAd finishes without an ad if the user leaves
        // before this completes or if the load fails.
        InterstitialAd.load(
            this,
            resources.getString(R.string.back_to_main_detail_interstitial_ad_unit),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }
            })
        setBannerAdListener()
    }

    /**
     * Each successful load overwrites rewardedAd, while a failed load leaves it null, so
     * showRewardedAd does nothing until a later load succeeds.
     */
    private fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            this,
            resources.getString(R.string.rewarded_ad_unit),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardedAd = null
                }
            })
    }

    /**
     * Passes permission results to the fragment tagged "Detail" by the detail branch; in list mode
     * no fragment has that tag and nothing is forwarded.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val frag = supportFragmentManager.findFragmentByTag("Detail")
            frag?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onPause() {
        // The banner is paused before super and resumed before super in onResume, mirroring each
        // other.
        if (bannerAd != null) bannerAd!!.pause()
        super.onPause()
    }

    override fun onResume() {
        if (bannerAd != null) bannerAd!!.resume()
        super.onResume()
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
     * which is the usual case unless a banner failed with an internal error. Catching it lets
     * super.onDestroy still run.
     */
    override fun onDestroy() {
        try {
            if (bannerAd != null) bannerAd!!.destroy()
            unregisterReceiver(connectivityReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's up arrow is handled here; other items go to the default handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Read fresh from AdConsentChecker on each access, though onCreate reads it only once.
     */
    private val isPurchased: Boolean
        private get() = AdConsentChecker.isPurchased(this)

    private fun setBannerAdListener() {
        if (bannerAd != null) {
            bannerAd!!.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The container is shown only once a banner actually loads.
                    binding.adViewContainer.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    binding.adViewContainer.visibility = View.GONE
                    // Only an internal error starts connectivity listening; other failure codes
                    // leave the container hidden with no retry.
                    if (adError.code == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                        startConnectivityListening()
                    }
                }
            })
        }
    }

    /**
     * The receiver keeps getting connectivity broadcasts from here until onDestroy unregisters it.
     */
    private fun startConnectivityListening() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectivityReceiver, filter)
    }

    // Reloads the banner when connectivity returns and hides it while offline.
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            // No active network counts as disconnected.
            val isConnected = netInfo != null && netInfo.isConnected
            if (isConnected) {
                val adRequest = AdRequest.Builder().build()
                // Both branches reload the banner when a banner exists; the else branch also
                // reveals the container that the failed load hid.
                if (binding.adViewContainer.visibility == View.VISIBLE) {
                    if (bannerAd != null) bannerAd!!.loadAd(adRequest)
                } else {
                    if (bannerAd != null) {
                        bannerAd!!.loadAd(adRequest)
                    }
                    binding.adViewContainer.visibility = View.VISIBLE
                }
            } else {
                // Going offline hides the container without touching the banner itself.
                binding.adViewContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Attached only in showInterstitialAd, so ads shown through showInterstitialAdIfLoaded leave
     * the activity open.
     */
    private val interstitialCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Code to be invoked when the ad is dismissed.
                finish()
            }

            override fun onAdShowedFullScreenContent() {
                // Code to be invoked when the ad showed the full screen content.
                interstitialAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Code to be invoked when the ad failed to show the full screen content.
                finish()
            }
        }

    companion object
}
