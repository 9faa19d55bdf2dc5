/*
 * Suspends until the data store behind the given preference yields a snapshot, then returns the
 * value for key as text.
 */
package com.module.benchmark.test

import androidx.datastore.preferences.core.Preferences
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// Reads the first stored value for key; the preference type is picked from the default value's type.
internal class SyncValueReader(
    private val defaultValue: Any?,
    private val preference: BasePreference,
    private val key: String
) {
    suspend operator fun invoke(): String {
        // Every branch wraps this same flow, and first() cancels collection after one emission, so
        // only the current snapshot is read.
        val flow: Flow<Preferences> = preference.dataStore.data
        // The numeric and Boolean branches already produce text through toString; the final cast
        // only matters for the fallback branch, which throws when neither the stored value nor the
        // default is a String.
        return when (defaultValue) {
            is String -> StringValueFlow(flow, key, defaultValue).first()
            is Int -> IntPreferenceFlow(flow, key, defaultValue).first().toString()
            is Long -> LongPreferenceFlow(flow, key, defaultValue).first().toString()
            is Float -> FloatPreferenceFlow(flow, key, defaultValue).first().toString()
            is Double -> DoublePreferenceFlow(flow, key, defaultValue).first().toString()
            is Boolean -> BooleanPreferenceFlow(flow, key, defaultValue).first().toString()
            else -> DefaultValueFlow(flow, key, defaultValue).first()
        } as String
    }
}
