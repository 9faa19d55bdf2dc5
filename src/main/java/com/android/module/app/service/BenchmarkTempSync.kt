/*
 * Reads one preference value a single time. The runtime type of the default picks a typed
 * preference flow, and first() waits for that flow's first emission and returns it.
 */
package com.android.module.app.service

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * The runtime class of defaultValue alone picks the branch: passing 0L selects the Long reader,
 * not the Int one.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BasePreference.getBenchmarkTempSync(defaultValue: T, key: String): T = when (defaultValue) {
    is String -> {
        StringPreferenceFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Int -> {
        IntPreferenceFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Long -> {
        LongPreferenceFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Float -> {
        FloatPreferenceFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Double -> {
        DoublePreferenceFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Boolean -> {
        BooleanPreferenceFlow(this.dataStore.data, key, defaultValue).first()
    }
    else -> {
        // Any other default type falls back to a reader that looks the key up only as a string
        // entry.
        GetSyncAnyFlow(this.dataStore.data, key, defaultValue).first()
    }
} as T
