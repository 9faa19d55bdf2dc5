/*
 * Reads and writes four on/off switches that decide whether the results of each kind of test are
 * uploaded, each stored under one of the string keys below. Each getter and setter builds a new
 * TestPreference from the given Context and calls its blocking getSync or putSync, so a value
 * written by a setter is read back by the matching getter through the same key. Two extra
 * overloads skip the Context path: they take a BasePreference and a key directly, and block the
 * calling thread until the first snapshot of its DataStore arrives.
 */
package com.module.network.logic

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.android.module.datastore.BasePreference
import com.android.module.datastore.TestPreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** 设置更新的业务逻辑作用类 */
object ReportHelper {
    // 普通压测的开关
    const val SEND_TEST_DATA_KEY = "User_SendTestData"

    // 存储压测的开关
    const val SEND_STORAGE_TEST_DATA_KEY = "User_SendStorageTestData"

    // 测速的开关
    const val SEND_SPEED_TEST_DATA_KEY = "User_SendSpeedTestData"

    // 压力测试的开关
    const val SEND_STRESS_TEST_DATA_KEY = "User_SendStressTestData"

    // ******************************获取相关的开关********************************//
    /** 读取普通压测的结果上传开关 */
    @JvmStatic
    fun getSendNormalTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        // Passes false as the default, so reading a switch that was never set is handled with
        // false rather than null.
        return mDataRepository.getSync(SEND_TEST_DATA_KEY, false)
    }

    /** 读取快速测速的结果上传开关 */
    @JvmStatic
    fun getSendSpeedTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        // Uses the same default of false as the other getters, read under the speed test key.
        return mDataRepository.getSync(SEND_SPEED_TEST_DATA_KEY, false)
    }

    /** 读取存储压测的结果上传开关 */
    @JvmStatic
    fun getSendStorageTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        // Reads the storage test switch with the same false default.
        return mDataRepository.getSync(SEND_STORAGE_TEST_DATA_KEY, false)
    }

    /** 读取压力测试的结果上传开关 */
    @JvmStatic
    fun getSendStressTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        // Reads the stress test switch with the same false default.
        return mDataRepository.getSync(SEND_STRESS_TEST_DATA_KEY, false)
    }

    // ****************************设置及相关的开关*********************************//
    /** 设置普通压测的结果上传开关 */
    fun setSendNormalTestFlag(context: Context, sendTestDataFlag: Boolean = false) {
        // Because the flag parameter defaults to false, calling this with only a Context writes
        // false and so turns the switch off.
        TestPreference(context).putSync(SEND_TEST_DATA_KEY, sendTestDataFlag)
    }

    /** 设置快速测速的结果上传开关 */
    fun setSendSpeedTestFlag(context: Context, sendTestDataFlag: Boolean) {
        // Unlike the normal and storage setters, this one has no default, so callers must pass the
        // flag explicitly.
        TestPreference(context).putSync(SEND_SPEED_TEST_DATA_KEY, sendTestDataFlag)
    }

    /** 设置存储压测的结果上传开关 */
    fun setSendStorageTestFlag(context: Context, sendTestDataFlag: Boolean = false) {
        TestPreference(context).putSync(SEND_STORAGE_TEST_DATA_KEY, sendTestDataFlag)
    }

    /** 设置压力测试的结果上传开关 */
    fun setSendStressTestFlag(context: Context, sendTestDataFlag: Boolean) {
        // Also takes a required flag, like the speed test setter.
        TestPreference(context).putSync(SEND_STRESS_TEST_DATA_KEY, sendTestDataFlag)
    }

    /**
     * Reads the key passed in, not SEND_TEST_DATA_KEY, from the given preference store.
     */
    fun getSendNormalTestFlag(preference: BasePreference, key: String, defaultValue: Boolean): Boolean {
        // Blocking read: the preference key type follows the runtime type of the default value
        return runBlocking {
            // first() waits for the first Preferences snapshot, and runBlocking holds the calling
            // thread until it arrives.
            val data = preference.dataStore.data
            // Since defaultValue is a Boolean, the Boolean branch is the one taken: with true
            // stored under booleanPreferencesKey(key) the result is true, and with the key absent
            // it is false.
            when (val value: Any = defaultValue) {
                is String -> data.map { it[stringPreferencesKey(key)] ?: value }.first()
                is Int -> data.map { it[intPreferencesKey(key)] ?: value }.first()
                is Long -> data.map { it[longPreferencesKey(key)] ?: value }.first()
                is Float -> data.map { it[floatPreferencesKey(key)] ?: value }.first()
                is Double -> data.map { it[doublePreferencesKey(key)] ?: value }.first()
                is Boolean -> data.map { it[booleanPreferencesKey(key)] ?: value }.first()
                else -> data.map { it[stringPreferencesKey(key)] ?: value }.first() as String
            }
        } as Boolean
    }

    /**
     * Has the same body as the overload above, reading whatever key is passed from the given
     * preference store.
     */
    fun getSendSpeedTestFlag(preference: BasePreference, key: String, defaultValue: Boolean): Boolean {
        // Blocking read: the preference key type follows the runtime type of the default value
        return runBlocking {
            // As above, this blocks the caller until the store emits its first snapshot.
            val data = preference.dataStore.data
            // The Boolean branch is taken here too, returning the stored value or the default when
            // the key is absent.
            when (val value: Any = defaultValue) {
                is String -> data.map { it[stringPreferencesKey(key)] ?: value }.first()
                is Int -> data.map { it[intPreferencesKey(key)] ?: value }.first()
                is Long -> data.map { it[longPreferencesKey(key)] ?: value }.first()
                is Float -> data.map { it[floatPreferencesKey(key)] ?: value }.first()
                is Double -> data.map { it[doublePreferencesKey(key)] ?: value }.first()
                is Boolean -> data.map { it[booleanPreferencesKey(key)] ?: value }.first()
                else -> data.map { it[stringPreferencesKey(key)] ?: value }.first() as String
            }
        } as Boolean
    }
}
