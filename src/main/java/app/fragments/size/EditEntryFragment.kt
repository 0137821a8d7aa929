/*
 * Lets the user edit a saved record that is picked by the "id" argument. bindListeners shows the
 * activity's banner ad, runs the base bindings and then initOnEdit. initOnEdit loads the record on
 * the IO dispatcher, which sets isMetric, before it builds the unit labels, spinner, list and
 * subtitle. The record field is shared by loadRecord and onTotalsUpdated, and onTotalsUpdated
 * writes the base class totals back into that record.
 */
package app.fragments.size

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import n5.RecordEntry
import com.belveren.volume.EditActivity
import com.belveren.volume.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditEntryFragment : BaseSizeFragment() {

    /**
     * Cached record. It is set by loadRecord, or lazily by onTotalsUpdated, and stays null if the
     * repository finds none.
     */
    private var record: RecordEntry? = null
    private fun initOnEdit() {
        val bundle = this.arguments
        // Missing arguments and a missing "id" both give -1, which means there is no record to
        // edit.
        super.recordId = bundle?.getLong("id", -1L) ?: -1L

        // With -1 nothing is loaded, and the title, subtitle and list setup are skipped.
        if (super.recordId == -1L) return
        val recordName = bundle?.getString("name")
        val activity = activity as EditActivity?
        activity?.setTitle(recordName);
        lifecycleScope.launch {
            // loadRecord suspends until its IO work ends, so isMetric is already taken from the
            // record when the setup calls and the subtitle below run.
            loadRecord()
            applyUnitLabels()
            setupItemSpinner()
            setupRecyclerView()
            val activity = this@EditEntryFragment.activity as EditActivity?
            val subTitle = if (isMetric) "${requireContext().getString(R.string.text_cutSize)}: Metric - cm, meter" 
               else "${requireContext().getString(R.string.text_cutSize)}: Imperial - inch, feet"
            activity?.setSubtitle(subTitle);
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves the menu with only edit_menu's items.
        menu.clear()
        inflater.inflate(R.menu.edit_menu, menu)
    }

    override fun bindListeners() {
        (requireActivity() as? EditActivity)?.showBannerAd()
        super.bindListeners()
        // Runs after the base bindings, so the base setup is in place before loading starts.
        initOnEdit()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_menu_clear -> {
                // An empty list shows a toast instead of the dialog, and the item counts as
                // handled either way.
                if (super.recyclerAdapter.itemCount == 0){
                    Toast.makeText(activity, R.string.error_empty_list, Toast.LENGTH_SHORT).show()
                } else {
                    super.showClearAllDialog()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private suspend fun loadRecord() {
        withContext(Dispatchers.IO) {
            record = repository.getRecordById(super.recordId)
            // A null record is treated as imperial (false).
            super.isMetric = record?.isMeasurementInMetric ?: false
        }
    }

    override fun onTotalsUpdated() {
        // Each totals change starts its own IO write. If loadRecord has not assigned the record
        // yet, it is fetched here, and a null result means nothing is written.
        lifecycleScope.launch(Dispatchers.IO) {
            if (record == null) {
                record = repository.getRecordById(super.recordId)
            }
            record?.let {
                it.cuft = super.totalCuft
                it.cumt = super.totalCumt
                repository.updateRecord(it)
            }
        }
    }
}
