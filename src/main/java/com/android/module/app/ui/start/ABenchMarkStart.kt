/*
 * Runs the launch splash. It may send an external intent straight to its destination, and it sets
 * up an on-demand OpenGL ES 2 surface whose creation records GPU details. On first window focus it
 * checks permissions and initializes the application. Ending the splash needs two events: the GL
 * surface being created (markSplashReady, on the GL thread) and initialization finishing
 * (scheduleFinishIfReady, on the main thread). Whichever comes second sends message 0 to the
 * helper, delayed until splashDelay has passed since startTime.
 */
package com.android.module.app.ui.start

import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider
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
import app.core.ActivityStartBinding
import app.core.AppEnvironment
import app.core.AppInfoHelper
import app.core.BaseActivity
import app.core.DebugLog
import app.core.SplashHelper
import app.core.SplashTarget
import app.core.StartPrivacyPolicyHelper
import app.core.setStatusBarVisible

class ABenchMarkStart : BaseActivity<ActivityStartBinding>(), GLSurfaceView.Renderer, SplashTarget {
    override fun inflateBinding(): ActivityStartBinding {
        return ActivityStartBinding.inflate(layoutInflater)
    }

    override fun isImmersiveMode(): Boolean {
        return true
    }

    override fun isToolbarEnabled(): Boolean {
        // Returning false for the toolbar also makes the status bar visible, so this getter has a
        // side effect whenever it is called.
        setStatusBarVisible(true)
        return false
    }

    lateinit var viewModel: StartViewModel
    /**
     * The two splash-finish methods send message 0 here; it is attached to this activity in
     * onResume and detached in onPause.
     */
    private var helper: SplashHelper? = null
    /**
     * Makes sure checkPermissions(0) runs on the first window focus only, not on every refocus.
     */
    private var initStarted: Boolean = false
    private var startTime: Long = 0
    private var splashFinished: Boolean = false
    private var canFinishSplash: Boolean = false
    /**
     * Copy of the launching intent taken in initData; handleExternalIntent and initAll read it
     * from here.
     */
    private var intent: Intent? = null

    companion object {
        // No splash delay in the 999 code base
        val splashDelay: Long = if (AppEnvironment.isCode999()) 0L else 2000L
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        intent = getIntent()
        val now = System.currentTimeMillis()
        ABenchmarkApplication.backgroundTime = now

        // An external intent is handled here only when sActive was already set by navigateToMain;
        // if it is handled, the activity finishes before any view model or helper exists.
        if (ABenchmarkApplication.sActive && handleExternalIntent()) {
            // External intent handled, finish start activity
            finish()
            return
        }

        viewModel = ViewModelProvider(this).get<StartViewModel>(StartViewModel::class.java)
        permissionViewModel = ViewModelProvider(this).get<PermissionViewModel>(
            PermissionViewModel::class.java
        )
        helper = SplashHelper()
        // Reference point for splashDelay: with the 2000 ms delay, if both events have happened
        // 700 ms after this, the message is sent 1300 ms later.
        startTime = System.currentTimeMillis()
        splashFinished = false
        canFinishSplash = false
    }

    public override fun initViews() {
        super.initViews()
        GPUUtils.cacheGlEsVersion(this)

        glView = GLSurfaceView(this)
        glView!!.setEGLContextClientVersion(2)
        glView!!.setRenderer(this)
        // onDrawFrame only clears the buffers, so it runs only on surface creation, resize or an
        // explicit render request.
        glView!!.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        glView!!.setBackgroundResource(R.color.colorBackground)
        // -2 is WRAP_CONTENT for both width and height.
        glView!!.setLayoutParams(FrameLayout.LayoutParams(-2, -2))
        binding?.container?.addView(glView)

        if (AppEnvironment.getCodeBase() != 1301) {
            binding?.splashImage?.setVisibility(View.GONE)
        }
    }

    var touchEnabled = true

    /**
     * While touchEnabled is false every touch is reported as consumed, so no child view receives
     * it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (touchEnabled) {
            return super.dispatchTouchEvent(event)
        } else {
            return true
        }
    }

    override fun onBackPressed() {
        // Disable back button
    }

    /**
     * Together with the empty onBackPressed, this makes back do nothing during the splash.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consume back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun navigateToMain() {
        ABenchmarkApplication.sActive = true
        // A false result (no intent, no external flag, or an unknown whereTo) opens the main
        // screen; in every case this activity finishes.
        if (!handleExternalIntent()) {
            val intent = Intent(this@ABenchMarkStart, ActivityMainAuto::class.java)
            startActivity(intent)
        }
        finish()
    }

    private fun checkPermissions(caller: Int) {
        DebugLog.discardTagged(getLogTag(), "checkPermissions -> showPrivacyPolicyDialog")
        DebugLog.discardTagged(getLogTag(), "checkPermissions -> showPermissions")
        permissionViewModel?.checkFeature(
            this,
            binding?.root!!,
            FeatureType.START
        )

        // Observe permission result
        permissionViewModel?.requestPermissionsResult?.observe(this) { initAll(caller) }
    }

    /**
     * only has @initLocal even review for play store
     */
    private fun initAll(now: Int) {
        val begin = System.nanoTime()
        DebugLog.discardTagged(getLogTag(), "initAll() begin:" + begin)

        // init all components
        if (now == 1) {
            // Caller 1 (activity result OK) always runs initLocal; caller 0 (first focus) runs it
            // only while sReady is false.
            DebugLog.discardTagged(getLogTag(), "initAll() initLocal : 1")
            (application as ABenchmarkApplication).initLocal(true)
        } else if (!ABenchmarkApplication.sReady) {
            DebugLog.discardTagged(getLogTag(), "initAll() initLocal : 2")
            (application as ABenchmarkApplication).initLocal(true)
        }
        val action = if (intent != null) intent!!.getAction() else null
        // Reaches scheduleFinishIfReady, the main-thread half of the two-event splash finish.
        onInitComplete("com.android.module.app.UPDATE_ON_FINISHED" == action)
        HardwareMonitor.start(this@ABenchMarkStart)
        ABenchmarkApplication.sEnabled = true
        MainService.startMainService(this@ABenchMarkStart,  MainService.createLauncherIntent(this))

        val end = System.nanoTime()
        DebugLog.discardTagged(getLogTag(), "initAll() end:" + end)
        // Nanoseconds to milliseconds, e.g. 12,500,000 ns gives 12.5.
        val duration = (end - begin) / 1000000f
        DebugLog.discardTagged(getLogTag(), "initAll() duration:" + duration)
    }

    private fun handleExternalIntent(): Boolean {
        if (intent == null) return false
        // Continues only for isExternal=true or the update-finished action; anything else returns
        // false so the normal start flow runs.
        if (!((intent != null && intent!!.getBooleanExtra(
                "isExternal",
                false
            )) || "com.android.module.app.UPDATE_ON_FINISHED" == intent?.getAction())
        ) {
            return false
        }
        // Update finished: hand over to the main activity
        if ("com.android.module.app.UPDATE_ON_FINISHED" == intent!!.getAction()) {
            // The update-finished action wins over whereTo: the main activity is started with the
            // same action.
            val main = Intent(this, ActivityMainAuto::class.java)
            main.setAction("com.android.module.app.UPDATE_ON_FINISHED")
            startActivity(main)
            return true
        }
        val whereTo = if (intent != null) intent!!.getStringExtra("whereTo") else null
        // A missing or blank whereTo still counts as handled, so the caller opens nothing and just
        // finishes.
        if (whereTo == null || whereTo.isBlank()) {
            return true
        }
        when (whereTo) {
            "deviceInfo" -> {
                HomeViewModel.openDeviceInfo(this, -1)
                return true
            }

            "test" -> {
                startActivity(ActivityMainAuto.testIntent(this))
                return true
            }

            "verify" -> {
                HomeViewModel.openWaitingOrVerify(this)
                return true
            }
        }
        // An unrecognised whereTo returns false, which in navigateToMain falls back to the main
        // screen.
        return false
    }

    /**
     * Locked on the activity because markSplashReady runs on the GL thread. Each method checks the
     * other's flag and sets its own under the same lock, so when each runs once, only the second
     * one sends the message.
     */
    @Synchronized
    fun scheduleFinishIfReady() {
        if (splashFinished) {
            val elapsed = System.currentTimeMillis() - startTime
            // With splashDelay 2000 and 2600 ms elapsed, remaining is -600, so the message is sent
            // without delay; with the 999 delay of 0 the same branch is taken.
            val remaining = splashDelay - elapsed
            if (remaining > 0) {
                helper!!.sendEmptyMessageDelayed(0, remaining)
            } else {
                helper!!.sendEmptyMessage(0)
            }
        }
        canFinishSplash = true
    }

    /**
     * Mirror of scheduleFinishIfReady, called at the end of onSurfaceCreated; it sends the message
     * only if initialization has already finished.
     */
    @Synchronized
    fun markSplashReady() {
        if (canFinishSplash) {
            val elapsed = System.currentTimeMillis() - startTime
            val remaining = splashDelay - elapsed
            if (remaining > 0) {
                helper?.sendEmptyMessageDelayed(0, remaining)
            } else {
                helper?.sendEmptyMessage(0)
            }
        }
        splashFinished = true
    }

    public override fun onDestroy() {
        val privacyDialog: AppCompatDialog? = StartPrivacyPolicyHelper.privacyDialog
        if (privacyDialog != null) {
            privacyDialog.dismiss()
        }
        // Removes any pending delayed message, so none is handled after the activity is destroyed.
        helper?.removeCallbacksAndMessages(null)
        val requestPermissionsResult = permissionViewModel?.requestPermissionsResult
        if (requestPermissionsResult != null) {
            requestPermissionsResult.removeObservers(this)
        }
        super.onDestroy()
    }

    public override fun onPause() {
        // GLSurfaceView needs pause and resume forwarded so its rendering thread follows the
        // activity lifecycle.
        glView?.onPause()
        helper?.detach()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        glView?.onResume()
        helper?.attach(this)
    }

    public override fun onDrawFrame(gl: GL10?) {
        gl?.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
    }

    public override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        gl?.glViewport(0, 0, width, height)
    }

    public override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        DebugLog.discardTagged(getLogTag(), "onSurfaceCreated()")
        if (gl != null) {
            gl.glDisable(GL10.GL_DITHER)
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST)
            // Clears to white with zero alpha.
            gl.glClearColor(1f, 1f, 1f, 0f)

            // These queries need a current GL context, which this renderer callback has on the GL
            // thread.
            var str = gl.glGetString(GL10.GL_RENDERER)
            GPUUtils.saveGpuRenderer(this, str)
            str = gl.glGetString(GL10.GL_VENDOR)
            GPUUtils.saveGpuVendor(this, str)
            str = gl.glGetString(GL10.GL_VERSION)
            GPUUtils.saveGpuVersion(this, str)
            str = gl.glGetString(GL10.GL_EXTENSIONS)
            GPUUtils.saveGlEsExtensions(this, str)
        }

        GPUUtils.cacheVulkanVersion(this)
        GPUUtils.cacheAepSupport(this)
        GPUUtils.cacheVulkanSupport(this)

        AppInfoHelper.setFlagTwo(this, AppEnvironment.isGpuEligible(this))
        // Called only after the GPU details are saved, so the finish message can never be sent
        // before they are stored.
        markSplashReady()
    }

    private var glView: GLSurfaceView? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> this.handleActivityResult(result) }

    private fun handleActivityResult(result: ActivityResult) {
        val resultCode: Int = result.getResultCode()
        // OK repeats the permission check as caller 1, which forces initLocal; cancel closes the
        // splash; other result codes are ignored.
        when (resultCode) {
            RESULT_OK -> checkPermissions(1)
            RESULT_CANCELED -> finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The first focus starts the permission check as caller 0; later focus changes, such as
        // after a dialog closes, are ignored.
        if (hasFocus && !this.initStarted) {
            DebugLog.discardTagged(getLogTag(), "onWindowFocusChanged() init:")
            this.initStarted = true
            checkPermissions(0)
        }
    }

    var policyShown: Boolean = false

    fun onInitComplete(shortcutCall: Boolean = false) {
        // Schedule finish of the splash screen
        scheduleFinishIfReady()
    }
}
