/*
 * Requests the main features and, when the code is 1 and data is present, stores the data's JSON
 * after jni.fetchData in preferences; any exception is logged and returned instead.
 */
package com.android.module.app.ui.home.viewmodel

import android.content.Context
import app.core.DebugLog
import app.core.SPreferenceUtil
import core.toJson
import com.android.module.utils.jni
import com.module.network.HttpEngine
import com.module.network.entity.home.HomeMainFeature
import java.io.Serializable

// Returns the caught Throwable on failure
internal suspend fun loadHomeMainFeature(context: Context): Serializable? = runCatching {
    // A null response skips all of this and yields null.
    HttpEngine.getMainFeature(context, "tc")?.let { result ->
        val featureData = result as HomeMainFeature
        when {
            featureData.code == 1 -> {
                DebugLog.suppressTagged(HomeViewModel.TAG, "updateHomeMainFeature success")
                featureData.takeIf { it.data != null }?.also {
                    SPreferenceUtil.getInstance(context).putString2(
                        "key_home_main_function_data",
                        jni.fetchData(it.toJson(), "")
                    )
                }
            }
            else -> {
                DebugLog.suppressTagged(HomeViewModel.TAG, "updateHomeMainFeature error ${featureData.desc}")
            }
        }
        // Runs for every non-null response, whatever its code, so the features are read even when
        // nothing was stored.
        HomeViewModel.getMainFeatures(context)
    }
}.onFailure { DebugLog.skipTaggedError(HomeViewModel.TAG, "updateHomeMainFeature", it) }.getOrElse { it }
