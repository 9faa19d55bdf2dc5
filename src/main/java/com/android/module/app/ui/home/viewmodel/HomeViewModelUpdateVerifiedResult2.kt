/*
 * Each call yields a new, empty MutableLiveData<String?>.
 */
package com.android.module.app.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData

internal class HomeViewModelUpdateVerifiedResult2 : () -> MutableLiveData<String?> {
    override fun invoke(): MutableLiveData<String?> {
        return MutableLiveData()
    }
}
