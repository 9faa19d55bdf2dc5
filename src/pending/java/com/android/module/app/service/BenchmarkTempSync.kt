package com.android.module.app.service

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * The runtime type of defaultValue picks which flow reads the key; first() takes the current
 * snapshot and stops collecting, so each call reads once.
 */
suspend fun BasePreference.getBenchmarkTempSync(defaultValue: Any, key: String) = when (defaultValue) {
    is String -> {
        GetSyncStringFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Int -> {
        GetSyncIntFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Long -> {
        GetSyncLongFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Float -> {
        GetSyncFloatFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Double -> {
        GetSyncDoubleFlow(this.dataStore.data, key, defaultValue).first()
    }
    is Boolean -> {
        GetSyncBooleanFlow(this.dataStore.data, key, defaultValue).first()
    }
    else -> {
        GetSyncAnyFlow(this.dataStore.data, key, defaultValue).first() as String
    }
} as Int
