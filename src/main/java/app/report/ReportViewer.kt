/*
 * Opens a stored PDF report in PdfViewerActivity from the fragment, passing the path as the
 * PDF_FILE_PATH extra.
 */
package app.report

import android.content.Intent
import app.util2.AppUtils
import com.belveren.volume.PdfViewerActivity

class ReportViewer(
    private val path: String?,
    private val fragment: RecordDetailFragment?
) {
    fun show() {
        // A null path is the only failure case and gives a toast; the file itself is not checked.
        if (path != null) {
            val intent = Intent(
                fragment!!.requireActivity(),
                PdfViewerActivity::class.java
            )
            intent.putExtra("PDF_FILE_PATH", path)
            fragment.startActivity(intent)
        } else {
            AppUtils.Companion
                .showToast(fragment!!.requireContext(), "Failed to show report.. Please try again.")
        }
    }
}
