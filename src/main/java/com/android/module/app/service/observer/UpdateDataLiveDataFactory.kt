/*
 * Each invoke call returns a new, empty MutableLiveData holding Intent values.
 */
package com.android.module.app.service.observer

import android.content.Intent
import androidx.lifecycle.MutableLiveData

private class UpdateDataLiveDataFactory(
) : () -> MutableLiveData<Intent> {
    override fun invoke(): MutableLiveData<Intent> {
        return MutableLiveData()
    }
}
