/*
 * Passes isLoad to the helper's alias update and returns its result, which may be null.
 */
package com.android.module.app.ui.home.viewmodel

import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.module.network.entity.device.DeviceInfoAlias

internal suspend fun loadDeviceInfoAlias(
    helper: DeviceInfoAliasHelper,
    isLoad: Boolean,
): DeviceInfoAlias? {
    return helper.updateInfoAlias(isLoad)
}
