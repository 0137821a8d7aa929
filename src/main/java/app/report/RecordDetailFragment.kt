/*
 * Shows one saved record, found by the id in the fragment's arguments. onResume reads the record
 * on the IO dispatcher, copies its figures into the public fields, then passes the fragment to
 * InitDetailsUpdater on the main thread. There is one setup function per record type. Each opens a
 * row cursor and builds an item map on IO, then on the main thread registers a LiveData query
 * through observeOnce and hands all three to a list collector, which uses the totals builders for
 * each item's summary row. Cursors kept by keep are closed with the view. The menu shares text,
 * gates and builds a PDF report, opens the editor, or deletes the record.
 */
package app.report

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.cutsize.CutSizeItem
import app.databinding.EntryLogTableBinding
import app.databinding.FlushDoorTableBinding
import app.databinding.RecordDetailBinding
import app.databinding.SizeTableBinding
import app.flushdoor.FlushDoorItem
import app.store.ReportBuilder
import app.store.ReportGenerator
import app.util2.AdConsentChecker
import app.util2.AppUtils
import app.util2.MeasureUnit
import app.util2.UnitLookup
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.ContainerActivity
import com.belveren.volume.MyApplication
import com.belveren.volume.R
import com.belveren.volume.db.RecordDatabase
import com.google.android.gms.ads.rewarded.RewardItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n5.AreaItem
import n5.PlywoodEntry
import n5.RecordEntry
import n5.RoundLogEntry
import n5.SaveRecordItem
import n5.SizeEntry
import java.util.Locale

/** The names the app/report pieces give the detail layout's views. */
internal val RecordDetailBinding.recyclerView get() = listViewDetails
internal val RecordDetailBinding.totalNos get() = textViewDetailTotalNos
internal val RecordDetailBinding.partyName get() = textViewName
internal val RecordDetailBinding.unitLabel get() = textViewMeasurementIn
internal val RecordDetailBinding.recordDate get() = textViewDate
internal val RecordDetailBinding.typeLabel get() = textViewType
internal val RecordDetailBinding.cftValue get() = textViewCuft
internal val RecordDetailBinding.cmtValue get() = textViewCumt
internal val RecordDetailBinding.sqftLabel get() = textView12
internal val RecordDetailBinding.sqmtLabel get() = textView18
internal val RecordDetailBinding.amountValue get() = textViewDetailAmount
internal val RecordDetailBinding.taxValue get() = textViewDetailTaxAmount
internal val RecordDetailBinding.totalValue get() = textViewDetailTotalAmount
internal val RecordDetailBinding.discountValue get() = textViewDetailDiscount
internal val RecordDetailBinding.cutSizeGroup get() = includeCutSizeHeaders
internal val RecordDetailBinding.roundLogGroup get() = includeRoundLogHeaders
internal val RecordDetailBinding.plywoodGroup get() = includeFlushDoorHeaders
internal val SizeTableBinding.title get() = cuftTitle
internal val SizeTableBinding.units get() = sizeUnits
internal val EntryLogTableBinding.label get() = cuftTitle
internal val EntryLogTableBinding.units get() = logUnits
internal val FlushDoorTableBinding.title get() = sqftTitle
internal val FlushDoorTableBinding.units get() = flushDoorUnits

/**
 * One saved record: its header figures, its entries grouped by item and its actions (share, PDF
 * report, edit, delete). Started by ContainerActivity with the "recordId" extra as arguments.
 */
class RecordDetailFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be touched before the view exists.
     */
    lateinit var binding: RecordDetailBinding
    /**
     * Taken once in onCreate so that IO coroutines and dialogs can use it without calling
     * requireContext again.
     */
    lateinit var mContext: Context

    /**
     * Set on each load, true only when AdConsentChecker allows it and the "enable_estimate"
     * preference is on; an unset preference counts as on.
     */
    var isEstimateEnabled = false
    var isMetricUnit = false
    /**
     * These header fields are public so that the helper classes given this fragment can read them;
     * the Double fields stay null until the first successful load.
     */
    var recordType: Int? = null
    var partyName: String? = null
    var recordDate: String? = null
    var cft: Double? = null
    var cmt: Double? = null
    var amount: Double? = null
    var taxAmount: Double? = null
    var totalAmount: Double? = null
    var discount: Double? = null
    var totalNos: Int? = null

    /**
     * Stays -1 when the arguments carry no "recordId".
     */
    private var recordId = -1L
    /**
     * Null until a load finds the record; sharing, the report and deletion all return early while
     * it is null.
     */
    private var record: RecordEntry? = null
    /**
     * The LiveData most recently passed to observeOnce, so that the next query can detach its
     * observers.
     */
    private var entries: LiveData<*>? = null
    /**
     * Filled from IO coroutines through keep and emptied on the main thread in onDestroyView, so
     * every access locks the list.
     */
    private val cursors = mutableListOf<Cursor>()

    /**
     * A getter, so getDatabase runs on each access; it needs mContext to be set already.
     */
    private val database: RecordDatabase
        get() = RecordDatabase.companion.getDatabase(mContext)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true)
        mContext = requireContext()
        recordId = requireArguments().getLong("recordId", -1L)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecordDetailBinding.inflate(inflater, container, false)
        // The same view that the recyclerView extension names.
        binding.listViewDetails.layoutManager = LinearLayoutManager(mContext)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Loaded on every resume, so an edit made through EditActivity shows on return.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If no record has this id, the coroutine ends and the fields and views keep their
            // previous state.
            val entry = database.savedRecordDao.getItemById(recordId) ?: return@launch
            record = entry
            recordType = entry.entryType
            partyName = entry.toName
            recordDate = entry.date
            isMetricUnit = entry.isMeasurementInMetric
            // Null sums become 0.0, so after a load the cft!! and cmt!! in shareRecord find a
            // value.
            cft = entry.cuft ?: 0.0
            cmt = entry.cumt ?: 0.0
            amount = entry.amount ?: 0.0
            taxAmount = entry.taxAmount ?: 0.0
            totalAmount = entry.totalAmount ?: 0.0
            discount = entry.discount ?: 0.0
            isEstimateEnabled = AdConsentChecker.isAllowed(mContext) &&
                PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enable_estimate", true)
            // View updates must run on the main thread; InitDetailsUpdater is built and then
            // invoked as a function.
            withContext(Dispatchers.Main) { InitDetailsUpdater(this@RecordDetailFragment)() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lock matters because keep can still add a cursor from an IO coroutine at this point.
        synchronized(cursors) {
            cursors.forEach { it.close() }
            // Clearing the list keeps a later view from closing the same cursors a second time.
            cursors.clear()
        }
    }

    /** Shows the estimate figures and their captions, hidden by the layout. */
    fun refreshViews() {
        // These eight views are only ever made visible here; nothing in this class hides them
        // again.
        listOf(
            binding.textView26, binding.textViewDetailAmount, binding.textViewTextDiscount,
            binding.textViewDetailDiscount, binding.textView29, binding.textViewDetailTaxAmount,
            binding.textView32, binding.textViewDetailTotalAmount
        ).forEach { it.visibility = View.VISIBLE }
    }

    /** Per-item data of the record, keyed by item name, for the summaries' rate and amount. */
    private fun savedItems(): Map<String, SaveRecordItem> =
        database.savedRecordItemDao.getItemsByRecordId(recordId).associateBy { it.itemName }

    /** A cursor over the record's rows, for Total Nos; closed with the view. */
    private fun keep(cursor: Cursor): Cursor = cursor.also { synchronized(cursors) { cursors.add(it) } }

    /** Observing again on resume: the previous query's observer is removed first. */
    private fun <T : LiveData<*>> observeOnce(live: T): T {
        // This removes only the observers tied to viewLifecycleOwner from the previous query.
        entries?.removeObservers(viewLifecycleOwner)
        entries = live
        return live
    }

    fun setupCutSize() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val dao = database.sizeEntryDao
            // The cursor is opened on IO and registered for closing before any consumer gets it.
            val rows = keep(dao.getSummaryCursor(recordId))
            val items = savedItems()
            withContext(Dispatchers.Main) {
                // The query uses isMetricUnit as the last onResume load left it, which is false
                // before any load.
                val live = observeOnce(dao.observeSummaries(recordId, isMetricUnit))
                collectCutSizeList(live, this@RecordDetailFragment, items, rows)
            }
        }
    }

    fun setupRoundLog() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val dao = database.logEntryDao
            val rows = keep(dao.getCursorByEntry(recordId))
            // Copied into a HashMap because RoundLogsLoader takes a MutableMap with nullable keys
            // and values.
            val items: MutableMap<String?, SaveRecordItem?> = HashMap(savedItems())
            withContext(Dispatchers.Main) {
                // The cast is unchecked because of type erasure; observeOnce returns the DAO's
                // LiveData as it is.
                @Suppress("UNCHECKED_CAST")
                val live = observeOnce(dao.observeByEntry(recordId, isMetricUnit)) as LiveData<MutableList<RoundLogEntry?>?>
                RoundLogsLoader(live, this@RecordDetailFragment, items, rows).load()
            }
        }
    }

    fun setupFlushDoor() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val dao = database.doorEntryDao
            val rows = keep(dao.getCursorByEntryId(recordId))
            val items = savedItems()
            withContext(Dispatchers.Main) {
                // The same order as the other setups: cursor and items on IO, observation on the
                // main thread.
                val live = observeOnce(dao.getEntriesLiveData(recordId, isMetricUnit))
                collectFlushDoorsList(live, this@RecordDetailFragment, items, rows)
            }
        }
    }

    fun setupPlywood() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val dao = database.plywoodEntryDao
            val rows = keep(dao.getCursorByEntryId(recordId))
            val items = savedItems()
            withContext(Dispatchers.Main) {
                val live = observeOnce(dao.getEntriesLiveData(recordId, isMetricUnit))
                collectPlywoodList(live, this@RecordDetailFragment, items, rows)
            }
        }
    }

    /** Sums the Nos column of the record's rows off the main thread; TotalNosDisplay shows it. */
    fun updateTotals(cursor: Cursor) {
        // This runs in the fragment's lifecycleScope, not the view's, with the cursor and the
        // fragment handed to TotalNosLoader.
        lifecycleScope.launch(Dispatchers.IO) { TotalNosLoader(cursor, this@RecordDetailFragment)() }
    }

    /** "rate / unit" of a saved item, as the item list shows a rate. */
    private fun rateText(record: SaveRecordItem?): String? = record?.let {
        // A rate of 12.5 whose unit id is found with label X gives "12.50 / X". An unknown unit id
        // gives "12.50 / ". The default locale may print "12,50".
        String.format(Locale.getDefault(), "%.2f", it.rate) + " / " +
            (UnitLookup.findById(MeasureUnit.getAllUnits(), it.unit)?.label ?: "")
    }

    /**
     * The Nos, cuft and cumt fields are summed over the item's entries; entries with Nos 3 and 2
     * give 5. An empty list gives zeros, and a missing saved item gives a null rate and amount.
     */
    fun cutSizeTotals(name: String, entries: List<SizeEntry>, record: SaveRecordItem?): CutSizeItem =
        CutSizeItem.Summary(
            name, entries.sumOf { it.nos }, entries.sumOf { it.cuft }, entries.sumOf { it.cumt },
            rateText(record), record?.amount
        )

    /**
     * Each element is asserted non-null before its fields are summed.
     */
    fun buildRoundFooter(
        name: String?, entries: List<RoundLogEntry?>, saveItem: SaveRecordItem?
    ): app.log.ListItem = app.log.ListItem.ItemSummary(
        name, entries.sumOf { it!!.nos }, entries.sumOf { it!!.cuft }, entries.sumOf { it!!.cumt },
        rateText(saveItem), saveItem?.amount
    )

    /**
     * Area items are summed on sqft and sqmt instead of volume.
     */
    fun flushDoorTotals(name: String, entries: List<AreaItem>, record: SaveRecordItem?): FlushDoorItem =
        FlushDoorItem.Summary(
            name, entries.sumOf { it.nos }, entries.sumOf { it.sqft }, entries.sumOf { it.sqmt },
            rateText(record), record?.amount
        )

    /**
     * Plywood entries are summed like flush doors, into the entry list's summary row type.
     */
    fun plywoodTotals(name: String?, entries: List<PlywoodEntry>, record: SaveRecordItem?): app.entrylist.ListItem =
        app.entrylist.ListItem.ListItemSummary(
            name, entries.sumOf { it.nos }, entries.sumOf { it.sqft }, entries.sumOf { it.sqmt },
            rateText(record), record?.amount
        )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so that only this fragment's items show.
        menu.clear()
        inflater.inflate(R.menu.record_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The four handled items fall through to return true, which consumes the event.
        when (item.itemId) {
            R.id.detail_menu_share -> shareRecord()
            R.id.detail_menu_report -> requestReport()
            R.id.detail_menu_edit -> editRecord()
            R.id.detail_menu_delete -> confirmDelete()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun shareRecord() {
        if (record == null) return
        lifecycleScope.launch(Dispatchers.IO) {
            val builder = ReportBuilder.instance
            // Types 0 to 3 choose the builder; any other type passes null text to
            // ShareRecordSender.
            val text = when (recordType) {
                0 -> builder.buildPlankReport(mContext, recordId, cft!!, cmt!!, partyName, isMetricUnit)
                1 -> builder.buildVolumeReport(mContext, recordId, cft!!, cmt!!, partyName, isMetricUnit)
                2 -> builder.buildAreaReport(mContext, recordId, cft!!, cmt!!, partyName, isMetricUnit)
                3 -> builder.buildSheetReport(mContext, recordId, cft!!, cmt!!, partyName, isMetricUnit)
                else -> null
            }
            // Sending starts on the main thread once the text is built.
            withContext(Dispatchers.Main) { ShareRecordSender(text, this@RecordDetailFragment).send() }
        }
    }

    /** The report gate of the calculators: bought, or a rewarded video watched to the end. */
    private fun requestReport() {
        // When this check passes, the report opens at once without any dialog.
        if (AdConsentChecker.isRewardVideoAvailable(mContext)) {
            showReport()
            return
        }
        val host = requireActivity() as ContainerActivity
        // Both callbacks share this flag. onEarned sets it, and onDismissed opens the report only
        // if a reward came before the ad closed, so closing early shows nothing.
        var rewarded = false
        val callback = object : CalculatorActivity.RewardListener {
            override fun onEarned(item: RewardItem) {
                rewarded = true
            }

            override fun onDismissed() {
                if (rewarded) showReport()
            }
        }
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("Estimate\\Reports")
        // "Watch Video" is offered only when the host has a rewarded ad loaded; otherwise the
        // dialog shows only buy and cancel.
        if (host.isRewardedAdLoaded()) {
            builder.setMessage("Watch Video to create PDF Report or \nPurchase PDF reports feature to create estimate with rate and tax info.")
            builder.setPositiveButton("Watch Video") { dialog, _ ->
                dialog.dismiss()
                host.showRewardedAd(callback)
            }
            builder.setNegativeButton("BUY") { dialog, _ ->
                host.openPurchaseList()
                dialog.dismiss()
            }
            builder.setNeutralButton("Cancel") { dialog, _ -> dialog.dismiss() }
        } else {
            builder.setMessage("Purchase PDF reports feature to create estimate with rate and tax info.")
            builder.setPositiveButton("BUY") { dialog, _ ->
                host.openPurchaseList()
                dialog.dismiss()
            }
            builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        }
        builder.create().show()
    }

    private fun showReport() {
        if (record == null) return
        // Without permission it asks with REQUEST_STORAGE and stops; onRequestPermissionsResult
        // calls showReport again once permission is granted.
        if (!AppUtils.instance.hasStoragePermission(requireActivity())) {
            AppUtils.instance.requestStoragePermission(requireActivity(), REQUEST_STORAGE)
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val path = try {
                // record is non-null at this point, and recordType was set in the same load, so
                // the assertion has a value.
                ReportGenerator.createReport(
                    mContext, recordId, recordType!!, partyName, recordDate, isMetricUnit
                )
            } catch (e: Exception) {
                // Any exception becomes a null path, and ReportViewer gets that null.
                null
            }
            withContext(Dispatchers.Main) { ReportViewer(path, this@RecordDetailFragment).show() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode != REQUEST_STORAGE) return
        // An empty result, as from a cancelled request, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showReport()
        } else {
            Toast.makeText(mContext, "Permission denied.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun editRecord() {
        // Reopens ContainerActivity in edit mode for this id; the reload in onResume shows the
        // changes when the user returns.
        val intent = Intent(activity, ContainerActivity::class.java)
        intent.putExtra("recordId", recordId)
        intent.putExtra("type", "detail")
        intent.putExtra("EditMode", true)
        startActivity(intent)
    }

    private fun confirmDelete() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(R.string.message_delete_record)
        // Deletion starts only from the positive button of this dialog.
        builder.setPositiveButton(R.string.text_yes) { dialog, _ ->
            dialog.dismiss()
            deleteRecord()
        }
        builder.setNegativeButton(R.string.text_yes_nos) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /** Removes the record's entries, its estimate lines and the record, then leaves the screen. */
    private fun deleteRecord() {
        // The type comes from the loaded record, so nothing happens before a load.
        val type = record?.entryType ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db = database
                // This when has no else, so other types delete no entries but still remove the
                // repository rows and the record.
                when (type) {
                    0 -> db.sizeEntryDao.deleteSummariesByRecord(recordId)
                    1 -> db.logEntryDao.deleteByEntry(recordId)
                    2 -> db.doorEntryDao.deleteByEntryId(recordId)
                    3 -> db.plywoodEntryDao.deleteByEntryId(recordId)
                }
                // Entries go first, then the repository rows for this id, and the record itself
                // last.
                MyApplication.getRepository().delete(recordId)
                db.savedRecordDao.deleteItemById(recordId)
            } catch (e: Exception) {
                // The first failure stops the sequence and shows the error on the main thread.
                withContext(Dispatchers.Main) { DeleteErrorMessage(this@RecordDetailFragment)() }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // After the success message, the host activity shows an interstitial ad.
                DeleteSuccessMessage(this@RecordDetailFragment)()
                (requireActivity() as ContainerActivity).showInterstitialAd()
            }
        }
    }

    /**
     * Private, so the request code is visible only to this fragment.
     */
    private companion object {
        /** Storage permission for the PDF report; the calculators use 1002-1005. */
        const val REQUEST_STORAGE = 1001
    }
}
