/*
 * Persists benchmark-run measurements in TestPreference under fixed keys and reads them back with
 * fallback defaults. The measurements are battery temperature, battery level and the serialized
 * TestFactor list. saveTestStart writes the start values and saveTestResult writes the finish,
 * max/min and factor-JSON values, so until those run the getters return defaults: 20 for
 * temperatures and the live battery level for levels. Every call opens a new TestPreference and
 * uses synchronous get/put. The success flag connects sendData and sendDataTry, and because it
 * defaults to true, sendDataTry does nothing until sendData has cleared it at least once.
 */
package com.module.benchmark.test

import android.content.Context
import app.core.ApiData
import app.core.ApiService
import app.core.BenchmarkSettings
import app.core.DebugLog
import app.core.JsonUtils
import app.core.ScoreCalculator
import app.core.TaskExecutor
import app.core.AppInfoHelper.updateNumericStats
import app.core.AppInfoHelper.updateTimedValue
import com.android.module.common.hardware.HardwareMonitor
import com.android.module.datastore.TestPreference
import com.android.module.utils.jni
import com.module.benchmark.settings.TestFactor
import com.module.network.api.ApiClientOfLiveUpdate
import com.module.network.entity.report.ReportResult
import com.module.network.entity.report.ReportType

/**
 * 基准测试结果辅助类，单例对象，用于管理与测试结果相关的DataStore操作
 * 提供基准测试前后各种数据的保存和读取功能，包括温度、电池电量和测试因子等
 */
object TestResultHelper {
    /** 日志标签，用于统一日志输出 */
    @JvmField
    val TAG = TestResultHelper::class.java.simpleName

    /** DataStore中测试因子的键名 */
    const val testFactorKey = "user_test_factor"

    /** DataStore中开始测试时温度的键名 */
    const val startTempKey = "user_test_start_temp"

    /** DataStore中结束测试时温度的键名 */
    const val finishTempKey = "user_test_finish_temp"

    /** DataStore中结束测试时电池电量的键名 */
    const val finishBatteryLevelKey = "user_test_finish_battery_level"

    /** DataStore中开始测试时电池电量的键名 */
    const val startBatteryLevelKey = "user_test_start_battery_level"

    /** DataStore中测试过程中最大温度的键名 */
    const val maxTempKey = "user_test_max_temp"

    /** DataStore中测试过程中最小温度的键名 */
    const val minTempKey = "user_test_min_temp"

    /** DataStore中测试因子美化格式的键名 */
    const val testFactorPrettyKey = "user_test_factor_pretty"

    /** DataStore中测试是否成功提交的标志键名 */
    const val testSuccessKey = "user_test_success"

    /**
     * 获取测试前电池温度
     * @param context 应用上下文
     * @return 测试前电池温度值，默认为20度
     */
    @JvmStatic
    fun getTestStartTemp(context: Context): Int {
        // Returns 20 when saveTestStart has not stored a start temperature.
        return TestPreference(context).getSync(startTempKey, 20)
    }

    /**
     * Min and max are written only by saveTestResult, so before that these getters return the
     * default of 20.
     */
    @JvmStatic
    fun getTestMinTemp(context: Context): Int {
        return TestPreference(context).getSync(minTempKey, 20)
    }

    @JvmStatic
    fun getTestMaxTemp(context: Context): Int {
        return TestPreference(context).getSync(maxTempKey, 20)
    }

    @JvmStatic
    fun getTempDifference(pContext: Context): Int {
        // Example: start 30 and max 38 give 8. If max equals start (30/30), min is used instead,
        // so min 27 gives -3 and the result can be negative. With nothing stored, every value
        // defaults to 20 and the result is 0.
        var tempDifference = getTestMaxTemp(pContext) - getTestStartTemp(pContext)
        // 最大温度与开始温度相同时，改用最小温度计算差值
        if (tempDifference == 0) {
            tempDifference = getTestMinTemp(pContext) - getTestStartTemp(pContext)
        }
        return tempDifference
    }

    @JvmStatic
    @JvmOverloads
    fun getTestFactorJson(context: Context, pretty: Boolean = false): String {
        // When pretty is true, this reads the indented copy that saveTestResult stores alongside
        // the compact one; both keys default to an empty string.
        return if (pretty) TestPreference(context).getSync(testFactorPrettyKey, "")
        else TestPreference(context).getSync(testFactorKey, "")
    }

    @JvmStatic
    fun getTestFactorList(context: Context): ArrayList<TestFactor>? {
        return try {
            // Any exception during parsing becomes null, so callers must handle null as well as
            // whatever JsonUtils returns.
            @Suppress("UNCHECKED_CAST") (JsonUtils.parseList(getTestFactorJson(context, false), TestFactor::class.java) as ArrayList<TestFactor>?)
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun getTestFinishTemp(context: Context): Int {
        return TestPreference(context).getSync(finishTempKey, 20)
    }

    /**
     * 尝试发送数据到服务器（如果之前未成功）
     * @param context 应用上下文
     */
    @JvmStatic
    fun sendDataTry(context: Context) {
        // Proceeds only while a previous sendData has left the flag false.
        if (!getTestSendSuccess(context)) {
            // sendData makes a blocking network call, so it is moved off the calling thread here.
            TaskExecutor.execute {
                sendData(context, false)
            }
        }
    }

    /**
     * 发送测试数据到服务器
     * @param context 应用上下文
     */
    @JvmStatic
    fun sendData(context: Context, isVerify: Boolean) {
        try {
            // An upload is attempted only when the native check returns a positive value.
            // Otherwise the success flag is left untouched.
            val result = jni.benchmarkTest(context, 123)
            if (result > 0) {
                // The flag is cleared before the request, so a failure or exception later in this
                // block leaves it false and a later sendDataTry retries.
                setTestSendSuccess(context, false)
                // The report JSON is built with type NORMAL_TEST, plus an isVerify=1 entry only
                // when isVerify is true. The native call then turns it into the upload payload.
                val data = jni.benchmarkGetData(
                    context, ApiData.buildReportJson(
                        context, ReportType.NORMAL_TEST.name, if (isVerify) hashMapOf<String, Any>("isVerify" to 1) else null
                    )
                )
                // execute() runs the request synchronously on the current thread. body() can be
                // null, for example on an unsuccessful response.
                val re: ReportResult? =
                    ApiClientOfLiveUpdate.instance.retrofit.create(ApiService::class.java).reportInfoc(data).execute()
                        .body()
                DebugLog.discardTagged(TAG, re.toString())
                // Only a non-null result with code 0 marks the submission as successful.
                if (re != null && re.code == 0) setTestSendSuccess(context, true)
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so the flag keeps whatever value it had when
            // the exception was thrown.
            DebugLog.discardTaggedError(TAG, "sendData ", e)
        }

    }

    /**
     * 获取测试结束后电池电量百分比
     * @param context 应用上下文
     */
    @JvmStatic
    fun getTestFinishBatteryLevel(context: Context): Int {
        // The default is the live battery level, computed on every call, so this returns the
        // current level until saveTestResult has stored one.
        return TestPreference(context).getSync(
            finishBatteryLevelKey, HardwareMonitor.calculateBatteryLevel(
                HardwareMonitor.getBatteryInfo(
                    context
                ).level, HardwareMonitor.getBatteryInfo(context).scale
            )
        )
    }

    /**
     * 保存测试结果
     * @param context 应用上下文
     * @param testFactorList 测试因子列表
     * @param maxTemp 测试过程中最大温度
     * @param minTemp 测试过程中最小温度
     */
    @JvmStatic
    fun saveTestResult(context: Context, testFactorList: ArrayList<TestFactor>, maxTemp: Int, minTemp: Int) {
        // 保存测试结束时的电池温度
        TestPreference(context).putSync(finishTempKey, HardwareMonitor.getBatteryInfo(context).temperature)
        // 保存测试过程中的最大和最小温度
        TestPreference(context).putSync(maxTempKey, maxTemp)
        // Values are stored as given, with no check that min ≤ max. The stats call below reads the
        // start and finish temperatures back from the store, so finishTempKey must be written
        // first. Its final argument is 2 while a benchmark or stress test is running, otherwise 1
        // if the cheat flag is set, else 0.
        TestPreference(context).putSync(minTempKey, minTemp)
        // 更新应用统计信息：启动温度、结束温度、最大温度、最小温度和标志
        updateNumericStats(
            context, getTestStartTemp(context), getTestFinishTemp(context), maxTemp, minTemp,
            // 标志
            if (!BenchmarkSettings.isBenchmarkRunning() && !BenchmarkSettings.isStressTestRunning()) if (ScoreCalculator.isCheatFlagSet()) 1 else 0 else 2
        )
        // 将测试因子列表转换为JSON字符串并保存
        TestPreference(context).putSync(testFactorKey, JsonUtils.toJson(testFactorList))
        // 将测试因子列表转换为美化格式的JSON并保存
        TestPreference(context).putSync(testFactorPrettyKey, JsonUtils.toJson(testFactorList, true))
        // 保存测试结束时的电池电量百分比
        TestPreference(context).putSync(
            finishBatteryLevelKey, HardwareMonitor.calculateBatteryLevel(
                HardwareMonitor.getBatteryInfo(context).level, HardwareMonitor.getBatteryInfo(context).scale
            )
        )
    }

    /**
     * 获取基准测试是否已成功提交到服务器
     * @param context 应用上下文
     * @return 如果测试成功提交返回true，否则返回false
     */
    @JvmStatic
    fun getTestSendSuccess(context: Context): Boolean {
        // The default of true means no upload is pending before sendData has ever run.
        return TestPreference(context).getSync(testSuccessKey, true)
    }

    /**
     * 设置基准测试是否成功提交到服务器的标志
     * @param context 应用上下文
     * @param success 是否成功提交
     */
    @JvmStatic
    fun setTestSendSuccess(context: Context, success: Boolean) {
        // sendData writes false before uploading and true only on a code-0 response.
        TestPreference(context).putSync(testSuccessKey, success)
    }

    /**
     * 保存测试开始时的相关数据
     * @param context 应用上下文
     * @param testFactor 测试因子数据对象
     */
    @JvmStatic
    fun saveTestStart(context: Context, testFactor: TestFactor) {
        // 保存测试开始时的电池温度
        TestPreference(context).putSync(startTempKey, testFactor.bTemperature)
        // 保存测试开始时的电池电量百分比
        TestPreference(context).putSync(
            startBatteryLevelKey, HardwareMonitor.calculateBatteryLevel(testFactor.bLevel, testFactor.bScale)
        )
        // 更新定时值：开始时的温度
        updateTimedValue(context, testFactor.bTemperature.toString(), System.currentTimeMillis())
    }

    /**
     * 获取基准测试开始时的电池电量百分比
     * @param context 应用上下文
     * @return 开始时的电池电量百分比
     */
    @JvmStatic
    fun getTestStartBatteryLevel(context: Context): Int {
        // Like the finish getter, this falls back to the live level. saveTestStart, however,
        // stores the level computed from the TestFactor fields rather than a fresh reading.
        return TestPreference(context).getSync(
            startBatteryLevelKey, HardwareMonitor.calculateBatteryLevel(
                HardwareMonitor.getBatteryInfo(
                    context
                ).level, HardwareMonitor.getBatteryInfo(context).scale
            )
        )
    }
}
