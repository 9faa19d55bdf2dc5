package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore file per process for benchmark run state: step, temperatures, battery levels, test factors, upload switches. */
private val Context.testDataStore: DataStore<Preferences> by preferencesDataStore(name = "test_preference")

/**
 * benchmark run state: step, temperatures, battery levels, test factors, upload switches
 */
class TestPreference(context: Context) : BasePreference(context, context.applicationContext.testDataStore) {

    /** Writes an Int (blocking), as the service stores the benchmark step and sensor temperatures. */
    fun setInt(key: String, value: Int) = putSync(key, value)
}
