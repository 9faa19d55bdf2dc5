package com.android.module.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.doubleKey
import androidx.datastore.preferences.core.floatKey
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey

/**
 * Writes value under key, with the key type chosen from the value's runtime type.
 */
internal class PutBlock(private val value: Any,private val key:String) {
    /**
     * Values of any other type write nothing.
     */
    suspend operator fun invoke(preferences: MutablePreferences) = when (value) {
        is String -> preferences.set(stringKey(key), value)
        is Int -> preferences.set(intKey(key), value)
        is Long -> preferences.set(longKey(key), value)
        is Float -> preferences.set(floatKey(key), value)
        is Double -> preferences.set(doubleKey(key), value)
        is Boolean -> preferences.set(booleanKey(key), value)
        else -> Unit
    }
}
