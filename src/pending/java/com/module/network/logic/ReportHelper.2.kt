/*
 * Stores four on/off switches that decide whether normal, storage, speed and stress test results
 * are uploaded, each under its own preference key. Each getter and setter builds a fresh
 * TestPreference from the given Context, and each getter reads the same key constant that its
 * paired setter writes.
 */
package com.module.network.logic

import android.content.Context
import com.android.module.datastore.TestPreference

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
        // The default of false means a key that was never written reads as off; the other three
        // getters follow the same rule.
        return mDataRepository.getSync(SEND_TEST_DATA_KEY, false)
    }

    /** 读取快速测速的结果上传开关 */
    @JvmStatic
    fun getSendSpeedTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        return mDataRepository.getSync(SEND_SPEED_TEST_DATA_KEY, false)
    }

    /** 读取存储压测的结果上传开关 */
    @JvmStatic
    fun getSendStorageTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        return mDataRepository.getSync(SEND_STORAGE_TEST_DATA_KEY, false)
    }

    /** 读取压力测试的结果上传开关 */
    @JvmStatic
    fun getSendStressTestFlag(context: Context): Boolean {
        val mDataRepository = TestPreference(context)
        return mDataRepository.getSync(SEND_STRESS_TEST_DATA_KEY, false)
    }

    // ****************************设置及相关的开关*********************************//
    /** 设置普通压测的结果上传开关 */
    fun setSendNormalTestFlag(context: Context, sendTestDataFlag: Boolean = false) {
        // Calling this without a flag writes false, so setSendNormalTestFlag(context) turns
        // uploading off. The storage setter works the same way, while the speed and stress setters
        // require a value.
        TestPreference(context).put(SEND_TEST_DATA_KEY, sendTestDataFlag)
    }

    /** 设置快速测速的结果上传开关 */
    fun setSendSpeedTestFlag(context: Context, sendTestDataFlag: Boolean) {
        // The setters lack @JvmStatic, so Java callers reach them through ReportHelper.INSTANCE,
        // unlike the getters.
        TestPreference(context).put(SEND_SPEED_TEST_DATA_KEY, sendTestDataFlag)
    }

    /** 设置存储压测的结果上传开关 */
    fun setSendStorageTestFlag(context: Context, sendTestDataFlag: Boolean = false) {
        TestPreference(context).put(SEND_STORAGE_TEST_DATA_KEY, sendTestDataFlag)
    }

    /** 设置压力测试的结果上传开关 */
    fun setSendStressTestFlag(context: Context, sendTestDataFlag: Boolean) {
        TestPreference(context).put(SEND_STRESS_TEST_DATA_KEY, sendTestDataFlag)
    }
}
