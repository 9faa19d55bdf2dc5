/*
 * Reads one preference value a single time. The runtime type of the default picks a typed flow
 * wrapper over the DataStore data, and the wrapper's first emission is returned cast to T.
 */
package com.android.module.common.hardware

import androidx.datastore.preferences.core.Preferences
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
class PreferenceSync<T : Any>(
    private val defaultValue: T,
    private val preference: BasePreference,
    private val key: String
) {

    // The type of the default value selects which stored preference type is read.
    suspend fun read(): T {
        // first() suspends until DataStore delivers a snapshot, then cancels the collection.
        val prefData: Flow<Preferences> = preference.dataStore.data

        // For example, a default of 0L selects the Long branch, and a data class default selects
        // ObjectPrefFlow.
        return when (defaultValue) {
            is String -> StringPreferenceFlow(prefData, key, defaultValue).first()
            is Int -> IntPreferenceFlow(prefData, key, defaultValue).first()
            is Long -> LongPreferenceFlow(prefData, key, defaultValue).first()
            is Float -> FloatPreferenceFlow(prefData, key, defaultValue).first()
            is Double -> DoublePreferenceFlow(prefData, key, defaultValue).first()
            is Boolean -> BooleanPrefFlow(prefData, key, defaultValue).first()
            else -> ObjectPrefFlow(prefData, key, defaultValue).first()
        } as T
    }
}
