/*
 * Shows saved records in a cursor-backed list and routes taps on each card to delete, edit, share
 * or detail actions. onCreate builds the adapter with no cursor and wires its click listener to
 * handleItemClick. onResume queries the DAO on the IO dispatcher, then swaps the result into the
 * adapter on the main thread and toggles an empty view. Deleting and sharing also read the record
 * on the IO dispatcher and switch to the main thread for toasts and intents. A successful delete
 * calls onResume again so the list is queried anew.
 */
package app.report

import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.RecordsListBinding
import app.doors.data.SavedRecordDao
import app.store.ReportBuilder
import app.util2.AppUtils
import com.belveren.volume.ContainerActivity
import com.belveren.volume.MyApplication
import com.belveren.volume.R
import com.belveren.volume.db.RecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n5.RecordEntry
import ui.RecordAdapter
import repository.RecordRepository

class RecordsListFragment : Fragment() {

    /**
     * Set in onCreate from the application; deleteRecord uses it in its second deletion stage.
     */
    private lateinit var repository: RecordRepository

    /**
     * Created once in onCreate and kept while the view is recreated; onCreateView attaches it to
     * each new list view.
     */
    private var recordsAdapter: RecordAdapter? = null
    /**
     * Resolved in onCreate; deleteRecord and shareReport fetch it again from the database if it is
     * still null.
     */
    private var recordDao: SavedRecordDao? = null
    /**
     * Holds the latest cursor from onResume and is null until the first query completes.
     */
    private var cursor: Cursor? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private var binding: RecordsListBinding? = null

    /**
     * Chooses the action by the id of the tapped view. The delete, edit and share buttons each
     * have their own action, and any other view on the card opens the detail screen read-only.
     * position is not used.
     */
    private fun handleItemClick(view: View, id: Long, position: Int) {
        when (view.id) {
            R.id.card_btn_delete -> confirmDelete(id)
            R.id.card_btn_edit -> openEdit(id)
            R.id.card_btn_share -> shareReport(id)
            else -> openDetail(id, false)
        }
    }

    /**
     * Returns null when the entry is null or its entryType is outside 0 to 3. Otherwise one
     * ReportBuilder method gets the same arguments; for example, entryType 2 calls
     * buildAreaReport. The !! on id, cuft and cumt throw if any of them is null.
     */
    private fun buildShareText(entry: RecordEntry?): String? {
        var shareText: String? = null
        if (entry != null) {
            // the entry type code selects which kind of report is built
            when (entry.entryType) {
                0 -> shareText =
                    ReportBuilder.instance.buildPlankReport(
                        requireContext(),
                        entry.id!!, entry.cuft!!, entry.cumt!!, entry.toName,
                        entry.isMeasurementInMetric
                    )
                1 -> shareText =
                    ReportBuilder.instance.buildVolumeReport(
                        requireContext(),
                        entry.id!!, entry.cuft!!, entry.cumt!!, entry.toName,
                        entry.isMeasurementInMetric
                    )
                2 -> shareText =
                    ReportBuilder.instance.buildAreaReport(
                        requireContext(),
                        entry.id!!, entry.cuft!!, entry.cumt!!, entry.toName,
                        entry.isMeasurementInMetric
                    )
                3 -> shareText =
                    ReportBuilder.instance.buildSheetReport(
                        requireContext(),
                        entry.id!!, entry.cuft!!, entry.cumt!!, entry.toName,
                        entry.isMeasurementInMetric
                    )
            }
        }
        return shareText
    }

    /**
     * Only the positive button leads to deleteRecord; the negative button just closes the dialog.
     */
    private fun confirmDelete(id: Long) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(R.string.message_delete_record)
        builder.setPositiveButton(R.string.text_yes) { dialog, which ->
            onDeleteConfirmed(
                id,
                dialog,
                which
            )
        }
        builder.setNegativeButton(R.string.text_yes_nos) { dialog, which -> dismissDialog(dialog, which) }
        builder.create().show()
    }

    /**
     * deleteRecord only launches a coroutine, so the dialog closes and the activity is called
     * before the delete has finished. The cast assumes the host is a ContainerActivity.
     */
    private fun onDeleteConfirmed(id: Long, dialog: DialogInterface, which: Int) {
        deleteRecord(id)
        dialog.dismiss()
        (activity as ContainerActivity).showInterstitialAdIfLoaded()
    }

    /**
     * Starts ContainerActivity with the record id, the type "detail" and the edit flag. Nothing
     * happens if the adapter has not been created yet.
     */
    private fun openDetail(id: Long, editMode: Boolean) {
        if (recordsAdapter != null) {
            val intent = Intent(activity, ContainerActivity::class.java)
            intent.putExtra("recordId", id)
            intent.putExtra("type", "detail")
            intent.putExtra("EditMode", editMode)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = MyApplication.getRepository()
        val context = requireContext()
        recordDao = RecordDatabase.companion.getDatabase(context).savedRecordDao
        // cursor is still null at this point, so the list only gets data when onResume swaps in a
        // query result.
        recordsAdapter = RecordAdapter(activity, cursor)
        recordsAdapter?.setListener { view, id, position ->
            handleItemClick(view, id, position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecordsListBinding.inflate(inflater, container, false).also { binding = it; it.recordsList.adapter = recordsAdapter }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The last queried cursor is closed with the list; onResume queries a new one.
        recordsAdapter?.changeCursor(null)
    }

    /**
     * Runs on every resume and after each successful delete, so the list matches the current
     * table.
     */
    override fun onResume() {
        lifecycleScope.launch(Dispatchers.IO) {
            cursor = recordDao?.itemsCursor
            withContext(Dispatchers.Main) {
                recordsAdapter?.changeCursor(cursor)
                // The count is read after changeCursor, so an empty query hides the list and shows
                // the empty view. binding!! assumes the view still exists when this main-thread
                // block runs.
                if (binding!!.recordsList.count == 0) {
                    binding!!.recordsList.visibility = View.GONE
                    binding!!.emptyView.visibility = View.VISIBLE
                } else {
                    binding!!.recordsList.visibility = View.VISIBLE
                    binding!!.emptyView.visibility = View.GONE
                }
            }
        }
        super.onResume()
    }

    /**
     * Deletes in two stages. First, the rows tied to the record are removed through the DAO that
     * matches its entryType. If that step throws, an error toast is shown and the record is left
     * in place. Only after that is the record removed through the repository and the DAO, followed
     * by a toast and a new query through onResume.
     */
    private fun deleteRecord(id: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (recordDao == null) recordDao =
                    RecordDatabase.companion.getDatabase(activity!!.applicationContext).savedRecordDao
                val toDelete = recordDao?.getItemById(id)
                // A missing record or an entryType outside 0 to 3 skips the first stage without
                // error.
                when (toDelete?.entryType) {
                    0 -> RecordDatabase.companion.getDatabase(
                        activity!!.applicationContext
                    ).sizeEntryDao
                        .deleteSummariesByRecord(id)
                    1 -> RecordDatabase.companion.getDatabase(
                        activity!!.applicationContext
                    ).logEntryDao
                        .deleteByEntry(id)
                    2 -> RecordDatabase.companion.getDatabase(
                        activity!!.applicationContext
                    ).doorEntryDao
                        .deleteByEntryId(id)
                    3 -> RecordDatabase.companion.getDatabase(
                        activity!!.applicationContext
                    ).plywoodEntryDao
                        .deleteByEntryId(id)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(
                        requireContext(),
                        resources.getString(R.string.error_delete_record)
                    )
                }
                return@launch
            }

            try {
                repository.delete(id)
                recordDao?.deleteItemById(id)
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(
                        requireContext(),
                        resources.getString(R.string.message_record_deleted)
                    )
                    // Calling onResume directly refreshes the list and the empty view without any
                    // lifecycle change.
                    onResume()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(
                        requireContext(),
                        resources.getString(R.string.error_delete_record)
                    )
                }
            }
        }
    }

    /**
     * Opens the same detail screen as a plain tap, but with the edit flag set.
     */
    private fun openEdit(id: Long) {
        openDetail(id, true)
    }

    /**
     * Reads the record and builds the text off the main thread, then offers a plain-text
     * ACTION_SEND through a chooser. If buildShareText returns null, the shared text extra is
     * null.
     */
    private fun shareReport(id: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (recordDao == null) recordDao =
                RecordDatabase.companion.getDatabase(activity!!.applicationContext).savedRecordDao
            val entry = recordDao?.getItemById(id)
            val finalShareText: String? = buildShareText(entry)
            withContext(Dispatchers.Main) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, finalShareText)
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        resources.getString(R.string.feedback_complete_intent_using)
                    )
                )
            }
        }
    }

    /*
    * Dismisses a Confirmation Dialog.
    * */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
