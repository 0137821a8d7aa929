/*
 * Fills the record detail screen from values the fragment already holds: party name, unit label,
 * date, volume figures, money figures, and then the section for the record type. Two switches
 * decide the volume display. Metric shows only cmt. Imperial shows only cft for recordType 1 and
 * both cft and cmt for any other type. The recordType then picks which of the cut size, round log
 * and plywood groups is visible, relabels units for metric, and ends with the fragment's matching
 * setup method. It only reads fragment state and writes views, so the fields must be set
 * beforehand and invoke must run on the main thread.
 */
package app.report

import android.view.View
import app.util2.DecimalUtils
import com.belveren.volume.R
import java.util.Locale

internal class InitDetailsUpdater(private val fragment: RecordDetailFragment) {
    suspend operator fun invoke() {
        val detailBinding = fragment.binding
        detailBinding.partyName.text = fragment.partyName
        // The label follows only the unit switch: metric gets the centimetre/meter resource and
        // imperial gets the feet/inches resource.
        detailBinding.unitLabel.text = if (fragment.isMetricUnit) fragment.requireContext()
            .getString(R.string.metric_centi_meter_meter) else fragment.requireContext()
            .getString(R.string.imperial_feet_inches)
        detailBinding.recordDate.text = fragment.recordDate
        // Metric hides the sqft label and the cft value, so only the cmt figure stays visible; cmt
        // must be non-null here or the !! throws.
        if (fragment.isMetricUnit) {
            detailBinding.sqftLabel.visibility = View.GONE
            detailBinding.cftValue.visibility = View.GONE
            // trucAfterDecimal keeps 3 digits, and the result's toString becomes the format
            // pattern. A plain number has no % specifier, so String.format returns that text
            // unchanged.
            detailBinding.cmtValue.text = String.format(
                Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                    fragment.cmt!!, 3
                ).toString()
            )
        } else {
            // In imperial mode, type 1 hides the sqmt label and the cmt value. Every other type
            // shows both figures, so cft and cmt must both be non-null.
            when (fragment.recordType) {
                1 -> {
                    detailBinding.sqmtLabel.visibility = View.GONE
                    detailBinding.cmtValue.visibility = View.GONE
                    detailBinding.cftValue.text = String.format(
                        Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                            fragment.cft!!, 3
                        ).toString()
                    )
                }

                else -> {
                    detailBinding.cftValue.text = String.format(
                        Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                            fragment.cft!!, 3
                        ).toString()
                    )
                    detailBinding.cmtValue.text = String.format(
                        Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                            fragment.cmt!!, 3
                        ).toString()
                    )
                }
            }
        }
        // refreshViews is called only when estimates are enabled. The four money texts below are
        // written after it, so anything it puts in those views is overwritten.
        if (fragment.isEstimateEnabled) {
            fragment.refreshViews()
        }
        // Money values are truncated to two decimals rather than rounded. amount, taxAmount,
        // totalAmount and discount must all be non-null, since each !! throws on null.
        detailBinding.amountValue.text = String.format(
            Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                fragment.amount!!, 2
            ).toString()
        )
        detailBinding.taxValue.text = String.format(
            Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                fragment.taxAmount!!, 2
            ).toString()
        )
        detailBinding.totalValue.text = String.format(
            Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                fragment.totalAmount!!, 2
            ).toString()
        )
        detailBinding.discountValue.text = String.format(
            Locale.getDefault(), DecimalUtils.trucAfterDecimal(
                fragment.discount!!, 2
            ).toString()
        )
        // 0 is cut size, 1 round log, 2 flush door and 3 plywood. Any other value matches no
        // branch, so the type label, group visibility and setup call stay unchanged.
        when (fragment.recordType) {
            1 -> {
                detailBinding.typeLabel.setText(R.string.text_roundLog)
                detailBinding.cutSizeGroup.root.visibility = View.GONE
                detailBinding.roundLogGroup.root.visibility = View.VISIBLE
                detailBinding.plywoodGroup.root.visibility = View.GONE
                // Metric round logs retitle the group with the cubic-meter string and use meter
                // length with centimetre width. Imperial leaves these texts as they are.
                if (fragment.isMetricUnit) {
                    detailBinding.roundLogGroup.label.text =
                        fragment.requireContext().getText(R.string.text_cumt)
                    val logsUnits = detailBinding.roundLogGroup.units
                    logsUnits.lengthUnit.text =
                        fragment.requireContext().getText(R.string.hint_meter)
                    logsUnits.widthUnit.text =
                        fragment.requireContext().getText(R.string.hint_cm)
                }
                // Each branch calls its type's setup method last, after visibility and labels are
                // in place.
                fragment.setupRoundLog()
            }

            // Flush doors reuse the plywood group, the same as type 3, but use millimetres for
            // both length and width in metric. Unlike plywood there is no imperial branch, so
            // those unit texts keep whatever they held.
            2 -> {
                detailBinding.typeLabel.setText(R.string.text_flushdoor)
                // Only types 2 and 3 rewrite the sqft and sqmt labels; types 0 and 1 leave them
                // unchanged.
                detailBinding.sqftLabel.text = fragment.getString(R.string.text_sqft)
                detailBinding.sqmtLabel.text = fragment.getString(R.string.text_sqmt)
                detailBinding.cutSizeGroup.root.visibility = View.GONE
                detailBinding.roundLogGroup.root.visibility = View.GONE
                detailBinding.plywoodGroup.root.visibility = View.VISIBLE
                if (fragment.isMetricUnit) {
                    detailBinding.plywoodGroup.title.text =
                        fragment.requireContext().getText(R.string.text_sqmt)
                    val doorUnits = detailBinding.plywoodGroup.units
                    doorUnits.lengthUnit.text =
                        fragment.requireContext().getText(R.string.hint_mm)
                    doorUnits.widthUnit.text =
                        fragment.requireContext().getText(R.string.hint_mm)
                }
                fragment.setupFlushDoor()
            }

            3 -> {
                detailBinding.typeLabel.setText(R.string.text_plywood)
                detailBinding.sqftLabel.text = fragment.getString(R.string.text_sqft)
                detailBinding.sqmtLabel.text = fragment.getString(R.string.text_sqmt)
                detailBinding.cutSizeGroup.root.visibility = View.GONE
                detailBinding.roundLogGroup.root.visibility = View.GONE
                detailBinding.plywoodGroup.root.visibility = View.VISIBLE
                if (fragment.isMetricUnit) {
                    detailBinding.plywoodGroup.title.text =
                        fragment.requireContext().getText(R.string.text_sqmt)
                    val plywoodUnits = detailBinding.plywoodGroup.units
                    plywoodUnits.lengthUnit.text =
                        fragment.requireContext().getText(R.string.hint_meter)
                    plywoodUnits.widthUnit.text =
                        fragment.requireContext().getText(R.string.hint_meter)
                } else {
                    detailBinding.plywoodGroup.units.lengthUnit.setText(R.string.hint_feet)
                    detailBinding.plywoodGroup.units.widthUnit.setText(R.string.hint_feet)
                }
                fragment.setupPlywood()
            }

            0 -> {
                detailBinding.typeLabel.setText(R.string.text_cutSize)
                detailBinding.roundLogGroup.root.visibility = View.GONE
                detailBinding.cutSizeGroup.root.visibility = View.VISIBLE
                detailBinding.plywoodGroup.root.visibility = View.GONE
                // Cut size is the only type that also labels a thickness unit; in metric it is
                // millimetres, with meter length and millimetre width.
                if (fragment.isMetricUnit) {
                    detailBinding.cutSizeGroup.title.text =
                        fragment.requireContext().getText(R.string.text_cumt)
                    val cutSizeUnits = detailBinding.cutSizeGroup.units
                    cutSizeUnits.lengthUnit.text =
                        fragment.requireContext().getText(R.string.hint_meter)
                    cutSizeUnits.widthUnit.text =
                        fragment.requireContext().getText(R.string.hint_mm)
                    cutSizeUnits.thickUnit.text =
                        fragment.requireContext().getText(R.string.hint_mm)
                }
                fragment.setupCutSize()
            }
        }
    }
}
