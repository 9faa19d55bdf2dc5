/*
 * Gives a one-shot suspend read of a preference from a BasePreference's DataStore, choosing a
 * typed flow wrapper by the runtime type of the default value.
 */
package com.android.module.app.ui.test.viewmodel

import com.android.module.datastore.BasePreference
import kotlinx.coroutines.flow.first

// Reads the first stored value for the key, picking the preference type from the default value.
@Suppress("UNCHECKED_CAST")
suspend fun <T> getSyncValue(
    preference: BasePreference,
    key: String,
    defaultValue: T,
): T {
    // Checks run top to bottom, so a default of 5 takes the Int branch, while a null default
    // matches no type and falls to AnyPreferenceFlow; first() suspends until one snapshot arrives
    // and then stops collecting.
    return when (defaultValue) {
        is String ->
            StringPrefFlow(preference.dataStore.data, key, defaultValue).first()
        is Int ->
            IntPrefFlow(preference.dataStore.data, key, defaultValue).first()
        is Long ->
            LongPrefFlow(preference.dataStore.data, key, defaultValue).first()
        is Float ->
            FloatPrefFlow(preference.dataStore.data, key, defaultValue).first()
        is Double ->
            DoublePrefFlow(preference.dataStore.data, key, defaultValue).first()
        is Boolean ->
            BooleanPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
        else ->
            AnyPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
    }
            as T
}
