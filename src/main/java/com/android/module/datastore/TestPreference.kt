package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore allows one instance per file in a process, so the instance is held here. */
private val Context.testDataStore: DataStore<Preferences> by preferencesDataStore(name = "test_preference")

/**
 * Preferences DataStore of benchmark run state: step, temperatures, battery levels, test factors, upload switches.
 */
class TestPreference(context: Context) : BasePreference(context, context.applicationContext.testDataStore) {

    /** Writes an Int (blocking), as the service stores the benchmark step and sensor temperatures. */
    fun setInt(key: String, value: Int) = putSync(key, value)
}
