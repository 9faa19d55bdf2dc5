/*
 * Runs the home screen of the benchmark app. It builds launch intents for specific pages, wires
 * the start, re-test and score views to TestViewModel, and reacts to broadcasts from inside the
 * app about benchmark progress. A click posts true to one of three TestViewModel LiveData flags.
 * The matching observer in initData then asks PermissionViewModel to check the BENCHMARK feature,
 * and acts once the permission result arrives. Finish and stop broadcasts switch the views between
 * idle and in-progress layouts on the UI thread. The view models are lateinit and are assigned in
 * initData, so every member that touches them depends on initData having run first.
 */
package com.android.module.app.ui.home.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.service.MainService
import com.android.module.app.ui.home.logic.MainTab
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.android.module.app.ui.home.viewmodel.MainViewModel
import com.android.module.app.ui.rank.viewmodel.RankViewModel
import com.android.module.app.ui.renderer.GLInfoActivity
import com.android.module.app.ui.test.activity.ActivityTestResultAuto
import com.android.module.app.ui.test.viewmodel.TestViewModel
import com.android.module.common.hardware.GPUUtils
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import kotlin.concurrent.thread
import app.core.AppEnvironment
import app.core.ActivityMainAutoBinding
import app.core.AppManager
import app.core.Analytics
import app.core.BaseActivity
import app.core.DebugLog
import app.core.EventReporter
import app.core.ScoreCalculator
import app.core.StorageEnvironment
import app.core.ToastUtils

/**
 * Implements RankCallback and StorageEnvironment.Callback with empty bodies, and handles clicks
 * for its five views itself.
 */
class ActivityMainAuto : BaseActivity<ActivityMainAutoBinding>(),
    RankViewModel.RankCallback,
    StorageEnvironment.Callback,
    View.OnClickListener {

    companion object {
        /**
         * Result codes checked in activityResultLauncher. REFRESH and UPDATE invalidate the
         * options menu, while SETTINGS is not tested there.
         */
        const val RESULT_CODE_SETTINGS = 35
        const val RESULT_CODE_REFRESH = 36
        const val RESULT_CODE_UPDATE = 37

        /**
         * Actions set by testIntent and pushIntent and handed to MainViewModel.handleActionTest,
         * both at creation and in onNewIntent.
         */
        const val ACTION_TEST = "action_test"
        const val ACTION_PUSH = "action_push"

        /**
         * Broadcast actions matched by the receiver in registerTestReceiver. It is registered with
         * RECEIVER_NOT_EXPORTED, so only broadcasts sent from this app reach it.
         */
        const val ACTION_UPDATE_ON_FINISHED = "com.android.module.app.UPDATE_ON_FINISHED"
        const val ACTION_REPORT_ALIVE = "com.android.module.app.REPORT_ALIVE"
        /**
         * Key for the MainTab value that selects which page to open.
         */
        const val EXTRA_OPEN_PAGE = "open_page"
        const val ACTION_START_AUTO_BENCH = "com.android.module.app.START_AUTO_BENCH"
        const val ACTION_UPDATE_ON_STOP = "com.android.module.app.UPDATE_ON_STOP"

        /**
         * Extras that go with EXTRA_OPEN_PAGE for the ranking and news pages.
         */
        const val EXTRA_RANK_TAB_ID = "open_rank_tab_id"
        const val EXTRA_NEWS_LIST_SOURCE = "open_news_list_source"

        /**
         * Log tag for the DebugLog calls. It is declared var, so any caller can change it.
         */
        var TAG: String = ActivityMainAuto::class.java.simpleName

        /**
         * Each factory below starts from this explicit intent for this activity, then adds page
         * extras or an action.
         */
        private fun baseIntent(context: Context): Intent {
            return Intent(context, ActivityMainAuto::class.java)
        }

        @JvmStatic
        fun homeIntent(context: Context): Intent {
            return baseIntent(context).apply {
                putExtra(
                    EXTRA_OPEN_PAGE,
                    MainTab.HOME
                )
            }
        }

        /**
         * Opens the ranking page and stores the given tab id under EXTRA_RANK_TAB_ID.
         */
        @JvmStatic
        fun rankingIntent(
            context: Context,
            tabId: Int
        ): Intent {
            return baseIntent(context).apply {
                putExtra(
                    EXTRA_OPEN_PAGE,
                    MainTab.RANKING
                )
                putExtra(
                    EXTRA_RANK_TAB_ID,
                    tabId
                )
            }
        }

        /**
         * Marks the intent with ACTION_TEST as its action instead of a page extra.
         */
        @JvmStatic
        fun testIntent(context: Context): Intent {
            return baseIntent(context).apply { action = ACTION_TEST }
        }

        @JvmStatic
        fun pushIntent(context: Context): Intent {
            return baseIntent(context).apply { action = ACTION_PUSH }
        }

        /**
         * Opens the news page with the given source stored under EXTRA_NEWS_LIST_SOURCE.
         */
        @JvmStatic
        fun newsIntent(
            context: Context,
            source: Int
        ): Intent {
            return baseIntent(context).apply {
                putExtra(
                    EXTRA_OPEN_PAGE,
                    MainTab.NEWS
                )
                putExtra(
                    EXTRA_NEWS_LIST_SOURCE,
                    source
                )
            }
        }
    }

    private lateinit var mainViewModel: MainViewModel
    private lateinit var testViewModel: TestViewModel
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 guarantees the
     * first press shows the toast.
     */
    private var lastBackPressTime = 0L

    /**
     * Taken from takeVerifiedFlag in registerTestReceiver. ACTION_START_AUTO_BENCH starts a run
     * only while this is true.
     */
    private var autoBenchEnabled = false

    /**
     * Makes the shared permission-result observers act only once, and only after this activity has
     * called checkFeature. It is set true just before the check and cleared on the first result.
     */
    private var awaitingPermissionResult = false

    /**
     * Registered during construction, because the activity result API needs registration before
     * the activity starts. Other code reaches it through getActivityResultLauncher.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_CODE_REFRESH ||
                        result.resultCode == RESULT_CODE_UPDATE
            ) {
                invalidateOptionsMenu()
            }
        }

    override fun createBinding(): ActivityMainAutoBinding {
        return ActivityMainAutoBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        testViewModel = ViewModelProvider(this).get(TestViewModel::class.java)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        permissionViewModel = ViewModelProvider(this).get(PermissionViewModel::class.java)
        // The launching intent may carry ACTION_TEST or a request to open a result detail.
        // onNewIntent repeats these two calls for intents delivered later.
        mainViewModel.handleActionTest(this, intent, testViewModel)
        mainViewModel.openTestResultDetail(this, intent)
        // Incremented once per creation and reset to 0 in onDestroy.
        ABenchmarkApplication.sCounter += 1
        registerTestReceiver()
        EventReporter.reportTabShow(this, 999)
        if (GPUUtils.needUpdate(this)) {
            startActivity(Intent(this, GLInfoActivity::class.java))
        }
        // Start flow: remove any earlier permission observer, attach a fresh one, then request the
        // BENCHMARK check. The run starts with argument 3 whatever the outcome, passing whether
        // every entry was granted. For example, one denied entry still starts it with false.
        testViewModel.getBenchmarkStart().observe(this) {
            if (it) {
                permissionViewModel?.requestPermissionsResult?.removeObservers(this)
                permissionViewModel?.requestPermissionsResult?.observe(this) {
                    // LiveData may replay its last value to a new observer. Without this check, a
                    // result from an earlier request would start a run at once.
                    if (!awaitingPermissionResult) return@observe
                    awaitingPermissionResult = false
                    testViewModel.startBenchmark(
                        this,
                        3,
                        it.all { v -> v.result }
                    )
                    mainViewModel.registerActivity(this)
                }
                // Set before checkFeature so that a result delivered while the check is still
                // running is accepted.
                awaitingPermissionResult = true
                permissionViewModel?.checkFeature(this, binding?.root!!, FeatureType.BENCHMARK)
            }
        }
        // Same flow as the start button, except a denial shows a warning toast instead of
        // starting, and a granted run passes 5.
        testViewModel.getBenchmarkRestart().observe(this) {
            if (it) {
                permissionViewModel?.requestPermissionsResult?.removeObservers(this)
                permissionViewModel?.requestPermissionsResult?.observe(this) {
                    if (!awaitingPermissionResult) return@observe
                    awaitingPermissionResult = false
                    val hasPermission = it.all { v -> v.result }
                    if (hasPermission) {
                        testViewModel.startBenchmark(
                            this,
                            5,
                            hasPermission
                        )
                        mainViewModel.registerActivity(this)
                    } else {
                        ToastUtils.showLong(this, R.string.permissions_waring_title)
                    }
                }
                awaitingPermissionResult = true
                permissionViewModel?.checkFeature(this, binding?.root!!, FeatureType.BENCHMARK)
            }
        }
        // Opens the score detail screen and reports the click with id 4.
        testViewModel.getBenchmarkOpenScoreDetails().observe(this) {
            if (it) {
                startActivity(ActivityTestResultAuto.createIntent(this))
                EventReporter.reportClickTestTab(this, 4)
            }
        }
    }

    /**
     * Shows the version name and routes clicks from the five views to onClick.
     */
    override fun initView() {
        super.initView()
        binding?.appVersionValueText?.text = AppEnvironment.getVersionName()
        binding?.deviceInfoGroup?.setOnClickListener(this)
        binding?.screenTestGroup?.setOnClickListener(this)
        binding?.startTestButton?.setOnClickListener(this)
        binding?.totalScoreText?.setOnClickListener(this)
        binding?.reTestButton?.setOnClickListener(this)
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        refreshStatusViews()
        updateHomeBanner()
    }

    /**
     * Picks one of the two button layouts from ScoreCalculator's benchmarking state. Called on
     * load and after the finish and stop broadcasts.
     */
    private fun refreshStatusViews() {
        if (ScoreCalculator.isBenchmarking(this)) {
            showBenchmarkingViews()
        } else {
            showIdleViews()
        }
    }

    /**
     * Fills carModelText through HomeViewModel. loadData uses the default, so callApi is true
     * there.
     */
    private fun updateHomeBanner(callApi: Boolean = true) {
        homeViewModel.loadDeviceName(
            binding?.carModelText,
            callApi
        )
    }

    private fun showIdleViews() {
        binding?.startTestButton?.visibility = View.VISIBLE
        binding?.totalScoreText?.visibility = View.GONE
        binding?.reTestButton?.visibility = View.GONE
    }

    /**
     * Kept so onDestroy can unregister them. Each stays null if registerTestReceiver throws before
     * assigning it.
     */
    private var testReceiver: BroadcastReceiver? = null
    private var listener: StorageEnvironment? = null
    private var extraReceiver: BroadcastReceiver? = null

    private fun registerTestReceiver() {
        try {
            listener = StorageEnvironment(this, this)
            testReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        // Broadcasts without an action are ignored.
                        val action = intent.action ?: return
                        when (action) {
                            ACTION_REPORT_ALIVE -> {
                                // reportAlive runs on a new thread, away from the thread that
                                // calls onReceive.
                                thread {
                                    MainService.reportAlive(
                                        this@ActivityMainAuto,
                                        13
                                    )
                                }
                            }

                            // Logs the event, then refreshes with isEnd true. The stop branch
                            // instead clears ScoreCalculator state first and refreshes with isEnd
                            // false.
                            ACTION_UPDATE_ON_FINISHED -> {
                                Analytics.logEvent(
                                    this@ActivityMainAuto,
                                    "benckmark_finished"
                                )
                                refreshOnUiThread(true)
                            }

                            ACTION_UPDATE_ON_STOP -> {
                                ScoreCalculator.clearState(context)
                                refreshOnUiThread(false)
                            }

                            ACTION_START_AUTO_BENCH -> {
                                try {
                                    // Honoured only if the verified flag was taken at
                                    // registration; otherwise this broadcast does nothing.
                                    if (autoBenchEnabled) {
                                        // Sets AppManager.defaultFlags before starting the run
                                        // with argument 18.
                                        AppManager.defaultFlags = 0x1F
                                        testViewModel.startBenchmark(
                                            this@ActivityMainAuto,
                                            18
                                        )
                                    }
                                } catch (e: Exception) {
                                    DebugLog.skipTaggedError(TAG, "BenchmarkReceiver ", e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        DebugLog.skipTaggedError(TAG, "BenchmarkReceiver ", e)
                    }
                }
            }
            val intentFilter = IntentFilter().apply {
                addAction(ACTION_REPORT_ALIVE)
                addAction(ACTION_UPDATE_ON_FINISHED)
                addAction(ACTION_UPDATE_ON_STOP)
                addAction(ACTION_START_AUTO_BENCH)
            }
            ContextCompat.registerReceiver(
                this,
                testReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // The flag is read after the receiver is registered, so the broadcast sent below
            // reaches it and runs the ACTION_START_AUTO_BENCH branch.
            autoBenchEnabled = AppManager.getInstance(this).takeVerifiedFlag()
            if (autoBenchEnabled) {
                // setPackage keeps this broadcast inside the app, which the unexported receiver
                // requires.
                sendBroadcast(
                    Intent().setAction(ACTION_START_AUTO_BENCH).setPackage(packageName)
                )
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "BenchmarkReceiver ", e)
        }
    }

    /**
     * Counterpart of showIdleViews. It hides the start button, shows the score and re-test views,
     * and fills the score with ScoreCalculator's text plus a trailing space.
     */
    private fun showBenchmarkingViews() {
        binding?.startTestButton?.visibility = View.GONE
        binding?.totalScoreText?.visibility = View.VISIBLE
        binding?.reTestButton?.visibility = View.VISIBLE
        binding?.totalScoreText?.text = "${ScoreCalculator.getBenchmarkText(this)} "
    }

    /**
     * Exit needs two presses within 2000 ms. For example, presses at t=10000 and t=11500 are 1500
     * ms apart, so the second one exits. A press at t=12500 instead would show the toast again and
     * reset the timer.
     */
    private fun handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils
                .showWithStyle(
                    this,
                    R.string.tap_twice_to_exit,
                    R.drawable.bg_toast_primary,
                    com.antutu.benchmark.auto.R.color.white
                )
            lastBackPressTime = System.currentTimeMillis()
        } else {
            // Clears the main-activity record and the activity stack before exiting and finishing
            // this activity.
            mainViewModel.removeMainActivity()
            ABenchmarkApplication.removeAllActivity()
            MainViewModel.exitApp(this)
            finish()
        }
    }

    /**
     * The three test views only post true to TestViewModel flags, and the observers in initData do
     * the work. postValue hands the value to the main thread, so the work runs on a later
     * dispatch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding?.startTestButton?.id -> {
                testViewModel.getBenchmarkStart().postValue(true)
            }

            binding?.totalScoreText?.id -> {
                testViewModel.getBenchmarkOpenScoreDetails().postValue(true)
            }

            binding?.reTestButton?.id -> {
                testViewModel.getBenchmarkRestart().postValue(true)
            }

            binding?.deviceInfoGroup?.id -> {
                HomeViewModel.openDeviceInfo(v?.context, 9)
            }

            binding?.screenTestGroup?.id -> {
                startActivity(ActivityComingSoon.createIntent(this))
            }
        }
    }

    /**
     * Callback overrides left empty; the activity takes no action on them.
     */
    override fun onStart2() {

    }

    override fun onLoadFailed() {

    }

    override fun onFinish() {

    }

    /**
     * Removes the observers added in initData and unregisters the receivers before super. Then it
     * resets the shared counter to 0.
     */
    override fun onDestroy() {
        mainViewModel.selectedPraiseAndPick.removeObservers(this)
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        testViewModel.getBenchmarkStart().removeObservers(this)
        testViewModel.getBenchmarkRestart().removeObservers(this)
        testViewModel.getBenchmarkOpenScoreDetails().removeObservers(this)
        testReceiver?.let { unregisterReceiver(it) }
        listener?.unregister(this)
        extraReceiver?.let { unregisterReceiver(it) }
        ABenchmarkApplication.sCounter = 0
        DebugLog.discardTagged(TAG, "onDestroy :: I am recycled")
        super.onDestroy()
    }

    /**
     * The back key is consumed here and sent to handleBackPress, so the default back handling
     * never runs for it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * setIntent is not called, so intent still holds the launching intent that refreshOnUiThread
     * passes on later.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainViewModel.handleActionTest(this, intent, testViewModel)
        mainViewModel.openTestResultDetail(this, intent)
    }

    /**
     * Records the leave time before the superclass pauses.
     */
    override fun onPause() {
        MainViewModel.recordLeaveTime(this)
        super.onPause()
    }

    /**
     * Notifies MainViewModel after the superclass has resumed.
     */
    override fun onResume() {
        super.onResume()
        MainViewModel.onResumed(this)
    }

    /**
     * Used by the broadcast branches. runOnUiThread runs the block at once when already on the UI
     * thread and posts it otherwise. It passes the activity's current intent and isEnd to
     * updateTestResult.
     */
    private fun refreshOnUiThread(isEnd: Boolean) {
        runOnUiThread {
            refreshStatusViews()
            mainViewModel.updateTestResult(this, intent, isEnd)
        }
    }

    /**
     * Exposes the launcher registered at construction to callers outside this activity.
     */
    fun getActivityResultLauncher(): ActivityResultLauncher<Intent> {
        return activityResultLauncher
    }
}
