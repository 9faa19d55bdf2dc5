/*
 * Runs the app's main screen: a ViewPager2 of tab fragments built from the tab list MainViewModel
 * supplies, linked to a TabLayout whose custom tab views carry a MainTab tag, and every tab lookup
 * goes through that tag. Launch and later intents go through MainViewModel and
 * handleOpenPageIntent, which records a pending pager index that restoreTabSelection then applies.
 * Benchmark runs start from TestViewModel live data after a permission check. App-local broadcasts
 * and TestStateNotifier callbacks report back so the home and ranking fragments refresh. The
 * options menu swaps the settings item for a red-dot variant when the new-version cache asks for
 * it. The back key returns to the home tab first and exits only on a second press within two
 * seconds.
 */
package com.android.module.app.ui.home.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.module.app.ABenchmarkApplication
import com.android.module.app.R
import com.android.module.app.service.MainService
import com.android.module.app.ui.home.fragment.HomeFragment
import com.android.module.app.ui.home.logic.MainTab
import com.android.module.app.ui.home.viewmodel.MainViewModel
import com.android.module.app.ui.rank.fragment.RankingFragment
import com.android.module.app.ui.rank.viewmodel.RankViewModel
import com.android.module.app.ui.renderer.GLInfoActivity
import com.android.module.app.ui.settings.activity.ActivitySettings
import com.android.module.app.ui.test.activity.ActivityTestResult
import com.android.module.app.ui.test.viewmodel.TestViewModel
import com.android.module.common.hardware.GPUUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import app.core.AppEnvironment
import app.core.AppManager
import app.core.AppNewVersionCache
import app.core.Analytics
import app.core.BaseActivity
import app.core.ScoreCalculator
import app.core.DebugLog
import app.core.EventReporter
import app.core.FragmentTestFinish
import app.core.IntentUtils
import app.core.MainBinding
import app.core.PreviewFragmentAdapter
import app.core.StatusBarUtils
import app.core.StorageEnvironment
import app.core.StringUtils
import app.core.TabInfo
import app.core.TestStartFragment
import app.core.TestStateNotifier
import app.core.ToastUtils
import java.util.ArrayList
import kotlin.concurrent.thread

/**
 * Acts as its own listener for test state, ranking, storage and version-check events, so each of
 * those sources calls straight back into the methods below.
 */
class MainActivity : BaseActivity<MainBinding>(), TestStateNotifier.Listener, RankViewModel.RankCallback,
    StorageEnvironment.Callback, AppNewVersionCache.CheckNewVersionTask.Listener {
    /**
     * Both view models are assigned in initData; onDestroy and the observers read them, so any
     * path that skips initData would fail on first access.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var testViewModel: TestViewModel
    /**
     * Index i here, pager position i and tab position i all refer to the same entry, because the
     * adapter and configureTab both index this list.
     */
    private lateinit var mainTabList: ArrayList<TabInfo>
    /**
     * Null until initData builds it; initViews hands whatever it holds to the pager.
     */
    private var pagerAdapter: PreviewFragmentAdapter? = null
    /**
     * Pager position chosen by handleOpenPageIntent, 0 by default. An intent naming no page leaves
     * it unchanged, so restoreTabSelection reselects the last requested tab.
     */
    private var pendingTabIndex = 0
    /**
     * Set when an intent asks for the ranking page; the back key consumes it by opening the test
     * result screen before going home.
     */
    private var openRankingOnResume = false
    /**
     * Wall-clock milliseconds of the last back press that showed the exit toast. Starting at 0
     * makes the first press always show the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Read once from AppManager.takeVerifiedFlag in registerTestReceiver; gates the auto-bench
     * broadcast both when sending it and when receiving it.
     */
    private var autoBenchEnabled = false
    /**
     * Kept by the TestStateNotifier callbacks; stops showHomeAndStartTest from scheduling a second
     * run.
     */
    private var isTestRunning = false
    /**
     * Both are created in registerTestReceiver and released in onDestroy. testReceiver stays null
     * if registration threw before it was assigned, and unregistering is then skipped.
     */
    private var testHelper: StorageEnvironment? = null
    private var testReceiver: BroadcastReceiver? = null
    /**
     * -1 when the intent is null or lacks the extra.
     */
    private var openRankTabId = -1
    /**
     * Registered as a field initializer, because androidx requires launchers to be registered
     * before the activity starts. Only RESULT_CODE_RANKING (36) and RESULT_CODE_TEST (37) refresh
     * the menu; RESULT_CODE_SETTINGS (35) is ignored.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_CODE_RANKING || result.resultCode == RESULT_CODE_TEST) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Called by TabLayoutMediator once per pager position. It builds a fresh custom view from
     * mainTabList[i], with the icon drawn above the label, and tags the tab with its MainTab kind.
     */
    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        val tabView = LayoutInflater.from(this)
            .inflate(R.layout.tab_main_item, null)
        tabView.findViewById<TextView>(R.id.tabText).text = getString(mainTabList[i].getTabNameResIdValue())
        tabView.findViewById<TextView>(R.id.tabText).setCompoundDrawablesWithIntrinsicBounds(
            0,
            mainTabList[i].getTabIconResIdValue(),
            0,
            0
        )

        // The badge is only ever made visible here and shows the list's mark text; an empty mark
        // leaves the view as inflated.
        val mark = mainTabList[i].getTabMak()
        if (!StringUtils.isEmpty(mark)) {
            tabView.findViewById<TextView>(R.id.tabMark).setVisibility(View.VISIBLE)
            tabView.findViewById<TextView>(R.id.tabMark).setText(mark)
        }

        if (mainTabList[i].isTabHasRedPointValue()) {
            tabView.findViewById<ImageView>(R.id.tabRedPoint).setVisibility(View.VISIBLE)
        }

        tab.setCustomView(tabView)

        // Tab id to kind: 0 HOME, 1 RANKING, 2 PICK, 3 NEWS, 4 ME, anything else NONE. The
        // back-press, open-page, PICK and selection logic all match on these tags, so a new tab id
        // needs a case here.
        when (mainTabList[i].getTabIdValue()) {
            0 -> tab.setTag(MainTab.HOME)
            1 -> tab.setTag(MainTab.RANKING)
            2 -> tab.setTag(MainTab.PICK)
            3 -> tab.setTag(MainTab.NEWS)
            4 -> tab.setTag(MainTab.ME)
            else -> tab.setTag(MainTab.NONE)
        }
    }

    override fun onCreateOptionsMenu(pMenu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_main, pMenu)
        return true
    }

    /**
     * Exactly one of the two settings items is visible at a time, depending on the version cache;
     * onOptionsItemSelected treats both the same.
     */
    override fun onPrepareOptionsMenu(pMenu: Menu): Boolean {
        if (AppNewVersionCache.shouldShowNewVersion(this)) {
            pMenu.findItem(R.id.action_main_settings).setVisible(false)
            pMenu.findItem(R.id.action_main_settings_red_dot).setVisible(true)
        } else {
            pMenu.findItem(R.id.action_main_settings).setVisible(true)
            pMenu.findItem(R.id.action_main_settings_red_dot).setVisible(false)
        }

        return true
    }

    public override fun onStart() {
        super.onStart()
        // Rebuilds the menu each time the screen becomes visible, so the red dot reflects the
        // latest version cache.
        invalidateOptionsMenu()
    }

    /**
     * Undoes what initData set up: observers, the receiver if it was registered, and the
     * application counter it incremented. super.onDestroy runs last.
     */
    public override fun onDestroy() {
        mainViewModel.selectedPraiseAndPick.removeObservers(this)
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        testViewModel.getBenchmarkStart().removeObservers(this)
        testViewModel.getBenchmarkRestart().removeObservers(this)
        testViewModel.getBenchmarkOpenScoreDetails().removeObservers(this)
        testReceiver?.let { unregisterReceiver(it) }
        testHelper?.unregisterListener(this)
        ABenchmarkApplication.sCounter = 0
        DebugLog.discardTagged(TAG, "onDestroy :: I am recycled")
        super.onDestroy()
    }

    /**
     * 全局拦截返回按键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: with tab 2 selected, a reset to home is posted and the key is consumed, so the
        // app stays open. With tab 0 selected, the reset is still posted but control falls through
        // to the exit check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val tabs = binding?.mainTabs
            if (tabs != null &&
                tabs.getTabAt(binding?.mainTabs?.selectedTabPosition ?: 0) != null) {
                var postDelayedTime = 0

                // When the ranking page was requested, the test result screen opens first, and the
                // switch home waits 250 ms behind it.
                if (openRankingOnResume) {
                    startActivity(ActivityTestResult.createIntent(this, false))
                    postDelayedTime = 250
                    openRankingOnResume = false
                }

                Handler(getMainLooper()).postDelayed({
                    resetToHomePage()
                }, postDelayedTime.toLong())
                if ((binding?.mainTabs?.selectedTabPosition ?: 0) != 0) {
                    return true
                }
            }

            handleBackPress()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Repeats the intent routing that initData and initObservers do at creation, for an instance
     * reused with a new intent.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainViewModel.handleActionTest(this, intent, testViewModel)
        mainViewModel.openTestResultDetail(this, intent)
        handleOpenPageIntent(intent)
        restoreTabSelection()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Opening settings also reports tab code 6 to EventReporter.
        when (menuItem.getItemId()) {
            R.id.action_main_settings, R.id.action_main_settings_red_dot -> {
                startActivity(ActivitySettings.createIntent(this))
                EventReporter.reportTabShow(this, 6)
                return true
            }
        }

        return super.onOptionsItemSelected(menuItem)
    }

    public override fun onPause() {
        super.onPause()
        // The leave and resume hooks go to static MainViewModel methods, so they do not depend on
        // the instance view model.
        MainViewModel.recordLeaveTime(this)
    }

    public override fun onResume() {
        super.onResume()
        MainViewModel.onResumed(this)
    }

    private fun restoreTabSelection() {
        // Jumps without animation; tabs follow through the mediator.
        binding?.mainPager?.setCurrentItem(pendingTabIndex, false)
    }

    /**
     * Starts the new-version check task only when AppEnvironment.isTypeOne() holds. This
     * activity's listener methods answer it by refreshing the menu.
     */
    private fun checkPermissionsAsync(context: Context, listener: AppNewVersionCache.CheckNewVersionTask.Listener) {
        if (AppEnvironment.isTypeOne()) {
            AppNewVersionCache.CheckNewVersionTask(context, listener)
                .execute()
        }
    }

    /**
     * Without animation, unlike showHomePage, because it runs as part of leaving via the back key.
     */
    private fun resetToHomePage() {
        binding?.mainPager?.setCurrentItem(0, false)
    }

    private fun showHomePage() {
        binding?.mainPager?.setCurrentItem(0)
    }

    /**
     * Reads a serializable MainTab from EXTRA_OPEN_PAGE and finds the tab carrying that tag.
     * Example: createRankingIntent with RANKING at position 1 sets openRankingOnResume and
     * pendingTabIndex = 1. The tabs must already exist, or the loop finds nothing.
     */
    private fun handleOpenPageIntent(intent: Intent?) {
        val targetTab =
            if (intent != null) IntentUtils.getSerializable(
                intent,
                EXTRA_OPEN_PAGE,
                MainTab::class.java
            ) else null
        openRankTabId = intent?.getIntExtra(EXTRA_OPEN_RANK_TAB_ID, -1) ?: -1

        // NONE stops here, after openRankTabId has already been read.
        if (targetTab == MainTab.NONE) {
            return
        }

        if (targetTab == MainTab.RANKING) {
            openRankingOnResume = true
        }

        val count = binding?.mainTabs?.tabCount ?: 0
        // If several tabs share the tag, the last one wins.
        for (i in 0 until count) {
            if (targetTab == binding?.mainTabs?.getTabAt(i)?.tag as? MainTab) {
                pendingTabIndex = i
            }
        }
    }

    /**
     * Example: last = 0 and a press at t = 10000 ms shows the toast and stores 10000; a press at
     * 11500 ms is 1500 ms later, not over 2000, so the app exits.
     */
    private fun handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showWithStyle(
                this,
                R.string.tap_twice_to_exit,
                R.drawable.bg_toast_primary,
                com.antutu.benchmark.auto.R.color.white
            )
            lastBackPressTime = System.currentTimeMillis()
            return
        }

        // Before exiting, clears the home fragment's refresh flag and unregisters from the view
        // model and the application's activity list. Each cast yields null, and the step is
        // skipped, if position 0 is not a HomeFragment.
        val pagerAdapter0 = binding?.mainPager?.adapter
        val adapter = pagerAdapter0 as? PreviewFragmentAdapter
        val fragment = adapter?.getFragment(0)
        val homeFragment = fragment as? HomeFragment
        homeFragment?.clearRefreshDataFlag()
        mainViewModel.removeMainActivity()
        ABenchmarkApplication.removeAllActivity()
        MainViewModel.exitApp(this)
        finish()
    }

    /**
     * Assumes pager position 0 holds HomeFragment and position 1 holds RankingFragment; a
     * different order makes the safe casts null and silently skips that refresh. z is true after a
     * finished run and false after a stopped one.
     */
    private fun refreshTabContent(z: Boolean) {
        val pagerAdapter0 = binding?.mainPager?.adapter
        val adapter = pagerAdapter0 as? PreviewFragmentAdapter
        val homeFragment = adapter?.getFragment(0)
        val fragment = homeFragment as? HomeFragment
        fragment?.loadTestContent(FragmentTestFinish.companionTag)

        val pagerAdapter1 = binding?.mainPager?.adapter
        val adapter1 = pagerAdapter1 as? PreviewFragmentAdapter
        val rankingPage = adapter1?.getFragment(1)
        val rankingFragment = rankingPage as? RankingFragment
        rankingFragment?.refreshData(10)

        mainViewModel.updateTestResult(this, intent, z)
    }

    private fun refreshAfterBenchmark(z: Boolean) {
        // Routed through runOnUiThread so fragment and view work runs on the main thread.
        runOnUiThread { refreshTabContent(z) }
    }

    private fun startBenchmark() {
        // Registers with the view model after starting, as every start path in this class does.
        testViewModel.startBenchmark(this, 16)
        mainViewModel.registerActivity(this)
    }

    /**
     * The receiver is not exported, so only broadcasts from this app arrive. The auto-bench
     * broadcast is sent with setPackage to this package, after the receiver is registered and
     * autoBenchEnabled is set, so it is received and passes the flag check.
     */
    private fun registerTestReceiver() {
        try {
            testHelper = StorageEnvironment(this, this)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        when (intent.action) {
                            // Runs on a worker thread so the alive report does not block the
                            // receiver.
                            ACTION_REPORT_ALIVE -> thread {
                                MainService.reportAlive(this@MainActivity, 13)
                            }

                            ACTION_UPDATE_ON_FINISHED -> {
                                Analytics.logEvent(this@MainActivity, "benckmark_finished")
                                refreshAfterBenchmark(true)
                            }

                            ACTION_UPDATE_ON_STOP -> {
                                // A stopped run clears the score calculator's state before the
                                // tabs refresh.
                                ScoreCalculator.clearState(context)
                                refreshAfterBenchmark(false)
                            }

                            ACTION_START_AUTO_BENCH -> try {
                                if (autoBenchEnabled) {
                                    // defaultFlags is set before the run starts.
                                    AppManager.defaultFlags = 31
                                    testViewModel.startBenchmark(this@MainActivity, 18)
                                }
                            } catch (e: Exception) {
                                DebugLog.skipTaggedError(TAG, "BenchmarkReceiver ", e)
                            }
                        }
                    } catch (e: Exception) {
                        DebugLog.skipTaggedError(TAG, "BenchmarkReceiver ", e)
                    }
                }
            }
            testReceiver = receiver

            val filter = IntentFilter()
            filter.addAction(ACTION_REPORT_ALIVE)
            filter.addAction(ACTION_UPDATE_ON_FINISHED)
            filter.addAction(ACTION_UPDATE_ON_STOP)
            filter.addAction(ACTION_START_AUTO_BENCH)
            // One catch covers construction and registration; a failure is logged and leaves
            // auto-bench off unless the flag read had already happened.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            autoBenchEnabled = AppManager.getInstance(this).takeVerifiedFlag()
            if (autoBenchEnabled) {
                sendBroadcast(
                    Intent().setAction(ACTION_START_AUTO_BENCH)
                        .setPackage(getPackageName())
                )
            }
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "BenchmarkReceiver ", e)
        }
    }

    /**
     * Scrolls home and, if no run is active at scheduling time, starts a benchmark 500 ms later;
     * isTestRunning is not checked again when the delayed start fires.
     */
    private fun showHomeAndStartTest() {
        binding?.mainPager?.let { pager ->
            pager.setCurrentItem(0)
            if (!isTestRunning) {
                Handler(Looper.getMainLooper()).postDelayed({
                    startBenchmark()
                }, 500.toLong())
            }
        }
    }

    /**
     * Puts the home fragment back to its start view and re-registers, only when position 0 really
     * is a HomeFragment.
     */
    override fun onTestCanceled() {
        isTestRunning = false
        val pagerAdapter0 = binding?.mainPager?.adapter
        val adapter = pagerAdapter0 as? PreviewFragmentAdapter
        val homeFragment = adapter?.getFragment(0)
        val fragment = homeFragment as? HomeFragment
        if (fragment != null) {
            fragment.loadTestContent(TestStartFragment.fragmentTag)
            mainViewModel.registerActivity(this)
        }
    }

    override fun onNewVersionChecked() {
        invalidateOptionsMenu()
    }

    override fun onCheckStart() {
    }

    // The version check's answer either way: the menu's red dot follows the refreshed cache.
    override fun onNewVersion() {
        onNewVersionChecked()
    }

    override fun onNoUpdate() {
        onNewVersionChecked()
    }

    override fun onTestStarted() {
        isTestRunning = true
    }

    override fun onTestFinished() {
        isTestRunning = false
    }

    override fun onTestPrepared() {
    }

    /**
     * Both hops use runOnUiThread so pager changes happen on the main thread whichever thread
     * sends the notification.
     */
    override fun onShowHome() {
        runOnUiThread { showHomePage() }
    }

    override fun onTestPaused() {
    }

    override fun onRestartTest() {
        runOnUiThread { showHomeAndStartTest() }
    }

    override fun onTestResumed() {
    }

    override fun onStart2() {
    }

    override fun onFinish() {
    }

    override fun onLoadFailed() {
    }

    /**
     * Order matters: view models come first, intent handling needs testViewModel, and the adapter
     * needs mainTabList. sCounter++ is matched by the reset in onDestroy.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        testViewModel = ViewModelProvider(this).get(TestViewModel::class.java)
        permissionViewModel = ViewModelProvider(this).get(PermissionViewModel::class.java)
        mainViewModel.handleActionTest(this, getIntent(), testViewModel)
        mainViewModel.openTestResultDetail(this, getIntent())
        mainTabList = mainViewModel.createTabs(this)
        pagerAdapter = PreviewFragmentAdapter(
            supportFragmentManager,
            lifecycle,
            mainTabList
        )
        ABenchmarkApplication.sCounter++

        registerTestReceiver()
        EventReporter.reportTabShow(this, 999)
        // Opens the GL info screen on top when GPUUtils reports its data needs updating.
        if (GPUUtils.needUpdate(this)) {
            startActivity(Intent(this, GLInfoActivity::class.java))
        }
        checkPermissionsAsync(this, this)

        // The old result observer is removed before checkFeature and a new one attached, so one
        // request yields one start. all() is true only if every permission was granted, and true
        // on an empty list. The run starts either way and receives that result.
        testViewModel.getBenchmarkStart().observe(this) {
            if (it) {
                permissionViewModel?.requestPermissionsResult?.removeObservers(this)
                permissionViewModel?.checkFeature(
                    this,
                    binding?.root!!,
                    FeatureType.BENCHMARK
                )
                permissionViewModel?.requestPermissionsResult
                    ?.observe(this) { resultList ->
                        val result = resultList.all { info -> info.result }
                        testViewModel.startBenchmark(this, 3, result)
                        mainViewModel.registerActivity(this)
                    }
            }
        }
        // Unlike the first start, a restart happens only when every permission was granted;
        // otherwise a long toast is shown.
        testViewModel.getBenchmarkRestart()
            .observe(this) {
                if (it) {
                    permissionViewModel
                        ?.checkFeature(this, binding?.root!!, FeatureType.BENCHMARK)
                    permissionViewModel?.requestPermissionsResult?.removeObservers(this)
                    permissionViewModel
                        ?.requestPermissionsResult
                        ?.observe(this) { resultList ->
                            val result = resultList.all { info -> info.result }

                            if (result) {
                                testViewModel.startBenchmark(this, 5, result)
                                mainViewModel.registerActivity(this)
                            } else {
                                ToastUtils.showLong(this, R.string.permissions_waring_title)
                            }
                        }
                }
            }
        // Opening score details also reports click code 4.
        testViewModel.getBenchmarkOpenScoreDetails().observe(this) {
            if (it) {
                startActivity(ActivityTestResult.createIntent(this, false))
                EventReporter.reportClickTestTab(this, 4)
            }
        }
        // Switch to the PICK tab when the view model asks for it.
        mainViewModel.selectedPraiseAndPick.observe(this) {
            if (it) {
                var enable_tab_pick = false
                var index = 0
                val tabCount = binding?.mainTabs?.tabCount ?: 0
                // Scans the tabs for PICK; the last match is the one shown. The toast appears only
                // when no tab carries the PICK tag.
                while (index <= tabCount) {
                    if (MainTab.PICK == binding?.mainTabs?.getTabAt(index)?.tag as? MainTab) {
                        binding?.mainPager?.setCurrentItem(index, false)
                        enable_tab_pick = true
                    }

                    index++
                }
                if (enable_tab_pick) {
                    // The PICK tab is shown now, let it know through the view model.
                    mainViewModel.selectedPraiseOfPraiseAndPick.postValue(true)
                } else {
                    ToastUtils.showShort(this, R.string.network_error)
                }
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        val support = getSupportActionBar()
        if (support != null) {
            support.setDisplayShowTitleEnabled(true)
            // The title reads the app name, then " v", then AppEnvironment's version name.
            support.setTitle(getString(R.string.app_name) + " " + "v" + AppEnvironment.getVersionName())
        }
    }

    override fun initViews() {
        super.initViews()

        binding?.mainPager?.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        // Swiping is off, so only tab taps, intents and code change pages. In the mediator,
        // autoRefresh is true and smoothScroll false, so tab taps jump without animation.
        binding?.mainPager?.setUserInputEnabled(false)
        binding?.mainPager?.setAdapter(pagerAdapter)

        binding?.let { mainBinding ->
            val mediator = TabLayoutMediator(
                mainBinding.mainTabs,
                mainBinding.mainPager,
                true,
                false
            ) { tab, i -> configureTab(tab, i) }
            mediator.attach()
        }

        // Per tab kind, the action bar is hidden for PICK and NEWS, and the status bar mode is
        // true only for NEWS. Selecting NEWS also hides its red dot, and each kind reports its own
        // tab code.
        binding?.mainTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val view = tab.customView
                    if (view != null) {
                        val activity = this@MainActivity
                        when (tab.tag) {
                            MainTab.HOME -> {
                                activity.supportActionBar?.show()
                                StatusBarUtils.setStatusBarMode(activity, false)
                                EventReporter.reportTabShow(activity, 1)
                            }

                            MainTab.RANKING -> {
                                activity.supportActionBar?.show()
                                StatusBarUtils.setStatusBarMode(activity, false)
                                EventReporter.reportTabShow(activity, 2)
                            }

                            MainTab.PICK -> {
                                activity.supportActionBar?.hide()
                                StatusBarUtils.setStatusBarMode(activity, false)
                                EventReporter.reportTabShow(activity, 7)
                            }

                            MainTab.NEWS -> {
                                activity.supportActionBar?.hide()
                                view.findViewById<ImageView>(R.id.tabRedPoint).setVisibility(View.GONE)
                                StatusBarUtils.setStatusBarMode(activity, true)
                                EventReporter.reportTabShow(activity, 3)
                            }

                            MainTab.ME -> {
                                activity.supportActionBar?.show()
                                StatusBarUtils.setStatusBarMode(activity, false)
                                EventReporter.reportTabShow(activity, 4)
                            }

                            else -> StatusBarUtils.setStatusBarMode(activity, false)
                        }
                    }
                }
                // Runs on every selection, even when tab or its custom view is null, so menu
                // visibility is recomputed.
                this@MainActivity.invalidateOptionsMenu()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun initObservers(bundle: Bundle?) {
        super.initObservers(bundle)
        // Applies any page asked for by the launch intent, once initViews has made the tabs.
        handleOpenPageIntent(getIntent())
        restoreTabSelection()
    }

    override fun inflateBinding(): MainBinding {
        return MainBinding.inflate(getLayoutInflater())
    }

    companion object {
        /**
         * Log tag passed to every DebugLog call here.
         */
        var TAG: String = MainActivity::class.java.simpleName

        const val EXTRA_OPEN_PAGE: String = "open_page"
        const val EXTRA_OPEN_NEWS_LIST_SOURCE: String = "open_news_list_source"
        const val EXTRA_OPEN_RANK_TAB_ID: String = "open_rank_tab_id"
        /**
         * Result codes the launcher checks; only 36 and 37 trigger a menu refresh.
         */
        const val RESULT_CODE_SETTINGS: Int = 35
        const val RESULT_CODE_RANKING: Int = 36
        const val RESULT_CODE_TEST: Int = 37
        /**
         * Actions the private receiver handles; anything else it receives is ignored.
         */
        const val ACTION_REPORT_ALIVE: String = "com.android.module.app.REPORT_ALIVE"
        const val ACTION_PUSH: String = "action_push"
        const val ACTION_TEST: String = "action_test"
        const val ACTION_UPDATE_ON_FINISHED: String = "com.android.module.app.UPDATE_ON_FINISHED"
        const val ACTION_START_AUTO_BENCH: String = "com.android.module.app.START_AUTO_BENCH"
        const val ACTION_UPDATE_ON_STOP: String = "com.android.module.app.UPDATE_ON_STOP"

        /**
         * Bare intent; the factories below add an action or EXTRA_OPEN_PAGE, which onNewIntent and
         * initData route on.
         */
        fun createMainIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        @JvmStatic
        fun createTestIntent(context: Context): Intent {
            // ACTION_TEST is the action intended for mainViewModel.handleActionTest.
            val intent = createMainIntent(context)
            intent.setAction(ACTION_TEST)
            return intent
        }

        @JvmStatic
        fun createHomeIntent(context: Context): Intent {
            val intent = createMainIntent(context)
            intent.putExtra(EXTRA_OPEN_PAGE, MainTab.HOME)
            return intent
        }

        @JvmStatic
        fun createRankingIntent(context: Context, rankTabId: Int): Intent {
            // Carries RANKING, which also sets openRankingOnResume, plus the rank tab id stored in
            // openRankTabId.
            val intent = createMainIntent(context)
            intent.putExtra(EXTRA_OPEN_PAGE, MainTab.RANKING)
            intent.putExtra(EXTRA_OPEN_RANK_TAB_ID, rankTabId)
            return intent
        }

        /**
         * 打开推送消息的跳转
         */
        @JvmStatic
        fun createPushIntent(context: Context): Intent {
            val intent: Intent = createMainIntent(context)
            // The literal equals ACTION_PUSH.
            intent.setAction("action_push")
            return intent
        }

        @JvmStatic
        fun createNewsIntent(context: Context, newsListSource: Int): Intent {
            // NEWS selects the news tab through handleOpenPageIntent, which then hides its red
            // dot.
            val intent: Intent = createMainIntent(context)
            intent.putExtra(EXTRA_OPEN_PAGE, MainTab.NEWS)
            intent.putExtra(EXTRA_OPEN_NEWS_LIST_SOURCE, newsListSource)
            return intent
        }
    }
}
