/*
 * Holds a lazily created, observable, mutable string value for device name updates.
 */
package com.android.module.app.ui.device.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.BaseViewModel

class DeviceInfoViewModel : BaseViewModel() {
    val updateDeviceName by lazy { MutableLiveData<String>() }
}
