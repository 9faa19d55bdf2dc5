/*
 * Maps each feature to the permission names to request, building each list from one shared storage
 * pair plus any extras.
 */
package app.core

import android.Manifest
import com.module.theme.permission.FeatureType

/**
 * The runtime permissions each feature asks for, in the order PermissionViewModel walks them:
 * storage (read and write, asked together), phone state, coarse location.
 */
object FeaturePermissions {

    private val STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmStatic
    fun getPermissions(featureType: FeatureType): Array<String> {
        // The when is exhaustive over FeatureType, so a new feature does not compile until it is
        // given a list.
        return when (featureType) {
            // Array plus yields a new array, so STORAGE itself is never changed.
            FeatureType.START -> STORAGE + Manifest.permission.READ_PHONE_STATE
            FeatureType.BENCHMARK, FeatureType.STORAGE, FeatureType.NEWS, FeatureType.FACTORY -> STORAGE
            FeatureType.DEVICE, FeatureType.SPEED ->
                STORAGE + Manifest.permission.READ_PHONE_STATE + Manifest.permission.ACCESS_COARSE_LOCATION
            FeatureType.VERIFY -> STORAGE + Manifest.permission.READ_PHONE_STATE
        }
    }
}
