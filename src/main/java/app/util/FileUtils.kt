/*
 * Creates an empty PDF file in the app's private reports folder, with the party name cut down to
 * letters, digits and underscores as the file name prefix.
 */
package app.util

import android.content.Context
import java.io.File

object FileUtils {

  /**
   * A new, empty PDF file in the app's files/reports folder, named after the party (or just
   * "report" when there is none).
   */
  fun createReportFile(context: Context, partyName: String?): File {
    val dir = File(context.filesDir, "reports")
    dir.mkdirs()
    // Each run of other characters becomes one underscore, so "A&B Ltd." gives "A_B_Ltd_", and a
    // null name gives an empty part.
    val name = partyName.orEmpty().replace(Regex("[^A-Za-z0-9]+"), "_")
    return File.createTempFile("report_${name}_", ".pdf", dir)
  }
}
