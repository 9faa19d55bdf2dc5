package com.android.module.app.ui.home.viewmodel

import android.content.Context
import com.android.module.app.service.MainService
import com.android.module.common.hardware.CPUUtils

// Reads the load from the utility, which the service samples; when the service has none yet, the
// load is sampled here first
internal suspend fun readCpuLoad(context: Context?): Int =
    if (MainService.cpuFrequency < 0) {
        // A negative value means the service has none, so the load is refreshed before it is read.
        CPUUtils.refreshCpuLoad(context)
        CPUUtils.getCpuLoad()
    } else {
        CPUUtils.getCpuLoad()
    }
