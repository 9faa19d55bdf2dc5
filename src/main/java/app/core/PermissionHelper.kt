/*
 * Forwards to FeaturePermissions.getPermissions, exposed as a static method for Java callers
 * through @JvmStatic.
 */
package app.core

import com.module.theme.permission.FeatureType

/** The permissions a feature needs, as FeaturePermissions lists them. */
object PermissionHelper {
    @JvmStatic
    fun getPermissions(type: FeatureType): Array<String> = FeaturePermissions.getPermissions(type)
}
