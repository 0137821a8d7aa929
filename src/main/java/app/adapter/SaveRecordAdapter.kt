/*
 * Binds a list of SaveRecordItem rows into a RecyclerView, showing ft and mt figures, an editable
 * rate and a computed amount for each row. The constructor fixes a unit list from mode and
 * isMetric. Rows named "default item" get a spinner over that list, and all other rows show a
 * fixed unit label looked up by id. Rate edits and spinner picks write rate, unit and amount back
 * into the items in place. Each such change, and every bind, hands the whole list to the
 * registered OnItemsChangedListener. Amount is a measure times rate; outside the spinner handler,
 * the unit id's parity picks the measure, even for mt and odd for ft.
 */
package app.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.DecimalUtils
import app.util2.MeasureUnit
import app.util2.UnitLookup
import com.belveren.volume.R
import n5.SaveRecordItem
import java.math.BigDecimal
import java.math.RoundingMode
import ui.MeasureUnitSpinnerAdapter

/**
 * mode picks the unit set and which measure rows are hidden; autoConvert turns on deriving rate
 * from a stored amount and preselecting the spinner.
 */
class SaveRecordAdapter(
    val context: Context,
    private val mode : Int,
    private val records: List<SaveRecordItem>,
    private val autoConvert: Boolean,
    val isMetric : Boolean
) :
    RecyclerView.Adapter<SaveRecordAdapter.ItemViewHolder>() {

    /**
     * Set by setListener and null until then, in which case notifyListener does nothing.
     */
    private var listener: OnItemsChangedListener? = null

    /**
     * Filled once in init and shared, through listAdapter, by every default-item row's spinner.
     */
    private val UNITS: MutableList<MeasureUnit> = ArrayList()
    /**
     * Matched against the whole rate text: it accepts an empty string, digits with an optional
     * point and decimals such as "12." or "3.5", or a leading point as in ".5", while text such as
     * "-2" or "1e3" fails.
     */
    private val numberPattern : Regex  = Regex( "|\\d+(\\.\\d*)?|\\.\\d+")

    /**
     * A single adapter instance, set on the spinner of each default-item row at bind.
     */
    private val listAdapter :MeasureUnitSpinnerAdapter
    /**
     * The full unit list, used to find the label of rows that show a fixed unit.
     */
    private val allUnits : List<MeasureUnit>
    init {
       // Below mode 2, the list is a single cubic unit or the length units. From mode 2 up, it is
       // area units. Metric always leaves exactly one entry.
       if(mode < 2 ) {
           if(isMetric){
               // Of the ids used here, 4 and 2 are even and 3 is odd, which later decides whether
               // mt or ft feeds the amount.
               UNITS.add(MeasureUnit(4, "Cu.Mt",1))
           }else
           if (mode == 1) {
               UNITS.add(MeasureUnit(3, "Cu.Ft",1))
           } else {
               UNITS.addAll(MeasureUnit.volumeUnits())
           }
        }else{
           UNITS.addAll(if(isMetric) listOf(MeasureUnit(2, "Sq.Mt", 2))  else  MeasureUnit.areaUnits())
       }

        listAdapter = MeasureUnitSpinnerAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            UNITS,
        )

        allUnits = MeasureUnit.getAllUnits();
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.save_record_list_item, parent, false)
        return  ItemViewHolder(view)

    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = records[position]
        // The watcher of an earlier bind holds an earlier item: drop it before any setText.
        holder.rateWatcher?.let { holder.rateEdit.removeTextChangedListener(it) }
        holder.nameText.text = item.itemName
        // These trucAfterDecimal values serve both display and arithmetic: mt and ft at 3 places,
        // rate at 2.
        val trucMt = DecimalUtils.trucAfterDecimal(item.mt,3)
        val trucFt = DecimalUtils.trucAfterDecimal(item.ft,3)
        val trucR = DecimalUtils.trucAfterDecimal(item.rate,2)
        if(isMetric){
            holder.sqftLabel.visibility = View.GONE
            holder.ftText.visibility = View.GONE
           // Metric hides the ft row, so the mt label is re-anchored under the name.
           val labelParams = holder.sqmtLabel.layoutParams as ConstraintLayout.LayoutParams
            labelParams.topToBottom=holder.nameText.id
            holder.sqmtLabel.layoutParams=labelParams
        }else
        if( mode == 1) {
            holder.sqmtLabel.visibility = View.GONE
            holder.mtText.visibility = View.GONE
        }
           if(mode> 1){
               holder.sqftLabel.text = context.getString(R.string.text_sqft)
               holder.sqmtLabel.text = context.getString(R.string.text_sqmt)
           }

        holder.ftText.setText(String.format( trucFt.toString()))
        holder.mtText.setText(String.format( trucMt.toString()))
        holder.rateEdit.setText(String.format( trucR.toString()))
        val unit = item.unit
        // Only a row with exactly this name gets an editable unit; every other row shows its
        // stored unit as plain text.
        if (item.itemName == "default item"){
            // Derives rate from a stored amount by dividing it by the mt value for even units or
            // the ft value for odd ones, to 6 places with HALF_EVEN. With amount 100, mt 2.5 and
            // unit 4, rate becomes 40.0. A zero measure skips the division, leaving rate equal to
            // amount.
            if(autoConvert && item.amount != null){
              var rate:Double = item.amount!!
                val amountBig = BigDecimal(rate.toString())
                if (unit % 2 == 0) {
                    if(item.mt != 0.0) rate = amountBig.divide(trucMt, 6, RoundingMode.HALF_EVEN).toDouble()
                } else {
                    if(item.ft != 0.0)rate = amountBig.divide(trucFt, 6, RoundingMode.HALF_EVEN).toDouble()
                }
                item.rate = rate
                holder.rateEdit.setText(String.format(DecimalUtils.trucAfterDecimal(rate,2).toString()))
            }

            holder.unitSpinner.setAdapter(listAdapter)
            holder.unitSpinner.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // Reads item.rate when the selection happens, so a rate typed after bind is
                    // used rather than the one set at bind.
                    val rateBig = BigDecimal(item.rate.toString())
                    val selectedUnit = UNITS[pos]

                    Log.d("TAG", "onItemSelected: rate is $rateBig and selected unit is $selectedUnit")
                    // Storing the id here makes later rate edits choose mt or ft by this unit's
                    // parity.
                    item.unit = selectedUnit.id
                    // Metric always uses mt. Otherwise position 0 uses ft and every later
                    // position uses mt.
                    item.amount =if(isMetric)   DecimalUtils.trucAfterDecimal(item.mt,3).multiply(rateBig).toDouble()
                            else {if(pos==0) DecimalUtils.trucAfterDecimal(item.ft,3).multiply(rateBig).toDouble()
                    else DecimalUtils.trucAfterDecimal(item.mt,3).multiply(rateBig).toDouble() }
                    holder.amountText.setText(String.format(DecimalUtils.trucAfterDecimal(item.amount!!,2).toString()))
                    notifyListener()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
            if(autoConvert){
                // Index 0 for mode 1 or metric, where UNITS holds a single entry; otherwise index
                // 1 for an even stored unit and 0 for an odd one.
                val selection = if (mode == 1 || isMetric) 0 else if (unit % 2 == 0) 1 else 0 // meter or sqmt
                holder.unitSpinner.setSelection(selection)
            }

            holder.unitText.visibility= View.GONE
            holder.unitSpinner.visibility= View.VISIBLE

        }else{
            holder.unitSpinner.visibility= View.GONE
            holder.unitText.visibility= View.VISIBLE
            // The id is searched in allUnits, not UNITS, so it is found among all units rather
            // than only this screen's choices.
            val fixedUnit = UnitLookup.findById(allUnits, unit)
            holder.unitText.setText(fixedUnit?.label)
        }

        // Recomputes amount from the current rate using the unit read at the start of bind, for
        // both kinds of row; for example, mt 1.5 at rate 20 with unit 4 gives 30.0, shown at 2
        // places.
        val rateBig = BigDecimal(item.rate.toString())
        if (unit % 2 == 0) {
            item.amount = DecimalUtils.trucAfterDecimal(item.mt,3).multiply(rateBig).toDouble()
        } else {
            item.amount = DecimalUtils.trucAfterDecimal(item.ft,3).multiply(rateBig).toDouble()
        }
        holder.amountText.setText(String.format(DecimalUtils.trucAfterDecimal(item.amount!!,2).toString()))
        // Kept on the holder so that the next bind of this view can remove it.
        holder.rateWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Text that fails the pattern shows a toast and sets rate, and so amount, to 0.
                // Blank text gives 0 without a toast. "12." parses to 12.0, while "12a" fails.
                val rateText = holder.rateEdit.text.toString()
                var rate: Double =0.0
                if (numberPattern.matches(rateText)) {
                    if (rateText.isBlank() == false) {
                        rate = rateText.toDouble()
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Enter valid value for rate.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                item.rate = rate
                val rateBig = BigDecimal(rate.toString())
                // Uses item.unit rather than the bind-time unit, so a spinner change made after
                // bind is honoured.
                if (item.unit % 2 == 0) {
                    item.amount = DecimalUtils.trucAfterDecimal(item.mt,3).multiply(rateBig).toDouble()
                } else {
                    item.amount = DecimalUtils.trucAfterDecimal(item.ft,3).multiply(rateBig).toDouble()
                }
                holder.amountText.setText(String.format(DecimalUtils.trucAfterDecimal(item.amount!!,2).toString()))
                notifyListener()
            }

            override fun afterTextChanged(editable: Editable?) {}
        }
        // Attached only after every setText of this bind, so the bind's own text updates do not
        // fire it.
        holder.rateEdit.addTextChangedListener(holder.rateWatcher)

        // Every bind reports the list, so scrolling rows into view also triggers onItemsChanged.
        notifyListener()
    }

    override fun getItemCount(): Int = records.size

    // --- Pass the current items to the listener ---
    private fun notifyListener() {
        // Passes the adapter's own list, whose items this adapter edits in place.
        listener?.onItemsChanged(records)
    }

    fun setListener(listener: OnItemsChangedListener) {
        this.listener = listener
    }

    // --- ViewHolder ---
    class ItemViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val nameText: TextView = itemView.findViewById(R.id.textViewItemName)
        val ftText: TextView = itemView.findViewById(R.id.textViewItemFt)
        val mtText: TextView = itemView.findViewById(R.id.textViewItemMt)
        val rateEdit: EditText = itemView.findViewById(R.id.editTextItemRate)
        val unitSpinner: Spinner = itemView.findViewById(R.id.spinner)
        val unitText: TextView = itemView.findViewById(R.id.textViewItemUnit)
        val amountText: TextView = itemView.findViewById(R.id.textViewItemAmount)
        val sqftLabel: TextView = itemView.findViewById(R.id.textView20)
        val sqmtLabel: TextView = itemView.findViewById(R.id.textView22)
        var rateWatcher: TextWatcher? = null
    }

    // --- Listener interface ---
    interface OnItemsChangedListener {
        /**
         * Called with the full list after every bind, rate edit or unit pick; the items are the
         * same objects the adapter edits.
         */
        fun onItemsChanged(items: List<SaveRecordItem>)
    }
}
