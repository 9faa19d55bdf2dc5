/*
 * Wraps a Preferences DataStore so callers can read and write a value by a plain string name, with
 * the typed key picked from the value's class. Reads take a single snapshot of dataStore.data, and
 * writes go through one edit transaction. The sync variants run the suspend ones inside
 * runBlocking. Types other than the six built-ins are written as toString() under a string key, so
 * reads and writes for one name should use the same type.
 */
package com.android.module.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 对 Preferences DataStore 的轻量封装基类，提供同步/异步读写能力。
 * - 内置类型支持：String, Int, Long, Float, Double, Boolean。
 * - 其他类型：当前回退为字符串存储，请勿存储复杂对象。
 *
 * 注意：当前设计中：
 * 1) 同步读写基于 runBlocking 包裹挂起操作；会阻塞当前线程，请避免在 UI 线程频繁调用。
 * 2) 对于非内置类型（其他类型），内部将以字符串方式处理并回退默认值。
 */
open class BasePreference(
    /**
     * Context 引用，供子类使用。
     */
    val context: Context,

    /**
     * DataStore<Preferences> 实例。
     */
    val dataStore: DataStore<Preferences>
) {

    /**
     * 协程异步读取
     * 示例：val name: String = get("user_name", "")
     */
    @Suppress("UNCHECKED_CAST")
    suspend inline fun <reified T : Any> get(key: String, defaultValue: T): T {
        // T is reified, so its class is known here at runtime; get("count", 0) resolves to
        // Int::class and reads intPreferencesKey("count").
        return when (T::class) {
            String::class -> {
                // first() takes only the current snapshot and stops collecting, so this returns
                // once instead of observing changes; an absent key yields defaultValue.
                dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as T
            }
            Int::class -> {
                dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first() as T
            }
            Long::class -> {
                dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first() as T
            }
            Float::class -> {
                dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first() as T
            }
            Double::class -> {
                dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first() as T
            }
            Boolean::class -> {
                dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first() as T
            }
            else -> {
                // Mirrors put's fallback, which stores value.toString() under a string key of the
                // same name.
                dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first() as T
            }
        }
    }

    /**
     * 同步读取（基于 runBlocking），适合低频场景或兼容遗留调用点。
     * 在不确定可见性或一致性的场景下，优选使用挂起版本 get。
     */
    inline fun <reified T : Any> getSync(key: String, defaultValue: T): T = runBlocking { get(key, defaultValue) }

    /**
     * 按 clazz 指定的类型同步读取（基于 runBlocking）
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getSyncTyped(key: String, defaultValue: T, clazz: Class<T>): T = runBlocking {
        // Serves callers without a reified type, such as Java passing Integer.class. Both the
        // primitive and the boxed Java class map to Int::class here. The cast to T after the when
        // is unchecked.
        when (clazz.kotlin) {
            String::class -> dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
            Int::class -> dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first()
            Long::class -> dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
            Float::class -> dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
            Double::class -> dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
            Boolean::class -> dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
            else -> dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
        } as T
    }

    /**
     * 同步写入（基于 runBlocking）
     */
    fun <T : Any> putSync(key: String, value: T) {
        // Blocks the calling thread until edit has finished writing.
        runBlocking { put(key, value) }
    }

    /**
     * 异步写入（推荐）
     */
    suspend fun <T : Any> put(key: String, value: T) {
        // edit applies the block atomically and suspends until the change is persisted. The branch
        // follows the runtime type, so put("n", 5) writes an Int key while put("n", 5L) writes a
        // Long key.
        dataStore.edit { prefs ->
            when (value) {
                is String -> prefs[stringPreferencesKey(key)] = value
                is Int -> prefs[intPreferencesKey(key)] = value
                is Long -> prefs[longPreferencesKey(key)] = value
                is Float -> prefs[floatPreferencesKey(key)] = value
                is Double -> prefs[doublePreferencesKey(key)] = value
                is Boolean -> prefs[booleanPreferencesKey(key)] = value
                else -> prefs[stringPreferencesKey(key)] = value.toString()
            }
        }
    }
}
