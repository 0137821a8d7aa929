/*
 * Runs the calculator's cut-size entry screen. bindListeners shows the activity's banner ad, sets
 * the title and list, and on the first run calls loadUnitPreference; otherwise it rebuilds the
 * labels and spinner from the current isMetric. The menu handlers read the adapter's item count
 * and then clear, report, switch units, share or save. The PDF report needs storage permission:
 * without it, request 1002 is sent and onRequestPermissionsResult calls showReport again once
 * permission is granted. When isRewardVideoAvailable is false, the report runs only after the
 * reward listener sees an earned reward followed by a dismissal.
 */
package app.fragments.size

import android.content.Intent
import android.content.pm.PackageManager
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.report.EstimateFragment
import app.store.ReportBuilder
import app.store.ReportGenerator
import app.util2.ActionBarHost
import app.util2.AppUtils
import com.google.android.gms.ads.rewarded.RewardItem
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.PdfViewerActivity
import com.belveren.volume.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EntryFragment : BaseSizeFragment() {

    companion object {
    }

    private fun showReport() {
        // Without permission no report is made here, and only the request below is sent.
        if (AppUtils.Helper.hasStoragePermission(requireActivity())) {
            lifecycleScope.launch(Dispatchers.IO) {
                // A null path counts as failure and shows the retry toast.
                val filePath = ReportGenerator.createReport(requireContext(), recordId, 0, null, AppUtils.Helper.getTodayDate(), isMetric )

                // The activity start and the toast are done on the main dispatcher.
                withContext(Dispatchers.Main) {
                    if (filePath != null) {
                        val intent = Intent(activity, PdfViewerActivity::class.java)
                        intent.putExtra("PDF_FILE_PATH", filePath)
                        startActivity(intent)
                    } else {
                        Toast.makeText(requireContext(), "Failed to Create report.. Please try again.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            // 1002: storage permission request code, checked in onRequestPermissionsResult
            AppUtils.Helper.requestStoragePermission(requireActivity(), 1002)
        }
    }

    override fun bindListeners() {
        (requireActivity() as? CalculatorActivity)?.showBannerAd()
        super.bindListeners()
        (activity as ActionBarHost?)?.setTitle("Cut Size")
        super.setupRecyclerView()
        // On later runs the isMetric already held is kept, and only the labels and spinner are
        // rebuilt from it.
        if (isFirstRun) {
            loadUnitPreference()
        } else {
            applyUnitLabels()
            setupItemSpinner()
        }
        showFreeReportDialog()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Read once before the switch, and each branch that needs it checks this value.
        val entryCount = super.recyclerAdapter.itemCount

        when (item.itemId) {
            R.id.calc_menu_clear_all -> {
                if (entryCount == 0) {
                    Toast.makeText(activity, R.string.error_empty_list, Toast.LENGTH_SHORT).show()
                } else {
                    super.showClearAllDialog()
                }
                return true
            }

            R.id.calc_menu_report -> {
                // When this returns true, the report is made at once, as long as there are
                // entries.
                if (isRewardVideoAvailable()) {
                    if (entryCount == 0) {
                        Toast.makeText(activity, "No entries", Toast.LENGTH_SHORT).show()
                    } else {
                        showReport()
                    }
                } else {
                    // Both callbacks capture this flag, so closing the dialog without earning a
                    // reward produces no report.
                    var rewarded = false
                    super.showEstimateReportDialog(object : CalculatorActivity.RewardListener {
                        override fun onEarned(rewardItem: RewardItem) {
                            rewarded = true
                        }

                        override fun onDismissed() {
                            if (rewarded) {
                                showReport()
                            }
                        }
                    })
                }

                return true
            }

            R.id.calc_select_measurement -> {
                showMeasurementSelectionDialog(object : EstimateFragment.MeasurementSelectionListener {
                    override fun onMeasurementSelected(position: Int) {
                        // Position 1 selects metric, and any other position selects imperial.
                        isMetric = position == 1
                        applyUnitLabels()
                        setupItemSpinner()
                    }

                }, "cut_size_measurement", true, isMetric)
                return true
            }

            R.id.calc_menu_send_to_mail -> {
                if (entryCount == 0) {
                    Toast.makeText(activity, "No entries to share", Toast.LENGTH_SHORT).show()
                } else {
                    shareData()
                }
                return true
            }

            R.id.calc_menu_save -> {
                if (entryCount == 0) {
                    // Returning false leaves the item unconsumed when there is nothing to save.
                    showCannotSaveDialog()
                    return false;
                }
                // Saves under the current recordId.
                super.saveRecord(super.recordId)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 1002 is handled, and any other code is ignored.
        if (requestCode == 1002) {
            // An empty result, as from a cancelled request, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showReport()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Permission denied.",
                    Toast.LENGTH_SHORT
                ).show()            }
        }
    }

    private fun shareData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The text is built on the IO dispatcher from recordId, the totalCuft and totalCumt
            // totals and isMetric, and it is then handed to a chooser on the main dispatcher.
            val buildReport = ReportBuilder.instance.buildPlankReport(
                requireContext(),
                super.recordId,
                super.totalCuft,
                super.totalCumt,
                null,
                super.isMetric
            )
            withContext(Dispatchers.Main) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, buildReport)
                startActivity(Intent.createChooser(sharingIntent, "Complete action using."))
            }
        }
    }
}
