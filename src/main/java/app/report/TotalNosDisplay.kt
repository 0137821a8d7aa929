/*
 * Writes fragment.totalNos into its text view, so it needs the main thread.
 */
package app.report

internal class TotalNosDisplay(private val fragment: RecordDetailFragment) {
    operator fun invoke() {
        fragment.binding.totalNos.text = fragment.totalNos.toString()
    }
}
