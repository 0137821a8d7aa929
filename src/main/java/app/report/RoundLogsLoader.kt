/*
 * Turns observed round log entries into a sectioned list for the record detail screen. Each
 * emission is grouped by item name off the main thread into header, entry and footer rows. The
 * fragment builds each footer from the matching save record. The finished list goes to the adapter
 * loader on the main thread with the cursor.
 */
package app.report

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.log.ListItem
import n5.RoundLogEntry
import n5.SaveRecordItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoundLogsLoader(
    private val liveLogs: LiveData<MutableList<RoundLogEntry?>?>?,
    private val fragment: RecordDetailFragment?,
    private val saveItems: MutableMap<String?, SaveRecordItem?>?,
    private val cursor: Cursor?
) {
    // The previous emission's grouping is cancelled, so an older list never replaces a newer one.
    private var job: Job? = null

    /**
     * Call this only once the fragment's view exists, because viewLifecycleOwner is read here and
     * ties the observer to the view's lifetime.
     */
    fun load() {
        liveLogs!!.observe(
            fragment!!.viewLifecycleOwner,
            object : Observer<MutableList<RoundLogEntry?>?> {
                override fun onChanged(logs: MutableList<RoundLogEntry?>?) {
                    groupAndLoadLogs(fragment, saveItems, cursor, logs)
                }
            })
    }

    private fun groupAndLoadLogs(
        fragment: RecordDetailFragment?,
        saveItems: MutableMap<String?, SaveRecordItem?>?,
        cursor: Cursor?,
        logs: MutableList<RoundLogEntry?>?
    ) {
        job?.cancel(); job = fragment!!.lifecycleScope.launch(Dispatchers.Default) {
            val groupedList: MutableList<ListItem?> = ArrayList<ListItem?>()

            // Each item name becomes a section: header, its log entries, then a footer.
            val groupedLogs = logs!!.groupBy { it!!.itemName }

            // groupBy keeps keys in order of first appearance, so sections follow the order of the
            // logs.
            for ((key, value) in groupedLogs) {
                // A key missing from saveItems, or a null map, passes a null saveItem on to the
                // footer builder.
                val saveItem: SaveRecordItem? = saveItems?.get(key)

                groupedList.add(ListItem.SectionHeader(key))
                groupedList.addAll(
                    value.map { logEntry: RoundLogEntry? ->
                        ListItem.LogEntry(
                            logEntry!!
                        )
                    }
                )
                val footer = fragment.buildRoundFooter(key, value, saveItem)


                groupedList.add(footer)
            }

            withContext(Dispatchers.Main) {
                // Null rows, such as a null footer, are dropped before the list reaches the
                // adapter.
                loadRoundLogsAdapter(groupedList.filterNotNull(), fragment, cursor!!)
            }
        }
    }
}
