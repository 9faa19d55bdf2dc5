/*
 * Reads the current value of one preference once, choosing a typed flow from the runtime type of
 * the default and taking its first emission.
 */
package com.android.module.datastore

import kotlinx.coroutines.flow.first

/**
 * The branch follows the default's type, not what is stored: a default of 5 reads through
 * IntPreferenceFlow, while 5L uses LongPreferenceFlow. The call suspends until the data store
 * yields its first snapshot.
 */
suspend fun getSyncValue(defaultValue: Any?, preference: BasePreference, key: String): Any? =
    when (defaultValue) {
      is String -> StringPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
      is Int -> IntPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
      is Long -> LongPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
      is Float -> FloatPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
      is Double -> DoublePreferenceFlow(preference.dataStore.data, key, defaultValue).first()
      is Boolean -> BooleanPreferenceFlow(preference.dataStore.data, key, defaultValue).first()
      // Any other default type is stored and read back as a string.
      else -> DefaultedPreferenceFlow(preference.dataStore.data, key, defaultValue).first() as String
    }
