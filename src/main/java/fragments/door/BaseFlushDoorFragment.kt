/*
 * Runs a door-area calculator on top of the DoorEntry table. The user enters length, width and
 * count, and each door is stored with its square feet and square metres. A LiveData query then
 * regroups the rows by item for the list and the totals. The unit system comes from the saved
 * preference or a dialog, and each change re-observes the query for that system. setupRecyclerView
 * and loadFlushDoorSetting are protected and never called from this class; they need the binding,
 * so they can run only between onCreateView and onDestroyView.
 */
package fragments.door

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
import app.databinding.FlushDoorBinding
import app.doors.data.DoorEntryDao
import app.flushdoor.FlushDoorAdapter
import app.flushdoor.FlushDoorItem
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
import n5.AreaItem
import n5.Item
import ui.ItemSpinnerAdapter

/**
 * Base of the flush-door calculator (FlushDoorFragment) and its edit form (EditFlushDoorFragment):
 * length, width and count with their fix-value checkboxes, the item spinner, the door list grouped
 * by item, the area totals, and the add, edit, delete and clear-all work on the DoorEntry rows of
 * recordId (-1 until saved) in the current unit system.
 */
open class BaseFlushDoorFragment : EstimateFragment(),
    CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Code that can outlive the view reads it
     * with ?. instead of requireBinding.
     */
    private var binding: FlushDoorBinding? = null
    /**
     * Set in onCreate and used for dialogs and toasts that may appear after async work.
     */
    protected lateinit var hostContext: Context
    /**
     * Opened in onCreate; the !! uses below depend on onCreate having run.
     */
    private var doorDao: DoorEntryDao? = null
    protected val repository = MyApplication.getRepository()

    /**
     * Record the doors belong to; -1 keeps them as the calculator's pending entries.
     */
    protected var recordId = -1L
    /**
     * Changing the flag alone does not update views or the list; only updateUnitLabels brings them
     * in line.
     */
    protected var _isMetric = false
    protected val isMetric: Boolean get() = _isMetric
    /** True until the save screen has been opened from this calculator. */
    protected var isReadyToShow = true
        private set
    /**
     * Last totals computed by updateTotals. They are handed to the save screen and set to 0 by
     * clear-all.
     */
    protected var totalSqft = 0.0
    protected var totalSqmt = 0.0
    private var totalNos = 0
    /**
     * Replaced by a new adapter on every reload, so code reads this field each time instead of
     * keeping its own reference.
     */
    protected var recyclerDoorAdapter = FlushDoorAdapter(emptyList(), false, false)

    /**
     * Item stamped on each new door. It stays id 0 with the default name until the spinner reports
     * a selection.
     */
    private var selectedItemId = 0L
    private var selectedItemName = "default item"
    /**
     * Door added or edited most recently; the next list update scrolls to it.
     */
    private var lastInsertedId: Long? = null
    /**
     * The query being observed now, kept so its observer can be removed when the unit system
     * changes.
     */
    private var entries: LiveData<List<AreaItem>>? = null

    // Fix-value flags for length, width and count, in the order of the inputs
    private val fixed = BooleanArray(3)

    companion object {
        /** Square inches per square foot. */
        private val SQ_INCHES_PER_SQ_FOOT = BigDecimal(144)

        /** Square millimetres per square metre. */
        private val SQ_MM_PER_SQ_METRE = BigDecimal(1000000)
    }

    /**
     * Only sets the flag. Call updateUnitLabels afterwards so the labels and the list follow.
     */
    protected fun setMetric(value: Boolean) {
        _isMetric = value
    }

    /** L·W·n divided by 144 (inches) or 1 000 000 (mm), 4 places half-even. */
    private fun calcArea(length: String, width: String, nos: String, divisor: BigDecimal): BigDecimal {
        // BigDecimal parses the text exactly and throws NumberFormatException on bad input, which
        // the callers catch. For example, 80 × 36 × 2 = 5760, and 5760 / 144 = 40.0000 sq ft. In
        // metric, 2000 × 900 × 1 = 1 800 000, and 1 800 000 / 1 000 000 = 1.8000 sq m.
        return BigDecimal(length).multiply(BigDecimal(width)).multiply(BigDecimal(nos))
            .divide(divisor, 4, RoundingMode.HALF_EVEN)
    }

    /**
     * Throws once the view is destroyed, so use it only in code that runs while the view exists.
     */
    private fun requireBinding(): FlushDoorBinding = binding!!

    /**
     * The order is length, width, count, matching the indices of fixed.
     */
    private fun inputs(): List<EditText> = requireBinding().let {
        listOf(it.lengthEdit, it.widthEdit, it.qtyEdit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostContext = requireContext()
        // Uses the application context, so the database holds no reference to the activity.
        doorDao = RecordDatabase.companion.getDatabase(hostContext.applicationContext).doorEntryDao
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment attaches the root itself, so attachToRoot stays false.
        binding = FlushDoorBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, also when the view comes back from the save screen.
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be freed; async callbacks then find null and
        // skip their view work.
        binding = null
    }

    protected open fun setupListeners() {
        val binding = requireBinding()
        // A new view's fields start enabled, so the flags start cleared to match.
        fixed.fill(false)
        binding.addButton.setOnClickListener { addDoorEntry() }
        // All three boxes share this fragment as listener; onCheckedChanged tells them apart by
        // view id.
        binding.headerInclude.let { listOf(it.lengthCheckBox, it.widthCheckBox, it.nosCheckBox) }
            .forEach { it.setOnCheckedChangeListener(this) }
        // With every field free, length takes the focus and the count field's keyboard action
        // submits.
        updateEditorListeners()
    }

    // Load the saved measurement preference if there is one, else ask in the dialog
    protected fun loadFlushDoorSetting() {
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // "0" is imperial and "1" metric; anything else, including the "-1" default, asks.
        when (pref.getString("flush_door_measurement", "-1")?.toInt() ?: -1) {
            0 -> {
                _isMetric = false
                updateUnitLabels()
            }
            1 -> {
                _isMetric = true
                updateUnitLabels()
            }
            else -> showMeasurementSelectionDialog(object : MeasurementSelectionListener {
                override fun onMeasurementSelected(type: Int) {
                    _isMetric = type == 1
                    updateUnitLabels()
                    loadItemSpinner()
                }
            }, "flush_door_measurement")
        }
        // Runs in every branch. For a stored preference, the spinner then matches the system set
        // just above.
        loadItemSpinner()
    }

    /**
     * Call this after every change of isMetric. It sets the hints, unit labels, visibility and
     * subtitle, then reloads the list for the new system.
     */
    protected fun updateUnitLabels() {
        val binding = requireBinding()
        val units = binding.titleInclude.flushDoorUnits
        val subtitle: String
        if (isMetric) {
            binding.lengthEdit.hint = "mm"
            binding.widthEdit.hint = "mm"
            units.lengthUnit.text = "mm"
            units.widthUnit.text = "mm"
            binding.titleInclude.sqftTitle.text = getString(R.string.text_sqmt)
            // Metric rows are stored with sqft 0, so the square-feet total is hidden.
            binding.sqftLabel.visibility = View.GONE
            binding.sqftText.visibility = View.GONE
            subtitle = "Metric - mm"
        } else {
            binding.lengthEdit.hint = "inch"
            binding.widthEdit.hint = "inch"
            units.lengthUnit.text = getString(R.string.hint_inch)
            units.widthUnit.text = getString(R.string.hint_inch)
            binding.titleInclude.sqftTitle.text = getString(R.string.text_sqft)
            binding.sqftLabel.visibility = View.VISIBLE
            binding.sqftText.visibility = View.VISIBLE
            subtitle = "Imperial - inch"
        }
        (activity as ActionBarHost?)?.setSubtitle(subtitle)
        Toast.makeText(requireActivity(), subtitle, Toast.LENGTH_SHORT).show()
        // Doors are kept per unit system, so the list is observed again for the new one.
        loadList()
    }

    private fun loadList() {
        // A new adapter is built because the way rows are shown depends on isMetric.
        recyclerDoorAdapter = FlushDoorAdapter(emptyList(), false, isMetric)
        requireBinding().doorList.adapter = recyclerDoorAdapter
        // The observer of the previous unit system must stop, or its rows would come back.
        entries?.removeObservers(viewLifecycleOwner)
        // distinctUntilChanged drops an emission equal to the previous one, so the list and totals
        // are not rebuilt for nothing.
        val entries = doorDao!!.getEntriesLiveData(recordId, isMetric).distinctUntilChanged()
        this.entries = entries
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed.
        entries.observe(viewLifecycleOwner) { list ->
            lifecycleScope.launch(Dispatchers.Default) {
                // Header, doors and summary per item name, in first-seen order.
                val rows = list.groupBy { it.itemName }.flatMap { (name, doors) ->
                    listOf<FlushDoorItem>(FlushDoorItem.Header(name)) +
                        doors.map { FlushDoorItem.Item(it) } +
                        FlushDoorItem.Summary(name, doors.sumOf { it.nos },
                            doors.sumOf { it.sqft }, doors.sumOf { it.sqmt })
                }
                // Adapter and view updates must happen on the main thread.
                withContext(Dispatchers.Main) {
                    val adapter = recyclerDoorAdapter
                    adapter.updateItems(rows)
                    updateTotals(list)
                    // Position 0 is always a header, so a result of 0 or less scrolls to the last
                    // row instead. If the new door sits at row 5, the list scrolls to 5.
                    val position = lastInsertedId?.let { adapter.findPositionById(it) } ?: -1
                    // The view may be gone by now (the save screen replaced it).
                    if (adapter.itemCount > 0) {
                        binding?.doorList?.smoothScrollToPosition(
                            if (position > 0) position else adapter.itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * Sums on the Default dispatcher, then writes the texts on the caller's main thread. Totals
     * are cut to 3 places, not rounded, so 40.12789 shows as 40.127.
     */
    private suspend fun updateTotals(list: List<AreaItem>) {
        withContext(Dispatchers.Default) {
            totalSqft = list.sumOf { it.sqft }
            totalSqmt = list.sumOf { it.sqmt }
            totalNos = list.sumOf { it.nos }
            // Runs off the main thread, so overrides must not touch views.
            updateTotalsDisplay()
        }
        binding?.let {
            it.sqftText.text = trucAfterDecimal(totalSqft, 3).toString()
            it.sqmtText.text = trucAfterDecimal(totalSqmt, 3).toString()
            it.totalNosText.text = totalNos.toString()
        }
    }

    /**
     * Empty here. It is a hook for subclasses, run each time the totals are recomputed.
     */
    protected open fun updateTotalsDisplay() {}

    protected fun setupRecyclerView() {
        val recyclerView = requireBinding().doorList
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = recyclerDoorAdapter
        // A tap opens the edit dialog; a long press does nothing.
        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(requireContext(), recyclerView, object : RecyclerItemListener {
                override fun onItemClick(view: View, position: Int) {
                    // Only door rows (view type 1) can be edited.
                    if (position >= 0 && recyclerDoorAdapter.getItemViewType(position) == 1) {
                        // The adapter's item id is the door's row id; the dialog loads that row
                        // from the database again.
                        showEditEntryDialog(recyclerDoorAdapter.getItemId(position))
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {}
            })
        )
    }

    protected fun loadItemSpinner() {
        // Position 0 is the built-in item with id 0; the stored items of category 3 (flush door)
        // in the current unit system follow it.
        val defaultItem = Item(id = 0L, name = "default item", rate = 0.0)
        // One list is shared by the adapter and the observer, so the observer refills it in place
        // and then notifies the adapter.
        val items = ArrayList<Item>()
        items.add(defaultItem)
        val spinnerAdapter = ItemSpinnerAdapter(requireContext(), items)
        requireBinding().doorSpinner.adapter = spinnerAdapter
        repository.observeItems(3, isMetric).observe(viewLifecycleOwner) { stored ->
            items.clear()
            items.add(defaultItem)
            items.addAll(stored)
            spinnerAdapter.notifyDataSetChanged()
        }
        requireBinding().doorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Choosing the third entry gives the id and name of the second stored item, since
            // position 0 is the default.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter's id is the item's id, stored on each new door.
                selectedItemId = id
                selectedItemName = items[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Reads all three fields, where fixed ones still hold their value. It validates and builds the
     * door on the main thread, then inserts it on the IO dispatcher.
     */
    private fun addDoorEntry() {
        val texts = inputs().map { it.text.toString() }
        // Any empty field blocks the insert.
        if (texts.any { it.isEmpty() }) {
            showToast(getString(R.string.empty_values_error))
            // An empty field is never a fixed one, because fixing needs text and disables editing.
            // So an enabled field always exists here.
            inputs().first { it.isEnabled }.requestFocus()
            return
        }
        // Non-numeric text, or a count with decimals, ends here as invalid input.
        val entry = try {
            buildEntry(null, texts[0], texts[1], texts[2])
        } catch (e: NumberFormatException) {
            showToast("Invalid values.Please enter valid values.")
            return
        }
        lifecycleScope.launch {
            try {
                // Remembered so the list scrolls to the new door once the query reports it.
                lastInsertedId = withContext(Dispatchers.IO) { doorDao!!.insert(entry) }
                // Inputs are reset only after the insert succeeded.
                resetInputs()
            } catch (e: Exception) {
                showToast("Failed to add entry. Please try again.")
            }
        }
    }

    /**
     * Imperial (inches): sqft = L·W·n / 144 and sqmt converted from it. Metric (mm):
     * sqmt = L·W·n / 1 000 000 and sqft 0.
     */
    private fun buildEntry(id: Long?, length: String, width: String, nos: String): AreaItem {
        // A count must be a whole number; "2.5" throws here.
        val count = nos.toInt()
        val sqft: Double
        val sqmt: Double
        if (isMetric) {
            sqmt = calcArea(length, width, nos, SQ_MM_PER_SQ_METRE).toDouble()
            sqft = 0.0
        } else {
            val area = calcArea(length, width, nos, SQ_INCHES_PER_SQ_FOOT)
            sqft = area.toDouble()
            sqmt = convertSquareFeet(area).toDouble()
        }
        // A null id lets the insert assign one. Length and width are stored as doubles parsed from
        // the raw text.
        return AreaItem(id, recordId, selectedItemId, selectedItemName, length.toDouble(),
            width.toDouble(), count, sqft, sqmt, isMetric)
    }

    // After an insert the free fields are cleared and the first free field takes the focus.
    private fun resetInputs() {
        val fields = inputs()
        // With only width fixed, length and count are cleared and length takes the focus.
        fields.forEachIndexed { i, field -> if (!fixed[i]) field.setText("") }
        fields.indices.firstOrNull { !fixed[it] }?.let { fields[it].requestFocus() }
    }

    // The keyboard action of the last free field submits; focus goes to the first free field.
    private fun updateEditorListeners() {
        val fields = inputs()
        // All listeners are removed first, so only one field ever submits.
        fields.forEach { it.setOnEditorActionListener(null) }
        val free = fields.indices.filter { !fixed[it] }
        // When all three are fixed, no field takes focus and no keyboard action submits; the add
        // button still works.
        if (free.isEmpty()) return
        fields[free.first()].requestFocus()
        // With only length fixed, width takes the focus and the count field's action submits.
        fields[free.last()].setOnEditorActionListener(this)
    }

    /**
     * Any keyboard action on the submitting field adds a door and consumes the event.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        addDoorEntry()
        return true
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A change can arrive after the view is gone; it is then ignored.
        if (binding == null) return
        val index = when (buttonView?.id) {
            R.id.door_cb_length -> 0
            R.id.door_cb_width -> 1
            R.id.door_cb_nos -> 2
            else -> return
        }
        val field = inputs()[index]
        if (isChecked && field.text.isBlank()) {
            // A blank field cannot be fixed: the box is unchecked again, which comes back here.
            buttonView!!.isChecked = false
            val names = arrayOf("length", "Width", "Quantity")
            Toast.makeText(hostContext, "Insert value to fix value for ${names[index]}", Toast.LENGTH_SHORT).show()
            return
        }
        // Unchecking a box frees the field again and enables it.
        fixed[index] = isChecked
        // A fixed field keeps its value for every new door, so it cannot be edited.
        field.isEnabled = !isChecked
        // Selects the text so a newly freed field can be overwritten at once.
        field.selectAll()
        // Picks the focused field and the submitting field again for the new set of fixed fields.
        updateEditorListeners()
    }

    protected fun showClearAllDialog() {
        AlertDialog.Builder(hostContext)
            .setMessage("Clear all the entries ?")
            .setPositiveButton(R.string.text_yes) { dialog, _ ->
                lifecycleScope.launch {
                    // Only this record's doors of the current unit system are removed.
                    val deleted = withContext(Dispatchers.IO) { doorDao!!.deleteByEntryIdAndMetric(recordId, isMetric) }
                    // The list itself empties through the observer; only the stored totals are
                    // reset here.
                    if (deleted > 0) {
                        totalSqft = 0.0
                        totalSqmt = 0.0
                        Toast.makeText(hostContext, getString(R.string.feedback_cleared_all), Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                    // The host shows its interstitial ad whether or not anything was deleted.
                    when (val host = activity) {
                        is CalculatorActivity -> host.showInterstitialAd()
                        is EditActivity -> host.showInterstitialAd()
                    }
                }
            }
            .setNegativeButton(R.string.text_yes_nos) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    // Opens the save screen for this calculator's doors (record type 2)
    protected fun saveEntries() {
        // Passes the last computed totals, record type 2, the record id and the unit system.
        val fragment = SaveRecordFragment.newInstance(totalSqft, totalSqmt, 2, recordId, false, isMetric)
        // Cleared for good, because the property has a private setter and nothing sets it back to
        // true.
        isReadyToShow = false
        // Back navigation recreates this view, and onViewCreated runs setupListeners again.
        parentFragmentManager.beginTransaction().setReorderingAllowed(true)
            .replace(R.id.entryFragmentContainer, fragment)
            .addToBackStack("SaveRecord")
            .commit()
    }

    @SuppressLint("InflateParams")
    private fun showEditEntryDialog(entryId: Long) {
        lifecycleScope.launch {
            // The row is loaded on the IO dispatcher; if it no longer exists, no dialog opens.
            val entry = withContext(Dispatchers.IO) { doorDao!!.getById(entryId) } ?: return@launch
            val view = LayoutInflater.from(activity).inflate(R.layout.update_door_entry_layout, null, false)
            // Stored values are shown cut to 2 places.
            view.findViewById<TextView>(R.id.door_edit_record_l).text = trucAfterDecimal(entry.length, 2).toString()
            view.findViewById<TextView>(R.id.door_edit_record_w).text = trucAfterDecimal(entry.width, 2).toString()
            view.findViewById<TextView>(R.id.door_edit_record_n).text = entry.nos.toString()
            val edits = listOf(R.id.door_edit_entry_edit_l, R.id.door_edit_entry_edit_w, R.id.door_edit_entry_edit_n)
                .map { view.findViewById<EditText>(it) }
            val unit = if (isMetric) "mm" else getString(R.string.hint_inch)
            edits[0].hint = unit
            edits[1].hint = unit
            val dialog = AlertDialog.Builder(hostContext)
                .setTitle("Edit")
                .setView(view)
                .setPositiveButton(R.string.text_ok) { dialog, _ ->
                    val texts = edits.map { it.text.toString() }
                    if (texts.all { it.isEmpty() }) {
                        showToast("Please provide the values to be updated")
                        dialog.dismiss()
                        return@setPositiveButton
                    }
                    // An empty field keeps the stored value.
                    val stored = listOf(entry.length.toString(), entry.width.toString(), entry.nos.toString())
                    // Entering only width "40" keeps the stored length and count; stored values
                    // are parsed again as text, such as "80.0".
                    val merged = texts.mapIndexed { i, text -> text.ifEmpty { stored[i] } }
                    val updated = try {
                        // buildEntry stamps the current spinner item, but only the measurements
                        // are copied back below, so the door keeps its own item and record.
                        buildEntry(entry.id, merged[0], merged[1], merged[2])
                    } catch (e: NumberFormatException) {
                        showToast("Invalid values.Please enter valid values.")
                        return@setPositiveButton
                    }
                    // The loaded row is changed in place, so the update keeps its id, item and
                    // record.
                    entry.length = updated.length
                    entry.width = updated.width
                    entry.nos = updated.nos
                    entry.sqft = updated.sqft
                    entry.sqmt = updated.sqmt
                    lifecycleScope.launch {
                        // Set so the list scrolls to the edited door after the update.
                        lastInsertedId = entryId
                        withContext(Dispatchers.IO) { doorDao!!.update(entry) }
                        dialog.dismiss()
                    }
                }
                .setNegativeButton(R.string.text_cancel) { dialog, _ -> dialog.dismiss() }
                .setNeutralButton(R.string.text_delete) { dialog, _ ->
                    showDeleteEntryDialog(entryId)
                    // The edit dialog closes while the delete confirmation stays open.
                    dialog.dismiss()
                }
                .create()
            // The row loads asynchronously, so the activity may be finishing by the time the
            // dialog is ready to show.
            if (!requireActivity().isFinishing) dialog.show()
        }
    }

    private fun showDeleteEntryDialog(id: Long) {
        AlertDialog.Builder(hostContext)
            .setMessage(R.string.message_delete_entry)
            .setPositiveButton(R.string.text_yes) { dialog, _ ->
                lifecycleScope.launch {
                    // The list and totals update through the observer once the row is deleted.
                    withContext(Dispatchers.IO) { doorDao!!.deleteById(id) }
                    dialog.dismiss()
                }
            }
            .setNegativeButton(R.string.text_yes_nos) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * Toasts appear centred so they are not hidden behind the keyboard.
     */
    private fun showToast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
