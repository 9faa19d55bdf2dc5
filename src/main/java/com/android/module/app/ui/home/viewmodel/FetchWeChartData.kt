/*
 * Fetches chart data on the IO dispatcher and gives the callback either the payload or an error
 * message.
 */
package com.android.module.app.ui.home.viewmodel

import android.content.Context
import app.core.ResultCallback
import com.module.network.HttpEngine
import com.module.network.entity.home.WeChartInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchWeChartData(listener: ResultCallback<WeChartInfo.WeChart>, context: Context) {
    // Exceptions come back as values and report their text; a null response, null data or isdata
    // other than 1 ends as an empty error.
    when (val value = withContext(Dispatchers.IO) { runCatching { HttpEngine.getWeChartInfo(context)?.takeIf { it.isdata == 1 }?.data }.getOrElse { it } }) {
        is WeChartInfo.WeChart -> listener.onSuccess(value)
        is Throwable -> listener.onError(value.toString())
        else -> listener.onError("")
    }
}
