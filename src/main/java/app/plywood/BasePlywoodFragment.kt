/*
 * Hosts the plywood estimate screen: the user enters length, width and piece count, each entry is
 * stored through a DAO, and the stored entries come back through repository LiveData to be
 * grouped, totalled and listed. Three checkboxes can fix any of the inputs, and those flags decide
 * which fields are cleared, which gets focus and which one's keyboard action adds the next entry.
 * A unit flag, read from preferences or picked in a dialog, sets metric or imperial for the
 * labels, the stored rows, the queried rows and the area math. The view binding exists only
 * between onCreateView and onDestroyView, so every view access assumes that window.
 */
package app.plywood

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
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
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecyclerItemListener
import app.adapter.RecyclerTouchListener
import app.databinding.PlywoodLayoutBinding
import app.doors.data.PlywoodEntryDao
import app.entrylist.EntryListAdapter
import app.entrylist.ListItem
import n5.Item
import n5.PlywoodEntry
import app.report.EstimateFragment
import app.report.SaveRecordFragment
import app.util2.ActionBarHost
import app.util2.AppUtils
import app.util2.trucAfterDecimal
import com.google.firebase.analytics.FirebaseAnalytics
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.EditActivity
import com.belveren.volume.MyApplication
import com.belveren.volume.R
import com.belveren.volume.db.RecordDatabase
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ItemSpinnerAdapter

/**
 * Base screen that subclasses extend, for example through setupListeners and onTotalsUpdated; it
 * is also the checkbox and keyboard-action listener for its own views.
 */
@Suppress("DEPRECATION")
open class BasePlywoodFragment : EstimateFragment(), CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {
    /**
     * Fixed-input flags, set only in onCheckedChanged once the matching field holds a value; a
     * fixed field is disabled and keeps its text between entries.
     */
    private var isLengthFixed: Boolean = false
    private var isWidthFixed: Boolean = false
    private var isNosFixed: Boolean = false
    /**
     * Assigned in onCreateView from the included header, so setupListeners must run after it.
     */
    private lateinit var cbLength: AppCompatCheckBox
    private lateinit var cbWidth: AppCompatCheckBox
    private lateinit var cbNos: AppCompatCheckBox

    /**
     * Spinner position from the last selection, used to look up the item name in the spinner's
     * list.
     */
    private var selectedItemPosition = 0

    protected lateinit var recyclerAdapter: EntryListAdapter
    /**
     * Nulled in onDestroyView; reading binding after that throws because of the non-null
     * assertion.
     */
    private var viewBinding: PlywoodLayoutBinding? = null
    private val binding: PlywoodLayoutBinding get() = viewBinding!!
    protected var isMetric = false
    /**
     * Totals for the whole list, not for one entry: calculateTotalsSuspend recomputes them from
     * every loaded row and showSaveRecordFragment passes them on.
     */
    protected var sqft = 0.0
    protected var sqmt = 0.0
    /**
     * Sum of nos over the loaded rows, shown in the total-pieces label.
     */
    private var totalQuantity = 0
    private lateinit var analytics: FirebaseAnalytics
    protected lateinit var mContext: Context
    private var entryDao: PlywoodEntryDao? = null
    protected val repository = MyApplication.getRepository()
    /**
     * Record id that every stored and queried entry belongs to; it stays -1 unless something sets
     * it.
     */
    protected var currentId: Long = -1L
    /**
     * Stays -1 with the name "Default Item" until the spinner reports a selection.
     */
    private var selectedItemId: Long = -1L
    private var selectedItemName: String = "Default Item"
    /**
     * Flattened rows as last built by onEntriesLoaded; each new adapter starts from this list.
     */
    private var entries: List<ListItem> = mutableListOf()
    /**
     * Id of the row inserted or edited most recently, used to scroll to that row once the list is
     * reloaded.
     */
    private var lastInsertedId: Long? = -1L
    /**
     * Becomes false once the save-record fragment is opened; subclasses can read it but not set
     * it.
     */
    protected var isEditable: Boolean = true
        private set

    /**
     * Multiplies length by width by count with BigDecimal so the product has no binary rounding,
     * e.g. "8", "4", "3" gives 96. Input that is not a number throws NumberFormatException, which
     * the callers catch.
     */
    private fun calcArea(length: String, width: String, nos: String): BigDecimal {
        val len = BigDecimal(length)
        val wid = BigDecimal(width)
        val qty = BigDecimal(nos)
        return len.multiply(wid).multiply(qty)
    }

    /**
     * Builds the footer row for one item group by summing nos, sqft and sqmt; for rows (3, 96.0)
     * and (2, 64.0) it gives 5 pieces and 160.0 sqft.
     */
    private fun summarizeEntries(itemName: String, entryList: List<PlywoodEntry>): ListItem.ListItemSummary {
        var totalNos = 0
        var totalSqft = 0.0
        var totalSqmt = 0.0

        entryList.forEach {
            totalNos += it.nos
            totalSqft += it.sqft
            totalSqmt += it.sqmt
        }

        return ListItem.ListItemSummary(itemName, totalNos, totalSqft, totalSqmt, null, null)
    }


    /**
     * Replaces the adapter and subscribes to the entries for the current record and unit, so it
     * must run again whenever isMetric changes, as updateUnitLabels does.
     */
    private fun refreshRecyclerList() {
        recyclerAdapter = EntryListAdapter(entries, false, isMetric)
        binding.plywoodList.adapter = recyclerAdapter

        // distinctUntilChanged drops an emission equal to the previous one, so an unchanged list
        // is not grouped and redrawn again.
        val entriesLiveData = repository.getEntriesLiveData(currentId, isMetric)
            .distinctUntilChanged() // only emit when data changes
        entriesLiveData.removeObservers(viewLifecycleOwner) // remove any previous observers

        entriesLiveData.observe(viewLifecycleOwner, ::onEntriesLoaded)
    }

    /**
     * Empties only the fields that are not fixed and focuses the first of them, so fixed values
     * carry over into the next entry.
     */
    private fun clearInputsAndFocus() {
        when {
            // Two-flag cases come first; if they followed the single-flag cases, a match on
            // isLengthFixed alone would catch length plus width and also clear the fixed-length
            // row's quantity.
            isLengthFixed && isWidthFixed -> { // Length and width fixed
                binding.etPlywoodQty.requestFocus()
                binding.etPlywoodQty.setText("")
            }

            isLengthFixed && isNosFixed -> { // Length and quantity fixed
                binding.etPlywoodWidth.requestFocus()
                binding.etPlywoodWidth.setText("")
            }
            isWidthFixed && isNosFixed -> { // Width and quantity fixed
                binding.etPlywoodLength.requestFocus()
                binding.etPlywoodLength.setText("")
            }
            isLengthFixed -> { // Only length fixed
                binding.etPlywoodWidth.setText("")
                binding.etPlywoodQty.setText("")
                binding.etPlywoodWidth.requestFocus()
            }

            isWidthFixed -> {
                binding.etPlywoodLength.setText("")
                binding.etPlywoodQty.setText("")
                binding.etPlywoodLength.requestFocus()
            }

            isNosFixed -> {
                binding.etPlywoodLength.setText("")
                binding.etPlywoodWidth.setText("")
                binding.etPlywoodLength.requestFocus()
            }

            else -> {
                binding.etPlywoodLength.setText("")
                binding.etPlywoodWidth.setText("")
                binding.etPlywoodQty.setText("")
                binding.etPlywoodLength.requestFocus()
            }
        }
    }

    /**
     * Clears all three keyboard-action listeners and then gives one field back to this fragment,
     * so the keyboard's action key adds the entry from whichever field the user ends on.
     */
    private fun updateEditorActionListeners() {
        // Remove previous editor action listeners
        binding.etPlywoodLength.setOnEditorActionListener(null)
        binding.etPlywoodWidth.setOnEditorActionListener(null)
        binding.etPlywoodQty.setOnEditorActionListener(null)
        // With two inputs fixed, the one free field both takes focus and adds the entry. With one
        // or none fixed, focus goes to the first free field and the last free field adds the
        // entry.
        when {
            isLengthFixed && isWidthFixed -> {// Length and width fixed
                binding.etPlywoodQty.requestFocus()
                binding.etPlywoodQty.setOnEditorActionListener(this)
            }
            isLengthFixed && isNosFixed -> {// Length and quantity fixed
                binding.etPlywoodWidth.requestFocus()
                binding.etPlywoodWidth.setOnEditorActionListener(this)
            }
            isWidthFixed && isNosFixed -> {// Width and quantity fixed
                binding.etPlywoodLength.requestFocus()
                binding.etPlywoodLength.setOnEditorActionListener(this)
            }
            isLengthFixed -> {// Only length fixed
                binding.etPlywoodWidth.requestFocus()
                binding.etPlywoodQty.setOnEditorActionListener(this)
            }
            isWidthFixed -> { // Only width fixed
                binding.etPlywoodLength.requestFocus()
                binding.etPlywoodQty.setOnEditorActionListener(this)
            }
            isNosFixed -> {// Only Nos fixed
                binding.etPlywoodLength.requestFocus()
                binding.etPlywoodWidth.setOnEditorActionListener(this)
            }
            else -> {
                binding.etPlywoodLength.requestFocus()
                binding.etPlywoodQty.setOnEditorActionListener(this)
            }
        }
    }

    /**
     * Asks for confirmation and then deletes the row off the main thread. The displayed list
     * changes only when the observed entries emit again.
     */
    private fun showDeleteEntryDialog(entryId: Long) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(R.string.message_delete_entry)
        // The DAO call runs on Dispatchers.IO, and the dismiss switches back to Main because
        // dialogs must be touched on the UI thread.
        builder.setPositiveButton(R.string.text_yes) { dialog: DialogInterface,_:Int ->
            lifecycleScope.launch(Dispatchers.IO) {
                entryDao?.deleteById(entryId)
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                }
            }
        }
        builder.setNegativeButton(R.string.text_yes_nos) { dialog: DialogInterface, _:Int ->
            dialog.dismiss()
        }
        val deleteEntryDialog = builder.create()
        deleteEntryDialog.show()
    }




    /**
     * mContext is the hosting activity, so it is ready before any dialog, toast or DAO setup uses
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = requireActivity()
        setHasOptionsMenu(true)
    }

    /**
     * Listener setup waits for the view because setupListeners reads the binding and the
     * checkboxes made in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * Reads the saved unit choice: "0" means imperial, "1" means metric, and a missing key falls
     * back to "-1", which opens the selection dialog.
     */
    protected fun loadMeasurementUnit(){
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The stored value is a string, so it is parsed to an Int; a null string also becomes -1.
        val measurement = sp.getString("plywood_measurement", "-1")?.toInt() ?: -1

        when (measurement) {
            0 -> {
                isMetric = false
                updateUnitLabels()
            }
            1 -> {
                isMetric = true
                updateUnitLabels()
            }
            else -> {
                // The dialog answers later, so its callback sets the unit itself, relabels and
                // rebuilds the spinner with the chosen unit.
                showMeasurementSelectionDialog(object : EstimateFragment.MeasurementSelectionListener {
                    override fun onMeasurementSelected(measurement: Int) {
                        isMetric = (measurement == 1)
                        updateUnitLabels()
                        setupItemSpinner()
                    }
                },"plywood_measurement")
            }
        }

        // Runs on every path, so with the dialog open the spinner first loads items for the
        // earlier default unit and loads again once a unit is chosen.
        setupItemSpinner()
    }


    /**
     * Inflates the layout without attaching it and takes the three fix checkboxes from the header
     * include.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PlywoodLayoutBinding.inflate(
            inflater, container, false
        )

        val view = binding.root

        val headerBinding = binding.includePlywoodHeader
        cbLength = headerBinding.lengthCheckBox
        cbWidth = headerBinding.widthCheckBox
        cbNos = headerBinding.nosCheckBox

        return view
    }

    /**
     * Sets hints, column titles, the action bar subtitle and a toast for the current unit. Metric
     * hides the sqft total because metric entries store 0 sqft.
     */
    protected fun updateUnitLabels() {
        val actionBarHost = activity as ActionBarHost?

        if (isMetric) {
            binding.etPlywoodLength.hint = "meter"
            binding.etPlywoodWidth.hint = "meter"

            binding.textViewLabelSqft.visibility = View.GONE
            binding.textViewPlywoodSqft.visibility = View.GONE

            binding.includePlywoodTitle.sqftTitle.setText(resources.getString(R.string.text_sqmt))
            binding.includePlywoodTitle.flushDoorUnits.apply {
                lengthUnit.text = getString(R.string.hint_meter)
                widthUnit.text = getString(R.string.hint_meter)
            }

            actionBarHost?.setSubtitle("Metric - cm, meter")
            Toast.makeText(requireActivity(), "Metric - cm, meter", Toast.LENGTH_SHORT).show()
        } else {
            binding.etPlywoodLength.hint = "feet"
            binding.etPlywoodWidth.hint = "feet"

            binding.textViewLabelSqft.visibility = View.VISIBLE
            binding.textViewPlywoodSqft.visibility = View.VISIBLE

            binding.includePlywoodTitle.sqftTitle.setText(resources.getString(R.string.text_sqft))
            binding.includePlywoodTitle.flushDoorUnits.apply {
                lengthUnit.text = getString(R.string.hint_feet)
                widthUnit.text = getString(R.string.hint_feet)
            }

            actionBarHost?.setSubtitle("Imperial - inch, feet")
            Toast.makeText(requireActivity(), "Imperial - inch, feet", Toast.LENGTH_SHORT).show()
        }


        // Rebinds the list so the rows shown match the unit just applied.
        refreshRecyclerList()
    }


    /**
     * Opens the DAO and wires the add button, the quantity field's keyboard action and the three
     * checkboxes. Subclasses can override it and should call this version so entryDao and
     * analytics are set.
     */
    protected open fun setupListeners() {
        analytics = FirebaseAnalytics.getInstance(mContext)

        val context = mContext.applicationContext
        // Uses the application context so the database holder does not keep a reference to the
        // activity.
        entryDao = RecordDatabase.companion.getDatabase(context).plywoodEntryDao

        // Set up button and other listeners
        binding.btnPlywoodAdd.setOnClickListener { addPlywoodEntries() }

        // This first quantity listener is removed later by updateEditorActionListeners, which
        // clears every field's listener as soon as a checkbox changes.
        binding.etPlywoodQty.setOnEditorActionListener { _, _, _ ->
            addPlywoodEntries()
            true
        }
        cbLength.setOnCheckedChangeListener(this)
        cbWidth.setOnCheckedChangeListener(this)
        cbNos.setOnCheckedChangeListener(this)
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.viewBinding = null
    }

    /**
     * Sets a vertical list and a touch listener that turns a tap into the id of the tapped row.
     */
    protected fun setupRecyclerView() {
        val recyclerView: RecyclerView = binding.plywoodList
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.itemAnimator = DefaultItemAnimator()

        val itemTouchListener = object : RecyclerItemListener {
            override fun onItemClick(view: View, position: Int) {
                // Headers, entries and summaries share one adapter, so the view type tells which
                // kind of row was tapped.
                val viewType = recyclerAdapter.getItemViewType(position)
                val entryId = recyclerAdapter.getItemId(position)
                // Only rows of view type 1 open the edit dialog; taps on other rows do nothing.
                if (viewType == 1)
                    showEditEntryDialog(entryId)
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        }
        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                requireContext(),
                recyclerView,
                itemTouchListener
            )
        )
    }

    /**
     * The adapter keeps the same list object, so changing it in place and notifying is enough to
     * refresh the spinner.
     */
    protected fun setupItemSpinner() {
        // Position 0 is always this fixed item with id 0; each emission of the plywood items
        // replaces the items after it.
        val itemList = mutableListOf<Item>(Item(id = 0, name = "default item", categoryPosition = 1, rate = 0.0))
        val adapter = ItemSpinnerAdapter(requireContext(), itemList)
        repository.observeItems(4,isMetric).observe(viewLifecycleOwner) { items ->
            itemList.subList(1, itemList.size).clear()
            // Clearing the subList removes only the elements after the fixed first entry, so any
            // selection resolves by position to either it or an item from the latest emission.
            itemList.addAll(items)
            adapter.notifyDataSetChanged()
        }

        binding.plywoodItemSpinner.adapter = adapter

        binding.plywoodItemSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The id comes from the spinner adapter's getItemId, and the name from the same
                // position in itemList.
                selectedItemPosition = position
                selectedItemId = id
                selectedItemName = itemList[selectedItemPosition].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Deletes every entry of the current record in the current unit. Totals reset only when at
     * least one row was removed, and an ad is shown if the host is one of the two activity types.
     */
    protected fun showClearAllDialog() {
        val dialogBuilder = AlertDialog.Builder(mContext)
        dialogBuilder.setMessage("Clear all the entries ?")
        dialogBuilder.setPositiveButton(R.string.text_yes) { dialog: DialogInterface, _:Int ->
            lifecycleScope.launch(Dispatchers.IO) {
                // entryDao is null until setupListeners runs; then deletedRows is null and nothing
                // is reset.
                val deletedRows = entryDao?.deleteByEntryIdAndMetric(currentId, isMetric)
                withContext(Dispatchers.Main) {
                    if (deletedRows != null && deletedRows > 0) {
                        Toast.makeText(mContext, getString(R.string.feedback_cleared_all), Toast.LENGTH_SHORT).show()
                        sqft = 0.0
                        sqmt = 0.0
                    }
                    dialog.dismiss()

                    // The host activity decides which interstitial call applies; any other host
                    // shows no ad.
                    when (activity) {
                        is CalculatorActivity -> {
                            (activity as? CalculatorActivity)?.showInterstitialAd()
                        }

                        is EditActivity -> {
                            (activity as? EditActivity)?.showInterstitialAd()
                        }
                    }
                }
            }
        }
        dialogBuilder.setNegativeButton(R.string.text_yes_nos) { dialog: DialogInterface, _:Int ->
            dialog.dismiss()
        }
        val clearAllDialog = dialogBuilder.create()
        clearAllDialog.show()
    }

    /**
     * Fixing a field needs a non-blank value; unchecking always succeeds and enables the field
     * again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Handle checkbox state changes
        when (buttonView?.id) {
            R.id.door_cb_length -> {
                if (isChecked) {
                    val lengthEditable = binding.etPlywoodLength.text
                    if (lengthEditable.isBlank()) {
                        // Unchecking the box fires this listener again with isChecked false, which
                        // goes through the unfix steps below and leaves the field enabled.
                        buttonView?.isChecked = !isChecked
                        Toast.makeText(
                            mContext,
                            "Insert value to fix value for length",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                // The flag is set before the listeners are rebuilt, because
                // updateEditorActionListeners reads it to pick the active field.
                isLengthFixed = isChecked
                binding.etPlywoodLength.isEnabled = !isChecked
                binding.etPlywoodLength.selectAll()
                updateEditorActionListeners()
            }

            R.id.door_cb_width -> {
                if (isChecked) {
                    val widthEditable = binding.etPlywoodWidth.text
                    if (widthEditable.isBlank()) {
                        buttonView?.isChecked = !isChecked
                        Toast.makeText(
                            mContext,
                            "Insert value to fix value for width",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                isWidthFixed = isChecked
                binding.etPlywoodWidth.isEnabled = !isChecked
                binding.etPlywoodWidth.selectAll()
                updateEditorActionListeners()

            }

            R.id.door_cb_nos -> {
                if (isChecked) {
                    val noEditable = binding.etPlywoodQty.text
                    if (noEditable.isBlank()) {
                        buttonView?.isChecked = !isChecked
                        Toast.makeText(
                            mContext,
                            "Insert value to fix value for Quantity",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                isNosFixed = isChecked
                binding.etPlywoodQty.isEnabled = !isChecked
                binding.etPlywoodQty.selectAll()
                updateEditorActionListeners()
            }
        }
    }

    /**
     * Opens the save form over the edit or new-entry container with the current totals, and adds
     * the transaction to the back stack so Back returns to this screen.
     */
    protected fun showSaveRecordFragment(entryId: Long = -1L, isEdit : Boolean = false) {

        // Passes the list totals rather than a single entry's area; isEditable turns false as soon
        // as the save form is opened.
        val saveEntryFragment = SaveRecordFragment.newInstance(this.sqft, this.sqmt, 3, entryId, isEdit, isMetric)
        isEditable = false

        if(isEdit){
            parentFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.editEntryFragmentContainer, saveEntryFragment)
                .addToBackStack("SaveRecord")
                .commit()
        }else {
            parentFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.entryFragmentContainer, saveEntryFragment)
                .addToBackStack("SaveRecord")
                .commit()
        }


    }

     /**
      * Runs on the main thread; only the insert moves to IO. Parse errors reach the
      * NumberFormatException catch and any other failure gets the generic toast.
      */
     private fun addPlywoodEntries() {
        lifecycleScope.launch {
            try {
                val length = binding.etPlywoodLength.text.toString()
                val width = binding.etPlywoodWidth.text.toString()
                val nos = binding.etPlywoodQty.text.toString()

                // All three fields must hold text. A blank one shows the empty-values toast and
                // refocuses length, and nothing is stored.
                if (length.isNotEmpty() && width.isNotEmpty() && nos.isNotEmpty()) {
                    val lengthF = length.toDouble()
                    val widthF = width.toDouble()
                    val qty = nos.toInt()

                    // These locals hold this entry's area and hide the running totals of the same
                    // name.
                    val sqft: Double
                    val sqmt: Double
                    // Metric stores the product in sqmt and 0 in sqft: 2.44 × 1.22 × 2 gives
                    // 5.9536 sqmt. Imperial stores the product as sqft and passes it through
                    // convertSquareFeet for sqmt, so 8 × 4 × 3 stores 96 sqft.
                    if (isMetric) {
                        sqmt = calcArea(length, width, nos).toDouble()
                        sqft = 0.0
                    } else {
                        val area = calcArea(length, width, nos)
                        sqft = area.toDouble()
                        sqmt = convertSquareFeet(area).toDouble()
                    }
                    val recordEntryItem = PlywoodEntry(
                        entryId = currentId,
                        itemId = selectedItemId,
                        itemName = selectedItemName,
                        length = lengthF,
                        width = widthF,
                        nos = qty,
                        sqft = sqft,
                        sqmt = sqmt,
                        isMetric = isMetric
                    )
                    // The new row id is saved so that, once the list reloads,
                    // scrollToLastInsertedItem can scroll to it.
                    withContext(Dispatchers.IO) {
                        lastInsertedId = entryDao?.insert(recordEntryItem)

                        // Inputs are cleared only after the insert has returned, so the values are
                        // not lost before they are stored.
                        withContext(Dispatchers.Main) {
                            clearInputsAndFocus()
                        }
                    }
                } else {
                    // The toast comes from AppUtils, and length gets focus back so the user can
                    // retry.
                    AppUtils.instance.showToast(mContext, getString(R.string.empty_values_error))
                    binding.etPlywoodLength.requestFocus()
                }
            } catch (e: NumberFormatException) {
                AppUtils.instance.showToast(mContext, "Invalid values.Please enter valid values.")
           } catch (e: Exception) {
                AppUtils.instance.showToast(mContext,"Failed to add entry. Please try again.")
            }
        }
    }



    /**
     * Zeros and sums the totals over every loaded row, so they always match the current list
     * instead of growing with each reload. A null list leaves all totals at zero.
     */
    private suspend fun calculateTotalsSuspend(list: List<PlywoodEntry>?) {
        withContext(Dispatchers.Default){
        sqft = 0.0
        sqmt = 0.0
        totalQuantity = 0
        // For rows (96.0 sqft, 3 pieces) and (64.0 sqft, 2 pieces), sqft becomes 160.0 and
        // totalQuantity becomes 5.
        list?.forEach { entry ->
            sqft += entry.sqft
            sqmt += entry.sqmt
            totalQuantity += entry.nos
        }
        // Allow derived class to handle aggregated values
        onTotalsUpdated()

            // The labels are written back on Main after the hook, which runs on
            // Dispatchers.Default, so overrides of onTotalsUpdated must not touch views.
            withContext(Dispatchers.Main) {
                binding.textViewPlywoodSqft.text = String.format(
                    Locale.getDefault(),
                    trucAfterDecimal(sqft, 3).toString(),
                )

                binding.textViewPlywoodSqmt.text = String.format(
                    Locale.getDefault(),
                    trucAfterDecimal(sqmt, 3).toString(),
                )

                binding.textViewPlywoodTotalNos.text = totalQuantity.toString()
            }
    }
}

    /**
     * Hook for derived classes to handle the aggregated totals
     */
    protected open fun onTotalsUpdated() {

    }

    /**
     * After a reload, scrolls to the remembered row if the adapter reports a position above zero;
     * otherwise it scrolls to the last row. An empty list does not scroll.
     */
    private fun scrollToLastInsertedItem() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // A null id or a missing row gives RecyclerView.NO_POSITION, which leads to the scroll
            // to the end.
            val insertedItemId = lastInsertedId?.let { recyclerAdapter.positionOfId(it) } ?: RecyclerView.NO_POSITION
            val itemCount = recyclerAdapter.itemCount

            if (itemCount > 0) {
                withContext(Dispatchers.Main) {

                    // Smooth scrolling needs the main thread, so the position is found on Default
                    // and the scroll runs inside this Main block.
                    if (insertedItemId > 0) {
                        binding.plywoodList.smoothScrollToPosition(insertedItemId)
                    } else{
                        binding.plywoodList.smoothScrollToPosition(itemCount - 1)
                    }
                }
            }
        }
    }



    /**
     * Receives each emission from the observed entries, builds the grouped rows off the main
     * thread, then shows them, updates totals and scrolls.
     */
    private fun onEntriesLoaded(entryList: List<PlywoodEntry>) {
        lifecycleScope.launch(Dispatchers.Default){
            // groupBy keeps keys in the order they first appear, so rows named A, B, A become
            // header A, both A entries, summary A, header B, the B entry, summary B.
            entries = entryList
                .groupBy { it.itemName } // use String itemName, not List<PlywoodEntry>
                .flatMap { (itemName, itemEntries) ->
                    listOf(ListItem.SectionHeader(itemName)) +
                            itemEntries.map { ListItem.EntryItem(it) } +
                            listOf(summarizeEntries(itemName, itemEntries))
                }

            // The grouped rows go to the adapter, while the totals are computed from the raw
            // entries, so header and summary rows are never counted.
            withContext(Dispatchers.Main) {
                recyclerAdapter.submitList(entries)
                binding.etPlywoodLength.requestFocus()
                calculateTotalsSuspend(entryList)
                // Scroll to last inserted entry after list update if needed
                scrollToLastInsertedItem()
            }
        }
    }

    /**
     * Shows a dialog with the stored values of one entry and fields for new ones, plus Cancel and
     * a Delete that asks for confirmation.
     */
    @SuppressLint("InflateParams")
    private fun showEditEntryDialog(entryId: Long) {
        lifecycleScope.launch {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("Edit")

            val inflater = LayoutInflater.from(activity)

            val customLayout = inflater.inflate(R.layout.update_door_entry_layout, null, false)
            builder.setView(customLayout)

            // Access your custom views using `customLayout.findViewById`
            val oldLengthText = customLayout.findViewById<TextView>(R.id.door_edit_record_l)
            val oldWidthText = customLayout.findViewById<TextView>(R.id.door_edit_record_w)
            val oldNosText = customLayout.findViewById<TextView>(R.id.door_edit_record_n)

            val lengthEditText = customLayout.findViewById<EditText>(R.id.door_edit_entry_edit_l)
            val widthEditText = customLayout.findViewById<EditText>(R.id.door_edit_entry_edit_w)
            val nosEditText = customLayout.findViewById<EditText>(R.id.door_edit_entry_edit_n)

            // The new-value hints follow the unit in use; stored values were saved in that same
            // unit.
            if (isMetric) {
                lengthEditText.hint = "meter"
                widthEditText.hint = "meter"
            } else {
                lengthEditText.hint = getString(R.string.hint_feet)
                widthEditText.hint = getString(R.string.hint_feet)
            }
            // A missing row or a null DAO leaves the old values at 0 and the entry null.
            withContext(Dispatchers.IO) {
                val entry = entryDao?.getById(entryId)

                val oldLength = entry?.length ?: 0.0
                val oldWidth = entry?.width ?: 0.0
                val oldNos = entry?.nos ?: 0

                oldLengthText.text = String.format(
                    Locale.getDefault(),
                    trucAfterDecimal(oldLength, 2).toString()
                )
                oldWidthText.text = String.format(
                    Locale.getDefault(),
                    trucAfterDecimal(oldWidth, 2).toString()
                )
                oldNosText.text = oldNos.toString()


                builder.setPositiveButton(R.string.text_ok) { dialog: DialogInterface, _:Int ->


                    lifecycleScope.launch {
                        try {
                            val length = lengthEditText.text.toString()
                            val width = widthEditText.text.toString()
                            val quantity = nosEditText.text.toString()

                            // All three blank counts as no change: a toast is shown and the dialog
                            // closes without writing.
                            if (length.isEmpty() && width.isEmpty() && quantity.isEmpty()) {
                                Toast.makeText(
                                    activity,
                                    "Please provide the values to be updated",
                                    Toast.LENGTH_SHORT
                                ).show()
                                dialog.dismiss()
                                return@launch
                            }

                            // A blank field keeps the stored value, so with 8 × 4 × 3 stored,
                            // entering only 10 for length gives 10 × 4 × 3 = 120 sqft.
                            val newLength = if (length.isNotEmpty()) length.toDouble() else oldLength
                            val newWidth = if (width.isNotEmpty()) width.toDouble() else oldWidth
                            val newNos = if (quantity.isNotEmpty()) quantity.toInt() else oldNos

                            val sqft: Double
                            val sqmt: Double
                            // Uses the same unit rule as addPlywoodEntries; Double.toString turns
                            // 10 into "10.0", which BigDecimal still parses.
                            if (isMetric) {
                                sqmt = calcArea(newLength.toString(), newWidth.toString(), newNos.toString()).toDouble()
                                sqft = 0.0
                            } else {
                                val area = calcArea(newLength.toString(), newWidth.toString(), newNos.toString())
                                sqft = area.toDouble()
                                sqmt = convertSquareFeet(area).toDouble()
                            }

                            // Changes the loaded object in place and writes it back. If the entry
                            // is null, entry!! throws and the generic catch shows the
                            // update-failed toast.
                            entry?.length = newLength
                            entry?.width = newWidth
                            entry?.nos = newNos
                            entry?.sqft = sqft
                            entry?.sqmt = sqmt

                            withContext(Dispatchers.IO) {
                                // Points the scroll at the edited row, which is then scrolled into
                                // view once the updated list arrives.
                                lastInsertedId = entryId
                                entryDao?.update(entry!!)
                                withContext(Dispatchers.Main) {
                                    dialog.dismiss()
                                }
                            }

                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            AppUtils.instance.showToast(mContext, "Invalid values.Please enter valid values.")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppUtils.instance.showToast(mContext,"Failed to Update entry. Please try again.")
                        }
                    }
                }

                builder.setNegativeButton(R.string.text_cancel) { dialog: DialogInterface, _:Int -> dialog.dismiss() }

                // Delete opens its own confirmation, and this dialog closes regardless of what is
                // chosen there.
                builder.setNeutralButton(R.string.text_delete
                ) { dialog: DialogInterface, _:Int ->

                    showDeleteEntryDialog(entryId)
                    dialog.dismiss()
                }

                withContext(Dispatchers.Main) {
                    // The dialog is shown only while the activity is not finishing, because a
                    // dialog cannot be shown on a finishing activity.
                    if (requireActivity().isFinishing.not())
                        builder.create().show()
                }
            }

        }
    }

    /**
     * Attached by updateEditorActionListeners to the one active field; any action or Enter adds
     * the entry, and returning true consumes the event.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Handle editor action when the action button or enter key is pressed
        addPlywoodEntries()
        return true
    }
}
