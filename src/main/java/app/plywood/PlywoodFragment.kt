/*
 * Runs the plywood calculator screen's menu: saving the list, sharing a text report, opening a PDF
 * report behind a rewarded ad and storage permission, clearing entries and switching units. Most
 * menu actions check the adapter's item count first. Report text and PDF are built on the IO
 * dispatcher and handed back on Main to the share chooser or the PDF viewer. When storage
 * permission is missing, the PDF path resumes through onRequestPermissionsResult with request code
 * 1004.
 */
package app.plywood

import android.content.pm.PackageManager
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.report.EstimateFragment
import app.store.ReportBuilder
import app.util2.ActionBarHost
import app.util2.AppUtils
import com.google.android.gms.ads.rewarded.RewardItem
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.PdfViewerActivity
import com.belveren.volume.R
import kotlinx.coroutines.launch

class PlywoodFragment : BasePlywoodFragment() {

    companion object {
        private val TAG = PlywoodFragment::class.java.simpleName
    }

    override fun setupListeners() {
        (requireActivity() as? CalculatorActivity)?.showBannerAd()

        super.setupListeners()

        val host = context as ActionBarHost?
        host?.setTitle("Plywood/Block Board")
        
        setupRecyclerView()
        // When isEditable, unit setup is left to loadMeasurementUnit; otherwise labels and spinner
        // are refreshed straight away from the current isMetric.
        if (isEditable) {
            loadMeasurementUnit()
        } else {
            updateUnitLabels()
            setupItemSpinner()
        }
        showFreeReportDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Read once up front; each branch that needs entries tests this count, and the clear and
        // share branches show a toast instead of acting on an empty list.
        val size = recyclerAdapter.itemCount

        when (item.itemId) {
            R.id.calc_menu_save -> {
                if (size == 0) {
                    showCannotSaveDialog()
                    // The save branch alone returns false on an empty list; the other branches
                    // return true even when they only show a toast.
                    return false
                }
                showSaveRecordFragment(currentId)
                return true
            }
            R.id.calc_menu_report -> {
                // When isRewardVideoAvailable is true the report opens directly; otherwise the
                // estimate dialog runs and the report waits on the listener's callbacks.
                if (isRewardVideoAvailable()) {
                    if (size == 0) {
                        android.widget.Toast.makeText(context, "No entries", android.widget.Toast.LENGTH_SHORT).show()
                    } else {
                        showReport()
                    }
                } else {
                    // Captured by both callbacks of the anonymous listener: onEarned sets it and
                    // onDismissed reads it.
                    var rewardEarned = false
                    // The report is shown only once the ad is closed after the reward was earned
                    showEstimateReportDialog(object : CalculatorActivity.RewardListener {
                        override fun onDismissed() {
                            if (rewardEarned) {
                                showReport()
                            }
                        }

                        override fun onEarned(rewardItem: RewardItem) {
                            rewardEarned = true
                        }
                    })
                }
                return true
            }
            R.id.calc_menu_send_to_mail -> {
                if (size == 0) {
                    android.widget.Toast.makeText(context, "No entries to share", android.widget.Toast.LENGTH_SHORT).show()
                } else {
                    shareData()
                }
                return true
            }
            R.id.calc_menu_clear_all -> {
                if (size == 0) {
                    android.widget.Toast.makeText(context, R.string.error_empty_list, android.widget.Toast.LENGTH_SHORT).show()
                } else {
                    showClearAllDialog()
                }
                return true
            }
            R.id.calc_select_measurement -> {
                showMeasurementSelectionDialog(object : EstimateFragment.MeasurementSelectionListener {
                    override fun onMeasurementSelected(measurement: Int) {
                        // A selection of 1 means metric and any other value imperial; labels and
                        // spinner are refreshed so entries read in the new units.
                        isMetric = (measurement == 1)
                        updateUnitLabels()
                        setupItemSpinner()
                    }
                }, "plywood_measurement", true, isMetric)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun shareData() {
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // Built on IO from currentId and the current sqft and sqmt totals; the chooser is then
            // started on Main.
            val sb = ReportBuilder.instance.buildSheetReport(mContext, currentId, sqft, sqmt, null, isMetric)
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                val shareIntent = android.content.Intent()
                shareIntent.action = android.content.Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb)
                startActivity(android.content.Intent.createChooser(shareIntent, "Complete action using."))
            }
        }
    }

    private fun showReport() {
        val activity = requireActivity()

        // Without storage permission a request is made instead, and showReport runs again from
        // onRequestPermissionsResult once it is granted.
        if (AppUtils.instance
                .hasStoragePermission(activity)
        ) {
            lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                // A null path leads to the failure toast below; any other value is opened in
                // PdfViewerActivity.
                val pdfPath = app.store.ReportGenerator.createReport(
                    mContext,
                    currentId,
                    3,
                    null,
                    AppUtils.instance.getTodayDate(),
                    isMetric
                )

                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    if (pdfPath != null) {
                        val intent = android.content.Intent(
                            context,
                            PdfViewerActivity::class.java
                        )
                        // The path travels to the viewer under the PDF_FILE_PATH extra.
                        intent.putExtra("PDF_FILE_PATH", pdfPath)
                        startActivity(intent)
                    } else {
                        android.widget.Toast.makeText(
                            mContext,
                            "Failed to Create report.. Please try again.",
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            // 1004 is the request code handled in onRequestPermissionsResult
            AppUtils.instance.requestStoragePermission(requireActivity(), 1004)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Other request codes are ignored here and not passed on to super.
        if (requestCode == 1004) {
            // Android delivers empty results when the request is interrupted, and that case is
            // treated as a denial here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showReport()
            } else {
                android.widget.Toast.makeText(
                    mContext,
                    "Permission denied.",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
