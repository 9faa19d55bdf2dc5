/*
 * Splash screen that runs the privacy and permission checks, starts app initialization and reads
 * GPU details through a hidden GLSurfaceView before leaving for the main screen. initData either
 * forwards a repeat launch and finishes, or creates the view models and SplashHelper. The first
 * window focus starts the chain: privacy check, then permission check, then initAll3 once
 * permissions are resolved. The splash ends only after both initAll3 (through scheduleSplashEnd)
 * and the GL thread (through markSplashReady) have reported in. The isDraw/isRun pair, guarded by
 * a lock on the activity, ensures whichever arrives second posts message 0 to splashHelper after
 * the minimum display time.
 */
package com.android.module.app.ui.start

import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.ActivityHelper
import app.core.AppEnvironment
import app.core.AppInfoHelper
import app.core.BaseActivity
import app.core.DebugLog
import app.core.SplashActivityBinding
import app.core.SplashHelper
import app.core.SplashTarget
import app.core.StartPrivacyPolicyHelper
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.service.MainService
import com.android.module.app.ui.home.activity.ActivityMainAuto
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.android.module.common.hardware.GPUUtils
import com.android.module.common.hardware.HardwareMonitor
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * 开屏页（Splash Activity）
 *
 * 功能：
 * - 处理启动流程：外部启动跳转、更新完成后的跳转、权限与隐私校验。
 * - 通过 `SplashHelper` 管理闪屏延迟、渲染完成与页面跳转。
 * - 通过 `GLSurfaceView`+Renderer 读取 GPU 信息并缓存 Vulkan 能力。
 *
 * 注意：
 * - 在进入主页面前进行隐私政策检测与权限请求。
 * - 需维护 `ABenchmarkApplication.sEnabled/sActive` 状态。
 */
class ActivitySplashAuto : BaseActivity<SplashActivityBinding>(), GLSurfaceView.Renderer, SplashTarget {

    private fun showPrivacyPolicyDialog(source: Int) {
        // 是否隐私政策弹窗
        DebugLog.discardTagged(getSimpleName2(), "checkPermissions -> showPrivacyPolicyDialog")
        // If checkPrivacyPolicy returns true, this call stops here and no permission request is
        // made; the resultLauncher RESULT_OK branch re-enters the chain with source 1.
        if (startViewModel.checkPrivacyPolicy(this@ActivitySplashAuto)) {
            return
        }
        showPermissions(source)
    }

    private fun showPermissions(source: Int) {
        // 是否权限弹窗
        DebugLog.discardTagged(getSimpleName2(), "checkPermissions -> showPermissions")
        // binding must already be inflated, because the non-null assertion on its root throws
        // otherwise.
        permissionViewModel?.apply {
            checkFeature(
                this@ActivitySplashAuto,
                binding?.root!!,
                FeatureType.START
            )
        }
        permissionViewModel?.apply {
            // initAll3 runs with this call's source each time requestPermissionsResult emits to
            // this observer.
            requestPermissionsResult?.observe(
                this@ActivitySplashAuto,
                Observer {
                    // 权限处理完成后继续初始化
                    initAll3(source)
                }
            )
        }
    }

    /**
     * Assigned in initData only after the early-return forward branch.
     */
    private lateinit var startViewModel: StartViewModel

    private var splashHelper: SplashHelper? = null
    /**
     * Makes onWindowFocusChanged start the checks once per activity instance, even though focus
     * can be regained many times.
     */
    private var initialized = false
    /**
     * Wall-clock milliseconds when the splash began; both scheduling methods subtract the elapsed
     * time from splashDelayMs.
     */
    private var startTime: Long = 0
    /**
     * isDraw is set by scheduleSplashEnd on the main thread, and isRun is set by markSplashReady
     * on the GL thread.
     */
    private var isDraw = false
    private var isRun = false

    override fun hasToolbar(): Boolean {
        return true
    }

    var launchIntent: Intent? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        launchIntent = getIntent()
        ABenchmarkApplication.backgroundTime = System.currentTimeMillis()
        // 已启动过时直接处理跳转并关闭开屏页
        if (ABenchmarkApplication.sActive) {
            if (handleLaunchIntent()) {
                finish()
                return
            }
        }
        startViewModel = ViewModelProvider(this)[StartViewModel::class.java]
        permissionViewModel = ViewModelProvider(this)[PermissionViewModel::class.java]
        splashHelper = SplashHelper()
        startTime = System.currentTimeMillis()
        isDraw = false
        isRun = false
    }

    private var glView: GLSurfaceView? = null
    var touchEnabled = true

    override fun setupGlView() {
        super.setupGlView()
        GPUUtils.cacheGlEsVersion(this)
        // Uses an ES 2 context and renders only on request; the renderer callbacks below run on
        // the GL thread, not the main thread.
        glView = GLSurfaceView(this).apply {
            setEGLContextClientVersion(2)
            setRenderer(this@ActivitySplashAuto)
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            setBackgroundResource(R.color.colorBackground)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        binding?.startGLSurface?.addView(glView)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 禁用触摸时吞掉所有触摸事件
        return if (touchEnabled) {
            super.dispatchTouchEvent(ev)
        } else {
            true
        }
    }

    private var privacyShown = false

    fun startSplash(forceShow: Boolean = false) {
        scheduleSplashEnd()
    }

    override fun navigateToMain() {
        // Set before handleLaunchIntent so any later launch takes the forward path in initData;
        // the main screen opens only when the intent was not handled, and the splash finishes
        // either way.
        ABenchmarkApplication.sActive = true
        if (!handleLaunchIntent()) {
            startActivity(Intent(this, ActivityMainAuto::class.java))
        }
        finish()
    }

    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                RESULT_OK -> {
                    checkPermissions(1)
                }

                RESULT_CANCELED -> {
                    // 取消时关闭开屏页
                    finish()
                }
            }
        }

    fun checkPermissions(source: Int) {
        showPrivacyPolicyDialog(source)
    }

    public fun initAll3(source: Int) {
        // This local, in nanoseconds, shadows the millisecond startTime field and is used only for
        // the duration log.
        val startTime = System.nanoTime()
        DebugLog.discardTagged(getSimpleName2(), "initAll() begin:$startTime")
        // Source 1 always reruns initLocal(true); source 0 runs it only when sReady is not true,
        // which covers both false and null.
        if (source == 1) {
            DebugLog.discardTagged(getSimpleName2(), "initAll() initLocal : 1")
            (application as ABenchmarkApplication).initLocal(true)
        } else if (ABenchmarkApplication.sReady != true) {
            DebugLog.discardTagged(getSimpleName2(), "initAll() initLocal : 2")
            (application as ABenchmarkApplication).initLocal(true)
        }

        val isUpdatingOnce = launchIntent?.action == "com.android.module.app.UPDATE_ON_FINISHED"
        startSplash(isUpdatingOnce)

        HardwareMonitor.start(this)

        startViewModel.initSync(this)
        startViewModel.runStartupTasks(this)

        ABenchmarkApplication.sEnabled = true

        // 启动主服务
        val intent = MainService.createLauncherIntent(this)
        MainService.startMainService(
            this, intent
        )

        val endTime = System.nanoTime()
        DebugLog.discardTagged(getSimpleName2(), "initAll() end:$endTime")
        DebugLog.discardTagged(
            getSimpleName2(),
            "initAll() duration:" + (endTime - startTime) / 1000_000F
        )
    }

    /**
     * Returns true when the intent was dealt with here, so callers finish without opening the
     * default main screen. A missing intent, or a non-external one without the update action,
     * returns false. The update action reopens the main screen with that action. An external
     * launch is routed by whereTo, and an unknown value returns false.
     */
    fun handleLaunchIntent(): Boolean {
        val intent = launchIntent ?: return false
        val ext = intent.getBooleanExtra("isExternal", false)
        // 处理来自更新后的跳转
        if (!ext && "com.android.module.app.UPDATE_ON_FINISHED" != launchIntent?.action) {
            return false
        } else if ("com.android.module.app.UPDATE_ON_FINISHED" == intent.action) {
            val intent = Intent(this, ActivityMainAuto::class.java)
            intent.action = "com.android.module.app.UPDATE_ON_FINISHED"
            startActivity(intent)
            return true
        }
        // 跳转特定页面
        val whereTo = launchIntent?.getStringExtra("whereTo")
        if (whereTo.isNullOrBlank()) {
            // An external launch with a blank whereTo counts as handled even though nothing is
            // started, so the splash just closes.
            return true
        }
        return when (whereTo) {
            "deviceInfo" -> {
                HomeViewModel.openDeviceInfo(this, -1)
                true
            }

            "verify" -> {
                HomeViewModel.openWaitingOrVerify(this)
                true
            }

            "test" -> {
                startActivity(ActivityMainAuto.testIntent(this))
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * 处理 Surface 创建回调。
     *
     * 读取 GPU 的渲染器、厂商、版本与扩展信息并保存，随后缓存 Vulkan 相关能力。
     *
     * @param gl OpenGL ES 渲染接口（可为 null）
     * @param config EGL 配置信息（可为 null）
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        DebugLog.discardTagged(getSimpleName2(), "onSurfaceCreated()")
        // glGetString needs the current EGL context, which exists on the GL thread during this
        // callback. The Vulkan and eligibility caching below runs even when gl is null.
        if (gl != null) {
            gl.glDisable(GL10.GL_DITHER)
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST)
            gl.glClearColor(1f, 1f, 1f, 0f)
            GPUUtils.saveGpuRenderer(this, gl.glGetString(GL10.GL_RENDERER))
            GPUUtils.saveGpuVendor(this, gl.glGetString(GL10.GL_VENDOR))
            GPUUtils.saveGpuVersion(this, gl.glGetString(GL10.GL_VERSION))
            GPUUtils.saveGlEsExtensions(this, gl.glGetString(GL10.GL_EXTENSIONS))
        }

        GPUUtils.cacheVulkanVersion(this)

        GPUUtils.cacheAepSupport(this)

        GPUUtils.cacheVulkanSupport(this)

        AppInfoHelper.setFlagTwo(this, AppEnvironment.isGpuEligible(this))

        // Called last, so message 0 can be posted only after every GPU value above has been saved.
        markSplashReady()
    }

    /**
     * 处理 Surface 尺寸变化回调。
     *
     * 将视口更新为 Surface 的新尺寸。
     *
     * @param gl OpenGL ES 渲染接口（可为 null）
     * @param width 新的宽度（像素）
     * @param height 新的高度（像素）
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        if (gl != null) {
            // Keeps the viewport matching the surface, for example 1080×2400 after a resize to
            // that size.
            gl.glViewport(0, 0, width, height)
        }
    }

    /**
     * 处理帧绘制回调。
     *
     * @param gl OpenGL ES 渲染接口（可为 null）
     */
    override fun onDrawFrame(gl: GL10?) {
        // 仅清屏，不做其他绘制
        if (gl != null) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
        }
    }

    public override fun onResume() {
        super.onResume()
        // GLSurfaceView requires its onResume and onPause to follow the activity's, so the GL
        // thread is paused and resumed with it.
        glView?.onResume()
        splashHelper?.attach(this)
    }

    public override fun onPause() {
        glView?.onPause()
        splashHelper?.detach()
        super.onPause()
    }

    public override fun onDestroy() {
        StartPrivacyPolicyHelper.privacyDialog?.dismiss()
        // Clears pending messages, including a delayed message 0, so the splash cannot end after
        // destruction.
        splashHelper?.removeCallbacksAndMessages(null)
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 首次获得焦点时开始权限与隐私校验
        if (hasFocus && !initialized) {
            DebugLog.discardTagged(getSimpleName2(), "onWindowFocusChanged() init:")
            initialized = true
            checkPermissions(0)
        }
    }

    override fun onBackIntercepted(): Boolean {
        // The activity is finished through ActivityHelper and false is returned.
        ActivityHelper.finishActivity(this, true)
        return false
    }

    private fun scheduleSplashEnd() {
        // 安排开屏结束
        synchronized(this@ActivitySplashAuto) {
            if (isRun) {
                // 不足最短展示时长时延迟发送
                var delayed = splashDelayMs - (System.currentTimeMillis() - startTime)
                if (delayed > 0) {
                    // splashHelper is created in initData, before any path that can reach here.
                    splashHelper!!.sendEmptyMessageDelayed(0, delayed)
                } else {
                    splashHelper!!.sendEmptyMessage(0)
                }
            }
            isDraw = true
        }
    }

    private fun markSplashReady() {
        // 标记页面就绪
        synchronized(this@ActivitySplashAuto) {
            // This mirrors scheduleSplashEnd: the message is posted here only if initAll3 has
            // already set isDraw, otherwise scheduleSplashEnd posts it later.
            if (isDraw) {
                var delayed = splashDelayMs - (System.currentTimeMillis() - startTime)
                if (delayed > 0) {
                    splashHelper?.sendEmptyMessageDelayed(0, delayed)
                } else {
                    splashHelper?.sendEmptyMessage(0)
                }
            }
            isRun = true
        }
    }

    /**
     * Back presses are ignored here, and onKeyDown also consumes KEYCODE_BACK before it reaches
     * this method.
     */
    override fun onBackPressed() {
        // 不允许 callBack
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回键
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * isCode999 removes the minimum display time; otherwise the splash stays for at least 2000
         * ms from startTime.
         */
        private val splashDelayMs: Long = if (AppEnvironment.isCode999()) 0L else 2000L
    }

    override fun createBinding(): SplashActivityBinding {
        return SplashActivityBinding.inflate(layoutInflater)
    }

    /**
     * Lets other code read and set the privacyShown flag, which nothing in this class reads.
     */
    var privacyShownValue: Boolean
        get() = privacyShown
        set(value) {
            privacyShown = value
        }
}
