/*
 * Runs a storage benchmark screen: four fragments declared in the layout are shown or hidden
 * through fragment transactions, and two buttons start and stop the test. The StorageTestViewModel
 * runs the test and calls back through onBenchProgress, onStartRequested and onStopped; each
 * callback posts its UI work to the main looper. loadData2 is the single place that picks which
 * fragment and button state to show, based on whether the result has a positive total score.
 * Stopping can come from the stop button, a double back press or onPause. A back press made during
 * a run is remembered in finishRequested, so the screen closes once onStopped arrives.
 */
package com.android.module.app.ui.teststorage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.R
import com.android.module.app.ui.teststorage.fragment.StorageTestProcessFragment
import com.android.module.app.ui.teststorage.fragment.StorageTestProgressFragment
import com.android.module.app.ui.teststorage.fragment.StorageTestResultFragment
import com.android.module.app.ui.teststorage.fragment.StorageTestStartFragment
import com.android.module.app.ui.teststorage.logic.StorageTestHelper
import com.android.module.utils.jninew.StorageTest
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import app.core.AppEnvironment
import app.core.BaseActivity
import app.core.DebugLog
import app.core.EventReporter
import app.core.StorageTestBinding
import app.core.StorageTestViewModel
import app.core.ToastUtils

/**
 * The base class supplies binding, permissionViewModel, tag and the lifecycle hooks
 * (initViewModels, setupViews, initData) that this class overrides.
 */
class StorageTestActivity : BaseActivity<StorageTestBinding>(), StorageTestStartFragment.StartListener,
    View.OnClickListener, StorageTestViewModel.StorageTestListener {


    /**
     * Obtained in initViewModels; every use goes through safe calls, so a missing model turns each
     * step into a no-op.
     */
    private var testViewModel: StorageTestViewModel? = null


    /**
     * The four fragments come from the layout and are assigned in setupViews, so anything that
     * touches them earlier fails on lateinit access.
     */
    private lateinit var startFragment: StorageTestStartFragment
    private lateinit var progressFragment: StorageTestProgressFragment
    private lateinit var resultFragment: StorageTestResultFragment
    private lateinit var processFragment: StorageTestProcessFragment


    /**
     * 测试停止后是否关闭界面
     */
    private var finishRequested = false
    /**
     * Time of the previous back press in milliseconds; starting at 0 makes the first press during
     * a run always show the warning toast.
     */
    private var lastBackPressTime: Long = 0


    override val tag: String
        get() = TAG

    override fun onStartClick() {
        startTest()
        EventReporter.reportStorageTest(this, 1)
    }

    /**
     * Posts loadData2(2), so a positive score animates in the result screen; the helper report
     * runs at once, before the posted block.
     */
    override fun onStartRequested() {
        Handler(Looper.getMainLooper()).post {
            loadData2(2)
            EventReporter.reportStorageTest(this, 5)
        }
        StorageTestHelper.testResultReport(this, true)
    }

    override fun onResumeHook() {

    }

    /**
     * Resets and reports the result right away, then on the main thread falls back to the start
     * screen with animation (step 3). If a back press set finishRequested, it finishes the
     * activity and clears the flag.
     */
    override fun onStopped() {
        DebugLog.discardTagged(TAG, "onBenchStop()……")
        testViewModel?.result?.reset()
        StorageTestViewModel.report(this, testViewModel?.result)

        Handler(Looper.getMainLooper()).post {
            loadData2(3)
            if (finishRequested) {
                super.onBackPressed()
                finishRequested = false
            }
        }
    }

    /**
     * May be called from the test's own thread, so both fragment updates are posted to the main
     * looper.
     */
    override fun onBenchProgress(storageTest: StorageTest, current: Int) {
        Handler(Looper.getMainLooper()).post {
            // 进度
            progressFragment.setProgress(current)
            // 进度
            processFragment.updateProgress(storageTest)
        }
    }

    /**
     * Both models are scoped to this activity, so they outlive configuration changes and keep test
     * state across recreation.
     */
    override fun initViewModels(savedInstanceState: Bundle?) {
        super.initViewModels(savedInstanceState)
        testViewModel = ViewModelProvider(this).get(StorageTestViewModel::class.java) // 数据
        permissionViewModel = ViewModelProvider(this).get(PermissionViewModel::class.java) // 权限
    }

    override fun inflateBinding(): StorageTestBinding {
        return StorageTestBinding.inflate(layoutInflater)
    }

    override fun setupActionBar() {
        super.setupActionBar()

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title =
            resources.getString(R.string.storage_test) + " v" + AppEnvironment.getVersionName()

    }

    /**
     * Only after these assignments can loadData2 and the show*Fragment helpers use the fragments.
     */
    override fun setupViews() {
        super.setupViews()

        // 标题栏
        setupActionBar()

        // Fragment
        startFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentStorageTestStart) as StorageTestStartFragment //开始界面
        progressFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentStorageTestProgress) as StorageTestProgressFragment //测试进行界面
        resultFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentStorageTestResult) as StorageTestResultFragment //测试结果界面
        processFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentStorageTestProcess) as StorageTestProcessFragment //测试过程界面

        // 按钮监听
        binding?.storageTestControl?.setOnClickListener(this)
        binding?.storageTestControlStop?.setOnClickListener(this)
    }

    /**
     * Step 0 shows the result screen if a positive score already exists, otherwise the start
     * screen, both without animation.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 加载最新数据
        loadData2(0)
    }


    /**
     * 开始界面
     */
    private fun showStartFragment(animate: Boolean = false) {
        // The process fragment is never shown or hidden here, so it stays visible beside whichever
        // of the other three is showing.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (animate) {
            ft.setCustomAnimations(
                com.antutu.benchmark.auto.R.anim.fragment_fade_in,
                com.antutu.benchmark.auto.R.anim.fragment_fade_out
            )
        }
        ft.show(startFragment)
        ft.hide(progressFragment)
        ft.hide(resultFragment)
        // Allows the commit even after state has been saved (for example when called from a posted
        // callback), at the cost of possibly losing this visibility change on restore.
        ft.commitAllowingStateLoss()

    }

    /**
     * 显示进行中界面
     */
    private fun showProgressFragment(animate: Boolean = false) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (animate) {
            ft.setCustomAnimations(
                com.antutu.benchmark.auto.R.anim.fragment_fade_in,
                com.antutu.benchmark.auto.R.anim.fragment_fade_out
            )
        }
        ft.show(progressFragment)
        ft.hide(startFragment)
        ft.hide(resultFragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * 显示结果界面
     */
    private fun showResultFragment(animate: Boolean = false) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (animate) {
            ft.setCustomAnimations(
                com.antutu.benchmark.auto.R.anim.fragment_fade_in,
                com.antutu.benchmark.auto.R.anim.fragment_fade_out
            )
        }
        ft.show(resultFragment)
        ft.hide(startFragment)
        ft.hide(progressFragment)
        ft.commitAllowingStateLoss()
    }


    /**
     * 显示按钮
     */
    private fun updateButtons(step: Int = 0) {
        // Steps: 0 idle, 1 running, 2 finished, 3 stopping. Every step leaves the start control
        // enabled; only step 3 disables the stop control, which blocks repeated stop clicks while
        // stopping.
        when (step) {
            0 -> { // 未开始
                binding?.storageTestControl?.visibility = View.INVISIBLE
                binding?.storageTestControl?.isEnabled = true
                binding?.storageTestControlStop?.visibility = View.GONE
                binding?.storageTestControlStop?.isEnabled = true
            }
            1 -> { // 运行中
                binding?.storageTestControl?.visibility = View.INVISIBLE
                binding?.storageTestControl?.isEnabled = true
                binding?.storageTestControlStop?.visibility = View.VISIBLE
                binding?.storageTestControlStop?.isEnabled = true
                binding?.storageTestControlStop?.text =
                    getString(com.antutu.benchmark.auto.R.string.stop)
            }
            2 -> { // 测试完成
                binding?.storageTestControl?.visibility = View.VISIBLE
                binding?.storageTestControl?.isEnabled = true
                binding?.storageTestControlStop?.visibility = View.GONE
                binding?.storageTestControlStop?.isEnabled = true
            }
            3 -> { // 停止中
                binding?.storageTestControl?.visibility = View.INVISIBLE
                binding?.storageTestControl?.isEnabled = true
                binding?.storageTestControlStop?.visibility = View.VISIBLE
                binding?.storageTestControlStop?.isEnabled = false
                binding?.storageTestControlStop?.text =
                    getString(R.string.storage_stopping)
            }
        }
    }

    /**
     * 停止测试
     */
    private fun stopTest(eventId: Int) {
        // Goes on only while the start control is enabled. The eventId records what triggered the
        // stop: 2 for the button, 3 for a back press, 4 for onPause.
        if (binding?.storageTestControl?.isEnabled != true) {
            return
        }

        // Does nothing unless a test is running, so calling it from onPause while idle is
        // harmless.
        if (testViewModel?.test?.beRunning == true) {
            updateButtons(3)
            EventReporter.reportStorageTest(this, eventId)
            testViewModel?.stop()
        }
    }


    /**
     * 开始测试
     */
    private fun startTest() {
        // 权限申请
        binding?.let { vb ->
            permissionViewModel?.checkFeature(this, vb.root, FeatureType.STORAGE)
        }
        // Clears earlier observers before adding a new one, so repeated start clicks don't stack
        // up callbacks that would each start the test.
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        permissionViewModel?.requestPermissionsResult?.observe(this)
        { result ->
            // 权限部份
            val missPermission = result.any { !it.result }
            if (missPermission) {
                ToastUtils.showLong(this, R.string.permissions_waring_title)
            } else {
                // Clears any stale close request left by a back press made while idle, so the new
                // run's onStopped won't finish the activity.
                finishRequested = false
                // 准备一下
                testViewModel?.prepare(this)
                // 开始
                testViewModel?.result?.reset()
                testViewModel?.start(this)
                // 当前界面进入开始状态
                loadData2(1)
            }


        }

    }

    /**
     * ste says who is calling: 0 initial load, 1 test started, 2 test finished, 3 test stopped. It
     * only controls animation and the start-versus-idle choice; a positive total score always wins
     * and shows the result screen.
     */
    private fun loadData2(ste: Int = 0) {
        try {
            val total = testViewModel?.result?.totalScore ?: 0L
            if (total > 0L) {
                DebugLog.discardTagged(TAG, "loadData(): show result : $ste ")
                processFragment.showResult(testViewModel?.result)
                // Animates only when arriving from onStartRequested (ste 2).
                showResultFragment(ste == 2)
                resultFragment.showResult(testViewModel?.result?.totalScore ?: 0L)
                updateButtons(2)
            } else {
                progressFragment.setProgress(0)
                processFragment.showResult(testViewModel?.result)
                // Only a fresh start (ste 1) shows the progress screen; ste 0 and 3 fall through
                // to the start screen.
                if (ste == 1) {
                    DebugLog.discardTagged(TAG, "loadData(): show start : $ste ")
                    showProgressFragment(true)
                    updateButtons(1)
                } else {
                    DebugLog.discardTagged(
                        TAG,
                        "loadData(): show stop : ${testViewModel?.result} "
                    )
                    showStartFragment(ste == 3)
                    updateButtons(0)
                }
            }

        } catch (e: Throwable) {
            // Exceptions, including lateinit access before setupViews, are logged and swallowed so
            // a display refresh cannot crash the activity.
            DebugLog.discardTaggedError(tag, "", e)
        }
    }


    /**
     * Sets finishRequested first on every press, so a stop started here closes the screen when
     * onStopped runs.
     */
    override fun onBackPressed() {
        try {
            // 标记关闭界面
            finishRequested = true
            // 当前状态
            val beRunning = testViewModel?.test?.beRunning == true
            // While idle, finishes at once. While running, a press more than 2000 ms after the
            // last one only shows a toast. Example: last=10000, press at 11500 gives 12000 <
            // 11500, which is false, so the test is stopped.
            if (!beRunning) {
                super.onBackPressed()
            } else if (lastBackPressTime + 2000 < System.currentTimeMillis()) {
                ToastUtils.showShort(this, R.string.press_back_again_to_exit_speed_test)
            } else {
                // 关闭测试
                stopTest(3)
            }
            // Updated on every press, including the one that showed the toast, so the second press
            // is timed from the first.
            lastBackPressTime = System.currentTimeMillis()
        } catch (e: Throwable) {
            DebugLog.discardTaggedError(tag, "", e)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.storageTestControl -> {
                startTest()
                EventReporter.reportStorageTest(this, 6)
            }
            // Stop button clicks report event 2.
            R.id.storageTestControlStop ->
                // 停止测试
                stopTest(2)

        }
    }

    /**
     * Removes the permission observer registered in startTest.
     */
    override fun onDestroy() {
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Leaving the screen stops a running test (event 4); because finishRequested is not set here,
     * onStopped only resets the UI.
     */
    override fun onPause() {
        super.onPause()
        // 尝试关闭
        stopTest(4)
    }

    companion object {
        @JvmField
        val TAG: String = StorageTestActivity::class.java.simpleName
        const val PROGRESS_DELAY_MS = 450

        /**
         * Opens this screen with an explicit intent. A non-activity context may need
         * FLAG_ACTIVITY_NEW_TASK, which is not set here.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StorageTestActivity::class.java)
            context.startActivity(starter)

        }
    }
}
