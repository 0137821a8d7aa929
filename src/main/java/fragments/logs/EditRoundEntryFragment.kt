/*
 * Edits an existing round log entry. When listeners are set up, it reads an id and name from the
 * fragment arguments and loads the matching record on the IO dispatcher. It then takes the metric
 * or imperial mode from that record and builds the unit labels, item spinner, list and activity
 * subtitle. Each time the totals change, it writes totalCuft and totalCumt back into the stored
 * record.
 */
package fragments.logs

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

class EditRoundEntryFragment : BaseRoundFragment() {

    private var currentRecord: RecordEntry? = null

    private fun initOnEdit() {
        val arguments = this.arguments
        // A missing bundle or missing id both give -1, which ends setup here.
        this.entryId = arguments?.getLong("id", -1) ?: -1

        if (entryId == -1L) return

        val entryName = arguments?.getString("name")
        (this.activity as EditActivity?)?.setTitle(entryName)

        // getRecord finishes first so isMetric comes from the record before the subtitle is
        // chosen.
        lifecycleScope.launch {
            getRecord()

            updateUnitLabels()
            setupItemSpinner()
            setupRecycler()

            val subtitle =
                if (isMetric) "${mContext.getString(R.string.text_roundLog)}: Metric - cm, meter"
                else "${mContext.getString(R.string.text_roundLog)}: Imperial - inch, feet"
            (this@EditRoundEntryFragment.activity as EditActivity?)?.setSubtitle(subtitle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first means only edit_menu's items show.
        menu.clear()
        inflater.inflate(R.menu.edit_menu, menu)
    }

    override fun setupListeners() {
        (requireActivity() as? EditActivity)?.showBannerAd()
        super.setupListeners()

        initOnEdit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_menu_clear -> {
                if (recyclerAdapter.itemCount == 0) {
                    Toast.makeText(activity, R.string.error_empty_list, Toast.LENGTH_SHORT).show()
                } else {
                    showClearAllDialog()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private suspend fun getRecord() = withContext(Dispatchers.IO) {
        currentRecord = recordRepository.getRecordById(entryId)
        // A missing record falls back to imperial.
        isMetric = currentRecord?.isMeasurementInMetric ?: false
    }

    override fun onTotalsUpdated() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Loads the record if getRecord has not stored one yet, so totals are not dropped.
            if (currentRecord == null) {
                currentRecord = recordRepository.getRecordById(entryId)
            }

            currentRecord?.run {
                this.cuft = totalCuft
                this.cumt = totalCumt
                recordRepository.updateRecord(this)
            }
        }
    }
}
