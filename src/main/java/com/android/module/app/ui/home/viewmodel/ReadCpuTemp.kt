package com.android.module.app.ui.home.viewmodel

import android.content.Context
import com.android.module.app.service.MainService
import com.android.module.common.hardware.CPUUtils

// Reads the sensor when the service has no value yet
internal suspend fun readCpuTemp(context: Context?): Float =
    MainService.cpuLoad.takeIf { it == 0f }
        ?.let { context?.let { CPUUtils.getCpuTemperature(it) } ?: 0f }
        ?: MainService.cpuLoad
