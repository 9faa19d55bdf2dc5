/*
 * Receives broadcasts from benchmark sub-tests and hands each result to
 * BenchmarkNewService.subTestFinish, tagged with a fixed integer code chosen by the broadcast
 * action. Four actions first copy a list of ContentValues from the intent into
 * DataContentProvider, then report with a zero score. The UX actions report one or two scores
 * taken from extras. The video actions report only a status. A separate action and the final h264
 * edit result set and clear a shared allow-running flag in TestPreference, under a key equal to
 * the action string.
 */
package com.android.module.app.receiver

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import app.core.DebugLog
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.BenchmarkNewService
import com.android.module.datastore.TestPreference

class BenchmarkReceiver : BroadcastReceiver() {
    companion object {
        val TAG = BenchmarkReceiver::class.java.simpleName

    }


    /**
     * Writes false synchronously under the key that setAllowRunning sets to true. It is called
     * only after the video_h264_edit result has been reported.
     */
    private fun resetAllowRunning(context: Context) {

        DebugLog.discardTagged(TAG, "resetAllowRunning3d")

        val testPreferences = TestPreference(context)
        testPreferences.putSync("com.antutu.benchmark.auto.ALLOW_RUNNING", false)


    }

    private fun setAllowRunning(context: Context) {

        DebugLog.discardTagged(TAG, "setAllowRunning3d")

        val testPreferences = TestPreference(context)
        testPreferences.putSync("com.antutu.benchmark.auto.ALLOW_RUNNING", true)
    }

    /**
     * A missing "bench_data" extra yields null, and nothing is inserted. Each ContentValues
     * becomes its own insert on the provider's data URI, so an empty list inserts nothing, and
     * duplicate items are each inserted. The "uid" value is only logged.
     */
    private fun insertProviderCache(context: Context, intent: Intent) {
        val providerContents =
            IntentCompat.getParcelableArrayListExtra(
                intent,
                "bench_data",
                ContentValues::class.java
            )
        if (providerContents != null) {
            for (item in providerContents) {
                val uri = DataContentProvider.getDataUri(context);
                context.contentResolver.insert(
                    uri,
                    item
                )
                DebugLog.discardTagged(TAG, "ProviderCache: ${item.getAsInteger("uid")}")
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        // A null context or intent is ignored, since every branch needs both.
        if (context == null || intent == null) return
        try {

            DebugLog.discardTagged(TAG, "onReceive: ${intent.action}")

            // Actions not listed here match no branch and are ignored without any error.
            when (intent.action) {

                "com.antutu.benchmark.auto.ALLOW_RUNNING" -> {
                    setAllowRunning(context);
                }

                "com.antutu.benchmark.auto.seasons" -> {
                    // The rows are stored before subTestFinish is called, so the provider already
                    // holds this sub-test's data when the service handles the result. If the
                    // "status" extra is missing, it is read as 0.
                    insertProviderCache(context, intent)
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        44,
                        0.0
                    );
                }

                "com.antutu.benchmark.auto.refinery" -> {
                    insertProviderCache(context, intent)
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        42,
                        0.0
                    );
                }

                "com.antutu.benchmark.auto.coastline2" -> {
                    insertProviderCache(context, intent)
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        43,
                        0.0
                    );
                }

                "com.antutu.benchmark.auto.unity3d" -> {
                    insertProviderCache(context, intent)
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        41,
                        0.0
                    );

                }

                "com.antutu.benchmark.auto.ux_qr_code" -> {
                    // If the "score" extra is missing, it defaults to 0.0, and that 0.0 is
                    // reported as the score.
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        22,
                        intent.getDoubleExtra("score", 0.0)
                    )
                }

                "com.antutu.benchmark.auto.ux_web" -> {
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        21,
                        intent.getDoubleExtra("score", 0.0)
                    )
                }

                "com.antutu.benchmark.auto.ux_list" -> {
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        20,
                        intent.getDoubleExtra("score", 0.0)
                    )
                }

                "com.antutu.benchmark.auto.ux_fisheye_blur" -> {
                    // Only this action passes a second score, read from "score2" with the same 0.0
                    // default.
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        34,
                        intent.getDoubleExtra("score", 0.0),
                        intent.getDoubleExtra("score2", 0.0),
                    )
                }

                "com.antutu.benchmark.auto.video_cts" -> {
                    // The video results carry no score of their own, so 0.0 is always reported.
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        36,
                        0.0
                    )
                }

                "com.antutu.benchmark.auto.video_h264_decode" -> {
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        37,
                        0.0
                    )
                }

                "com.antutu.benchmark.auto.video_h264_edit" -> {
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        39,
                        0.0
                    )

                    // This clears the allow-running flag after the result has been reported,
                    // unlike the other video actions, which leave the flag as it is.
                    resetAllowRunning(context)

                }

                "com.antutu.benchmark.auto.video_h265_decode" -> {
                    BenchmarkNewService.subTestFinish(
                        context,
                        intent.getIntExtra("status", 0),
                        38,
                        0.0
                    )
                }


            }

        } catch (e: Exception) {
            // Any exception from the provider or the service is logged and swallowed, so the
            // broadcast ends normally, and later branch steps, such as the flag reset, may not
            // run.
            DebugLog.discardTaggedError(TAG, "onReceive", e)
        }


    }

}
