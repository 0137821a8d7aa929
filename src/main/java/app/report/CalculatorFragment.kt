/*
 * Shows a menu of calculator tiles and buttons, sends each tap to the matching activity or system
 * intent, and logs calculator and record selections to Firebase Analytics. Two ads are managed: an
 * adaptive AdView built in code and placed in adContainer, and the layout's bannerAd. onCreateView
 * must run first to inflate the binding. onActivityCreated then captures the host activity and
 * calls setupListeners, which uses both. When an ad fails with a network error, a connectivity
 * receiver is registered on the host activity to retry the same request, and onDestroyView
 * unregisters any such receiver.
 */
package app.report

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.MainBinding
import app.util2.AdConsentChecker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.ContainerActivity
import com.belveren.volume.PurchaseListActivity
import com.belveren.volume.R

/**
 * The fragment is the click listener for every tile and button, so one onClick dispatches them all
 * by view id.
 */
class CalculatorFragment : Fragment(), View.OnClickListener {
    private lateinit var analytics: FirebaseAnalytics
    private lateinit var binding: MainBinding
    /**
     * Assigned in onActivityCreated; used for analytics, intents and registering and unregistering
     * receivers.
     */
    private lateinit var hostActivity: Activity
    /**
     * Initialized only inside loadAds, so it stays unset when the ad gate hides ads.
     */
    private lateinit var mainAdView: AdView

    // Receiver for connectivity change
    private var mainReceiver: BroadcastReceiver? = null
    /**
     * A null value means no banner receiver is registered; a non-null value means exactly one is
     * registered on hostActivity.
     */
    private var bannerReceiver: BroadcastReceiver? = null


    /**
     * Requires binding and hostActivity to be set already, so it must run after onCreateView and
     * after hostActivity is assigned.
     */
    private fun setupListeners() {
        // Get Firebase analytics instance
        analytics = FirebaseAnalytics.getInstance(hostActivity)

        binding.cutLayout.setOnClickListener(this)
        binding.roundLayout.setOnClickListener(this)
        binding.flushDoorLayout.setOnClickListener(this)
        binding.plywoodLayout.setOnClickListener(this)
        binding.savedRecordsText.setOnClickListener(this)
        binding.rateButton.setOnClickListener(this)
        binding.goProButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)

        // Ads load only when the gate returns false; otherwise both ad views are set to GONE so
        // they take no layout space.
        if (!isAdsAllowed())  {
            // Load ads
            loadAds()
        }
        else {
            binding.adContainer.visibility = View.GONE
            binding.bannerAd.visibility = View.GONE
        }
    }

    // When true, ads are hidden
    private fun isAdsAllowed() = AdConsentChecker.AdGateChecker.isAllowed(requireContext())


    // Connectivity change receiver class for Main ad
    private inner class AdConnectivityReceiver(private val request: AdRequest) : BroadcastReceiver() {
        // Runs on every connectivity broadcast while registered, not only once, so each disconnect
        // collapses the container again.
        override fun onReceive(context: Context, intent: Intent) {
            // Retrieves a collection of network related information
            val networkInfo =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            // On connection the same request is reloaded. The receiver stays registered
            // afterwards, until a later network error replaces it or onDestroyView removes it.
            if (networkInfo != null && networkInfo.isConnected) {
                // This only reloads; the container becomes visible again through the AdListener's
                // onAdLoaded.
                mainAdView.loadAd(request)
            }
            else {
                binding.adContainer.visibility = View.GONE
            }
        }
    }

    // Connectivity change receiver class for banner ad
    private inner class BannerConnectivityReceiver(private val request: AdRequest) : BroadcastReceiver() {
        /**
         * Mirrors AdConnectivityReceiver but targets the layout's bannerAd instead of the
         * code-built view.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // Retrieves a collection of network related information
            val networkInfo =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                binding.bannerAd.loadAd(request)
            }
            else {
                binding.bannerAd.visibility = View.GONE
            }
        }
    }

    /**
     * One AdRequest is built and shared by both ads, and the retry receivers capture it for
     * reloading.
     */
    private fun loadAds() {
        // Create an ad request.
        val adRequest: AdRequest = AdRequest.Builder().build()

        // The view is created in code so its size can be computed at runtime from the container
        // width, instead of a fixed size in the layout.
        mainAdView = AdView(requireContext())
        mainAdView.tag = "AdViewMain"
        mainAdView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // The ad size and unit id are set before loadAd, because the ads SDK needs both before it
        // can load.
        mainAdView.setAdSize(createAdSize())
        mainAdView.loadAd(adRequest)
        binding.adContainer.addView(mainAdView)
        binding.bannerAd.loadAd(adRequest)

        mainAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.adContainer.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                val errorType = adError.code
                // Only network errors schedule a retry; any other error code just hides the
                // container.
                if (errorType == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    // The previous receiver is unregistered first so repeated failures replace it
                    // rather than stacking duplicate registrations.
                    if (mainReceiver != null) hostActivity.unregisterReceiver(mainReceiver)
                    mainReceiver = AdConnectivityReceiver(adRequest)
                    hostActivity.registerReceiver(mainReceiver, intentFilter)
                }
                binding.adContainer.visibility = View.GONE
            }
        }

        binding.bannerAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.bannerAd.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                val errorType = adError.code
                if (errorType == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    if (bannerReceiver != null) hostActivity.unregisterReceiver(bannerReceiver)
                    bannerReceiver = BannerConnectivityReceiver(adRequest)
                    hostActivity.registerReceiver(bannerReceiver, intentFilter)
                }
                binding.bannerAd.visibility = View.GONE
            }
        }
    }

    // Adaptive banner ad size
    @Suppress("DEPRECATION")
    private fun createAdSize(): AdSize {
        val display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = binding.adContainer.width.toFloat()
        // Before layout the container reports width 0, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which truncates
        // to 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
    }


    /**********************************************
     **************** Fragment *******************
     **********************************************
     */

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Assigned before setupListeners because analytics and the receiver code depend on it.
        hostActivity = requireActivity()

        setupListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = MainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Receivers are registered on the activity, not the view, so they must be removed here or they
     * would outlive this view and keep referencing its binding.
     */
    override fun onDestroyView() {
        // Remove receivers
        if (mainReceiver != null) {
            hostActivity.unregisterReceiver(mainReceiver)
            // Reset to null so a later call cannot unregister the same receiver twice.
            mainReceiver = null
        }
        if (bannerReceiver != null) {
            hostActivity.unregisterReceiver(bannerReceiver)
            bannerReceiver = null
        }

        super.onDestroyView()
    }


    /*******************************************
     ******** View.OnClickListener ************
     *******************************************/

    override fun onClick(itemView: View) {
        val selectedId: Int = itemView.id
        // A fresh Bundle is created on each click, and only the analytics branches fill it.
        val bundle = Bundle()
        when (selectedId) {
          R.id.ll_cut -> {
                val intent = Intent(hostActivity, CalculatorActivity::class.java)
                // EXTRA_TEXT carries a mode key to CalculatorActivity. The four tiles differ only
                // in this key and in the logged calculator_name.
                intent.putExtra(Intent.EXTRA_TEXT, "size")
                startActivity(intent)
                bundle.putString("calculator_name", "cut size")
                analytics.logEvent("calculator", bundle)
            }
            R.id.ll_round -> {
                val intent = Intent(hostActivity, CalculatorActivity::class.java)
                intent.putExtra(Intent.EXTRA_TEXT, "log")
                startActivity(intent)
                bundle.putString("calculator_name", "round logs")
                analytics.logEvent("calculator", bundle)
            }
            R.id.ll_flushdoor -> {
                val intent = Intent(hostActivity, CalculatorActivity::class.java)
                intent.putExtra(Intent.EXTRA_TEXT, "doors")
                startActivity(intent)
                bundle.putString("calculator_name", "Flush Doors")
                analytics.logEvent("calculator", bundle)
            }
            R.id.ll_plywood -> {
                val intent = Intent(hostActivity, CalculatorActivity::class.java)
                intent.putExtra(Intent.EXTRA_TEXT, "plywood")
                startActivity(intent)
                bundle.putString("calculator_name", "Plywood/Block Board")
                analytics.logEvent("calculator", bundle)
            }
            R.id.textView_savedRecords -> {
                val intent = Intent(hostActivity, ContainerActivity::class.java)
                // ContainerActivity receives the "list" type to show saved records; this branch
                // logs a different event name.
                intent.putExtra("type", "list")
                startActivity(intent)
                bundle.putString("selection", "records")
                analytics.logEvent("event_view_records", bundle)
            }
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market URI, and the catch keeps that from crashing the fragment.
            R.id.btn_rate -> try {
                val browserIntent =  Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belveren.volume"))
                startActivity(browserIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.btn_goPro -> try {
                // getActivity() returns the same host as hostActivity here; it is used only as the
                // context for the explicit intent.
                val purchaseListIntent: Intent = Intent(getActivity(), PurchaseListActivity::class.java)
                startActivity(purchaseListIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.btn_share -> try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Calculator for Wood,\nDownload from Play Store - https://play.google.com/store/apps/details?id=com.belveren.volume"
                )
                // createChooser shows the app picker on every share, even if the user set a
                // default handler for text/plain.
                startActivity(Intent.createChooser(sharingIntent, "Share with"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else -> {}
        }
    }
}
