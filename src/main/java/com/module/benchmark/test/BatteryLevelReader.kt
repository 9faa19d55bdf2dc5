/*
 * Makes a one-shot read of key from the DataStore that a BasePreference holds, choosing a typed
 * flow wrapper by the runtime class of defaultValue and keeping only the first snapshot.
 */
package com.module.benchmark.test

import com.android.module.datastore.BasePreference

import kotlinx.coroutines.flow.first

/**
 * defaultValue is both the type selector and the fallback used when the key is missing.
 */
class BatteryLevelReader(
    private val defaultValue: Any,
    private val preference: BasePreference,
    private val key: String
) {
    // Picks the preference type from the default value; the result is always read back as an Int.
    suspend fun read(): Int = when (defaultValue) {
        is String -> StringValueFlow(
            preference.dataStore.data,
            key,
            defaultValue
        ).first()

        is Int -> BatteryLevelIntFlow(
            preference.dataStore.data,
            key,
            defaultValue
        ).first()

        is Long -> BatteryLevelLongFlow(
            preference.dataStore.data,
            key,
            defaultValue
        ).first()

        is Float -> BatteryLevelFloatFlow(
            preference.dataStore.data,
            key,
            defaultValue
        ).first()

        is Double -> BatteryLevelDoubleFlow(
            preference.dataStore.data,
            key,
            defaultValue
        ).first()

        is Boolean -> BatteryLevelBooleanFlow(
            preference.dataStore.data,
            key,
            defaultValue
        ).first()

        else -> BatteryLevelAnyFlow(preference.dataStore.data, key, defaultValue).first() as String
    } as Int
}
