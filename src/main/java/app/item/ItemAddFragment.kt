/*
 * Shows a form for adding or editing one item (name, rate, category, measurement system and unit)
 * and stores it through RecordRepository. onActivityCreated reads the fragment arguments and wires
 * the category spinner and the radio group, so that a change to either rebuilds the unit spinner's
 * adapter through updateUnitAdapter. In edit mode it then loads the stored item and pushes its
 * values into those views. Restoring the saved unit is deferred: pendingSelection holds the target
 * position until the unit spinner's own callback reaches it. The done menu action runs saveItem,
 * which validates the form, builds an Item, inserts or updates it off the main thread and finishes
 * the activity on success.
 */
package app.item

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belveren.volume.MyApplication
import com.belveren.volume.NewContainerActivity
import com.belveren.volume.R
import app.databinding.ItemAddBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n5.Item
import ui.MeasureUnitSpinnerAdapter
import repository.RecordRepository
import app.util2.MeasureUnit
import java.util.Locale

class ItemAddFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * Unit spinner position still to be restored in edit mode; 0 means nothing is pending.
     */
    private var pendingSelection = 0
    private var isMetric = false
    /**
     * Last id the unit spinner reported; saveItem stores it as the item's unitPosition, so it is a
     * row id, not a list index.
     */
    private var selectedUnitId = 0L

    private var editMode = false
    private var savedId = -1L
    private var binding: ItemAddBinding? = null

    private val repository: RecordRepository = MyApplication.getRepository()
    private var categoryPos = 0

    /**
     * Full-match pattern for the rate: digits with an optional fraction ("12", "12.", "12.5") or a
     * leading-dot fraction (".5"); "-1" and "1.2.3" fail, and the empty alternative never matters
     * because blank text is rejected first.
     */
    private val numberRegex = Regex("|\\d+(\\.\\d*)?|\\.\\d+")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the fragment was started without arguments; a missing "saved_id" reads as 0,
        // so editMode alone decides whether the edit branch runs.
        val args = arguments!!
        editMode = args.getBoolean("edit_mode")
        savedId = args.getLong("saved_id")
        isMetric = args.getBoolean("is_metric", false)
        setHasOptionsMenu(true)
        setMenuVisibility(true)
        // The listeners are attached before the edit-mode values are applied, so setting those
        // values drives the same unit-list rebuilding that user input does.
        setupSpinners()
        setupMeasurementListener()
        if (editMode && savedId > -1L) {
            (requireActivity() as NewContainerActivity).supportActionBar?.setTitle("Edit Item")
            // The lookup runs on the IO dispatcher, and the views are touched only after switching
            // back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val itemEntity = repository.getItemById(savedId);
                withContext(Dispatchers.Main) {
                    //filling up default value fields for edit mode
                    requireBinding().itemEdit.setText(itemEntity.name)
                    requireBinding().rateEdit.setText(
                        String.format(
                            Locale.US,
                            "%.2f",
                            itemEntity.rate
                        )
                    )
                    // Selecting the category fires the category listener, which rebuilds the unit
                    // adapter for this category.
                    requireBinding().categorySpinner.setSelection(
                        itemEntity.categoryPosition
                    )
                    Log.d("TAG", "onActivityCreated: itemPos is ${itemEntity.unitPosition}")

                    // Checking a different button fires the measurement listener, which updates
                    // isMetric and rebuilds the unit list again before the preselection below
                    // reads isMetric.
                    when (itemEntity.isMetric) {
                        true ->
                            requireBinding().measurementGroup.check(R.id.item_measurement_metric)
                        false ->
                            requireBinding().measurementGroup.check(R.id.item_measurement_imperial)
                    }

                    // Set unit selection based on category
                    when (itemEntity.categoryPosition) {
                        // Converts the stored unit id into a list position by subtracting 2, e.g.
                        // a stored 5 gives position 3. Metric and category 2 lists hold a single
                        // row that is selected by default, so they need no preselection.
                        1 -> {
                            // Only preselect for imperial mode
                            if (!isMetric) pendingSelection = itemEntity.unitPosition - 2
                        }

                        3, 4 -> {
                            // Only preselect for imperial mode
                            if (!isMetric) pendingSelection = itemEntity.unitPosition
                        }
                    }
                }
            }
        } else {
            // New items start with a rate of 0.0, which passes the rate checks in saveItem.
            requireBinding().rateEdit.setText("0.0")
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private fun requireBinding(): ItemAddBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ItemAddBinding.inflate(inflater, container, false);
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment keeps no views after they are destroyed.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_done, menu);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the done action; other items go to the default handling.
        return if (item.itemId == R.id.menu_done) {
            saveItem()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun saveItem() {
        val itemName = requireBinding().itemEdit.text.toString()
        val itemRate = requireBinding().rateEdit.text.toString()
        // When no button is checked the item is saved as imperial, whereas the measurement
        // listener treats any non-imperial id as metric.
        val isMetric = when (requireBinding().measurementGroup.checkedRadioButtonId) {
            R.id.item_measurement_metric -> true
            else -> false
        }

        when {
            itemName.isBlank() -> {
                requireBinding().itemLayout.error = "Enter item name"
                return
            }


            itemRate.isBlank() -> {
                requireBinding().rateLayout.error = "Enter rate"
                return
            }
            // matches requires the whole string to fit the pattern, so text such as "5kg" is
            // rejected.
            !numberRegex.matches(itemRate) -> {
                requireBinding().rateLayout.error = "Enter valid value for rate"
                return
            }
            else -> {
            }
        }
        // Position 0 of the categories array counts as no category chosen.
        if (categoryPos < 1) {
            Toast.makeText(requireContext(), "select Category", Toast.LENGTH_SHORT).show()
            return
        }
        // The hint row reports id 0, so it counts as no unit.
        if (selectedUnitId <= 0) {
            Toast.makeText(requireActivity(), "Select Unit", Toast.LENGTH_SHORT).show()
            return
        }

        val itemRate1 = itemRate.toDouble()
        // Only the edit branch passes savedId, so the update targets the stored row; a new item
        // takes Item's default id.
        val item =
            if (editMode) {
                Item(
                    id = savedId,
                    name = itemName,
                    unitPosition = selectedUnitId.toInt(),
                    rate = itemRate1,
                    categoryPosition = categoryPos,
                    isMetric = isMetric
                )
            } else {
                Item(
                    name = itemName,
                    unitPosition = selectedUnitId.toInt(),
                    rate = itemRate1,
                    categoryPosition = categoryPos,
                    isMetric = isMetric
                )
            }

        // The repository write runs on the IO dispatcher; the toasts and finish() run on Main.
        lifecycleScope.launch(Dispatchers.IO) {

            if (!editMode) {
                repository.insertItem(item).let { rowId ->
                    withContext(Dispatchers.Main) {
                        // A row id of 0 or less is treated as a failed insert, and the form stays
                        // open for another try.
                        if (rowId > 0) {
                            Toast.makeText(requireContext(), "New Item Added.", Toast.LENGTH_SHORT)
                                .show()
                            requireActivity().finish()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Failed to add new Item!!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            } else {
                repository.updateItem(item).let { updatedRows ->
                    withContext(Dispatchers.Main) {
                        // Zero updated rows means no stored item matched savedId.
                        if (updatedRows > 0) {
                            Toast.makeText(requireContext(), "Item Updated", Toast.LENGTH_SHORT)
                                .show()
                            requireActivity().finish()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Failed to update Item!!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            }
        }
    }

    private fun setupSpinners() {
        // The fragment itself handles unit selection, through onItemSelected below.
        requireBinding().unitSpinner.onItemSelectedListener = this;

        // Initialize category spinner
        val itemCategories = resources.getStringArray(R.array.categories)
        val categoryAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            itemCategories
        )
        requireBinding().categorySpinner.setAdapter(categoryAdapter);

        requireBinding().categorySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The stored position is later read by saveItem and by the measurement
                    // listener. The spinner also reports position 0 on first layout, which
                    // installs the placeholder unit list.
                    categoryPos = position
                    updateUnitAdapter(categoryPos)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    private fun setupMeasurementListener() {
        // Any change of system rebuilds the unit list, and the new adapter resets the selection to
        // its first row.
        requireBinding().measurementGroup.setOnCheckedChangeListener { _, checkedId ->
            isMetric = when (checkedId) {
                R.id.item_measurement_imperial -> false
                else -> true // Default to metric if "none" is selected
            }
            // Immediately update unit spinner when measurement changes
            updateUnitAdapter(categoryPos)
        }
    }


    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Kept until the rebuilt unit list reports it: a stale list's callback, or the reset that
        // follows a new adapter, must not use it up. setSelection fires this callback again with
        // the new id, which then lands in selectedUnitId.
        if (position == pendingSelection) pendingSelection = 0
        // The bound check skips a position that the current list cannot hold, such as 3 in a
        // single-row list; it stays pending instead.
        if (pendingSelection > 0 && pendingSelection < requireBinding().unitSpinner.count) {
            requireBinding().unitSpinner.setSelection(pendingSelection)
        }
        // Records every report, including the hint row's interim 0, so the last callback wins.
        selectedUnitId = id

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    /**
     * Builds fresh adapters on each call and installs the one chosen by category and isMetric.
     * Category 1 gets the hint plus volume units (imperial) or Cu.Mt. (metric); category 2 gets
     * Cu.Ft. or Cu.Mt.; categories 3 and 4 get the hint plus area units or Sq.Mt.; any other
     * position gets a placeholder text row.
     */
    private fun updateUnitAdapter(categoryPos: Int) {

        // The leading hint row has id 0, so leaving it selected fails the unit check in saveItem.
        val itemUnitList = listOf(MeasureUnit(0, "Select Unit", -1)) + MeasureUnit.volumeUnits()
        val areaUnitList = listOf(MeasureUnit(0, "Select Unit", -1)) + MeasureUnit.areaUnits()

        val initialArray = arrayOf("Select unit after selecting category")

        val unitAdapter = MeasureUnitSpinnerAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            itemUnitList
        )

        val areaUnitAdapter = MeasureUnitSpinnerAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            areaUnitList
        )

        // The single-row lists have no hint row, so their only unit is selected as soon as the
        // adapter is installed.
        val cubicFeetUnitAdapter = MeasureUnitSpinnerAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            listOf(MeasureUnit(3, "Cu.Ft.", 1))
        )
        val cubicUnitAdapter = MeasureUnitSpinnerAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            listOf(MeasureUnit(4, "Cu.Mt.", 1))
        )
        val squareMetricUnitAdapter = MeasureUnitSpinnerAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            listOf(MeasureUnit(2, "Sq.Mt.", 2))
        )

        // Used when no category is chosen; its one row only prompts the user to pick a category
        // first.
        val initialAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            initialArray
        )
        when (categoryPos) {

            1 -> {
                if (isMetric) {
                    requireBinding().unitSpinner.setAdapter(cubicUnitAdapter)
                    cubicUnitAdapter.notifyDataSetChanged()
                } else {
                    requireBinding().unitSpinner.setAdapter(unitAdapter)
                    unitAdapter.notifyDataSetChanged()
                }
            }

            2 -> {
                if (isMetric) {
                    requireBinding().unitSpinner.setAdapter(cubicUnitAdapter)
                    cubicUnitAdapter.notifyDataSetChanged()
                } else {
                    requireBinding().unitSpinner.setAdapter(cubicFeetUnitAdapter)
                    cubicFeetUnitAdapter.notifyDataSetChanged()
                }
            }

            3, 4 -> {
                if (isMetric) {
                    requireBinding().unitSpinner.setAdapter(squareMetricUnitAdapter)
                    squareMetricUnitAdapter.notifyDataSetChanged()
                } else {
                    requireBinding().unitSpinner.setAdapter(areaUnitAdapter)
                    areaUnitAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                requireBinding().unitSpinner.setAdapter(initialAdapter)
                initialAdapter.notifyDataSetChanged()
            }
        }
    }

}
