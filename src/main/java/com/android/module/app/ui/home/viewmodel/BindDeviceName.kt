/*
 * Shows the device name from the alias helper at once, then loads the alias on the IO dispatcher
 * and shows the name again only when that load returns a non-null alias.
 */
package com.android.module.app.ui.home.viewmodel

import android.widget.TextView
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bindDeviceName(view: TextView, isLoad: Boolean) {
    val helper = DeviceInfoAliasHelper.getInstance(view.context)
    view.text = helper.buildSysInfo().dsp2
    // Refresh the shown name once the alias has been loaded
    withContext(Dispatchers.IO) { loadDeviceInfoAlias(helper, isLoad) }?.also {
        view.text = helper.buildSysInfo().dsp2
    }
}
