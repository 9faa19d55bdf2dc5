/*
 * Reads one value from the preference's DataStore, picking the typed preferences key from the
 * requested class and falling back to defaultValue when nothing is stored under that key.
 */
package com.android.module.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class GetSyncBlock<T : Any>(private val clazz: Class<T>,private val preference: BasePreference,private val defaultValue: Any,private val key:String) {
    /**
     * Maps the data flow to the stored value or defaultValue and takes only the first emission, so
     * the call suspends until the store is read. Class.cast throws ClassCastException if that
     * value is not a clazz instance. For example, clazz Integer, key "age", nothing stored and
     * default 0 returns 0.
     */
    suspend operator fun invoke(): Any = clazz.cast(when (clazz) {
        String::class.java -> preference.dataStore.data.map {
            it[stringPreferencesKey(key)] ?: defaultValue
        }
        // Boxed class objects are matched, so clazz must be Integer rather than the primitive int
        // to reach this branch.
        Int::class.javaObjectType -> preference.dataStore.data.map {
            it[intPreferencesKey(key)] ?: defaultValue
        }
        Long::class.javaObjectType -> preference.dataStore.data.map {
            it[longPreferencesKey(key)] ?: defaultValue
        }
        Float::class.javaObjectType -> preference.dataStore.data.map {
            it[floatPreferencesKey(key)] ?: defaultValue
        }
        Double::class.javaObjectType -> preference.dataStore.data.map {
            it[doublePreferencesKey(key)] ?: defaultValue
        }
        Boolean::class.javaObjectType -> preference.dataStore.data.map {
            it[booleanPreferencesKey(key)] ?: defaultValue
        }
        else -> preference.dataStore.data.map {
            it[stringPreferencesKey(key)] ?: defaultValue
        }
    }.first()) ?: defaultValue
}
