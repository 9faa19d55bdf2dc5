/*
 * Wraps the AndroidX permission check and request calls, and adds a jump to the app's page in the
 * system settings.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Checks and requests runtime permissions. */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // all() is true for an empty list, so calling this with no permissions returns true.
        return permissions.all { hasPermission(context, it) }
    }

    /** Asks the system for the permissions; the answer arrives in onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int, vararg permissions: String) {
        // requestCode comes back with the result, so the caller can match the answer to this
        // request.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** Opens this app's page in the system settings, where the user can grant permissions. */
    @JvmStatic
    fun enablePermissions(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        try {
            // Any failure to start the settings screen, such as no activity handling the intent,
            // is caught and passed to DebugLog.discardTaggedError instead of propagating.
            activity.startActivity(intent)
        } catch (e: Exception) {
            DebugLog.discardTaggedError("PermissionUtils", "enablePermissions", e)
        }
    }
}
