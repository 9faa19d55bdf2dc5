/*
 * Fills the home CPU card: on API 25 and below it shows the load as a percentage, and above that a
 * temperature, reading either value on the IO dispatcher.
 */
package com.android.module.app.ui.home.viewmodel

import android.content.Context
import android.os.Build
import com.android.module.app.R
import app.core.FragmentHomeBinding
import app.core.TemperatureFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal suspend fun updateCpuInfo(viewBinding: FragmentHomeBinding?, context: Context?) {
    if (Build.VERSION.SDK_INT <= 25) {
        val intValue =
            withContext(Dispatchers.IO) { readCpuLoad(context) }
        viewBinding?.homeCpuLoadCurrent?.text =
            ":${context?.getString(R.string.percent_coordinate, "" + intValue)}"
    } else {
        val floatValue = withContext(Dispatchers.IO) { readCpuTemp(context) }
        // A negative reading gets the estimate label, and its absolute value is formatted, so
        // -40.0 is shown as 40.0.
        if (floatValue >= 0) {
            viewBinding?.homeCpuLoadDesc?.setText(R.string.cpu_detail_temp)
        } else {
            viewBinding?.homeCpuLoadDesc?.setText(R.string.cpu_detail_temp_estimate)
        }
        viewBinding?.homeCpuLoadCurrent?.text =
            ":${TemperatureFormatter.formatBoth(abs(floatValue))}"
    }
}
