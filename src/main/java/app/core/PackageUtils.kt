/*
 * Asks the package manager for the package's info with no flags. Success means the package is
 * installed, and NameNotFoundException means it is not.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether an app is installed (the AI benchmark companion apps of the home screen).
 */
object PackageUtils {
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
