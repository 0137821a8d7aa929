/*
 * Drives a round log screen, mapping option-menu items to actions on the current entry list. For
 * the report action, storage permission is checked first; the PDF is built on the IO dispatcher
 * and opened in a viewer on the main thread. When permission is missing it is requested with code
 * 1005, and onRequestPermissionsResult retries the report under that same code. Sharing builds a
 * text report off the main thread and passes it to a send chooser. Choosing a unit sets isMetric
 * and refreshes the labels and item spinner, the same refresh setupListeners does when the log is
 * not active.
 */
package fragments.logs

import android.content.Intent
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.rewarded.RewardItem
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.PdfViewerActivity
import com.belveren.volume.R
import app.report.EstimateFragment
import app.store.ReportBuilder
import app.store.ReportGenerator
import app.util2.ActionBarHost
import app.util2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoundEntryFragment : BaseRoundFragment() {

    /**
     * Without permission this only asks for it, and the report is made later from
     * onRequestPermissionsResult. A null path from createReport is treated as failure and shown as
     * a toast.
     */
    private fun showReport() {
        if (AppUtils.instance.hasStoragePermission(requireActivity())) {
            // Build the PDF off the main thread, then open it on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val path = ReportGenerator.createReport(
                    this@RoundEntryFragment.mContext,
                    entryId,
                    1,
                    null,
                    AppUtils.instance.getTodayDate(),
                    isMetric
                )

                withContext(Dispatchers.Main) {
                    if (path != null) {
                        val intent = Intent(activity, PdfViewerActivity::class.java)
                        intent.putExtra("PDF_FILE_PATH", path)
                        startActivity(intent)
                    } else {
                        Toast.makeText(
                            this@RoundEntryFragment.mContext,
                            "Failed to Create report.. Please try again.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            AppUtils.instance.requestStoragePermission(requireActivity(), 1005)
        }
    }


    override fun setupListeners() {
        (requireActivity() as? CalculatorActivity)?.showBannerAd()
        super.setupListeners()

        (activity as ActionBarHost?)?.setTitle("Round Log")

        setupRecycler()
        // When active, units are left to loadMeasurementUnit; otherwise the current isMetric value
        // is applied at once to the labels and spinner.
        if (isActive) {
            loadMeasurementUnit()
        } else {
            updateUnitLabels()
            setupItemSpinner()
        }
        showFreeReportDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes are ignored here, so 1005 must stay equal to the code used in
        // showReport.
        if (requestCode == 1005) {
            // An empty grantResults array, as for a cancelled request, is handled the same as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showReport()
            } else {
                Toast.makeText(mContext, "Permission denied.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun shareData() {
        // The text is built on IO and the chooser is started back on Main; both totals go in with
        // isMetric, which selects the units.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = ReportBuilder.instance.buildVolumeReport(
                mContext,
                entryId,
                totalCuft,
                totalCumt,
                null,
                isMetric
            )
            withContext(Dispatchers.Main) {
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.setType("text/plain") // "text/plain" for text
                shareIntent.putExtra(Intent.EXTRA_TEXT, data)
                startActivity(Intent.createChooser(shareIntent, "Complete action using."))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.calculator_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The adapter's item count gates the clear, save, share and report actions; with zero
        // entries each shows a message or dialog instead of acting.
        val entryCount = recyclerAdapter.itemCount
        val itemId = item.itemId
        when (itemId) {
            R.id.calc_menu_clear_all -> {
                if (entryCount == 0) {
                    Toast.makeText(activity, R.string.error_empty_list, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    showClearAllDialog()
                }
            }

            R.id.calc_menu_save -> {
                if (entryCount == 0) {
                    showCannotSaveDialog()
                    // Unlike the other branches, this returns false, so the save item is reported
                    // as not handled.
                    return false
                }
                showSaveRecordFragment(entryId)
            }

            R.id.calc_menu_send_to_mail -> {
                if (entryCount == 0) {
                    Toast.makeText(activity, "No entries to share", Toast.LENGTH_SHORT)
                        .show()
                } else shareData()
            }

            R.id.calc_menu_report -> {
                // When isRewardVideoAvailable returns true, the report follows the empty-list
                // check directly; otherwise it depends on the estimate dialog's listener.
                if (isRewardVideoAvailable()) {
                    if (entryCount == 0) {
                        Toast.makeText(activity, "No entries", Toast.LENGTH_SHORT).show()
                    } else showReport()
                } else {
                    // The listener captures this flag: onEarned sets it, and onDismissed calls
                    // showReport only if a reward was earned before the dialog closed.
                    var isRewarded = false
                    showEstimateReportDialog(object : CalculatorActivity.RewardListener {
                        override fun onEarned(rewardItem: RewardItem) {
                            isRewarded = true
                        }

                        override fun onDismissed() {
                            if (isRewarded) showReport()
                        }
                    })

                }
            }

            R.id.calc_select_measurement -> {
                showMeasurementSelectionDialog(object : EstimateFragment.MeasurementSelectionListener {
                    override fun onMeasurementSelected(position: Int) {
                        // Position 1 selects metric; any other position selects non-metric units.
                        isMetric = position == 1
                        updateUnitLabels()
                        setupItemSpinner()
                    }
                }, "round_log_measurement", true, isMetric)

            }
            else -> return super.onOptionsItemSelected(item)
        }

        // Every branch that falls through here counts as handled.
        return true
    }

    companion object
}
