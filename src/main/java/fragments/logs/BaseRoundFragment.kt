/*
 * Provides a log-entry screen where the user types length, perimeter and quantity, and each added
 * row's volume is computed as perimeter squared times length times quantity over a fixed divisor,
 * in imperial or metric units chosen from a stored preference. New and edited rows are written
 * through the log entry DAO off the main thread. The repository's LiveData for the current entryId
 * then drives the display: entries are grouped by item name into header, rows and summary, the
 * totals are recomputed, and the list scrolls to the last inserted or edited row. Check boxes fix
 * any of the three inputs, and that fixed state decides which fields are cleared, which one gets
 * focus and which ones submit on the keyboard action. The binding, and every helper that uses it,
 * is usable only between onCreateView and onDestroyView.
 */
package fragments.logs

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
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.doors.data.LogEntryDao
import app.log.EntryAdapter
import app.log.ListItem
import app.databinding.RoundEntryBinding
import app.report.EstimateFragment
import app.report.SaveRecordFragment
import n5.Item
import n5.RoundLogEntry
import repository.RecordRepository
import app.util2.ActionBarHost
import app.util2.trucAfterDecimal
import app.adapter.RecyclerItemListener
import app.adapter.RecyclerTouchListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.EditActivity
import com.belveren.volume.MyApplication
import com.belveren.volume.R
import com.belveren.volume.db.RecordDatabase
import ui.ItemSpinnerAdapter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class extends EstimateFragment. It is generic base class to
 * accommodate the behaviour in layout for round and square log.
 * This fragment handles the following
 * 1. Handle the different measurement between the Imperial vs Metric
 * 2. Performs the logic for the parameter fixing for different combination for
 * readability of the user input for entering large amount of values and
 * re-focusing the cursor on the editText view with next value in the chain.
 * For examples 1. If Length and perimeter is fixed then according focus for number
 * field is requested.
 * 2. If length is only fixed then according focus for perimeter field is requested
 * 3. If value is fixed and with invalid data, check state is not toggled to fixed.
 * 3. Realtime Calculation of the Total volume.
 * 4. Provide the methods for inserting, updating, deleting and clearing the record
 * 5. Display the data in flat list view adapter and handle ui call for different action
 * performed by the user.
 * 6. Saving the data into database and calculating the value
 */

open class BaseRoundFragment : EstimateFragment(),
    CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Holds the view binding between onCreateView and onDestroyView; every view access goes
     * through requireBinding, which throws once this is null again.
     */
    private var binding: RoundEntryBinding? = null

    // For fixing the value for length, perimeter, numbers
    private var lengthFixed = false
    private var perimeterFixed = false
    private var numberFixed = false
    private var selectedPosition = 0
    /**
     * False selects imperial input and cubic-foot totals. It is set in loadMeasurementUnit from
     * the saved preference or the selection dialog, and is also passed to the repository queries,
     * each new adapter, each new RoundLogEntry and the clear-all delete.
     */
    protected var isMetric = false
    /**
     * Readable by subclasses but written only here: it starts true, showSaveRecordFragment sets it
     * to false before opening the save screen, and nothing in this class sets it back.
     */
    protected var isActive = true
        private set

    // Volume
    protected var totalCuft = 0.0
    /**
     * Both totals are rebuilt from scratch by calculateTotalCftNCmt on each list emission and
     * zeroed by a clear-all that removed rows; showSaveRecordFragment hands both to the save
     * screen.
     */
    protected var totalCumt = 0.0
    // Total Item
    private var totalCount = 0

    private var firebaseAnalytics: FirebaseAnalytics? = null
    protected lateinit var mContext: Context
    /**
     * Assigned in onCreate and again in setupListeners. Every write goes through it with safe
     * calls, so while it is null an insert, update or delete does nothing and returns null.
     */
    private var logEntryDao: LogEntryDao? = null
    protected val recordRepository: RecordRepository = MyApplication.getRepository()
    /**
     * Picks which record's entries are observed and cleared, and is stored on each new row. It
     * starts at -1 and this class never assigns it, so loadRecyclerList uses whatever value it
     * holds at the moment it is called.
     */
    protected var entryId = -1L
    /**
     * Position, id and name of the spinner's current item change only in the spinner's
     * onItemSelected; an entry added before any selection event carries the starting values -1 and
     * "Default Item".
     */
    private var selectedItemId = -1L
    /**
     * Replaced with a new EntryAdapter on each loadRecyclerList call. The click handler from
     * setupRecycler and scrollToLastInsertedItem both read it, and being lateinit it throws if
     * read before the first loadRecyclerList.
     */
    protected lateinit var recyclerAdapter: EntryAdapter
    private var selectedItemName = "Default Item"

    /**
     * The flattened header, entry and summary list last built by the observer. Each new adapter is
     * created with it, so after a unit switch the new adapter starts with the previous rows until
     * the next emission replaces them.
     */
    private var log: List<ListItem> = ArrayList()
    /**
     * Id of the row to scroll to after the next emission. addLogEntries sets it from the DAO's
     * insert result and the edit dialog sets it to the edited row's id; scrollToLastInsertedItem
     * reads it.
     */
    private var lastInsertedId: Long? = -1L

    companion object {
        /**
         * Divisor for the imperial formula in calcCuft; CM_AREA_DIVISOR plays the same role for
         * metric input in calcCumt.
         */
        private val INCHES_SQ_PER_SQFT = BigDecimal(2304)

        private val CM_AREA_DIVISOR = BigDecimal(160000)
    }

    // Calculator to calculate total volume based on measurement for log

    private fun calcCuft(lengthValue: String, perimeterValue: String, numberValue: String): BigDecimal {
        // Parsing throws NumberFormatException on text that is not a number; addLogEntries and the
        // edit dialog both catch it and show the invalid-values toast.
        val length = lengthValue.toBigDecimal()
        val perimeter = perimeterValue.toBigDecimal()
        val numbers = numberValue.toBigDecimal()

        // The result is perimeter × perimeter × length × quantity ÷ 2304, rounded half-even to 4
        // places. For example, perimeter 48, length 10 and quantity 2 give 2304 × 10 × 2 = 46080,
        // and 46080 ÷ 2304 = 20.0000.
        return (perimeter * perimeter)
            .multiply(length)
            .multiply(numbers)
            .divide(INCHES_SQ_PER_SQFT, 4, RoundingMode.HALF_EVEN)
    }

    /**
     * Same product as calcCuft but divided by 160000, also rounded half-even to 4 places. For
     * example, perimeter 100, length 4 and quantity 1 give 10000 × 4 = 40000, and 40000 ÷ 160000 =
     * 0.2500.
     */
    private fun calcCumt(lengthValue: String, perimeterValue: String, numberValue: String): BigDecimal {
        val length = lengthValue.toBigDecimal()
        val perimeter = perimeterValue.toBigDecimal()
        val numbers = numberValue.toBigDecimal()

        return (perimeter * perimeter)
            .multiply(length)
            .multiply(numbers)
            .divide(CM_AREA_DIVISOR, 4, RoundingMode.HALF_EVEN) // 4 decimal places for precision
    }
    /**
     * Builds the row that closes each item group by summing quantity, cuft and cumt over that
     * item's entries; the two trailing arguments are passed as null. Entries with quantities 2 and
     * 3 give a summary quantity of 5.
     */
    private fun buildSummary(
        itemName: String,
        entries: List<RoundLogEntry>
    ): ListItem.ItemSummary {

        return ListItem.ItemSummary(
            itemName,
            entries.sumOf { it.nos },
            entries.sumOf { it.cuft },
            entries.sumOf { it.cumt },
            null, null
        )
    }
    /**
     * Each call creates a fresh adapter seeded with the current log and starts observing the
     * entries for entryId and isMetric. It is called from updateUnitLabels, so every unit change
     * rebuilds both the adapter and the observation.
     */
    private fun loadRecyclerList() {
        recyclerAdapter = EntryAdapter(log, false, isMetric)
        requireBinding().roundLogEntryList.adapter = recyclerAdapter

        // distinctUntilChanged drops an emission equal to the previous one, so an unchanged entry
        // list does not rebuild the rows, recompute totals, move focus or scroll.
        val entryLiveData = recordRepository.observeRoundEntries(entryId, isMetric).distinctUntilChanged()

        entryLiveData.removeObservers(viewLifecycleOwner)
        // Grouping and flattening run on Dispatchers.Default; only the adapter update, focus,
        // totals display and scroll run back on the main thread.
        entryLiveData.observe(viewLifecycleOwner) { entryList ->
            lifecycleScope.launch(Dispatchers.Default) {

                // groupBy keeps keys in the order each itemName first appears. Entries A1, B1, A2
                // become header A, A1, A2, summary A, then header B, B1, summary B.
                val grouped: Map<String, List<RoundLogEntry>> =
                    entryList.groupBy { it.itemName }

                val finalList = mutableListOf<ListItem>()

                // Each item gets a header, its entries and a summary row
                grouped.forEach { (itemName, itemEntries) ->

                    finalList += listOf<ListItem>(ListItem.SectionHeader(itemName)) +
                        itemEntries.map { ListItem.LogEntry(it) } +
                        buildSummary(itemName, itemEntries)

                }

                // log is replaced before the adapter update, so the next adapter built by
                // loadRecyclerList starts from this list.
                log = finalList

                // Focus returns to the length field after every emission. calculateTotalCftNCmt
                // suspends until its own main-thread label update is done, so the totals are shown
                // before scrollToLastInsertedItem starts.
                withContext(Dispatchers.Main) {

                    recyclerAdapter.updateItems(log)

                    requireBinding().etRoundLength.requestFocus()
                    calculateTotalCftNCmt(entryList)
                    scrollToLastInsertedItem()
                }

            }
        }
    }


    // After insertion or addItem, rest the input box etc based on the fixed field state.For example
    //1.When length is fix its value is not reset but perimeter and numbers value is reset

    private fun resetInputs() {
        // Fixed fields keep their text; only free fields are cleared, and focus goes to the first
        // free one in length, perimeter, quantity order. With length and quantity fixed, only
        // perimeter is cleared, so the next entry needs one value. With all three fixed, the first
        // branch applies and quantity is still cleared.
        if (lengthFixed && perimeterFixed) {
            requireBinding().etRoundNos.requestFocus()
            requireBinding().etRoundNos.setText("")
        } else if (lengthFixed && numberFixed) {
            requireBinding().etRoundPerimeter.requestFocus()
            requireBinding().etRoundPerimeter.setText("")
        } else if (perimeterFixed && numberFixed) {
            requireBinding().etRoundLength.requestFocus()
            requireBinding().etRoundLength.setText("")
        } else if (lengthFixed) {
            requireBinding().etRoundPerimeter.setText("")
            requireBinding().etRoundNos.setText("")
            requireBinding().etRoundPerimeter.requestFocus()
        } else if (perimeterFixed) {
            requireBinding().etRoundLength.setText("")
            requireBinding().etRoundNos.setText("")
            requireBinding().etRoundLength.requestFocus()
        } else if (numberFixed) {
            requireBinding().etRoundLength.setText("")
            requireBinding().etRoundPerimeter.setText("")
            requireBinding().etRoundLength.requestFocus()
        } else {
            requireBinding().etRoundLength.setText("")
            requireBinding().etRoundPerimeter.setText("")
            requireBinding().etRoundNos.setText("")
            requireBinding().etRoundLength.requestFocus()
        }
    }

    /**
     * All three editor listeners are cleared first, so only the fields chosen below reach
     * onEditorAction. Whenever at most two fields are fixed, each branch moves focus to the first
     * field that is not fixed.
     */
    private fun updateEditorListeners() {
        requireBinding().etRoundLength.setOnEditorActionListener(null)
        requireBinding().etRoundPerimeter.setOnEditorActionListener(null)
        requireBinding().etRoundNos.setOnEditorActionListener(null)

        // Which field submits: with two fixed, the one free field; with only length fixed,
        // quantity; with only perimeter fixed, length and quantity, where onEditorAction sends
        // length on to quantity; with only quantity fixed, perimeter; with none fixed, quantity,
        // as setupListeners also sets.
        if (lengthFixed && perimeterFixed) {
            requireBinding().etRoundNos.requestFocus()
            requireBinding().etRoundNos.setOnEditorActionListener(this)
        } else if (lengthFixed && numberFixed) {
            requireBinding().etRoundPerimeter.requestFocus()
            requireBinding().etRoundPerimeter.setOnEditorActionListener(this)
        } else if (perimeterFixed && numberFixed) {
            requireBinding().etRoundLength.requestFocus()
            requireBinding().etRoundLength.setOnEditorActionListener(this)
        } else if (lengthFixed) {
            requireBinding().etRoundPerimeter.requestFocus()
            requireBinding().etRoundNos.setOnEditorActionListener(this)
        } else if (perimeterFixed) {
            requireBinding().etRoundLength.requestFocus()
            requireBinding().etRoundLength.setOnEditorActionListener(this)
            requireBinding().etRoundNos.setOnEditorActionListener(this)
        } else if (numberFixed) {
            requireBinding().etRoundLength.requestFocus()
            requireBinding().etRoundPerimeter.setOnEditorActionListener(this)
        } else {
            requireBinding().etRoundLength.requestFocus()
            requireBinding().etRoundNos.setOnEditorActionListener(this)
        }
    }


    // Confirm and delete a log entry by its id

    private fun showDeleteEntryDialog(id: Long) {

        // The delete runs on Dispatchers.IO and the dialog is dismissed back on the main thread.
        // This method does not touch the adapter or the totals; they change only when the observed
        // entries emit again.
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        builder.setMessage(R.string.message_delete_entry)
        builder.setPositiveButton(R.string.text_yes)
        { dialog, _ ->
            lifecycleScope.launch(Dispatchers.IO) {
            logEntryDao?.deleteById(id)
            withContext(Dispatchers.Main){

                dialog.dismiss()
            }
        }
        }

        // The negative button only dismisses; nothing is deleted.
        builder.setNegativeButton(R.string.text_yes_nos) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext is captured here, so every method that uses it, including the dialogs and
        // toasts, must run after onCreate.
        mContext = requireContext()

        logEntryDao = RecordDatabase.companion.getDatabase(mContext.applicationContext).logEntryDao
        setHasOptionsMenu(true)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only listeners are wired here; this method does not call loadMeasurementUnit or
        // setupRecycler.
        setupListeners()
    }

    // Load saved measurement preference if exist else select measurement in dialog fragment
    protected fun loadMeasurementUnit() {
        // The preference is a string: "0" selects imperial and "1" metric. A missing key reads as
        // "-1", which opens the selection dialog under the same preference key.
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val measurement = pref.getString("round_log_measurement", "-1")?.toInt() ?: -1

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
                // In this branch updateUnitLabels, and with it loadRecyclerList, runs only after
                // the user picks, so the entry list is not observed until then.
                showMeasurementSelectionDialog(object : MeasurementSelectionListener {
                    override fun onMeasurementSelected(measurement: Int) {
                        isMetric = measurement == 1
                        updateUnitLabels()
                        setupItemSpinner()
                    }
                }, "round_log_measurement")
            }
        }
        // This runs in every branch, so in the dialog case the spinner is first built with the
        // current isMetric and built again from onMeasurementSelected once the user picks.
        setupItemSpinner()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching to the container, because the fragment manager
        // attaches the returned root view itself.
        binding = RoundEntryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    // To update measurement unit in ui as per imperial vs metric
    protected fun updateUnitLabels() {
        // Switches the input hints, which total is visible, the table title, the unit labels and
        // the action bar subtitle, and shows a toast on every call. It then calls
        // loadRecyclerList, so the list is observed for the new unit.
        val binding: RoundEntryBinding = requireBinding()
        // The nullable cast accepts only a null activity or one that implements ActionBarHost; any
        // other host type throws ClassCastException here.
        val activity = activity as ActionBarHost?

        if (isMetric) {
            binding.etRoundLength.hint = "meter"
            binding.etRoundPerimeter.hint = "cm"
            binding.textView2.visibility = View.GONE
            binding.textViewRoundCuft.visibility = View.GONE
            binding.textViewLabelCumt.visibility = View.VISIBLE
            binding.textViewRoundCumt.visibility = View.VISIBLE
            binding.entryTableLogs.cuftTitle.text = resources.getText(R.string.text_cumt)

            val unitsBinding = binding.entryTableLogs.logUnits
            unitsBinding.lengthUnit.text = this.getString(R.string.hint_meter)
            unitsBinding.widthUnit.text = this.getString(R.string.hint_cm)
            activity?.setSubtitle("Metric - cm, meter")
            Toast.makeText(requireActivity(), "Metric - cm, meter", Toast.LENGTH_SHORT).show()

        } else {
            binding.etRoundLength.hint = "feet"
            binding.etRoundPerimeter.hint = "inch"
            binding.textView2.visibility = View.VISIBLE
            binding.textViewRoundCuft.visibility = View.VISIBLE
            binding.textViewLabelCumt.visibility = View.GONE
            binding.textViewRoundCumt.visibility = View.GONE
            binding.entryTableLogs.cuftTitle.text = resources.getText(R.string.text_cuft)
            val unitsBinding = binding.entryTableLogs.logUnits
            unitsBinding.lengthUnit.text =
                this.getString(R.string.hint_feet)
            unitsBinding.widthUnit.text =
                this.getString(R.string.hint_inch)
            activity?.setSubtitle("Imperial - inch, feet")
            Toast.makeText(requireActivity(), "Imperial - inch, feet", Toast.LENGTH_SHORT).show()
        }
        loadRecyclerList()
    }

    /**
     * An override that does not call super leaves the add button, the quantity field's editor
     * action and the three fix check boxes unwired.
     */
    protected open fun setupListeners() {
        logEntryDao = RecordDatabase.companion.getDatabase(mContext.applicationContext).logEntryDao
        requireBinding().btnRoundAdd.setOnClickListener {
            addLogEntries()
        }
        // This matches the no-fixed case of updateEditorListeners, so at first only the quantity
        // field submits.
        requireBinding().etRoundNos.setOnEditorActionListener(this)
        requireBinding().cbLength.setOnCheckedChangeListener(this)
        requireBinding().cbPeri.setOnCheckedChangeListener(this)
        requireBinding().cbNos.setOnCheckedChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, requireBinding throws.
        binding = null
    }

    /**
     * Adds a touch listener that opens the edit dialog for tapped entry rows. Taps on other row
     * types are ignored, and long presses do nothing.
     */
    protected fun setupRecycler() {
        val recyclerView = requireBinding().roundLogEntryList
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                requireContext(), recyclerView,
                object : RecyclerItemListener {
                    override fun onItemClick(view: View, position: Int) {
                        val itemType = recyclerAdapter.getItemViewType(position)
                        // The adapter's item id is passed to getById in the edit dialog, so for
                        // entry rows it has to be the database id of that entry.
                        val clickedId: Long = recyclerAdapter.getItemId(position)
                        // Only log entry rows (view type 1) can be edited
                        if (itemType == 1) {
                            showEditEntryDialog(clickedId)
                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) {}
                }
            )
        )
    }

    protected fun setupItemSpinner() {
        // Each call builds a new list, adapter and observer. The repository's items always come
        // after the built-in item.
        val itemList: ArrayList<Item> = ArrayList()
        // Position 0 is always this built-in item with id 0. Each emission of the repository
        // replaces the items after it.
        itemList.add(Item(0L, "default item", 1, 0.0))
        val itemSpinnerAdapter = ItemSpinnerAdapter(requireContext(), itemList)
       recordRepository.observeItems(2, isMetric).observe(
            viewLifecycleOwner,
        ) { items ->
            itemList.subList(1, itemList.size).clear()
            itemList.addAll(items)
            itemSpinnerAdapter.notifyDataSetChanged()
        }

        requireBinding().logEntrySpinner.adapter = itemSpinnerAdapter

        // set item selected listeners to the spinner.

        requireBinding().logEntrySpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedPosition = position
                // The id comes from the spinner adapter for that position and is stored on each
                // new entry as selectedItemId.
                selectedItemId = id
                selectedItemName = itemList[selectedPosition].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    /**
     * On confirm, deletes the rows for entryId and isMetric on Dispatchers.IO. Totals are zeroed
     * and a toast shown only when at least one row was removed; a null result skips both. The
     * dismiss and the interstitial ad for CalculatorActivity or EditActivity hosts happen either
     * way.
     */
    protected fun showClearAllDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        builder.setMessage("Clear all the entries ?")
        builder.setPositiveButton(R.string.text_yes)
        { dialog, _ ->
            lifecycleScope.launch(Dispatchers.IO) {
                val rowDeleted: Int? = logEntryDao?.deleteByEntryAndMetric(entryId, isMetric)
                withContext(Dispatchers.Main) {
                    if (rowDeleted != null) {
                        if (rowDeleted > 0) {
                            // Only the fields are reset here; the total labels are not touched by
                            // this method.
                            totalCuft = 0.0
                            totalCumt = 0.0

                            Toast.makeText(
                                mContext,
                                getString(R.string.feedback_cleared_all),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    dialog.dismiss()
                    when (activity) {
                        is CalculatorActivity -> (activity as? CalculatorActivity)?.showInterstitialAd()
                        is EditActivity -> (activity as? EditActivity)?.showInterstitialAd()
                    }
                }
            }
        }
        builder.setNegativeButton(R.string.text_yes_nos) { dialog, _ ->
            dialog.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Checking a box fixes its field: the EditText is disabled so its value stays, its text is
     * selected, and the editor listeners and focus are recomputed. Unchecking enables the field
     * again through the same path.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null) {
            when (buttonView.id) {
                R.id.cb_length -> {
                    if (isChecked) {
                        // isBlank also rejects text made only of spaces, so such a field cannot be
                        // fixed.
                        if (requireBinding().etRoundLength.text.isBlank()) {
                            // Unchecking here re-enters onCheckedChanged with isChecked false.
                            // That call takes the unfix path, leaving the flag false and the field
                            // enabled, and the return then ends this outer call.
                            buttonView.isChecked = !isChecked
                            Toast.makeText(
                                mContext,
                                "Insert value to fix value for length",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    lengthFixed = isChecked
                    requireBinding().etRoundLength.isEnabled = !isChecked
                    requireBinding().etRoundLength.selectAll()
                    updateEditorListeners()
                }

                R.id.cb_peri -> {
                    if (isChecked) {
                        if (requireBinding().etRoundPerimeter.text.isBlank()) {
                            buttonView.isChecked = !isChecked
                            Toast.makeText(
                                mContext,
                                "Insert value to fix value for Perimeter",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    perimeterFixed = isChecked
                    requireBinding().etRoundPerimeter.isEnabled = !isChecked
                    requireBinding().etRoundPerimeter.selectAll()
                    updateEditorListeners()
                }

                R.id.cb_nos -> {
                    if (isChecked) {
                        if (requireBinding().etRoundNos.text.isBlank()) {
                            buttonView.isChecked = !isChecked
                            Toast.makeText(
                                mContext,
                                "Insert value to fix value for Quantity",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }

                    numberFixed = isChecked
                    requireBinding().etRoundNos.isEnabled = !isChecked
                    requireBinding().etRoundNos.selectAll()
                    updateEditorListeners()
                }
            }
        }
    }

    /**
     * This fires only for the fields updateEditorListeners attached, or for quantity as set by
     * setupListeners before any box changes.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Any field other than length submits the entry, and so does length when quantity is fixed.
        // Otherwise on length, the action only advances to the quantity field when perimeter is
        // fixed. Returning true consumes the action either way.
        if (v?.id != R.id.et_round_length || numberFixed) {
            addLogEntries()
        } else if (perimeterFixed) {
            requireBinding().etRoundNos.requestFocus()
        }
        return true
    }

    // Create Save Record Fragment to save the calculation as record
    protected fun showSaveRecordFragment(
        recordId: Long = -1,
        isBillRecord: Boolean = false
    ) {
        // The totals, unit flag and record id are read when this runs, so they reflect the last
        // list emission.
        val saveRecordFragment: SaveRecordFragment =
            SaveRecordFragment.newInstance(
                totalCuft, totalCumt, 1, recordId, isBillRecord, isMetric)

        // isActive is cleared before the transaction and stays false afterwards.
        isActive = false
        // Bill records replace editEntryFragmentContainer, and the other records replace
        // entryFragmentContainer. Both transactions go on the back stack under "SaveRecord", so
        // Back pops the save screen off again.
        if (isBillRecord) {
            parentFragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(
                    R.id.editEntryFragmentContainer,
                    saveRecordFragment
                ).addToBackStack("SaveRecord")
                .commit()
        } else {
            parentFragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(R.id.entryFragmentContainer, saveRecordFragment)
                .addToBackStack("SaveRecord")
                .commit()
        }
    }

    /**
     * Hook called by calculateTotalCftNCmt right after totalCuft, totalCumt and totalCount are
     * recomputed. It runs on Dispatchers.Default rather than the main thread, so an override that
     * touches views must switch threads.
     */
    protected open fun onTotalsUpdated() {}

    /**
     * Reads the three fields, rejects any empty one, computes the volume, inserts the row on
     * Dispatchers.IO, then resets the inputs. The list, totals and scroll are not updated here but
     * in the observer set up by loadRecyclerList.
     */
    private fun addLogEntries() {
        lifecycleScope.launch {
            try {
                val etLength = requireBinding().etRoundLength.text.toString()
                val etPeri = requireBinding().etRoundPerimeter.text.toString()
                val etNos = requireBinding().etRoundNos.text.toString()

                // This checks isEmpty, not isBlank, so text made of spaces passes here and is left
                // to the parsing below.
                if (etLength.isEmpty() || etPeri.isEmpty() || etNos.isEmpty()) {
                    Toast.makeText(
                        activity, R.string.empty_values_error,
                        Toast.LENGTH_SHORT
                    ).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        show()
                    }
                    requireBinding().etRoundLength.requestFocus()
                    return@launch
                }

                // These parses both validate and give the stored values. Quantity has to be a
                // whole number, so "2.5" throws NumberFormatException and is reported as invalid.
                val length = etLength.toDouble()
                val perimeter = etPeri.toDouble()
                val numbers = etNos.toInt()

                val cuft: Double
                val cumt: Double

                // Metric rows store cuft as 0.0 and only the calcCumt result. Imperial rows store
                // the calcCuft result plus its convertCubicFeet result as cumt, so the cubic-foot
                // total stays 0 in metric mode.
                if (isMetric) {
                    val cumtBigDecimal = calcCumt(etLength, etPeri, etNos)
                    cumt = cumtBigDecimal.toDouble()
                    cuft = 0.0
                } else {
                    val cuftBigDecimal = calcCuft(etLength, etPeri, etNos)
                    cuft = cuftBigDecimal.toDouble()
                    cumt = convertCubicFeet(cuftBigDecimal).toDouble()
                }

                val logEntry = RoundLogEntry(
                    null,
                    entryId,
                    selectedItemId,
                    selectedItemName,
                    length,
                    perimeter,
                    numbers,
                    cuft,
                    cumt,
                    isMetric
                )

              withContext(Dispatchers.IO){
                  // The insert result is kept for the scroll, and resetInputs runs on the main
                  // thread only after the insert has returned.
                  lastInsertedId = logEntryDao?.insert(logEntry)

                  withContext(Dispatchers.Main) {
                      resetInputs()
                  }

                 }

            } catch (e: NumberFormatException) {
                Toast.makeText(
                    activity, "Invalid values.Please enter valid values.",
                    Toast.LENGTH_SHORT
                ).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }

            } catch (e: Exception) {
                // Any other failure, including one raised by the DAO, ends here before
                // resetInputs, so the fields keep their text.
                Toast.makeText(
                    activity, "Failed to add entry. Please try again.",
                    Toast.LENGTH_SHORT
                ).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
            }
        }
    }
    /**
     * Totals are recomputed from the emitted list instead of being added to the old values, and a
     * null list gives zeros. Rows of 20.0 and 1.5 cuft with quantities 2 and 1 give 21.5 cuft and
     * a count of 3, shown through trucAfterDecimal with 4 places.
     */
    private suspend fun calculateTotalCftNCmt(data: List<RoundLogEntry>?) {

        withContext(Dispatchers.Default) {

            totalCuft = 0.0
            totalCumt = 0.0
            totalCount = 0
            data?.forEach { entry ->
                totalCuft += entry.cuft
                totalCumt += entry.cumt
                totalCount += entry.nos
            }

            onTotalsUpdated()
            withContext(Dispatchers.Main) {
                val binding = requireBinding()
                binding.textViewRoundCuft.text =
                    String.format(Locale.getDefault(), trucAfterDecimal(totalCuft, 4).toString())
                binding.textViewRoundCumt.text =
                    String.format(Locale.getDefault(), trucAfterDecimal(totalCumt, 4).toString())
                binding.textViewRoundTotalNos.text = totalCount.toString()

            }
        }
    }

// ---------------------------------------------------------------------------
// SCROLL
// ---------------------------------------------------------------------------

    private fun scrollToLastInsertedItem() {

        // The adapter is queried on Dispatchers.Default and the scroll runs on the main thread;
        // nothing happens when the adapter is empty.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {

            val position = lastInsertedId?.let {
                recyclerAdapter.findPositionById(it)
            } ?: -1

            val count = recyclerAdapter.itemCount

            if (count > 0) {

                withContext(Dispatchers.Main) {

                    // Only a found position above 0 is used; a null id or a result of 0 or below
                    // scrolls to the last row. With 7 rows and no match, the list scrolls to
                    // position 6.
                    if (position > 0) {
                        requireBinding().roundLogEntryList.smoothScrollToPosition(position)
                    } else {
                        requireBinding().roundLogEntryList
                            .smoothScrollToPosition(count - 1)
                    }

                }

            }

        }

    }

    // Showing edit entry dialog to update the entry using id
    @SuppressLint("InflateParams")
    private fun showEditEntryDialog(entryId: Long) {

        // The parameter entryId shadows the field, so in this method it is the row's id, not the
        // record id. The dialog is built, the row is loaded on Dispatchers.IO, and the dialog is
        // shown on the main thread.
        lifecycleScope.launch {

            // Build dialog
            val builder =
                AlertDialog.Builder(mContext)
            builder.setTitle("Edit")
            val dialogView = LayoutInflater
                .from(activity)
                .inflate(R.layout.update_round_entry_layout, null, false)

            builder.setView(dialogView)

            // Views
            val labelLengthSelected =
                dialogView.findViewById<TextView>(R.id.round_edit_record_l)

            val labelPerimeterSelected =
                dialogView.findViewById<TextView>(R.id.round_edit_record_p)

            val labelNosSelected =
                dialogView.findViewById<TextView>(R.id.round_edit_record_n)

            val editTextLength =
                dialogView.findViewById<EditText>(R.id.round_edit_entry_edit_l)

            val editTextPeri =
                dialogView.findViewById<EditText>(R.id.round_edit_entry_edit_p)

            val editTextNos =
                dialogView.findViewById<EditText>(R.id.round_edit_entry_edit_n)

            // In imperial mode the layout's own hints stay.
            if (isMetric) {
                editTextLength.hint = "meter"
                editTextPeri.hint = "cm"
            }

            withContext(Dispatchers.IO) {

                // Load DB entry
                val entry = logEntryDao?.getById(entryId)
                // Current entry
                val newEntry = entry
                // A missing row leaves length, perimeter and quantity at 0 for the labels and for
                // the fallbacks below.
                val length = newEntry?.length ?: 0.0
                val perimeter = newEntry?.perimeter ?: 0.0
                val nos = newEntry?.nos ?: 0

                // Show initial values
                labelLengthSelected.text =
                    String.format(Locale.getDefault(), trucAfterDecimal(length, 2).toString())
                labelPerimeterSelected.text =
                    String.format(Locale.getDefault(), trucAfterDecimal(perimeter, 2).toString())

                labelNosSelected.text = nos.toString()

                // Save button
                builder.setPositiveButton(R.string.text_ok) { dialog, _ ->

                    lifecycleScope.launch {

                        try {

                            val newLength = editTextLength.text.toString()
                            val newPerimeter = editTextPeri.text.toString()
                            val newNos = editTextNos.text.toString()

                            // The update is skipped only when all three fields are empty; any
                            // single empty field keeps its stored value. Entering only quantity 4
                            // on a row with length 10 and perimeter 48 recomputes 48 × 48 × 10 × 4
                            // ÷ 2304 = 40.0000 cuft.
                            if (newLength.isEmpty() &&
                                newPerimeter.isEmpty() &&
                                newNos.isEmpty()
                            ) {

                                Toast.makeText(
                                    activity,
                                    "Please provide the values to be updated",
                                    Toast.LENGTH_SHORT
                                ).show()

                                dialog.dismiss()
                                return@launch
                            }

                            val updatedLength =
                                if (newLength.isNotEmpty())
                                    newLength.toDouble()
                                else length

                            val updatedPerimeter =
                                if (newPerimeter.isNotEmpty())
                                    newPerimeter.toDouble()
                                else perimeter

                            val updatedNos =
                                if (newNos.isNotEmpty())
                                    newNos.toInt()
                                else nos

                            // newCuftValue stays 0.0 in metric mode, the same as for new metric
                            // rows.
                            var newCuftValue = 0.0
                            val newCumtValue: Double

                            if (isMetric) {

                                // The values are passed back as strings, so edited rows go through
                                // the same BigDecimal formula and 4-place rounding as new entries.
                                val cumt =
                                    calcCumt(
                                        updatedLength.toString(),
                                        updatedPerimeter.toString(),
                                        updatedNos.toString()
                                    )

                                newCumtValue = cumt.toDouble()

                            } else {

                                val cuft =
                                    calcCuft(
                                        updatedLength.toString(),
                                        updatedPerimeter.toString(),
                                        updatedNos.toString()
                                    )

                                newCuftValue = cuft.toDouble()
                                newCumtValue = convertCubicFeet(cuft).toDouble()
                            }

                            // Update entity

                            newEntry?.length = updatedLength
                            newEntry?.perimeter = updatedPerimeter
                            newEntry?.nos = updatedNos

                            newEntry?.cuft = newCuftValue
                            newEntry?.cumt = newCumtValue

                            // Save to database

                            withContext(Dispatchers.IO) {
                                // lastInsertedId takes the edited row's id, so the next emission
                                // scrolls to that row.
                                lastInsertedId = entryId
                                logEntryDao?.update(newEntry!!)

                                withContext(Dispatchers.Main) {
                                    dialog.dismiss()
                                }

                            }

                        } catch (e: NumberFormatException) {

                            Toast.makeText(
                                activity,
                                "Invalid values.Please enter valid values.",
                                Toast.LENGTH_SHORT
                            ).apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()
                            }

                        } catch (e: Exception) {

                            Toast.makeText(
                                activity,
                                "Failed to Update entry. Please try again.",
                                Toast.LENGTH_SHORT
                            ).apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()
                            }
                        }

                    }

                }

                // Cancel

                builder.setNegativeButton(R.string.text_cancel) { dialog, _ ->

                    dialog.dismiss()

                }

                // Delete

                builder.setNeutralButton(R.string.text_delete) { dialog, _ ->

                    showDeleteEntryDialog(entryId)

                    // The edit dialog closes and a separate confirmation opens; nothing is deleted
                    // until the user confirms there.
                    dialog.dismiss()

                }

                // Show dialog only if activity is alive
                withContext(Dispatchers.Main) {
                    // The builder is shown only while the host activity is not finishing;
                    // otherwise the loaded values are dropped.
                    if (!requireActivity().isFinishing) {
                        builder.create().show()
                    }

                }
            }

        }

    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): RoundEntryBinding {
        return binding!!
    }
}
