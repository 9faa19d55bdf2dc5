package com.android.module.datastore

import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.doubleKey
import androidx.datastore.preferences.core.floatKey
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads one value for key from the store, typed by clazz, falling back to defaultValue when the
 * key is absent.
 */
internal class GetSyncBlock<T : Any>(private val clazz: Class<T>,private val preference: BasePreference,private val defaultValue: Any,private val key:String) {
    /**
     * first() takes only the current snapshot and stops collecting. cast throws if the stored
     * value or defaultValue is not a T.
     */
    suspend operator fun invoke(): Any = clazz.cast(when (clazz) {
        String::class.java -> preference.dataStore.data.map {
            it[stringKey(key)] ?: defaultValue
        }
        // javaObjectType matches boxed classes only; a primitive class such as Int::class.java
        // lands in the fallback branch.
        Int::class.javaObjectType -> preference.dataStore.data.map {
            it[intKey(key)] ?: defaultValue
        }
        Long::class.javaObjectType -> preference.dataStore.data.map {
            it[longKey(key)] ?: defaultValue
        }
        Float::class.javaObjectType -> preference.dataStore.data.map {
            it[floatKey(key)] ?: defaultValue
        }
        Double::class.javaObjectType -> preference.dataStore.data.map {
            it[doubleKey(key)] ?: defaultValue
        }
        Boolean::class.javaObjectType -> preference.dataStore.data.map {
            it[booleanKey(key)] ?: defaultValue
        }
        else -> preference.dataStore.data.map {
            // Any other class is looked up as a string key.
            it[stringKey(key)] ?: defaultValue
        }
    }.first()) ?: defaultValue
}
