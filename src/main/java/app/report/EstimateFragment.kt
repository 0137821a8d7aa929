/*
 * Base fragment with shared dialogs and metric conversions for calculator screens. The report
 * dialog asks the hosting CalculatorActivity whether a rewarded ad is loaded, then offers either a
 * video or the purchase screen; the video path hands the caller's RewardListener to the activity.
 * The measurement dialog reports 0 for imperial or 1 for metric to a listener. It can also save
 * that choice as text under a preference key that the caller supplies. The free-report hint is
 * shown only while a flag in the "Reward_pref" store is unset, and showing it sets the flag.
 */
package app.report

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.util2.AdConsentChecker
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.CalculatorActivity.RewardListener
import com.belveren.volume.PurchaseListActivity
import com.belveren.volume.R
import java.math.BigDecimal
import java.math.RoundingMode

open class EstimateFragment : Fragment() {


    /**
     * Receives the code chosen in showMeasurementSelectionDialog: 0 means imperial and 1 means
     * metric.
     */
    interface MeasurementSelectionListener {
        fun onMeasurementSelected(type: Int)
    }

    /**
     * The default of false means the hint counts as unseen until markRewardHintShown has run once.
     */
    private fun isRewardHintShown(): Boolean {
        val prefs = requireActivity().getSharedPreferences("Reward_pref", Context.MODE_PRIVATE)
        return prefs.getBoolean("Reward_hint", false)
    }

    private fun markRewardHintShown() {
        requireActivity().getSharedPreferences("Reward_pref", Context.MODE_PRIVATE)
            .edit().putBoolean("Reward_hint", true).apply()
    }

    private fun openPurchaseList() {
        val intent = Intent(activity, PurchaseListActivity::class.java)
        startActivity(intent)
    }

    protected fun showEstimateReportDialog(callBack: RewardListener) {
        val activity = requireActivity() as? CalculatorActivity
        // If the host is not a CalculatorActivity, the safe cast yields null and the Elvis
        // operator treats that as no ad loaded, so only the BUY and Cancel buttons appear.
        val isRewardAdLoaded = activity?.isRewardedAdLoaded()?:false
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Estimate\\Reports")
        if (isRewardAdLoaded) {
            builder.setMessage("Watch Video to create PDF Report or \nPurchase PDF reports feature to create estimate with rate and tax info.")
            builder.setPositiveButton("Watch Video") { dialog, _ ->
                dialog.dismiss()
                // This button exists only when the check above found a CalculatorActivity host, so
                // the cast inside grantReportAccess matches the host.
                grantReportAccess(callBack)
            }
            builder.setNegativeButton("BUY") { dialog, _ ->
                openPurchaseList()
                dialog.dismiss()
            }
            builder.setNeutralButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
        } else {
            builder.setMessage("Purchase PDF reports feature to create estimate with rate and tax info.")
            builder.setPositiveButton("BUY") { dialog, _ ->
                openPurchaseList()
                dialog.dismiss()
            }
            builder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.create().show()
    }

    protected fun showMeasurementSelectionDialog(
        callBackListener: MeasurementSelectionListener?,
        sharePrefKey: String,
        isRebuild: Boolean = false,
        inMetric: Boolean = false
    ) {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Select Measurement System")
        builder.setCancelable(true)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.measurement_selection, null, false)
        builder.setView(dialogView)
        // 0 = imperial, 1 = metric
        var selection = 0
        val radioGroup: RadioGroup = dialogView.findViewById(R.id.radio_group_measurements)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selection = if (checkedId == R.id.radio_btn_imperial) {
               0
            } else {
                1
            }
        }
        val rememberCheckBox: CheckBox = dialogView.findViewById(R.id.remember_selection_check_box)
        // check() fires the listener above, so on rebuild the selection matches the preselected
        // button. A first-time dialog starts with nothing preselected.
        if(isRebuild) {
            if (inMetric) {
                radioGroup.check(R.id.radio_btn_metric)
            } else {
                radioGroup.check(R.id.radio_btn_imperial)
            }
        }
        builder.setPositiveButton("Ok") { dialog, _ ->
            if (rememberCheckBox.isChecked) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                // The choice is stored as the text "0" or "1", and only when the remember box is
                // ticked.
                preferences.edit().putString(sharePrefKey, selection.toString()).apply()
            }
            callBackListener?.onMeasurementSelected(selection)
            dialog.dismiss()
        }
        builder.setOnCancelListener {
            // On first use, cancelling leaves the screen by pressing back, because no system was
            // chosen. On rebuild, cancelling only closes the dialog and keeps the current system.
            if(!isRebuild) {
                activity?.onBackPressed()
            }
        }
        // The explicit Cancel button is offered only on rebuild.
        if (isRebuild) {
            builder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.create().show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Remove menu items
        menu.clear()
        // Inflate own menu items
        inflater.inflate(R.menu.calculator_menu, menu)

    }

    protected fun showCannotSaveDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Can not save.")
        builder.setMessage("There is no entries to be saved")
        builder.setPositiveButton("Ok") { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    protected fun showFreeReportDialog() {
        // This return keeps the hint from being shown a second time.
        if (isRewardHintShown()) return
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Free Report")
        builder.setMessage("Now you can view and share Estimate report for free as Reward for watching videos.\nTry Now.")
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
        // The flag is set as soon as the dialog is shown, not when OK is pressed, so closing the
        // hint any other way also counts as seen.
        markRewardHintShown()
    }

    private fun grantReportAccess(callBack: RewardListener) {
        (activity as CalculatorActivity).showRewardedAd(callBack)
    }

    protected fun convertCubicFeet(cuft: BigDecimal): BigDecimal{
        // The result keeps four decimal places and rounds half-even. For example, 100 cubic feet
        // becomes about 2.8317 cubic metres. BigDecimal(Double) keeps the double's full binary
        // value, so the divisor is not exactly 35.314666.
        return cuft.divide(CUMT_DIVISOR, 4, RoundingMode.HALF_EVEN)
    }

    protected fun convertSquareFeet(sqft: BigDecimal): BigDecimal{
        // For example, 100 square feet divided by 10.764 gives about 9.29023, which rounds to
        // 9.2902 square metres.
        return sqft.divide(SQMT_DIVISOR, 4, RoundingMode.HALF_EVEN)
    }

    companion object {
        private val CUMT_DIVISOR = BigDecimal(35.314666)
        private val SQMT_DIVISOR = BigDecimal(10.764)
    }

    protected fun isRewardVideoAvailable(): Boolean {
        // Delegates to AdConsentChecker using this fragment's context, so it must be called while
        // the fragment is attached.
        return AdConsentChecker.isRewardVideoAvailable(requireContext())
    }

}
