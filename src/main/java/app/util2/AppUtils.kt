/*
 * Groups small Android helpers: a short toast centred on screen, today's date as dd/MM/yyyy in the
 * default locale, a connectivity check, and a check and request for the write-external-storage
 * permission. Helper holds the code. The companion forwards to it so callers can write
 * AppUtils.showToast and the like, and it also exposes Helper itself.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppUtils {

  object Helper {

    fun showToast(context: Context, message: String) {
      val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
      toast.setGravity(Gravity.CENTER, 0, 0)
      toast.show()
    }

    fun getTodayDate(): String {
      return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
    }

    fun isNetworkConnected(context: Context): Boolean {
      val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val networkInfo = cm.getActiveNetworkInfo()
      // Returns false both when there is no active network and when one exists but is not
      // connected.
      return networkInfo != null && networkInfo.isConnected()
    }


    private fun checkPermission(context: Context, permission: String): Boolean {
      return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissionsCompat(activity: Activity, permissions: Array<String>, requestCode: Int) {
      ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun hasStoragePermission(context: Context): Boolean {
      val required = Manifest.permission.WRITE_EXTERNAL_STORAGE
      return checkPermission(context, required)
    }

    fun requestStoragePermission(activity: Activity, requestCode: Int) {
        // The answer arrives in the activity's permission-result callback with the same
        // requestCode.
        requestPermissionsCompat(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }
  }

  companion object {
    @JvmField
    val instance = Helper

    /**
     * Computed again on every read, so the value follows the current clock and default locale.
     */
    val todayDate: String
      get() = Helper.getTodayDate()

    fun getCurrentDate(): String = Helper.getTodayDate()

    fun showToast(context: Context, message: String) = Helper.showToast(context, message)

    fun hasStoragePermission(context: Context): Boolean = Helper.hasStoragePermission(context)

    fun requestStoragePermission(activity: Activity, requestCode: Int) = Helper.requestStoragePermission(activity, requestCode)
  }
}
