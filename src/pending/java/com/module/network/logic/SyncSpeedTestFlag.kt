package com.module.network.logic

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

/**
 * Reads the stored value for key once, picking the reader by the runtime type of defaultValue.
 */
suspend fun syncSpeedTestFlag(
    preference: BasePreference,
    key: String,
    defaultValue: Any,
): Boolean {

    // Each branch suspends until the data store emits, keeps that first snapshot and then stops
    // collecting. Types outside the six listed fall through to ObjectPreferenceFlow.
    return when (defaultValue) {
        is String -> SpeedTestStringFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Int -> SpeedTestIntFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Long -> SpeedTestLongFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Float -> SpeedTestFloatFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Double -> SpeedTestDoubleFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        is Boolean -> SpeedTestBooleanFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first()

        else -> ObjectPreferenceFlow(
            flow = preference.dataStore.data,
            key = key,
            defaultValue = defaultValue
        ).first() as String
    } as Boolean
}
