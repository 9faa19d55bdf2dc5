/*
 * Fetches the more-feature response over HTTP and caches it in preferences when the call succeeds.
 * It then returns HomeViewModel.getMoreFeatures, null, or the caught Throwable. Errors are
 * returned rather than thrown, so HomeViewModelUpdateHomeMoreFeature can route them to onError.
 */
package com.android.module.app.ui.home.viewmodel

import android.content.Context
import app.core.DebugLog
import app.core.JsonUtils
import app.core.SPreferenceUtil
import com.android.module.utils.jni
import com.module.network.HttpEngine
import com.module.network.entity.home.HomeMoreFeature
import java.io.Serializable

internal suspend fun loadMoreFeature(
    context: Context,
): Serializable? {
    val result: HomeMoreFeature? = try {
        HttpEngine.getMoreFeature(context)
    } catch (t: Throwable) {
        DebugLog.skipTaggedError(HomeViewModel.TAG, "updateHomeMoreFeature", t)
        // A network failure returns early, before any cache write.
        return t
    }
    return try {
        // A null response gives null, which the caller reports as an error with an empty message.
        if (result == null) {
            null
        } else {
            if (result.code == 1) {
                DebugLog.suppressTagged(HomeViewModel.TAG, "updateHomeMoreFeature success")
                if (result.data != null) {
                    // The write happens only when code is 1 and data is non-null, and the JSON
                    // passes through jni.fetchData before it is stored.
                    SPreferenceUtil.getInstance(context).putString2(
                        "key_home_more_function_data",
                        jni.fetchData(JsonUtils.toJson(result), "")
                    )
                }
            } else {
                DebugLog.suppressTagged(HomeViewModel.TAG, "updateHomeMoreFeature error ${result.desc}")
            }
            // Reached for both success and error codes, so a failed code still returns the
            // getMoreFeatures result.
            HomeViewModel.getMoreFeatures(context)
        }
    } catch (t: Throwable) {
        DebugLog.skipTaggedError(HomeViewModel.TAG, "updateHomeMoreFeature", t)
        t
    }
}
