/*
 * Holds UI helpers for a benchmark test screen: they gate starting a benchmark run and show
 * permission and setting warnings. The gating runs in a fixed order. First
 * checkAlwaysFinishSetting stops everything and opens a dialog if the developer "always finish
 * activities" option is on. Then flag, plugin, edition or GL checks pick whether startScoreBench
 * launches ActivityScoreBench, and that call also reports the click. Warnings come as dialogs,
 * toasts or a draggable overlay view that removeFloatingView takes down. The three lazily created
 * SingleLiveEvent fields are the only state.
 */
package com.android.module.app.ui.test.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

import com.android.module.app.R
import com.android.module.app.ui.test.activity.ActivityScoreBench
import com.android.module.common.hardware.GPUUtils
import com.module.theme.permission.FeatureType
import com.module.theme.util.livedata.SingleLiveEvent

import java.util.ArrayList

import app.core.Analytics
import app.core.AppEnvironment
import app.core.AppManager
import app.core.DebugLog
import app.core.EventReporter
import app.core.PermissionHelper
import app.core.PermissionUtils
import app.core.TestInfoHelper
import app.core.ToastUtils
import app.core.WindowParamsUtils

class TestViewModel : ViewModel() {
    /**
     * The JvmName renames the generated getter so it doesn't clash on the JVM with the public
     * getBenchmarkStart function below. The same holds for the two event fields that follow.
     */
    @get:JvmName("benchmarkStartEvent")
    private val benchmarkStart: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    fun getBenchmarkStart(): SingleLiveEvent<Boolean> {
        return benchmarkStart
    }

    @get:JvmName("benchmarkRestartEvent")
    private val benchmarkRestart: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    fun getBenchmarkRestart(): SingleLiveEvent<Boolean> {
        return benchmarkRestart
    }

    @get:JvmName("benchmarkOpenScoreDetailsEvent")
    private val benchmarkOpenScoreDetails: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    fun getBenchmarkOpenScoreDetails(): SingleLiveEvent<Boolean> {
        return benchmarkOpenScoreDetails
    }

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    fun showCloseToast(activity: Activity) {
        try {
            // The view is inflated with a null parent because it is added straight to the
            // WindowManager as its own window.
            val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val mView = layoutInflater.inflate(R.layout.toast_view_close, null)
            (mView.findViewById<View>(R.id.info) as TextView).text = activity.getString(R.string.enable_permissions)
            (mView.findViewById<View>(R.id.btn_close) as Button).setOnClickListener {
                removeFloatingView(activity, mView)
            }
            val mWindowManager =
                activity.applicationContext.getSystemService(Service.WINDOW_SERVICE) as WindowManager
            // Flags are set after applyDefaults, so the NOT_FOCUSABLE and NOT_TOUCH_MODAL values
            // replace whatever flags it set, and touches outside the strip still reach the app
            // underneath.
            val mLayoutParams = LayoutParams()
            WindowParamsUtils.applyDefaults(mLayoutParams)
            mLayoutParams.format = PixelFormat.RGBA_8888
            mLayoutParams.gravity = Gravity.TOP
            // 设置 可滑动
            mLayoutParams.y = 200
            mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL
            mView.setOnTouchListener { v: View?, event: MotionEvent ->
                mLayoutParams.y = event.rawY.toInt() - mView.measuredHeight / 2 - 40
                mWindowManager.updateViewLayout(mView, mLayoutParams) //variable on Y axis
                false
            }
            mLayoutParams.width = LayoutParams.MATCH_PARENT
            mLayoutParams.height = LayoutParams.WRAP_CONTENT
            // Any failure here is swallowed, including a refused addView, so the overlay simply
            // does not appear.
            mWindowManager.addView(mView, mLayoutParams)
        } catch (_: Exception) {
        }
    }

    fun startBenchmarkIfAllowed(activity: Activity, startBenchmark: Boolean) {
        try {
            // A false result means the always-finish dialog is already showing, so the method only
            // returns.
            if (!checkAlwaysFinishSetting(activity)) {
                return  // 安全性设置阻止启动，直接返回
            }
            // Running needs either bit value 2 clear in AppManager.defaultFlags or an available
            // GPU plugin. Otherwise it falls through to the "wait" toast below.
            if ((AppManager.defaultFlags and 2) == 0 || TestGpuViewModel.isGpuPluginAvailable(
                    activity
                )
            ) {
                // The early return keeps the wait toast from showing after a run has started.
                runBenchmark(activity, 0, startBenchmark)
                return
            }
        } catch (e: Exception) {
            // An exception in the checks is logged and ends the call without the toast.
            DebugLog.discardTaggedError(TAG, "", e)
            return
        }
        try {
            val toast = Toast.makeText(
                activity,
                activity.getString(R.string.a3d_wait),
                Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } catch (_: Exception) {
        }
    }

    fun openBenchmarkOrUnity(activity: Activity, from: Int) {
        // With OpenGL ES 3.0 or newer only a log line is written. Only devices below 3.0 go on to
        // start the score screen.
        if (GPUUtils.isGlEsVersionSupported(activity, 3, 0)) {
            DebugLog.discardTagged(TAG, "open unity3d Lite")
        } else {
            startScoreBench(activity, from)
        }
    }

    @SuppressLint("InflateParams")
    fun showEnablePermissionsToast(activity: Activity) {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = layoutInflater.inflate(R.layout.toast_view, null)
        (mView.findViewById<View>(R.id.info) as TextView).text = activity.getString(R.string.enable_permissions)
        // The toast uses the inflated custom layout, pinned to the top of the screen for the long
        // duration.
        val toast = Toast(activity)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setView(mView)
        toast.show()
    }

    fun removeFloatingView(activity: Activity, mView: View?) {
        // A null view is ignored. Errors from removeView, such as a view that is not attached, are
        // swallowed.
        if (null != mView) {
            try {
                (activity.getSystemService(Service.WINDOW_SERVICE) as WindowManager).removeView(mView)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 显示未授予的权限（未授予的权限可能影响检测）
     */
    fun showPermissionWarning(activity: Activity, type : FeatureType = FeatureType.BENCHMARK) {
        // 检测未授权的权限
        val noPermissionList: MutableList<String> = ArrayList()
        // Each permission listed for the feature type is checked against the activity's current
        // grants.
        val permissions = PermissionHelper.getPermissions(type)
        for (permission in permissions) {
            // Collects each permission that is not granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                noPermissionList.add(permission)
            }
        }
        if (noPermissionList.isNotEmpty()) {
            // 显示未授予的权限
            var info = activity.resources.getString(R.string.permissions_waring_info)
            if (noPermissionList.isNotEmpty()) {
                info += "\n"
            }
            // 权限 Manifest.permission.ACCESS_COARSE_LOCATION: 位置权限
            // 权限 Manifest.permission.READ_PHONE_STATE: 手机状态
            // 权限 Manifest.permission.CAMERA: 照片
            // 权限 Manifest.permission.WRITE_EXTERNAL_STORAGE: 存储卡
            for (permission in noPermissionList) {
                when (permission) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        info += "\n" + activity.resources.getString(R.string.storage)
                    }

                    Manifest.permission.CAMERA -> {
                        info += "\n" + activity.resources.getString(R.string.info_camera)
                    }

                    Manifest.permission.READ_PHONE_STATE -> {
                        info += "\n" + activity.resources.getString(R.string.telephone)
                    }

                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        info += "\n" + activity.resources.getString(R.string.Loc)
                    }
                }
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.permissions_waring_title)
                .setMessage(info)
                .setPositiveButton(com.antutu.benchmark.auto.R.string.confirm) { dialog, which ->
                    PermissionUtils.enablePermissions(activity) // 开启权限设置
                    // Confirming opens the permission settings and then shows two toasts: the
                    // plain one and the custom top-of-screen one.
                    ToastUtils.showLong(activity, R.string.enable_permissions)
                    showEnablePermissionsToast(activity)       // 显示解决方案
                }.show()
        } else {
            // When every permission is granted, only a long toast with the warning title is shown.
            ToastUtils.showLong(activity, R.string.permissions_waring_title)
        }
    }

    /**
     * 显示“始终销毁活动”提示对话框
     */
    fun showAlwaysFinishDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.always_finish_title)
            .setMessage(R.string.always_finish_info)
            .setPositiveButton(com.antutu.benchmark.auto.R.string.confirm) { _, _ ->
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        "com.android.settings",
                        "com.android.settings.DevelopmentSettings"
                    )
                )
                // NEW_TASK is required because the context may not be an Activity. startBenchmark
                // passes the application context here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                context.startActivity(intent)
            }.show()
    }

    fun checkAlwaysFinishSetting(context: Context): Boolean {
        try {
            // The global setting is read with a default of 0, so an absent value counts as off.
            val alwaysFinishSetting = Settings.System.getInt(context.contentResolver, "always_finish_activities", 0)
            if (alwaysFinishSetting != 0) {
                // Showing the dialog is a side effect of this check. Callers only need to stop on
                // false.
                showAlwaysFinishDialog(context)
                return false
            }
        } catch (_: Exception) {
            // If the setting cannot be read, the check passes and the run may proceed.
            return true
        }
        return true
    }

    fun startScoreBench(activity: Activity?, from: Int) {
        activity?.let {
            val intent = Intent(it, ActivityScoreBench::class.java)
            // CLEAR_TOP reuses an existing ActivityScoreBench in the task instead of stacking a
            // second one. The "startBench" extra asks it to begin a run.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("startBench", true)
            // The score screen starts the service (handleIntent): a run already running when it
            // opens is one it stops.
            it.startActivity(intent)
        }
        if (activity != null) {
            // The click is reported with the caller's from code only when an activity was given,
            // after the launch.
            EventReporter.reportClickTestTab(activity, from)
        }
    }

    fun startBenchmark(activity: AppCompatActivity?, from: Int, startBenchmark: Boolean = true) {
        // A null activity does nothing and reports nothing.
        activity ?: return
        try {
            if (!checkAlwaysFinishSetting(activity.applicationContext))
                return
            // With startBenchmark false the call only reviews missing permissions and never
            // launches.
            if (!startBenchmark) { // 检测权限
                showPermissionWarning(activity)
                return
            }
            // Without a GPU plugin nothing is launched. With one, the score screen opens only for
            // a single or dual edition, and the GPU-eligible check leads to the same launch either
            // way.
            if (TestGpuViewModel.hasGpuPlugin(activity)) {
                Analytics.logEvent(activity, "startbench_has_plugin")

                // 单版本
                if (AppEnvironment.isSingleEdition()) {
                    if (AppEnvironment.isGpuEligible(activity)) {
                        startScoreBench(activity, from)
                    } else {
                        startScoreBench(activity, from)
                    }
                } else if (AppEnvironment.isDualEdition()) {
                    startScoreBench(activity, from)
                }
            }
        } catch (e: Exception) {
            // Exceptions from the checks or the launch are logged and end the call.
            DebugLog.discardTaggedError(TAG, "startBenchmark", e)
        }
    }

    fun runBenchmark(activity: Activity, from: Int, startBenchmark: Boolean) {
        val testInfoHelper = TestInfoHelper()
        // The helper is bound to the activity before getInfo is read. Whatever the info, the score
        // screen is started with the from code 18.
        testInfoHelper.bind(activity)
        val info: String = testInfoHelper.getInfo()
        if (info.length > 5) {
            activity.getString(R.string.sec_app_tip)
        }
        startScoreBench(activity, 18)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing only logs. The ViewModel keeps no views or activities to release.
        DebugLog.discardTagged(TAG, "cleared")
    }

    companion object {
        /**
         * JvmField exposes TAG as a plain static field for Java callers.
         */
        @JvmField
        val TAG = TestViewModel::class.java.simpleName
    }
}
