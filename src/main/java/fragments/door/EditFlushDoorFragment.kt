/*
 * Edit-mode flush door screen that loads an existing record by id and keeps its totals saved.
 * setupListeners runs the base setup and then initEditing, which loads the record on IO to learn
 * its unit system. Only after that load does it refresh labels, spinner, list and subtitle. Total
 * updates write totalSqft and totalSqmt into the record's cuft and cumt fields.
 */
package fragments.door

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import n5.RecordEntry
import app.util2.ActionBarHost
import com.belveren.volume.EditActivity
import com.belveren.volume.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditFlushDoorFragment : BaseFlushDoorFragment() {
    private var record: RecordEntry? = null
    private fun initEditing() {
        val args = arguments
        recordId = args?.getLong("id", -1L) ?: -1L
        // Without an id argument (default -1), no record is loaded and the title and subtitle stay
        // unchanged.
        if (recordId == -1L) return
        val recordName = args?.getString("name")
        val host = activity as ActionBarHost?
        host?.setTitle(recordName)
        lifecycleScope.launch {
            // loadRecord has to finish first, because the unit labels and subtitle read the
            // _isMetric value it sets.
            loadRecord()
            updateUnitLabels()
            loadItemSpinner()
            setupRecyclerView()
            val sub = if (_isMetric) hostContext.getString(R.string.text_flushdoor) + ": Metric - cm, meter"
            else hostContext.getString(R.string.text_flushdoor) + ": Imperial - inch, feet"
            host?.setSubtitle(sub)
        }
    }

    private suspend fun loadRecord() {
        withContext(Dispatchers.IO) {
            record = repository.getRecordById(recordId)
            // A missing record falls back to imperial units.
            _isMetric = record?.isMeasurementInMetric ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.edit_menu, menu)
    }

    override fun setupListeners() {
        val mainActivity = requireActivity() as? EditActivity
        mainActivity?.showBannerAd()
        super.setupListeners()
        initEditing()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemsCount = recyclerDoorAdapter.getItemCount()
        if (item.itemId == R.id.edit_menu_clear) {
            // Clearing an empty list only shows a toast, yet the menu item is still reported as
            // handled.
            if (itemsCount == 0) {
                Toast.makeText(activity, R.string.error_empty_list, Toast.LENGTH_SHORT)
                    .show()
            }else {
                showClearAllDialog()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateTotalsDisplay() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The record is fetched here if it has not been loaded yet; if no record exists for
            // recordId, nothing is saved.
            if (record == null) record =
                repository.getRecordById(recordId)
            record?.let {
                it.cuft = (totalSqft)
                it.cumt = (totalSqmt)
                repository.updateRecord(it)
            }
        }
    }

    companion object {
        private val TAG: String = EditFlushDoorFragment::class.java.getSimpleName()
    }
}
