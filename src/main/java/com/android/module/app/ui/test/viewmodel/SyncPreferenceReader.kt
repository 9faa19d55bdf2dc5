/*
 * Reads one preference value once, choosing a typed flow adapter from the runtime type of the
 * default value and returning its first emission.
 */
package com.android.module.app.ui.test.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Reads the preference stored under [key] once, choosing the key type from the type of [defaultValue].
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T : Any> readSync(preference: BasePreference, key: String, defaultValue: T): T {
    // first() stops collecting after the first snapshot, so the call suspends only until DataStore
    // yields its current data.
    val flow: Flow<Preferences> = preference.dataStore.data
    // A List default, for example, matches no typed branch and is read through a string key.
    return when (defaultValue) {
        is String -> StringPrefFlow(flow, key, defaultValue).first()
        is Int -> IntPrefFlow(flow, key, defaultValue).first()
        is Long -> LongPrefFlow(flow, key, defaultValue).first()
        is Float -> FloatPrefFlow(flow, key, defaultValue).first()
        is Double -> DoublePrefFlow(flow, key, defaultValue).first()
        is Boolean -> BooleanSyncFlow(flow, key, defaultValue).first()
        else -> ObjectSyncFlow(flow, key, defaultValue).first()
    } as T
}
