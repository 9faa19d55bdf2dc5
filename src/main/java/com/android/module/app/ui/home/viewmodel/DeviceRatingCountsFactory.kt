/*
 * Each call creates a new, empty string LiveData.
 */
package com.android.module.app.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData

internal val DEVICE_RATING_COUNTS_FACTORY = fun() = MutableLiveData<String>()
