/*
 * Reads one preference value synchronously: runBlocking suspends the calling thread until the
 * first snapshot from the DataStore's data flow is mapped to a value.
 */
package com.android.module.common.hardware

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@Suppress("UNCHECKED_CAST")
fun <T : Any> BasePreference.getMaxFrequencySync(key: String, defaultValue: T): T {
    return runBlocking {
        // The wrapper is picked from defaultValue's runtime type. For example, a default of 0L
        // takes the Long branch, and the result is cast back to T.
        when (defaultValue) {
            is String -> StringPreferenceFlow(dataStore.data, key, defaultValue).first()
            is Int -> IntPreferenceFlow(dataStore.data, key, defaultValue).first()
            is Long -> MaxFrequencyLongFlow(dataStore.data, key, defaultValue).first()
            is Float -> MaxFrequencyFloatFlow(dataStore.data, key, defaultValue).first()
            is Double -> MaxFrequencyDoubleFlow(dataStore.data, key, defaultValue).first()
            is Boolean -> MaxFrequencyBooleanFlow(dataStore.data, key, defaultValue).first()
            else -> MaxFrequencyAnyFlow(dataStore.data, key, defaultValue).first()
        } as T
    }
}
