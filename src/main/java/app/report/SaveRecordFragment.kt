/*
 * Collects the party name, date, discount and tax for a volume record, optionally shows a priced
 * item list, and then either inserts a new record or updates an existing one through the
 * repository. Arguments from newInstance are read in onCreate. onActivityCreated builds the view
 * model, wires the inputs and, when estimates are enabled, subscribes to the item lists. Item
 * edits go from the adapter's listener through submitItems into the view model's record-items
 * value. Its observer recomputes the base amount and totals and, in edit mode, rewrites the stored
 * items. Saving validates the fields, builds a RecordEntry on the IO dispatcher, and then finishes
 * the activity or goes back.
 */
package app.report

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SaveRecordAdapter
import app.databinding.FragmentSaveRecordBinding
import app.fragments.size.EditEntryFragment
import n5.RecordEntry
import n5.SaveRecordItem
import app.plywood.EditPlywoodFragment
import repository.RecordRepository
import app.util2.AdConsentChecker
import app.util2.AppUtils
import app.util2.DecimalUtils
import app.viewmodel.SaveRecordViewModel
import app.viewmodel.SaveRecordViewModelFactory
import com.belveren.volume.CalculatorActivity
import com.belveren.volume.EditActivity
import com.belveren.volume.MyApplication
import com.belveren.volume.R
import fragments.door.EditFlushDoorFragment
import fragments.logs.EditRoundEntryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Calendar

class SaveRecordFragment : Fragment() {

    private lateinit var viewModel: SaveRecordViewModel
    private val repository: RecordRepository = MyApplication.getRepository()
    /**
     * Accepts the empty string, digits with an optional fraction, or a fraction with a leading
     * dot. "", "12", "12." and ".5" match; "-3", "1e3" and "1,5" do not. Callers turn the empty
     * match into 0.0 instead of parsing it.
     */
    private val numberPattern = Regex("|\\d+(\\.\\d*)?|\\.\\d+")
    private lateinit var recyclerView: RecyclerView

    private var binding: FragmentSaveRecordBinding? = null

    /**
     * Read from the "EDIT" argument. It selects the host activity type, the menu, the title and
     * which item-loading branch fetchListData takes.
     */
    private var isEditMode = false
    /**
     * Set in onActivityCreated only when both the consent check and the "enable_estimate"
     * preference (default true) allow it. When false, the list and the estimate button are hidden
     * and no list observers are registered.
     */
    private var estimateEnabled = false

    /**
     * Both volumes start from the arguments. In edit mode loadRecordForEdit replaces them with the
     * stored values, falling back to 0.0 when those are null.
     */
    private var cubicFeet: Double = 0.0
    private var cubicMeters: Double = 0.0

    /**
     * 0, 1 and 2 pick cut size, round log and flush door. Any other value, including the -1 used
     * when the argument is missing, falls through to plywood in both the subtitle and
     * openEditScreen.
     */
    private var recordType: Int = -1

    /**
     * baseAmount comes from the view model's base total whenever the record items change.
     * totalAmount is derived from it in updateTotals as base minus discount plus tax.
     */
    private var baseAmount: Double = 0.0
    private var discountAmount: Double = 0.0
    private var taxAmount: Double = 0.0
    private var totalAmount: Double = 0.0

    private var recordId: Long = -1L
    /**
     * The date picker writes this as day/month/year with two-digit day and month.
     */
    private var recordDate: String = ""
    private var isMetric = false
    private var existingRecord: RecordEntry? = null
    /**
     * Set to true by openEditScreen. Because the fragment instance survives on the back stack, the
     * next fetchListData run after the view is recreated takes the merge branch instead of
     * reloading the stored items.
     */
    private var editLaunched = false
    /**
     * A snapshot of the record items taken just before the edit screen opens. mergePreviousItems
     * consumes it once and then clears it.
     */
    private var previousItems: List<SaveRecordItem>? = null
    /**
     * Captured by updateRecordItems from the item named "default item". applyDefaultItem copies
     * its rate and unit onto a fresh item of that name.
     */
    private var defaultItem: SaveRecordItem? = null
    // Each rewrite of the stored items (delete, then insert) runs alone, so rewrites never interleave.
    private val itemsLock = Mutex()

    /**
     * Runs after onCreate and onCreateView, so the arguments have been read and the binding exists
     * by the time setupViews uses it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        when (activity) {
            is CalculatorActivity -> activity.destroyAds()
            is EditActivity -> activity.destroyAds()
        }

        val metricText = "Metric - mm, cm, meter"
        // The casts tie the mode to the host. Edit mode requires EditActivity and add mode
        // requires CalculatorActivity; any other host throws ClassCastException.
        if (isEditMode) {
            val editActivity = requireActivity() as EditActivity
            editActivity.setTitle("Edit Record")

            val typeText = when (recordType) {
                0 -> "cut Size"
                1 -> "Round Log"
                2 -> "Flush Door"
                else -> "Plywood"
            }

            editActivity.setSubtitle("$typeText: " + if(isMetric) metricText else "Imperial - inch, feet")

        } else {
            val calculatorActivity = requireActivity() as CalculatorActivity
            calculatorActivity.setTitle("Save Record")

            if (isMetric) {
                calculatorActivity.setSubtitle(metricText)
            } else {
                calculatorActivity.setSubtitle("Imperial - inch, feet")
            }
        }

        // The factory is called directly instead of through a ViewModelProvider. A new view model
        // is therefore made each time this method runs, seeded with the current type, id and unit
        // flag.
        val factory = SaveRecordViewModelFactory(recordType, recordId, isMetric)
        viewModel = factory.create(SaveRecordViewModel::class.java)

        estimateEnabled =
            AdConsentChecker.isAllowed(requireContext()) && PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("enable_estimate", true)

        // View setup
        setupViews()
        // updateTotals runs here with baseAmount still at its last value (0.0 on first entry). The
        // record-items observer refreshes it once items arrive.
        if (estimateEnabled) {
            fetchListData()
            updateTotals()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(isEditMode) inflater.inflate(R.menu.menu_edit_save, menu)
        else inflater.inflate(R.menu.menu_add_done, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the add-mode "done" item and the edit-mode "done" item lead to the same save
            // path. saveRecord branches on isEditMode itself.
            R.id.menu_done, R.id.edit_menu_record_done -> {
                saveRecord()
                true
            }
            R.id.edit_menu_record_edit -> { openEditScreen(); true }
            android.R.id.home -> { requireActivity().onBackPressed()
                true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)

        // The keys must match those written in newInstance. A missing key leaves the defaults
        // shown, for example recordId -1 and isMetric false.
        arguments?.let {
            cubicFeet = it.getDouble("CUFT")
            cubicMeters = it.getDouble("CUMT")
            recordType = it.getInt("Record_type", -1)
            isEditMode = it.getBoolean("EDIT", false)
            recordId = it.getLong("Record_id", -1L)
            isMetric = it.getBoolean("Is_Metric", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSaveRecordBinding.inflate(inflater, container, false)

        // The list gets a vertical linear layout with dividers here. Its adapter is attached later
        // by whichever fetchListData branch runs.
        recyclerView = binding!!.recyclerView
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        val view = binding!!.root
        return view
    }

    private fun setupViews() {
        // Today's date is read once. The picker therefore always opens on today, not on a date
        // picked earlier.
        val calendar = Calendar.getInstance()
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)

        binding!!.dateButton.setOnClickListener {
            showDatePicker(year, month, dayOfMonth, it)
        }

        // Each keystroke in the discount or tax field recalculates the totals. An invalid entry
        // shows a toast on every change and counts as 0.0.
        binding!!.editTextSaveRecordDiscount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTotals()
            }
        })

        binding!!.saveRecordTax.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTotals()
            }
        })

        if (!estimateEnabled) {
            binding!!.recyclerView.visibility = View.GONE
            binding!!.estimateButton.visibility = View.GONE
        }
        // A new record is dated today. In edit mode the date is filled in by loadRecordForEdit
        // from the stored record.
        if (!isEditMode) {
            recordDate = AppUtils.getCurrentDate()
            binding!!.dateButton.text = "Date - $recordDate"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotals() {
        // Worked example: base 100, discount "5" and tax "2.5" give a total of 97.5. A discount of
        // "abc" fails the pattern, shows a toast and is treated as 0, giving 102.5.
        discountAmount = if (numberPattern.matches(binding!!.editTextSaveRecordDiscount.text.toString())) {
            val str = binding!!.editTextSaveRecordDiscount.text.toString()
            if (!str.isBlank()) str.toDouble() else 0.0
        } else {
            Toast.makeText(requireContext(), "Enter valid value for discount.", Toast.LENGTH_SHORT).show()
            0.0
        }

        val taxStr = binding!!.saveRecordTax.text.toString()
        taxAmount = if (numberPattern.matches(taxStr)) {
            if (!taxStr.isBlank()) taxStr.toDouble() else 0.0
        } else {
            Toast.makeText(requireContext(), "Enter valid value for Tax Amount.", Toast.LENGTH_SHORT).show()
            0.0
        }

        // Each Double goes through its decimal string before BigDecimal arithmetic. For example,
        // 0.3 minus 0.1 gives exactly 0.2 here, where plain Double subtraction gives
        // 0.19999999999999998.
        totalAmount = BigDecimal(baseAmount.toString())
            .subtract(BigDecimal(discountAmount.toString()))
            .add(BigDecimal(taxAmount.toString()))
            .toDouble()

        binding!!.baseAmountText.text = String.format(DecimalUtils.trucAfterDecimal(baseAmount, 2).toString())
        binding!!.totalAmountText.text = String.format(DecimalUtils.trucAfterDecimal(totalAmount, 2).toString())
    }

    private fun showDatePicker(year: Int, month: Int, dayOfMonth: Int, view: View) {
        val datePicker = DatePickerDialog(requireContext(), { _, y, m, d ->
            recordDate = String.format("%02d/%02d/%d", d, m + 1, y)
            binding!!.dateButton.text = "Date - $recordDate"
        }, year, month, dayOfMonth)
        datePicker.show()
    }

    /**
     * Passes the id, the current party name and both volumes to the type-specific edit screen. The
     * screen replaces editEntryFragmentContainer and is pushed on the back stack, so Back returns
     * to this fragment with its fields intact.
     */
    private fun openEditScreen() {
        val bundle = Bundle()
        bundle.putLong("id", recordId)
        bundle.putString("name", binding!!.partyName.text.toString())
        bundle.putDouble("ft", cubicFeet)
        bundle.putDouble("mt", cubicMeters)
        val fragment = when (recordType) {
            0 -> EditEntryFragment()
            1 -> EditRoundEntryFragment()
            2 -> EditFlushDoorFragment()
            else -> EditPlywoodFragment()
        }
        // Both fields are set before the transaction so that, when the view is rebuilt on return,
        // fetchListData merges the new item list with these remembered rates and units.
        editLaunched = true
        previousItems = viewModel.getRecordItems().value
        fragment.arguments = bundle

        parentFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.editEntryFragmentContainer, fragment)
            .addToBackStack("edit")
            .commit()
    }

    /**
     * Blank names are rejected first, before the progress indicator appears. The discount and tax
     * are then checked together so that both invalid fields report a toast before returning.
     */
    private fun saveRecord() {
        val partyName = binding!!.partyName.text.toString()
        if (partyName.isBlank() || partyName.isEmpty()) {
            Toast.makeText(requireContext(), "Enter Party Name", Toast.LENGTH_SHORT).show()
            binding!!.partyName.error = "Enter Party Name"
            return
        }

        binding!!.progress.visibility = View.VISIBLE

        // Validate and read both fields in one place
        var anyValidationFailed = false

        val discountStr = binding!!.editTextSaveRecordDiscount.text.toString()
        val discount = if (numberPattern.matches(discountStr)) {
            if (!discountStr.isBlank()) discountStr.toDouble() else 0.0
        } else {
            Toast.makeText(requireContext(), "Enter valid value for discount.", Toast.LENGTH_SHORT).show()
            anyValidationFailed = true
            0.0
        }
        // The parsed discount and tax are stored, but totalAmount is not recalculated here. The
        // saved total is the one last computed by updateTotals.
        discountAmount = discount

        val taxStr = binding!!.saveRecordTax.text.toString()
        val tax = if (numberPattern.matches(taxStr)) {
            if (!taxStr.isBlank()) taxStr.toDouble() else 0.0
        } else {
            Toast.makeText(requireContext(), "Enter valid value for Tax Amount.", Toast.LENGTH_SHORT).show()
            anyValidationFailed = true
            0.0
        }
        taxAmount = tax

        if (anyValidationFailed) {
            binding!!.progress.visibility = View.GONE
            return
        }

        // The edit path keeps recordId so the existing row is updated. The add path passes a null
        // id and uses the id returned by insertRecord.
        if (isEditMode) {
            val record = RecordEntry(recordId, recordType, partyName, recordDate, cubicFeet, cubicMeters,
                null, null, null, null, null, baseAmount, null, tax, totalAmount, discountAmount, isMetric)
            updateRecord(record)
        } else {
            val record = RecordEntry(null, recordType, partyName, recordDate, cubicFeet, cubicMeters,
                null, null, null, null, null, baseAmount, null, tax, totalAmount, discountAmount, isMetric)
            insertNewRecord(record)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume in edit mode. The stored record's name, date, volumes, discount and
        // tax overwrite the current field values each time.
        if (isEditMode) {
            loadRecordForEdit()
        }
    }

    private fun fetchListData() {

        fun onItemsChanged(list: List<SaveRecordItem>) {
            baseAmount = viewModel.getBaseTotal()
            updateTotals()

            if (isEditMode) updateRecordItems()
        }

        // The first edit visit shows the stored items directly if there are any, and otherwise
        // falls back to the view model's list. After returning from the edit screen, the merge
        // branch runs. Add mode applies the default item.
        if(isEditMode && !editLaunched)
            lifecycleScope.launch(Dispatchers.IO) {
                val list = repository.getItemsForRecord(recordId)

                withContext(Dispatchers.Main) {
                    if (list.isNotEmpty()) {
                        // This branch does not call submitItems itself. The record-items value,
                        // and so the base amount, changes only when the adapter reports through
                        // its listener.
                        val adapter = SaveRecordAdapter(requireContext(), recordType, list, isEditMode, isMetric)
                        adapter.setListener(object : SaveRecordAdapter.OnItemsChangedListener {
                            override fun onItemsChanged(updatedDataSet: List<SaveRecordItem>) {
                                submitItems(updatedDataSet)
                            }
                        })
                        recyclerView.adapter = adapter

                    } else {
                        viewModel.getItemList().observe(viewLifecycleOwner) { list ->
                            bindAdapter(list)
                        }
                    }
                }
            }
        else if(isEditMode && editLaunched) {
            viewModel.getItemList().observe(viewLifecycleOwner) { list ->
                mergePreviousItems(list)
            }
        } else {
            viewModel.getItemList().observe(viewLifecycleOwner) { list ->
                applyDefaultItem(list)
            }
        }

        // Registered in every branch. Each change recomputes the base and totals, and in edit mode
        // each change also deletes and reinserts the stored items.
        viewModel.getRecordItems().observe(viewLifecycleOwner) { list ->
            onItemsChanged(list)
        }
    }

    private fun bindAdapter(list: List<SaveRecordItem>) {
        // The list is pushed into the record items before the adapter is attached, so the base and
        // totals reflect it immediately.
        submitItems(list)
        val adapter = SaveRecordAdapter(requireContext(), recordType, list, isEditMode, isMetric)
        adapter.setListener(object : SaveRecordAdapter.OnItemsChangedListener {
            override fun onItemsChanged(updatedDataSet: List<SaveRecordItem>) {
                submitItems(updatedDataSet)
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * Items are matched to the snapshot by itemName, using the first match if names repeat. For
     * example, a new "Teak" item takes the rate and unit of the earlier "Teak" and has its amount
     * cleared. Items without a match keep their values. The items are changed in place.
     */
    private fun mergePreviousItems(list: List<SaveRecordItem>) {
        lifecycleScope.launch(Dispatchers.IO) {
            val mergedList = ArrayList<SaveRecordItem>(list.size)
            list.forEach {
                val existingItem = previousItems?.firstOrNull { e -> e.itemName == it.itemName }
                if (existingItem != null) {
                    it.rate = existingItem.rate
                    it.unit = existingItem.unit
                    // No stored amount: the adapter keeps this rate instead of recovering one.
                    it.amount = null
                }
                mergedList.add(it)
            }
            // Cleared so that a later emission of the item list does not reapply old rates.
            previousItems = null
            withContext(Dispatchers.Main) {
                val adapter = SaveRecordAdapter(requireContext(), recordType, mergedList, isEditMode, isMetric)
                adapter.setListener(object : SaveRecordAdapter.OnItemsChangedListener {
                    override fun onItemsChanged(updatedDataSet: List<SaveRecordItem>) {
                        submitItems(updatedDataSet)
                    }
                })
                recyclerView.adapter = adapter
            }
        }
    }

    private fun applyDefaultItem(list: List<SaveRecordItem>) {
        lifecycleScope.launch(Dispatchers.IO){
            val mergedList = ArrayList<SaveRecordItem>(list.size)
            list.forEach {
                // Only an item named exactly "default item" is changed, and only after
                // updateRecordItems has captured a defaultItem.
                if(it.itemName == "default item" && defaultItem != null) {
                    it.rate = defaultItem!!.rate
                    it.unit = defaultItem!!.unit
                }
                mergedList.add(it)
            }
            withContext(Dispatchers.Main) {
                val adapter = SaveRecordAdapter(requireContext(), recordType, mergedList, isEditMode, isMetric)
                adapter.setListener(object : SaveRecordAdapter.OnItemsChangedListener {
                    override fun onItemsChanged(updatedDataSet: List<SaveRecordItem>) {
                        submitItems(updatedDataSet)
                    }
                })
                recyclerView.adapter = adapter
            }
        }
    }

    private fun loadRecordForEdit() {
        lifecycleScope.launch(Dispatchers.IO) {
            // If no record exists for recordId, nothing on screen changes.
            existingRecord = repository.getRecordById(recordId)

            existingRecord?.let { record ->
                withContext(Dispatchers.Main) {
                    binding!!.partyName.setText(record.toName)
                    recordDate = record.date ?: AppUtils.getCurrentDate()
                    isMetric = record.isMeasurementInMetric

                    cubicFeet = record.cuft ?: 0.0
                    cubicMeters = record.cumt ?: 0.0
                    discountAmount = record.discount ?: 0.0
                    /**
                     * Setting the discount and tax text fires their watchers, so updateTotals runs
                     * again with the stored values.
                     */
                    binding!!.editTextSaveRecordDiscount.setText(String.format(DecimalUtils.trucAfterDecimal(discountAmount, 2).toString()))
                    taxAmount = record.taxAmount ?: 0.0
                    binding!!.saveRecordTax.setText(String.format(DecimalUtils.trucAfterDecimal(taxAmount, 2).toString()))

                    binding!!.dateButton.text = "Date - $recordDate"
                }
            }
        }
    }

    /**
     * Assigns the LiveData value directly, so it must be called on the main thread. Adapter
     * callbacks and bindAdapter call it from there.
     */
    fun submitItems(newItemList: List<SaveRecordItem>) {
        viewModel.getRecordItems().value = newItemList
    }

    private fun insertNewRecord(record: RecordEntry) {
        lifecycleScope.launch(Dispatchers.IO) {
            val newId = repository.insertRecord(record)
            // A new id of 0 or less counts as failure. In that case no entries or items are
            // written and the screen stays open with a toast.
            if (newId > 0) {
                repository.attachEntriesToRecord(newId, recordType, record.isMeasurementInMetric)

                // Each item is stamped with the new id in place before the bulk insert. If the
                // record-items value is still null, no items are written.
                val items = viewModel.getRecordItems().value?.map { item ->
                    item.apply { recordId = newId }
                }
                if (items != null)
                    repository.insertItems(items)
            }

            withContext(Dispatchers.Main) {
                binding!!.progress.visibility = View.GONE
                if (newId > 0) {
                    Toast.makeText(requireContext(), "Record saved.", Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                } else {
                    Toast.makeText(requireContext(), "Failed saved record. Try again.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun updateRecord(record: RecordEntry) {
        // Holds itemsLock around the delete and reinsert so this rewrite cannot interleave with
        // updateRecordItems. Success depends only on rowsAffected, not on the item writes.
        lifecycleScope.launch(Dispatchers.IO) { itemsLock.withLock {
            val rowsAffected = repository.updateRecord(record)
            repository.deleteItemsForRecord(recordId)

            val items = viewModel.getRecordItems().value?.map { item ->
                item.apply { recordId = this@SaveRecordFragment.recordId }
            }
            if (items != null)
                repository.insertItems(items)

            withContext(Dispatchers.Main) {
                binding!!.progress.visibility = View.GONE
                if (rowsAffected > 0) {
                    Toast.makeText(requireContext(), "Record updated.", Toast.LENGTH_SHORT).show()
                    requireActivity().onBackPressed()
                } else {
                    Toast.makeText(requireContext(), "Failed update record. Try again.", Toast.LENGTH_SHORT).show()
                }
            }
        } }
    }

    /**
     * Called on every record-items change in edit mode. It replaces all stored items for recordId
     * with the current list and remembers the "default item" entry along the way.
     */
    private fun updateRecordItems() {
        lifecycleScope.launch(Dispatchers.IO) { itemsLock.withLock {
            repository.deleteItemsForRecord(recordId)
            val items = viewModel.getRecordItems().value?.map { item ->
                if(item.itemName == "default item") defaultItem = item
                item.apply { recordId = this@SaveRecordFragment.recordId }
            }
            if (items != null)
                repository.insertItems(items)
        } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view is destroyed. Every binding!!
        // access assumes it runs between onCreateView and this point.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            cubicFeet: Double,
            cubicMeters: Double,
            type: Int,
            id: Long,
            isEdit: Boolean,
            isMetric: Boolean
        ): SaveRecordFragment {

            // The bundle keys here must match those read in onCreate.
            val fragment = SaveRecordFragment()

            val args = Bundle().apply {
                putDouble("CUFT", cubicFeet)
                putDouble("CUMT", cubicMeters)
                putInt("Record_type", type)
                putBoolean("EDIT", isEdit)
                putLong("Record_id", id)
                putBoolean("Is_Metric", isMetric)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
