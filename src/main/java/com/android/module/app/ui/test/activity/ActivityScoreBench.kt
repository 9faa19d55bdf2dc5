/*
 * Shows the progress and score of a benchmark run that a background service drives, and starts,
 * restarts or stops that run from the intents it receives. handleIntent reads the launch intent
 * and asks BenchmarkNewService to start, stop or restart. The service's step number decides which
 * of four ScoreItem rows (GPU, memory, CPU, UX) show a spinner or a finished mark. StatusReceiver
 * turns the service's broadcasts into updateProgress calls or into scheduleFinish, which clears
 * the shared running flag and closes the screen. The startBench flag survives recreation through
 * the saved state, so a rebuilt screen does not start a second run.
 */
package com.android.module.app.ui.test.activity

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.core.Analytics
import app.core.AppEnvironment
import app.core.BaseActivity
import app.core.DebugLog
import app.core.MainTestBinding
import app.core.MainTestInfoBinding
import core.ScoreConverter
import app.core.StatusBarUtils
import app.core.SystemUiUtils
import app.core.ToastUtils
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.provider.DataContentProvider
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.app.ui.start.ActivitySplashAuto

class ActivityScoreBench : BaseActivity<MainTestBinding?>(), View.OnClickListener {

    /**
     * Registered in initObservers and unregistered in onDestroy, so it only lives while the
     * activity does.
     */
    private var statusReceiver: StatusReceiver? = null

    /**
     * Once this is true, handleIntent ignores every later intent; it is restored from saved state
     * before the launch intent is read.
     */
    private var startBench = false
    private var gpuTest: ScoreItem? = null
    private var memTest: ScoreItem? = null
    private var cpuTest: ScoreItem? = null
    private var uxTest: ScoreItem? = null

    /**
     * One Animation instance is shared by every ScoreItem spinner, so starting it on one row
     * restarts the same object the others use.
     */
    var anim: Animation? = null

    override fun inflateBinding(): MainTestBinding {
        return MainTestBinding.inflate(layoutInflater)
    }

    override fun getSimpleName2(): String {
        return TAG
    }

    /**
     * Both onSaveInstanceState overloads write the flag, so it is saved whichever one the platform
     * calls.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        DebugLog.discardTagged(TAG, "onSaveInstanceState :: I will be recycled")
        outState.putBoolean(EXTRA_START_BENCH, startBench)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_START_BENCH, startBench)
        super.onSaveInstanceState(outState)
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ABenchmarkApplication.addActivity(TAG, this)
        // On a first launch the bundle is null, the flag is false, and the launch intent decides
        // whether a run starts.
        startBench = savedInstanceState?.getBoolean(EXTRA_START_BENCH, false) ?: false
        DebugLog.discardTagged(TAG, "1.StartBench: $startBench")

        // Runs after the restore, so a recreated screen whose flag is already true returns early
        // instead of starting the service again.
        handleIntent(intent)
    }

    override fun initToolbar() {
        super.initToolbar()
        if (supportActionBar == null) {
            return
        }
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        var title = resources.getString(R.string.app_name)
        title += " v" + AppEnvironment.getVersionName()
        supportActionBar!!.title = title
    }

    override fun initViews() {
        super.initViews()
        // The score starts at 0 in the error colour until showResult recolours it for a finished
        // group.
        binding?.percent?.text = "0"
        binding?.percent?.setTextColor(Color.parseColor(COLOR_ERROR))
        binding?.percentMark?.setTextColor(Color.parseColor(COLOR_ERROR))

        // Lock the screen to its current orientation while the benchmark runs
        val orientation = resources?.configuration?.orientation
        // Maps the current orientation to a fixed one: landscape at ROTATION_270 becomes reverse
        // landscape, so locking does not flip the picture. Any other landscape rotation becomes
        // plain landscape, portrait stays portrait, and an undefined orientation falls back to
        // NOSENSOR.
        val targetOrientation = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val rotation = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
                when (rotation) {
                    Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
            }
        }
        setRequestedOrientation(targetOrientation)

        this.anim = AnimationUtils.loadAnimation(this, R.anim.rotate_repeat)
        binding?.stopButton?.setOnClickListener(this)
        // bindType sets each row's info text and icon and clears its loading and complete flags.
        this.gpuTest = ScoreItem(binding?.test3d).apply { bindType(TYPE_GPU) }
        this.memTest = ScoreItem(binding?.mem).apply { bindType(TYPE_MEM) }
        this.cpuTest = ScoreItem(binding?.testCpu).apply { bindType(TYPE_CPU) }
        this.uxTest = ScoreItem(binding?.uxTest).apply { bindType(TYPE_UX) }

        // This must run after the rows are created because it calls into them; on recreation it
        // restores the spinners from the service's current step.
        showPendingItems()
    }

    override fun initObservers(savedInstanceState: Bundle?) {
        super.initObservers(savedInstanceState)
        binding?.devName?.text = DeviceInfoAliasHelper.getInstance(this).buildSysInfo().value
        statusReceiver = StatusReceiver()
        val intentFilter = IntentFilter()
        // These are the three actions that StatusReceiver handles; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        intentFilter.addAction("com.android.module.app.update.UI")
        intentFilter.addAction("com.android.module.app.test.STOP")
        intentFilter.addAction("com.android.module.app.test.FINISHED")
        ContextCompat.registerReceiver(this, statusReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    // The benchmark step tells which test groups are done and which one is running
    fun updateProgress(uid: Int, info: String) {
        // The step thresholds are cumulative. For example, step 9 marks GPU and memory finished,
        // shows the score and puts the CPU row into loading with info. Step 10 also finishes CPU
        // and loads UX. Steps 1 to 7 only load GPU. A step of 0 or less leaves the rows as they
        // are.
        val testStep = BenchmarkNewService.getBenchmarkStep(this)
        if (testStep >= 10) {
            gpuTest?.showResult(TYPE_GPU)
            memTest?.showResult(TYPE_MEM)
            cpuTest?.showResult(TYPE_CPU)
            showScore(uid)
            uxTest?.showLoading(this.applicationContext, info)
        } else if (testStep >= 9) {
            gpuTest?.showResult(TYPE_GPU)
            memTest?.showResult(TYPE_MEM)
            showScore(uid)
            cpuTest?.showLoading(this.applicationContext, info)
        } else if (testStep >= 8) {
            gpuTest?.showResult(TYPE_GPU)
            showScore(uid)
            memTest?.showLoading(this.applicationContext, info)
        } else if (testStep >= 1) {
            showScore(uid)
            gpuTest?.showLoading(this.applicationContext, info)
        }
        // This check is independent of the step: uid 46 restarts the UX spinner, and uid 45
        // refreshes the score even when the step is 0.
        when (uid) {
            46 -> uxTest?.resumeAnimation()
            45 -> showScore(uid)
        }
    }

    private fun showScore(score: Int) {
        // The uid value passed in goes through ScoreConverter, and the result is truncated to a
        // whole number before display.
        binding?.percent?.text = ScoreConverter.convert(score).toInt().toString()
    }

    /**
     * Uses the same thresholds as updateProgress, but only starts spinners with an empty info
     * text. At step 10 all four rows load, and none is marked finished.
     */
    private fun showPendingItems() {
        val testStep = BenchmarkNewService.getBenchmarkStep(this)
        if (testStep >= 10) {
            gpuTest?.showLoading(this.applicationContext, "")
            memTest?.showLoading(this.applicationContext, "")
            cpuTest?.showLoading(this.applicationContext, "")
            uxTest?.showLoading(this.applicationContext, "")
        } else if (testStep >= 9) {
            gpuTest?.showLoading(this.applicationContext, "")
            memTest?.showLoading(this.applicationContext, "")
            cpuTest?.showLoading(this.applicationContext, "")
        } else if (testStep >= 8) {
            gpuTest?.showLoading(this.applicationContext, "")
            memTest?.showLoading(this.applicationContext, "")
        } else if (testStep >= 1) {
            gpuTest?.showLoading(this.applicationContext, "")
        }
    }

    /**
     * f is only logged; initData passes 0 and onNewIntent passes 1.
     */
    private fun handleIntent(intent: Intent?, f: Int = 0) {
        if (intent == null) return
        if (startBench) {
            DebugLog.discardTagged(TAG, "benchmark is Running")
            return
        }
        try {
            startBench = intent.getBooleanExtra(EXTRA_START_BENCH, false)
            DebugLog.discardTagged(TAG, "2.StartBench: $startBench")
            if (startBench) {
                // If a run is already going and sCounter is above zero, a new start request stops
                // that run and closes at once (what 0 means finish() with no delay).
                if (BenchmarkNewService.benchmarkRunning && ABenchmarkApplication.sCounter > 0) {
                    BenchmarkNewService.stopBenchmark(this, 1)
                    scheduleFinish(0)
                } else {
                    DebugLog.discardTagged(TAG, "3.StartBench start-> what = $f")
                    // The service is started only when it is not already running, so a repeated
                    // intent cannot launch a second run.
                    if (!BenchmarkNewService.benchmarkRunning) {
                        BenchmarkNewService.startBenchmark(this, 0)
                    }
                }
            }
            val startBenchSource = intent.getStringExtra(EXTRA_BENCH_SOURCE)
            val startBenchStep = intent.getIntExtra(EXTRA_BENCH_STEP, 0)
            DebugLog.discardTagged(TAG, "startBenchSource:$startBenchSource startBenchStep:$startBenchStep")
            // A "graphics" source restarts the service at the given step (0 when the extra is
            // missing). The rows carried in the intent are written to the provider on a new
            // thread, off the main thread.
            if ("graphics" == startBenchSource) {
                BenchmarkNewService.restartBenchmark(this, startBenchStep)
                val list = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_BENCH_DATA, ContentValues::class.java)
                if (list != null) {
                    Thread {
                        insertProviderCache(list, this)
                    }.start()
                }
            }
        } catch (e: Exception) {
            // Any exception above is logged and closes the screen after the 1000 ms delay (what
            // 2).
            DebugLog.discardTaggedError(TAG, "initData:", e)
            scheduleFinish(2)
        }
    }

    /**
     * The what codes work like this: 0 finishes at once, 1 also stops the run through
     * stopRunningTest, and any value above 0 finishes after 1000 ms. The running flag and the
     * activity's registration are cleared first in every case.
     */
    private fun scheduleFinish(what: Int) {
        DebugLog.discardTagged(TAG, "willFinish : $what")
        running = false
        ABenchmarkApplication.removeActivity(TAG)
        if (what == 1) {
            stopRunningTest()
        }
        if (what > 0) {
            // The main-looper Handler keeps a reference to this activity until the delayed finish
            // runs.
            Handler(Looper.getMainLooper()).postDelayed({
                finishActivity(this)
            }, 1000)
        } else {
            finish()
        }
    }

    /**
     * The colour the theme gives the attribute, or 0 when the theme has none.
     */
    private fun getColorByAttrName(attr: Int): Int {
        val value = android.util.TypedValue()
        // resolveRefs is true, so an attribute that points at another resource is followed, and
        // value.data is returned as the colour.
        return if (theme.resolveAttribute(attr, value, true)) value.data else 0
    }

    /**
     * The run was stopped from this screen: the test screen or plug-in in front of it is told too.
     */
    private fun stopRunningTest() {
        BenchmarkNewService.stopBenchmark(applicationContext, 1)
    }

    /**
     * Re-reads the theme attributes so the screen follows a day/night switch without being
     * recreated.
     */
    private fun applyThemeColors() {
        StatusBarUtils.setStatusBarMode(this, false)
        binding?.contentView?.setBackgroundColor(getColorByAttrName(android.R.attr.colorBackground))
        // The toolbar takes the window's status bar colour so both bars match.
        toolbar?.setBackgroundColor(window.statusBarColor)

        binding?.showInfo?.setTextColor(getColorByAttrName(android.R.attr.textColorPrimary))
        binding?.devName?.setTextColor(getColorByAttrName(android.R.attr.textColorPrimary))
        binding?.line?.setBackgroundColor(getColorByAttrName(com.antutu.benchmark.auto.R.attr.dividerColor))

        gpuTest?.applyTextColors()
        memTest?.applyTextColors()
        cpuTest?.applyTextColors()
        uxTest?.applyTextColors()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mainTestStop -> {
                // While running is true, a tap stops the service with 0; scheduleFinish(1) then
                // calls stopBenchmark again with 1 before the delayed finish. When running is
                // false, only the stopping toast is shown.
                if (running) {
                    Analytics.logEvent(this, "stop_benchmark")
                    BenchmarkNewService.stopBenchmark(this.applicationContext, 0)
                    scheduleFinish(1)
                } else {
                    ToastUtils.showShort(this, R.string.stopping)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night and day both reapply the colours; an undefined night mode leaves them unchanged.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                applyThemeColors()
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                applyThemeColors()
            }
        }
    }

    override fun onDestroy() {
        try {
            // A failing unregister is only logged, so onDestroy still clears running and calls
            // super.
            unregisterReceiver(statusReceiver)
        } catch (e: Exception) {
            DebugLog.discardTaggedError(TAG, "unregisterReceiver", e)
        }
        DebugLog.discardTagged(TAG, "onDestroy :: I am recycled")
        running = false
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so the run cannot be left with back; every other key goes to
        // the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent, 1)
    }

    override fun onResume() {
        super.onResume()
        // On each resume the service is asked to check whether a test has crashed.
        BenchmarkNewService.checkTestCrash(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            DebugLog.discardTagged(TAG, "onTrimMemory :: I can not be recycled")
        }
    }

    override fun onLowMemory() {
        DebugLog.discardTagged(TAG, "onLowMemory :: I can not be recycled")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            StatusBarUtils.setStatusBarMode(this, false)
            SystemUiUtils.toggleImmersiveMode(this)
        }
    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    /**
     * One result row. The loading and complete flags make the spinner setup in showLoading and the
     * whole of showResult run once each, until bindType resets them.
     */
    inner class ScoreItem(private val views: MainTestInfoBinding?) {
        private var loading: Boolean = false
        private var complete: Boolean = false
        private var iconRes: Int = 0
        private var titleRes: Int = 0
        private var infoRes: Int = 0

        fun bindType(type: Int) {
            loading = false
            complete = false
            when (type) {
                TYPE_GPU -> {
                    titleRes = com.antutu.benchmark.auto.R.string.TID_3D
                    infoRes = com.antutu.benchmark.auto.R.string.TID_3D_INFO
                    iconRes = R.mipmap.ic_score_icon_gpu
                }
                TYPE_MEM -> {
                    titleRes = com.antutu.benchmark.auto.R.string.TID_MEM
                    infoRes = com.antutu.benchmark.auto.R.string.TID_MEM_INFO
                    iconRes = R.mipmap.ic_score_icon_mem
                }
                TYPE_CPU -> {
                    titleRes = com.antutu.benchmark.auto.R.string.TID_CPU
                    infoRes = com.antutu.benchmark.auto.R.string.TID_CPU_INFO
                    iconRes = R.mipmap.ic_score_icon_cpu
                }
                TYPE_UX -> {
                    titleRes = com.antutu.benchmark.auto.R.string.TID_UX
                    infoRes = com.antutu.benchmark.auto.R.string.TID_UX_INFO
                    iconRes = R.mipmap.ic_score_icon_ux
                }
            }
            views?.textInfo?.setText(infoRes)
            views?.testItemIcon?.setImageResource(iconRes)
        }

        /**
         * After the first call, complete stays true, so repeated step broadcasts do not redo the
         * row. The type also sets the shared score colour: GPU uses error, MEM uses warning and
         * CPU uses success. UX leaves the colour unchanged.
         */
        fun showResult(type: Int) {
            if (complete) return
            complete = true
            views?.testImgAnim?.clearAnimation()
            views?.testImgAnim?.setImageResource(R.mipmap.test_loading_finish)
            views?.titleLine?.setBackgroundResource(com.antutu.benchmark.auto.R.color.green_line)
            views?.textTitle?.text = ""
            binding?.apply {
                when (type) {
                    TYPE_GPU -> {
                        percent?.setTextColor(Color.parseColor(COLOR_ERROR))
                        percentMark?.setTextColor(Color.parseColor(COLOR_ERROR))
                    }
                    TYPE_MEM -> {
                        percent?.setTextColor(Color.parseColor(COLOR_WARNING))
                        percentMark?.setTextColor(Color.parseColor(COLOR_WARNING))
                    }
                    TYPE_CPU -> {
                        percent?.setTextColor(Color.parseColor(COLOR_SUCCESS))
                        percentMark?.setTextColor(Color.parseColor(COLOR_SUCCESS))
                    }
                }
            }
        }

        /**
         * The spinner image is set only on the first call, but the animation is restarted on every
         * call. The row title is blank when itemInfo equals the row's own title. The screen-wide
         * status line always formats itemInfo into testing_wait.
         */
        fun showLoading(context: Context, itemInfo: String) {
            val view = views
            if (!loading) {
                loading = true
                view?.testImgAnim?.setVisibility(View.VISIBLE)
                view?.testImgAnim?.setImageResource(R.mipmap.test_loading)
            }
            view?.testImgAnim?.startAnimation(anim)
            if (context.getString(titleRes) == itemInfo) {
                view?.textTitle?.text = ""
            } else {
                view?.textTitle?.text = itemInfo
            }
            val info = context.getString(R.string.testing_wait, itemInfo)
            binding?.showInfo?.text = info
        }

        /**
         * Only a row that is loading and not complete restarts its spinner; other rows ignore the
         * request.
         */
        fun resumeAnimation() {
            if (complete || !loading) {
                return
            }
            views?.testImgAnim?.startAnimation(anim)
        }

        fun applyTextColors() {
            views?.textTitle?.setTextColor(getColorByAttrName(android.R.attr.textColorPrimary))
            views?.textTitle?.setTextColor(getColorByAttrName(android.R.attr.textColorSecondary))
        }
    }

    inner class StatusReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "com.android.module.app.update.UI" -> {
                    try {
                        // A missing uid reads as -1; a broadcast without info is ignored entirely.
                        val uid = intent.getIntExtra("uid", -1)
                        val info = intent.getStringExtra("info")
                        if (info != null) {
                            DebugLog.discardTagged(TAG, "MessageReceiver: uid = $uid info = $info")
                            updateProgress(uid, info)
                        }
                    } catch (e: Exception) {
                        DebugLog.discardTaggedError(TAG, "MessageReceiver ", e)
                    }
                }
                "com.android.module.app.test.STOP" -> {
                    // uid 1 asks the service to start again with 1. Any other uid broadcasts
                    // UPDATE_ON_STOP within this package and closes after the delay (what 3).
                    val uid = intent.getIntExtra("uid", 0)
                    if (uid == 1) {
                        BenchmarkNewService.startBenchmark(this@ActivityScoreBench, 1)
                    } else {
                        val serviceIntent = Intent()
                        serviceIntent.action = "com.android.module.app.UPDATE_ON_STOP"
                        serviceIntent.setPackage(packageName)
                        sendBroadcast(serviceIntent)
                        scheduleFinish(3)
                    }
                }
                "com.android.module.app.test.FINISHED" -> {
                    // When sCounter is 0, the splash screen is launched with the finished action
                    // before the same action is broadcast within this package; the screen then
                    // closes after the delay (what 4).
                    if (ABenchmarkApplication.sCounter == 0) {
                        DebugLog.discardTagged(TAG, "MainActivity is destroy")
                        val launchIntent = Intent()
                        launchIntent.setClass(context, ActivitySplashAuto::class.java)
                        launchIntent.setAction("com.android.module.app.UPDATE_ON_FINISHED")
                        context.startActivity(launchIntent)
                    }
                    val serviceIntent = Intent()
                    serviceIntent.setAction("com.android.module.app.UPDATE_ON_FINISHED")
                    serviceIntent.setPackage(packageName)
                    sendBroadcast(serviceIntent)
                    scheduleFinish(4)
                }
            }
        }
    }

    companion object {
        /**
         * Also the key under which the activity is added to and removed from
         * ABenchmarkApplication.
         */
        private val TAG: String = ActivityScoreBench::class.java.simpleName

        @JvmStatic
        var running: Boolean = false

        /**
         * Passed to bindType and showResult to choose a row's text, icon and score colour.
         */
        const val TYPE_GPU: Int = 0
        const val TYPE_MEM: Int = 1
        const val TYPE_CPU: Int = 2
        const val TYPE_UX: Int = 3

        const val COLOR_ERROR = "#ff4844"
        const val COLOR_WARNING = "#f87c2a"
        const val COLOR_SUCCESS = "#57be0b"

        /**
         * Intent extras read by handleIntent; EXTRA_START_BENCH is also the saved-state key.
         */
        const val EXTRA_BENCH_DATA: String = "bench_data"
        const val EXTRA_START_BENCH: String = "startBench"
        const val EXTRA_BENCH_SOURCE: String = "bench_source"
        const val EXTRA_BENCH_STEP: String = "bench_step"

        /**
         * The delayed finish in scheduleFinish goes through this helper.
         */
        private fun finishActivity(activity: ActivityScoreBench) {
            activity.finish()
        }

        /**
         * Runs on the thread started in handleIntent. Each element is cast to ContentValues, so
         * any other element type throws and ends the loop, and the provider Uri is fetched again
         * for every row.
         */
        private fun insertProviderCache(list: java.util.ArrayList<*>, activity: ActivityScoreBench) {
            for (o in list) {
                val cache = o as ContentValues
                val url = DataContentProvider.getDataUri(activity)
                activity.contentResolver.insert(url, cache)
                DebugLog.discardTagged(TAG, "ProviderCache: " + cache.getAsInteger("uid"))
            }
        }
    }
}
