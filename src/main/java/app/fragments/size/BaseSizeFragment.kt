/*
 * Runs the cut-size screen around a SizeEntryDao. onCreate fetches the DAO, and onViewCreated
 * wires the add button, the checkboxes and the keyboard action. loadUnitPreference,
 * setupRecyclerView and setupItemSpinner are protected steps that need the view binding. Choosing
 * a unit system relabels the inputs and calls loadList, which observes the record's entries for
 * that system, regroups them off the main thread, and then updates the adapter, the totals and the
 * scroll position. Adding or editing builds a SizeEntry with exact BigDecimal volume arithmetic
 * and writes it on the IO dispatcher; the observed list then picks up the change. The fixed flags
 * decide which inputs keep their values, which field takes focus and which one submits.
 */
package app.fragments.size

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RecyclerItemListener
import app.adapter.RecyclerTouchListener
import app.cutsize.CutSizeAdapter
import app.cutsize.CutSizeItem
import app.databinding.EntryBinding
import app.doors.data.SizeEntryDao
import app.report.EstimateFragment
import app.report.SaveRecordFragment
import app.util2.ActionBarHost
import app.util2.trucAfterDecimal
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.EditActivity
import com.belveren.volume.MyApplication
import com.belveren.volume.R
import com.belveren.volume.db.RecordDatabase
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n5.Item
import n5.SizeEntry
import ui.ItemSpinnerAdapter

/**
 * Base of the cut-size calculator (EntryFragment) and its edit form (EditEntryFragment): the four
 * inputs thickness, width, length and count with their fix-value checkboxes, the item spinner, the
 * entry list grouped by item, the totals, and the add, edit, delete and clear-all work on the
 * SizeEntry rows of recordId (-1 until saved) in the current unit system.
 */
open class BaseSizeFragment : EstimateFragment(),
    CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Non-null only between onCreateView and onDestroyView; code that can run after the view is
     * gone uses binding?. rather than requireBinding.
     */
    private var binding: EntryBinding? = null
    /**
     * Set in onCreate; the dialogs and toasts are built on it.
     */
    private lateinit var mContext: Context
    /**
     * Set in onCreate, so every later read and write of entries can assume it exists.
     */
    private var sizeDao: SizeEntryDao? = null
    protected val repository = MyApplication.getRepository()

    /**
     * Every new entry is stored under this id, and only its entries are listed; -1 stands for
     * entries not yet saved under a record.
     */
    protected var recordId = -1L
    /**
     * Selects the labels, the volume formula, and which entries and spinner items are listed.
     */
    protected var isMetric = false
    /** True until the save screen has been opened from this calculator. */
    protected var isFirstRun = true
        private set
    /**
     * Recomputed by updateTotals from the listed entries and passed to the save screen.
     */
    protected var totalCuft = 0.0
    protected var totalCumt = 0.0
    private var totalNos = 0
    /**
     * loadList replaces it on every unit change, so listeners read this field at event time
     * instead of capturing one adapter.
     */
    protected var recyclerAdapter = CutSizeAdapter(emptyList(), false, false)

    /**
     * Written onto each new entry; 0 and "default item" match the spinner's built-in first row.
     */
    private var selectedItemId = 0L
    private var selectedItemName = "default item"
    /**
     * The row to scroll to after the next list update, set by a successful insert or an edit.
     */
    private var lastInsertedId: Long? = null
    /**
     * Kept so loadList can detach the previous unit system's observer.
     */
    private var entries: LiveData<List<SizeEntry>>? = null

    // Fix-value flags for thickness, width, length and count, in the order of the inputs
    private val fixed = BooleanArray(4)

    /**
     * The divisors are BigDecimal so the division in calcVolume rounds exactly to four places,
     * without binary floating-point error.
     */
    companion object {
        /** Square inches per square foot: inch × inch × feet / 144 gives cubic feet. */
        private val SQ_INCHES_PER_SQ_FOOT = BigDecimal(144)

        /** Square millimetres per square metre: mm × mm × metre / 1 000 000 gives cubic metres. */
        private val SQ_MM_PER_SQ_METRE = BigDecimal(1000000)
    }

    /** T·W·L·n divided by 144 (imperial) or 1 000 000 (metric), 4 places half-even. */
    private fun calcVolume(thick: String, width: String, length: String, nos: String, divisor: BigDecimal): BigDecimal {
        // Imperial 2, 6, 10, 3 gives 360 / 144 = 2.5000; metric 50, 100, 3, 2 gives 30000 / 1 000
        // 000 = 0.0300. Text that is not a number makes BigDecimal throw NumberFormatException,
        // which the callers catch.
        return BigDecimal(thick).multiply(BigDecimal(width)).multiply(BigDecimal(length))
            .multiply(BigDecimal(nos)).divide(divisor, 4, RoundingMode.HALF_EVEN)
    }

    /**
     * Throws when no view exists, so only view-bound code calls it.
     */
    private fun requireBinding(): EntryBinding = binding!!

    /**
     * The order matches fixed and the checkbox index in onCheckedChanged: thickness, width,
     * length, count.
     */
    private fun inputs(): List<EditText> = requireBinding().let {
        listOf(it.thickEdit, it.widthEdit, it.lengthEdit, it.nosEdit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireContext()
        sizeDao = RecordDatabase.companion.getDatabase(mContext.applicationContext).sizeEntryDao
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EntryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, also when the view comes back from the save screen.
        bindListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Coroutines still running after this point find binding null and skip their view updates.
        binding = null
    }

    /**
     * A new view starts with every field editable, so the fix flags are cleared before the
     * listeners are attached; subclasses may override this.
     */
    protected open fun bindListeners() {
        val binding = requireBinding()
        fixed.fill(false)
        binding.addButton.setOnClickListener { addSizeEntry() }
        listOf(binding.thickCheck, binding.widthCheck, binding.lengthCheck, binding.nosCheck)
            .forEach { it.setOnCheckedChangeListener(this) }
        updateEditorListeners()
    }

    // Load the saved measurement preference if there is one, else ask in the dialog
    protected fun loadUnitPreference() {
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // "0" is imperial and "1" metric; anything else, including the "-1" default, asks.
        when (pref.getString("cut_size_measurement", "-1")?.toInt() ?: -1) {
            0 -> {
                isMetric = false
                applyUnitLabels()
            }
            1 -> {
                isMetric = true
                applyUnitLabels()
            }
            else -> showMeasurementSelectionDialog(object : MeasurementSelectionListener {
                override fun onMeasurementSelected(type: Int) {
                    isMetric = type == 1
                    applyUnitLabels()
                    setupItemSpinner()
                }
            }, "cut_size_measurement")
        }
        // Runs at once on every path; on the dialog path the spinner is built for the current
        // isMetric and rebuilt when the answer arrives.
        setupItemSpinner()
    }

    protected fun applyUnitLabels() {
        val binding = requireBinding()
        val units = binding.tableSize.sizeUnits
        val subtitle: String
        if (isMetric) {
            binding.thickEdit.hint = "mm"
            binding.widthEdit.hint = "mm"
            binding.lengthEdit.hint = "meter"
            units.thickUnit.text = "mm"
            units.widthUnit.text = "mm"
            units.lengthUnit.text = getString(R.string.hint_meter)
            binding.tableSize.cuftTitle.text = getString(R.string.text_cumt)
            // Metric rows are stored with cuft 0, so the cubic-feet total is hidden.
            binding.cuftLabel.visibility = View.GONE
            binding.cuftText.visibility = View.GONE
            subtitle = "Metric - mm, meter"
        } else {
            binding.thickEdit.hint = "inch"
            binding.widthEdit.hint = "inch"
            binding.lengthEdit.hint = "feet"
            units.thickUnit.text = getString(R.string.hint_inch)
            units.widthUnit.text = getString(R.string.hint_inch)
            units.lengthUnit.text = getString(R.string.hint_feet)
            binding.tableSize.cuftTitle.text = getString(R.string.text_cuft)
            binding.cuftLabel.visibility = View.VISIBLE
            binding.cuftText.visibility = View.VISIBLE
            subtitle = "Imperial - inch, feet"
        }
        (activity as ActionBarHost?)?.setSubtitle(subtitle)
        Toast.makeText(requireActivity(), subtitle, Toast.LENGTH_SHORT).show()
        // Entries are kept per unit system, so the list is observed again for the new one.
        loadList()
    }

    private fun loadList() {
        // A fresh adapter for each unit system, so rows of the other system are never diffed
        // against the new ones.
        recyclerAdapter = CutSizeAdapter(emptyList(), false, isMetric)
        requireBinding().entryList.adapter = recyclerAdapter
        // The observer of the previous unit system must stop, or its rows would come back.
        entries?.removeObservers(viewLifecycleOwner)
        // distinctUntilChanged drops emissions equal to the last list, such as a table change that
        // left this record's rows as they were.
        val entries = sizeDao!!.observeSummaries(recordId, isMetric).distinctUntilChanged()
        this.entries = entries
        // Grouping runs on Dispatchers.Default, and only the adapter and scroll work returns to
        // Main. For example, entries Oak, Pine, Oak become Header Oak, both Oak rows, Summary Oak,
        // then Header Pine, its row, Summary Pine.
        entries.observe(viewLifecycleOwner) { list ->
            lifecycleScope.launch(Dispatchers.Default) {
                // Header, entries and summary per item name, in first-seen order.
                val rows = list.groupBy { it.itemName }.flatMap { (name, itemEntries) ->
                    listOf<CutSizeItem>(CutSizeItem.Header(name)) +
                        itemEntries.map { CutSizeItem.Item(it) } +
                        CutSizeItem.Summary(name, itemEntries.sumOf { it.nos },
                            itemEntries.sumOf { it.cuft }, itemEntries.sumOf { it.cumt })
                }
                withContext(Dispatchers.Main) {
                    val adapter = recyclerAdapter
                    adapter.updateItems(rows)
                    // updateTotals suspends while it sums, so the totals may appear just after the
                    // rows.
                    updateTotals(list)
                    // A position above 0 targets that row; anything else, including no
                    // lastInsertedId, scrolls to the last row.
                    val position = lastInsertedId?.let { adapter.findPositionById(it) } ?: -1
                    // The view may be gone by now (the save screen replaced it).
                    if (adapter.itemCount > 0) {
                        binding?.entryList?.smoothScrollToPosition(
                            if (position > 0) position else adapter.itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * Sums on Dispatchers.Default, then sets the texts back on the caller's dispatcher, which is
     * Main when called from loadList. Totals show four places.
     */
    private suspend fun updateTotals(list: List<SizeEntry>) {
        withContext(Dispatchers.Default) {
            totalCuft = list.sumOf { it.cuft }
            totalCumt = list.sumOf { it.cumt }
            totalNos = list.sumOf { it.nos }
            // Runs off the main thread, so overrides must not touch views.
            onTotalsUpdated()
        }
        binding?.let {
            it.cuftText.text = trucAfterDecimal(totalCuft, 4).toString()
            it.cumtText.text = trucAfterDecimal(totalCumt, 4).toString()
            it.totalNosText.text = totalNos.toString()
        }
    }

    /**
     * Called after each recalculation, with the totals fields already holding the new sums.
     */
    protected open fun onTotalsUpdated() {}

    /**
     * Needs the binding. The touch listener reads recyclerAdapter at click time, so it follows the
     * adapter swaps made by loadList.
     */
    protected fun setupRecyclerView() {
        val recyclerView = requireBinding().entryList
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = recyclerAdapter
        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(requireContext(), recyclerView, object : RecyclerItemListener {
                override fun onItemClick(view: View, position: Int) {
                    // Only entry rows (view type 1) can be edited.
                    if (position >= 0 && recyclerAdapter.getItemViewType(position) == 1) {
                        showEditEntryDialog(recyclerAdapter.getItemId(position))
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {}
            })
        )
    }

    protected fun setupItemSpinner() {
        // Position 0 is the built-in item with id 0; the stored items of category 1 (cut size) in
        // the current unit system follow it.
        val defaultItem = Item(id = 0L, name = "default item", rate = 0.0)
        // The list is shared with the spinner adapter and changed in place, so
        // notifyDataSetChanged is enough to refresh it.
        val items = ArrayList<Item>()
        items.add(defaultItem)
        val spinnerAdapter = ItemSpinnerAdapter(requireContext(), items)
        requireBinding().sizeSpinner.adapter = spinnerAdapter
        // Each emission rebuilds the list with the built-in item first, so position 0 stays the
        // default.
        repository.observeItems(1, isMetric).observe(viewLifecycleOwner) { stored ->
            items.clear()
            items.add(defaultItem)
            items.addAll(stored)
            spinnerAdapter.notifyDataSetChanged()
        }
        requireBinding().sizeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter's id is the item's id, stored on each new entry.
                selectedItemId = id
                // The name comes from the same list position as the id, so the two always match.
                selectedItemName = items[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Validates the four texts, builds the entry on Main and inserts it on IO; the observed list
     * then shows the new row and lastInsertedId scrolls to it.
     */
    private fun addSizeEntry() {
        val texts = inputs().map { it.text.toString() }
        // Any empty field blocks the insert.
        if (texts.any { it.isEmpty() }) {
            showToast(getString(R.string.empty_values_error))
            // An empty field is never a fixed one, because fixing needs text and fixed fields
            // cannot be edited, so an enabled field is always found.
            inputs().first { it.isEnabled }.requestFocus()
            return
        }
        val (thick, width, length, nos) = texts
        val entry = try {
            buildEntry(null, thick, width, length, nos)
        } catch (e: NumberFormatException) {
            showToast("Invalid values.Please enter valid values.")
            return
        }
        lifecycleScope.launch {
            try {
                // Kept so the next list update scrolls to the new row.
                lastInsertedId = withContext(Dispatchers.IO) { sizeDao!!.insertSummaryAndGetId(entry) }
                // Inputs are reset only after the insert succeeded.
                resetInputs()
            } catch (e: Exception) {
                showToast("Failed to add entry. Please try again.")
            }
        }
    }

    /**
     * Imperial: inches, inches, feet; cuft = T·W·L·n / 144 and cumt converted from it. Metric: mm,
     * mm, metre; cumt = T·W·L·n / 1 000 000 and cuft 0.
     */
    private fun buildEntry(id: Long?, thick: String, width: String, length: String, nos: String): SizeEntry {
        // For example, imperial 2, 6, 10 and 3 give cuft 2.5 and cumt from convertCubicFeet of
        // that volume. The dimensions are stored as the typed doubles, and a null id lets the
        // database assign one.
        val count = nos.toInt()
        val cuft: Double
        val cumt: Double
        if (isMetric) {
            cumt = calcVolume(thick, width, length, nos, SQ_MM_PER_SQ_METRE).toDouble()
            cuft = 0.0
        } else {
            val volume = calcVolume(thick, width, length, nos, SQ_INCHES_PER_SQ_FOOT)
            cuft = volume.toDouble()
            cumt = convertCubicFeet(volume).toDouble()
        }
        return SizeEntry(id, recordId, selectedItemId, selectedItemName, thick.toDouble(),
            width.toDouble(), length.toDouble(), count, cuft, cumt, isMetric)
    }

    // After an insert the free fields are cleared and the first free field takes the focus.
    private fun resetInputs() {
        val fields = inputs()
        fields.forEachIndexed { i, field -> if (!fixed[i]) field.setText("") }
        fields.indices.firstOrNull { !fixed[it] }?.let { fields[it].requestFocus() }
    }

    // The keyboard action of the last free field submits; focus goes to the first free field.
    private fun updateEditorListeners() {
        // All listeners are cleared first so only one field submits; with all four fixed none
        // does, and only the add button adds.
        val fields = inputs()
        fields.forEach { it.setOnEditorActionListener(null) }
        val free = fields.indices.filter { !fixed[it] }
        if (free.isEmpty()) return
        fields[free.first()].requestFocus()
        fields[free.last()].setOnEditorActionListener(this)
    }

    /**
     * Any action from the submitting field adds the entry and consumes the event.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        addSizeEntry()
        return true
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Ignored while no view exists.
        if (binding == null) return
        val index = when (buttonView?.id) {
            R.id.entry_cb_thick -> 0
            R.id.entry_cb_width -> 1
            R.id.entry_cb_length -> 2
            R.id.entry_cb_nos -> 3
            else -> return
        }
        val field = inputs()[index]
        if (isChecked && field.text.isBlank()) {
            // A blank field cannot be fixed: the box is unchecked again, which comes back here.
            buttonView!!.isChecked = false
            val names = arrayOf("Thickness", "Width", "Length", "Quantity")
            Toast.makeText(mContext, "Insert value to fix value for ${names[index]}", Toast.LENGTH_SHORT).show()
            return
        }
        fixed[index] = isChecked
        // A fixed field keeps its value for every new entry, so it cannot be edited.
        field.isEnabled = !isChecked
        // Selected text is easy to overwrite once the field is editable again.
        field.selectAll()
        // Recomputes focus and the submitting field: for example, fixing the count makes length
        // the field that submits.
        updateEditorListeners()
    }

    protected fun showClearAllDialog() {
        AlertDialog.Builder(mContext)
            .setMessage("Clear all the entries ?")
            .setPositiveButton(R.string.text_yes) { dialog, _ ->
                lifecycleScope.launch {
                    // Only this record's rows of the current unit system are removed.
                    val deleted = withContext(Dispatchers.IO) { sizeDao!!.deleteSummaries(recordId, isMetric) }
                    // The totals and the toast change only when rows were actually removed; the
                    // observed list then recalculates from the remaining rows.
                    if (deleted > 0) {
                        totalCuft = 0.0
                        totalCumt = 0.0
                        Toast.makeText(mContext, getString(R.string.feedback_cleared_all), Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                    // The interstitial is shown only when the host is one of these two activities.
                    when (val host = activity) {
                        is CalculatorActivity -> host.showInterstitialAd()
                        is EditActivity -> host.showInterstitialAd()
                    }
                }
            }
            .setNegativeButton(R.string.text_yes_nos) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    // Opens the save screen for this calculator's entries (record type 0)
    protected fun saveRecord(recordId: Long) {
        // Passes the current totals and unit system. The replace destroys this view, so
        // onViewCreated runs again when the user comes back with Back.
        val fragment = SaveRecordFragment.newInstance(totalCuft, totalCumt, 0, recordId, false, isMetric)
        isFirstRun = false
        parentFragmentManager.beginTransaction().setReorderingAllowed(true)
            .replace(R.id.entryFragmentContainer, fragment)
            .addToBackStack("SaveRecord")
            .commit()
    }

    @SuppressLint("InflateParams")
    private fun showEditEntryDialog(entryId: Long) {
        lifecycleScope.launch {
            val entry = withContext(Dispatchers.IO) { sizeDao!!.getSummaryById(entryId) } ?: return@launch
            val view = LayoutInflater.from(activity).inflate(R.layout.update_size_entry_layout, null, false)
            // Labels show the stored values and the fields take new ones, both in thickness,
            // width, length, count order.
            val oldValues = listOf(R.id.size_edit_record_t, R.id.size_edit_record_w, R.id.size_edit_record_l, R.id.size_edit_record_n)
                .map { view.findViewById<TextView>(it) }
            val edits = listOf(R.id.size_edit_entry_edit_t, R.id.size_edit_entry_edit_w, R.id.size_edit_entry_edit_l, R.id.size_edit_entry_edit_n)
                .map { view.findViewById<EditText>(it) }
            val old = listOf(entry.thickness, entry.width, entry.length)
            // Dimensions show two places and the count shows as is.
            old.forEachIndexed { i, value -> oldValues[i].text = trucAfterDecimal(value, 2).toString() }
            oldValues[3].text = entry.nos.toString()
            // For imperial, the hints from the layout stay.
            if (isMetric) {
                edits[0].hint = "mm"
                edits[1].hint = "mm"
                edits[2].hint = "meter"
            }
            val dialog = AlertDialog.Builder(mContext)
                .setTitle("Edit")
                .setView(view)
                .setPositiveButton(R.string.text_ok) { dialog, _ ->
                    val texts = edits.map { it.text.toString() }
                    // If every field is empty, the edit is cancelled with a toast.
                    if (texts.all { it.isEmpty() }) {
                        showToast("Please provide the values to be updated")
                        dialog.dismiss()
                        return@setPositiveButton
                    }
                    // An empty field keeps the stored value.
                    val stored = listOf(entry.thickness.toString(), entry.width.toString(),
                        entry.length.toString(), entry.nos.toString())
                    // For example, typing only width 8 merges to the stored thickness, 8, the
                    // stored length and the stored count, and buildEntry recomputes cuft and cumt
                    // from these.
                    val merged = texts.mapIndexed { i, text -> text.ifEmpty { stored[i] } }
                    val updated = try {
                        // Built with the current spinner selection, but only the numbers are
                        // copied back below, so the stored entry keeps its own item and unit flag.
                        buildEntry(entry.id, merged[0], merged[1], merged[2], merged[3])
                    } catch (e: NumberFormatException) {
                        showToast("Invalid values.Please enter valid values.")
                        return@setPositiveButton
                    }
                    entry.thickness = updated.thickness
                    entry.width = updated.width
                    entry.length = updated.length
                    entry.nos = updated.nos
                    entry.cuft = updated.cuft
                    entry.cumt = updated.cumt
                    // Points lastInsertedId at the edited row so the refreshed list scrolls back
                    // to it.
                    lifecycleScope.launch {
                        lastInsertedId = entryId
                        withContext(Dispatchers.IO) { sizeDao!!.updateSummary(entry) }
                        dialog.dismiss()
                    }
                }
                .setNegativeButton(R.string.text_cancel) { dialog, _ -> dialog.dismiss() }
                .setNeutralButton(R.string.text_delete) { dialog, _ ->
                    showDeleteEntryDialog(entryId)
                    dialog.dismiss()
                }
                .create()
            // The dialog is created after an IO wait, so it is not shown if the activity has begun
            // finishing by then.
            if (!requireActivity().isFinishing) dialog.show()
        }
    }

    /**
     * Deletes on IO after confirmation; the observed list then drops the row.
     */
    private fun showDeleteEntryDialog(id: Long) {
        AlertDialog.Builder(mContext)
            .setMessage(R.string.message_delete_entry)
            .setPositiveButton(R.string.text_yes) { dialog, _ ->
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) { sizeDao!!.deleteSummaryById(id) }
                    dialog.dismiss()
                }
            }
            .setNegativeButton(R.string.text_yes_nos) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * A short toast centred on screen, used for validation and failure messages.
     */
    private fun showToast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
