/*
 * Edits a saved plywood record. The record id and name come from the fragment arguments. The
 * record is read on the IO dispatcher to pick metric or imperial units, and only then are the unit
 * labels, item spinner, list and subtitle set up. Whenever totals change, the current sqft and
 * sqmt values are written back to that same record.
 */
package app.plywood

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.util2.ActionBarHost
import com.belveren.volume.EditActivity
import com.belveren.volume.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n5.RecordEntry

class EditPlywoodFragment : BasePlywoodFragment() {

    /**
     * Stays null until loadRecord or onTotalsUpdated fetches it by currentId.
     */
    private var record: RecordEntry? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.edit_menu, menu)
    }

    override fun setupListeners() {
        (requireActivity() as? EditActivity)?.showBannerAd()

        super.setupListeners()

        initOnEdit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit_menu_clear) {
            // Both branches return true, so the clear item is always handled here and never
            // reaches super.
            if (recyclerAdapter.itemCount == 0) {
                android.widget.Toast.makeText(mContext, R.string.error_empty_list, android.widget.Toast.LENGTH_SHORT).show()
            } else {
                showClearAllDialog()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initOnEdit() {
        // -1 means no id was passed; in that case nothing is titled, loaded or set up.
        currentId = arguments?.getLong("id", -1L) ?: -1L
        if (currentId == -1L) return

        val title: String? = arguments?.getString("name")
        val host = context as ActionBarHost?
        host?.setTitle(title)

        // The order matters: the labels, spinner and subtitle all read isMetric, which loadRecord
        // sets first.
        lifecycleScope.launch {
            loadRecord()
            updateUnitLabels()
            setupItemSpinner()
            setupRecyclerView()
            
            val info = if (isMetric) {
                mContext.getString(R.string.text_plywood) + ": Metric - cm, meter"
            } else {
                mContext.getString(R.string.text_plywood) + ": Imperial - inch, feet"
            }
            host?.setSubtitle(info)
        }
    }

    private suspend fun loadRecord() {
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            record = repository.getRecordById(currentId)
            // A missing record falls back to imperial.
            isMetric = record?.isMeasurementInMetric ?: false
        }
    }

    override fun onTotalsUpdated() {
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // Covers totals arriving before loadRecord has filled the field.
            if (record == null) {
                record = repository.getRecordById(currentId)
            }
            record?.let {
                it.setCuft(sqft)
                it.setCumt(sqmt)
                repository.updateRecord(it)
            }
        }
    }
}
