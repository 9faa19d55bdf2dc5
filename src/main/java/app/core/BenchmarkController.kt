/*
 * Coordinates this app with a separate benchmark app. It marks test phases with systrace sections,
 * keeps the benchmark package name in a file, and hands results over in one of two ways: by
 * inserting rows into that app's content provider, or by queuing them in pendingValues.
 * getBenchAppPackage resolves the package name on every call, so saveAppId must run first for a
 * non-default package to take effect. When a provider insert fails, saveData clears canRun, and
 * launchBenchApp then takes its explicit-intent path, which carries the queued rows;
 * broadcastMessage also sends the queue and then empties it.
 */
package app.core

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Trace
import com.android.module.app.service.BenchmarkNewService
import kotlin.jvm.JvmStatic

object BenchmarkController {
    val tag = BenchmarkController::class.java.simpleName

    const val benchActivityClass = "com.android.module.app.ui.test.activity.ActivityScoreBench"
    const val appIdKey = "BenchmarkApplicationId"
    const val defaultPackage = "com.antutu.benchmark.auto"

    const val appPackage = "com.android.module.app"
    const val graphicsPackage = "com.android.module.graphics"
    const val dataProviderSuffix = ".DataContentProvider"
    const val dataProviderClass = "com.android.module.app.provider.DataContentProvider"
    const val benchmarkReceiverClass = "com.android.module.app.receiver.BenchmarkReceiver"
    const val benchmarkServiceClass = "com.android.module.app.service.BenchmarkService"
    const val videoTidExtra = "com.android.module.app.video.tid"
    const val videoWhatExtra = "com.android.module.app.video.what"
    const val videoMimeTypeExtra = "com.android.module.app.video.MimeType"
    const val videoTypeExtra = "com.android.module.app.video.type"
    const val benchmarkAppIdExtra = "com.android.module.app.benchmark.applicationId"

    const val ctsVideoSuffix = ".video_cts"
    const val h265DecodeSuffix = ".video_h265_decode"
    const val h264DecodeSuffix = ".video_h264_decode"
    const val h264EditSuffix = ".video_h264_edit"

    /**
     * Rows queued by cacheData. broadcastMessage sends and clears them, but launchBenchApp sends
     * them without clearing, so a later broadcast can deliver the same rows again.
     */
    val pendingValues = ArrayList<ContentValues>()

    /**
     * Set to false only when the provider insert in saveData throws; no shown code sets it back to
     * true.
     */
    var canRun = true

    // state: 0 = prepare, 1 = run, 2 = calculation
    @JvmStatic
    fun beginTestCase(testCase: Int, state: Int, subItem: String = "") {
        // Case numbers of zero or below emit no trace. For case 3, state 1 and subItem "gpu" the
        // label is "Test Case: 3 state: run begin subItem: gpu". An unknown state leaves the state
        // text empty, and a blank subItem leaves a trailing space.
        if (testCase > 0) {
            val message = "Test Case: $testCase state: " + when(state) {
                0 -> "prepare begin"
                1 -> "run begin"
                2 -> "calculation begin"
                else -> ""
            } + " " + if (!subItem.isBlank()) "subItem: $subItem" else ""
            // Async sections are only available from Android Q, and this one is opened with cookie
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.beginAsyncSection(message, 0)
            }
            Trace.beginSection(message)
        }
    }

    /**
     * Rebuilds exactly the label used by beginTestCase, including the word "begin", because
     * endAsyncSection matches a section by name and cookie. endSection closes the innermost
     * synchronous section on the calling thread, so begin and end calls must nest and stay on one
     * thread.
     */
    @JvmStatic
    fun endTestCase(testCase: Int, state: Int, subItem: String = "") {
        if (testCase > 0) {
            val message = "Test Case: $testCase state: " + when(state) {
                0 -> "prepare begin"
                1 -> "run begin"
                2 -> "calculation begin"
                else -> ""
            } + " " + if (!subItem.isBlank()) "subItem: $subItem" else ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.endAsyncSection(message, 0)
            }
            Trace.endSection()
        }
    }

    /**
     * Writes the id to a file named by appIdKey in the files directory; a null id leaves any
     * earlier value in place.
     */
    fun saveAppId(context: Context, appId: String?) {
        if (appId != null) {
            VideoHelper.writeStringToFile(VideoHelper.getFilesDirPath(context) + "/" + appIdKey, appId)
        }
    }

    /**
     * Looks for a running process whose name contains the benchmark package, so processes named
     * like "pkg:remote" also count. Any error, including a null process list, is logged and
     * treated as not running.
     */
    fun isBenchAppRunning(context: Context): Boolean {
        var isRuning = false
        try {
            with(context) {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningProcesses = activityManager.runningAppProcesses
                var processName : String
                for (runningProcess in runningProcesses) {
                    processName = runningProcess.processName
                    if (processName.contains(getBenchAppPackage(context))) {
                        DebugLog.skipTagged(tag, "monitorBenchApp running")
                        return true
                    }
                }
            }
        } catch (e : Exception) {
            DebugLog.skipTaggedError(tag, "monitorBenchApp ", e)
        }
        return isRuning
    }

    // Reads the stored benchmark application id, falling back to the default package
    fun getBenchAppPackage(context: Context): String {
        // Any read failure, such as the file not existing before saveAppId, yields defaultPackage.
        // The file is read again on each call, so the methods below read it several times per
        // call.
        return try {
            VideoHelper.readFileAsString(VideoHelper.getFilesDirPath(context) + "/$appIdKey", appIdKey)
        } catch (e: Exception) {
            DebugLog.discardTaggedError(tag, "", e)
            defaultPackage
        }
    }

    /**
     * If the benchmark app is running and canRun holds, only a RUN action is sent to its activity.
     * Otherwise the activity is started with the step number and any queued rows.
     */
    fun launchBenchApp(context: Context, step: Int) {
        try {
            if (isBenchAppRunning(context) && canRun) {
                DebugLog.skipTagged(tag, "BenchApp run")

                val intent = Intent()
                intent.setComponent(ComponentName(getBenchAppPackage(context), benchActivityClass))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.setAction(getBenchAppPackage(context) + ".RUN")
                context.startActivity(intent)
            } else {
                val intent = Intent()
                intent.setPackage(getBenchAppPackage(context))
                // A package context lets setClassName resolve the activity inside the target
                // package. If the package is not installed, the component is built from names
                // alone, and startActivity then fails into the outer catch.
                val packageContext = try {
                    context.createPackageContext(getBenchAppPackage(context), Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
                } catch (e: PackageManager.NameNotFoundException) {
                    DebugLog.skipTaggedError(tag, "broadCastMessage ", e)
                    null
                }
                if (packageContext != null) {
                    intent.setClassName(packageContext, benchActivityClass)
                } else {
                    intent.setComponent(ComponentName(getBenchAppPackage(context), benchActivityClass))
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.setAction(getBenchAppPackage(context) + ".RUN")
                intent.putExtra("bench_source", "graphics")
                intent.putExtra("bench_step", step)
                if (pendingValues.size > 0) {
                    intent.putParcelableArrayListExtra("bench_data", pendingValues)
                }
                context.startActivity(intent)

                DebugLog.skipTagged(tag, "BenchApp not run")
            }
        } catch (e : Exception) {
            DebugLog.skipTaggedError(tag, "monitorBenchApp ", e)
        }
    }

    /**
     * Inserts one row into the benchmark app's provider and returns whether that app is still
     * running. A false result while canRun stays true means the insert worked but the app is no
     * longer running.
     */
    fun saveData(context: Context, uid: Int, data: ByteArray?): Boolean {
        try {
            val value = ContentValues()
            value.put("uid", uid)
            value.put("data", data)
            context.contentResolver.insert(getDataUri(context), value)
            DebugLog.discardTagged(tag, "save: $canRun")
            return isBenchAppRunning(context)
        } catch (e: Exception) {
            // A failed insert turns off the running-app shortcut in launchBenchApp, so the next
            // launch uses the explicit path with the step and queued rows.
            DebugLog.skipTaggedError(tag, "save ", e)
            canRun = false
        }
        return false
    }

    /**
     * Queues a row in memory instead of writing it to the provider; it stays there until
     * broadcastMessage clears the queue.
     */
    fun cacheData(uid: Int, data: ByteArray?) {
        val value = ContentValues()
        value.put("uid", uid)
        value.put("data", data)
        pendingValues.add(value)
    }

    /**
     * Sends an explicit broadcast to BenchmarkReceiver in the benchmark app, carrying the status
     * and any queued rows.
     */
    fun broadcastMessage(pContext: Context, pAction: String, status: Int) {
        try {
            val intent = Intent()
            intent.setPackage(getBenchAppPackage(pContext))
            val packageContext = try {
                pContext.createPackageContext(getBenchAppPackage(pContext), Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
            } catch (e: PackageManager.NameNotFoundException) {
                DebugLog.skipTaggedError(tag, "broadCastMessage ", e)
                null
            }
            if (packageContext != null) {
                intent.setClassName(packageContext, benchmarkReceiverClass)
            } else {
                intent.setComponent(ComponentName(getBenchAppPackage(pContext), benchmarkReceiverClass))
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("status", status)
            if (pendingValues.size > 0) {
                // A new list is made before clear(), so emptying the shared queue cannot touch the
                // list the intent holds.
                intent.putParcelableArrayListExtra("bench_data", ArrayList(pendingValues))
                pendingValues.clear()
            }
            // pAction is appended with no separator added, to the package that BenchmarkReceiver's
            // actions are named under (as ResultReporter sends them).
            intent.setAction(BenchmarkNewService.autoPackage + pAction)
            pContext.sendBroadcast(intent)
        } catch (e: Exception) {
            DebugLog.skipTaggedError(tag, "broadCastMessage ", e)
        }
    }

    fun getDataUri(context: Context): Uri {
        return Uri.parse("content://" + ProviderAuthority.getAuthority(context, dataProviderClass, getBenchAppPackage(context)) + "/data")
    }
}
