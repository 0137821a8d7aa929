/*
 * Runs the flush-door calculator screen: its setup and its options menu for saving, clearing, a
 * PDF report, sharing a text summary and switching units. setupListeners calls the base setup
 * first, then builds the list, then either loads the saved flush-door settings or fills the unit
 * labels and item spinner. Menu actions that work on entries check the adapter's item count first.
 * Report and share text are built on the IO dispatcher, and the code switches to Main to show
 * toasts or start activities. Request code 1003 links the storage-permission request in showReport
 * to onRequestPermissionsResult.
 */
package fragments.door

import android.content.Intent
import android.content.pm.PackageManager
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.rewarded.RewardItem
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.PdfViewerActivity
import com.belveren.volume.R
import com.belveren.volume.app.dialog.MeasurementDialog
import app.store.ReportBuilder
import app.store.ReportGenerator
import app.util2.ActionBarHost
import app.util2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlushDoorFragment : BaseFlushDoorFragment() {

    override fun setupListeners() {
        (requireActivity() as? CalculatorActivity)?.showBannerAd()
        super.setupListeners()
        (activity as ActionBarHost?)?.setTitle("Flush Doors")
        
        setupRecyclerView()

        // When isReadyToShow is set, the saved flush-door setting is loaded; otherwise only the
        // unit labels and the item spinner are filled.
        if (isReadyToShow) {
            loadFlushDoorSetting()
        } else {
            updateUnitLabels()
            loadItemSpinner()
        }
        showFreeReportDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The count is read once, before the when. The save, clear, share and direct-report
        // branches each compare it against zero.
        val itemCount = super.recyclerDoorAdapter.itemCount

        when (item.itemId) {
            R.id.calc_menu_save -> {
                if (itemCount == 0) {
                    showCannotSaveDialog()
                    // Only the save branch returns false for an empty list. Clear and share still
                    // return true after showing their toast.
                    return false
                }
                saveEntries()
                return true
            }

            R.id.calc_menu_clear_all -> {
                if (itemCount == 0) {
                    Toast.makeText(activity, R.string.error_empty_list, Toast.LENGTH_SHORT).show()
                } else {
                    showClearAllDialog()
                }
                return true
            }

            R.id.calc_menu_report -> {
                // If isRewardVideoAvailable returns true, the report opens at once. Otherwise the
                // reward dialog is shown, and the report opens only if the reward was earned
                // before the ad is dismissed.
                if (isRewardVideoAvailable()) {
                    if (itemCount == 0) {
                        Toast.makeText(activity, "No entries", Toast.LENGTH_SHORT).show()
                    } else {
                        showReport()
                    }
                } else {
                    // Set once the reward is earned; the report opens when the ad is dismissed
                    var rewarded = false
                    showEstimateReportDialog(object : CalculatorActivity.RewardListener {
                        override fun onEarned(rewardItem: RewardItem) {
                            rewarded = true
                        }

                        override fun onDismissed() {
                            if (rewarded) {
                                showReport()
                                // Resetting the flag means a later dismissal without a new reward
                                // does not open a second report.
                                rewarded = false
                            }
                        }
                    })
                }
                return true
            }

            R.id.calc_menu_send_to_mail -> {
                if (itemCount == 0) {
                    Toast.makeText(activity, "No entries to share", Toast.LENGTH_SHORT).show()
                } else {
                    shareData()
                }
                return true
            }

            R.id.calc_select_measurement -> {
                showMeasurementSelectionDialog(object : MeasurementDialog.MeasurementSelectionListener {
                    override fun onMeasurementSelected(type: Int) {
                        // A type of 1 selects metric, and any other value selects non-metric. The
                        // labels and spinner are then refreshed to match. The dialog gets the
                        // "flush_door_measurement" key and the current isMetric value.
                        setMetric(type == 1)
                        updateUnitLabels()
                        loadItemSpinner()
                    }
                }, "flush_door_measurement", true, isMetric)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only results for code 1003 are handled, and only the first grant result is checked.
        // Results for other codes are ignored here.
        if (requestCode == 1003) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // showReport checks the permission again, so after a grant it goes straight to
                // generating the report.
                showReport()
            } else {
                Toast.makeText(hostContext, "Permission denied.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showReport() {
        if (AppUtils.hasStoragePermission(requireActivity())) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The report is built for recordId with mode 2, today's date and the current unit
                // setting. A null path means generation failed.
                val filePath = ReportGenerator.createReport(
                    hostContext, recordId, 2, null, AppUtils.todayDate, isMetric
                )

                // The code switches back to Main because the toast and startActivity must run on
                // the UI thread.
                withContext(Dispatchers.Main) {
                    if (filePath != null) {
                        val intent = Intent(requireActivity(), PdfViewerActivity::class.java).apply {
                            putExtra("PDF_FILE_PATH", filePath)
                        }
                        startActivity(intent)
                    } else {
                        Toast.makeText(hostContext, "Failed to Create report.. Please try again.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            AppUtils.requestStoragePermission(
                requireActivity(),
                1003
            )
        }
    }

    private fun shareData() {
        lifecycleScope.launch(Dispatchers.IO) {
             // The share text is built on IO from recordId and both the square-foot and
             // square-metre totals.
             val shareText = ReportBuilder.instance
                .buildAreaReport(
                    hostContext, recordId, totalSqft, totalSqmt, null, super.isMetric
                )

            withContext(Dispatchers.Main) {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareText)
                }

                // The chooser lets the user pick which app receives the plain-text summary.
                val chooser = Intent.createChooser(shareIntent, "Complete action using.")
                startActivity(chooser)
            }
        }
    }
}
