/*
 * Shares the given text as plain text through an ACTION_SEND chooser, with the chooser title taken
 * from string resources.
 */
package app.report

import android.content.Intent
import com.belveren.volume.R

class ShareRecordSender(private val text: String?, private val fragment: RecordDetailFragment?) {
    fun send() {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        fragment!!.startActivity(
            Intent.createChooser(
                sendIntent,
                fragment.requireContext().getString(
                    R.string.feedback_complete_intent_using
                )
            )
        )
    }
}
