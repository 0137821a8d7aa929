/*
 * Sums the Nos column across every cursor row into fragment.totalNos, then displays it on the main
 * dispatcher; a null cursor changes nothing.
 */
package app.report

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TotalNosLoader(
    private val cursor: Cursor?,
    private val fragment: RecordDetailFragment
) {
    suspend operator fun invoke() {
        if (cursor == null) return

        cursor.moveToFirst()
        // Resetting to 0 first means an empty cursor shows 0; two rows with Nos 2 and 3 give 5.
        fragment.totalNos = 0
        for (i in 0 until cursor.count) {
            fragment.totalNos = fragment.totalNos!! +
                cursor.getInt(cursor.getColumnIndex("Nos"))
            cursor.moveToNext()
        }

        withContext(Dispatchers.Main) {
            TotalNosDisplay(fragment).invoke()
        }
    }
}
