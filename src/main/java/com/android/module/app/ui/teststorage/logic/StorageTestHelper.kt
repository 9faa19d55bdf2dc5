/*
 * Runs a storage test and, when it yields a positive total score, posts its scores and speeds to a
 * server in the background. testResultReport starts a coroutine on the main dispatcher and returns
 * at once. report then moves onto the IO dispatcher, runs the test and builds a report from nine
 * named values. It passes that report through jni.fetchData and submits the output. Failures while
 * building, sending or reading the request are logged and swallowed, so the caller gets no signal
 * of the outcome.
 */
package com.android.module.app.ui.teststorage.logic

import android.content.Context
import app.core.ApiData
import app.core.ApiService
import app.core.DebugLog
import app.core.StorageTestViewModel
import com.android.module.app.ui.teststorage.model.StorageTestResult
import com.android.module.utils.jni
import com.module.network.api.ApiClientOfLiveUpdate
import com.module.network.entity.report.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Storage test helper
 * - Reports the storage test result in the background
 */
object StorageTestHelper {

    private val TAG: String = StorageTestHelper::class.java.simpleName

    /**
     * Report the storage test result (background, fire-and-forget)
     */
    @JvmStatic
    fun testResultReport(context: Context, beOffline: Boolean = false) {
        // A fresh scope is made per call and is not tied to any lifecycle; the caller returns
        // before the test or upload finishes, and the StorageTestResult that report returns is
        // dropped.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            report(context, beOffline)
        }
    }

    /**
     * Get the storage test result and submit it to the server when it has a score
     */
    private suspend fun report(context: Context, beOffline: Boolean = false): StorageTestResult {
        // All work, including the test itself, runs on the IO dispatcher so the main thread is not
        // blocked; the block always yields the test result, whether or not the upload succeeds.
        return withContext(Dispatchers.IO) {
            val result = StorageTestViewModel.runTest(context)
            // A zero or negative total, such as 0 from a default result, means nothing is sent.
            if (result.totalScore <= 0) {
                return@withContext result
            }

            // Keys are the field names sent to the server, with score carrying totalScore.
            val reportArgs = HashMap<String, Any>()
            reportArgs["score"] = result.totalScore
            reportArgs["sequenceReadScore"] = result.sequenceReadScore
            reportArgs["sequenceReadBaseScore"] = result.sequenceReadBaseScore
            reportArgs["sequenceWriteScore"] = result.sequenceWriteScore
            reportArgs["randomAccessScore"] = result.randomAccessScore
            reportArgs["sequenceReadSpeed"] = result.sequenceReadSpeed
            reportArgs["sequenceWriteSpeed"] = result.sequenceWriteSpeed
            reportArgs["randomReadSpeed"] = result.randomReadSpeed
            reportArgs["randomWriteSpeed"] = result.randomWriteSpeed

            // build holds the submit call's response body, which may be null; any exception here
            // ends the upload early.
            val build = try {
                val reportRequestJson = ApiData.buildReportJson(
                    context,
                    ReportType.STORAGE_TEST.name,
                    reportArgs,
                    beOffline
                )
                val encryptData = jni.fetchData(reportRequestJson, "")
                val apiService = ApiClientOfLiveUpdate.instance.retrofit.create(
                    ApiService::class.java
                )
                apiService.submitStorage(encryptData)
            } catch (e: Exception) {
                DebugLog.skipTaggedError(TAG, "", e)
                return@withContext result
            }

            try {
                // A null body skips this block; trimming drops leading and trailing characters at
                // or below a space, as String.trim does.
                build?.string()?.let {
                    jni.fetchData(it.trim { it <= ' ' }, "")
                    DebugLog.discardTagged(TAG, it.trim { it <= ' ' })
                }
            } catch (e: Exception) {
                // Errors while reading the reply are only logged, and the result is still
                // returned.
                DebugLog.skipTaggedError(TAG, "", e)
            }
            return@withContext result
        }
    }
}
