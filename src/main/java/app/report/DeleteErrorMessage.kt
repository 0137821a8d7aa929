/*
 * Shows a toast with the delete-failure string resource, using the fragment's mContext both to
 * look it up and to display it.
 */
package app.report

import app.util2.AppUtils
import com.belveren.volume.R

internal class DeleteErrorMessage(private val fragment: RecordDetailFragment) {
    suspend operator fun invoke() {
        val context = fragment.mContext
        val message = context.resources.getString(R.string.error_delete_record)
        AppUtils.showToast(
            context, message
        )
    }
}
