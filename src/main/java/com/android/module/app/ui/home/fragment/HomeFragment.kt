/*
 * Home screen fragment that fills two feature lists, shows live CPU and battery readings, and
 * hosts one of three child panels (test start, test finish, download progress) in the
 * home3DContent container. initData gets the view models and joins the hardware monitor,
 * setupViews prepares the lists and click targets, and onViewsReady shows the start panel,
 * registers the broadcast receivers and loads default feature lists. Download broadcasts drive
 * panel switches through loadTestContent, which records the visible panel in currentFragmentType.
 * The paused flag, set in onPause and onDestroy and cleared in onResume, stops the five-second
 * polling loop and feature refreshes. The static HomeViewModel.lastUpdateTime throttles
 * network-triggered refreshes across instances.
 */
package com.android.module.app.ui.home.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.AppEnvironment
import app.core.BaseBindingFragment
import app.core.DebugLog
import app.core.DisplayUtil2
import app.core.FragmentHomeBinding
import app.core.FragmentTestFinish
import app.core.GpuInfo
import app.core.HtmlUtils
import app.core.MainFeaturesAdapter
import app.core.MoreFeaturesAdapter
import app.core.NetInfoReceiver
import app.core.NetSpeedUtils
import app.core.ResultCallback
import app.core.ScoreCalculator
import app.core.SPreferenceUtil
import app.core.StoreLauncher
import app.core.TemperatureFormatter
import app.core.TestDownloadFragment
import app.core.TestStartFragment
import app.core.TimeUtils
import app.core.ToastUtils
import com.android.module.app.R
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.ui.device.fragment.FragmentHardwareInfo
import com.android.module.app.ui.home.model.HomeMainFeatureEnum
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.android.module.app.ui.home.viewmodel.MainViewModel
import com.android.module.app.ui.test.viewmodel.TestGpuViewModel
import com.android.module.app.ui.test.viewmodel.TestViewModel
import com.android.module.app.utils.downloader.DownloadInfos
import com.android.module.app.utils.downloader.DownloadsService
import com.android.module.common.hardware.HardwareMonitor
import com.module.network.entity.home.HomeMainFeature
import com.module.network.entity.home.HomeMoreFeature
import com.module.theme.widget.FixedStaggeredGridLayoutManager
import java.io.File

/**
 * The fragment is its own click, hardware and network listener, which is why it passes `this` when
 * it registers in setupViews, initData and onViewsReady.
 */
class HomeFragment : BaseBindingFragment<FragmentHomeBinding>(),
    View.OnClickListener, HardwareMonitor.OnHardwareListener, NetInfoReceiver.OnNetChangedListener {
    /**
     * Main and test view models are scoped to the activity and so shared with other screens, while
     * the home one belongs to this fragment; all three are set in initData, and touching them
     * before that throws.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var testViewModel: TestViewModel
    private lateinit var homeViewModel: HomeViewModel

    private var argumentsBundle: Bundle? = null

    // 0 = test start, 1 = test finish, 2 = download
    private var currentFragmentType = 0
    /**
     * While true, loadHomeData stops posting its next tick and updateHomeFeaturesData returns at
     * once.
     */
    private var paused = false

    /**
     * Cached child panels stay null until findFragments finds them by tag or loadTestContent
     * creates them.
     */
    private var testStartFragment: TestStartFragment? = null
    private var testFinishFragment: FragmentTestFinish? = null

    private var hardwareMonitor: HardwareMonitor? = null

    private var testDownloadFragment: TestDownloadFragment? = null
    /**
     * Registered in registerDownloadReceiver and unregistered in onDestroy.
     */
    private var downloadMessageReceiver: BroadcastReceiver? = null
    private var deviceReceiver: BroadcastReceiver? = null

    private var packageReceiver: BroadcastReceiver? = null
    private var statusMonitor: NetInfoReceiver? = null
    /**
     * Holds the info from the latest download broadcast of any URL, because it is stored before
     * the URL check; restartDownload sends it again.
     */
    private var downloadInfos: DownloadInfos? = null
    /**
     * True from ACTION_DOWNLOAD_START until a finished, interrupted or URL-not-found message
     * arrives; onDestroy uses it to reset the download UI.
     */
    private var downloading = false
    /**
     * scheduleUnityTip clears this and shows its toast two seconds later only if it is still
     * false.
     */
    private var unityAllowed = false
    private var selectedIndex = -1


    /**
     * Refreshes the feature lists only for a non-empty network name and only when more than ten
     * minutes have passed since HomeViewModel.lastUpdateTime; clearRefreshDataFlag resets that
     * time to 0.
     */
    override fun onNetworkChanged(s: String?) {
        if (s != null && s.isNotEmpty() && TimeUtils.minutesSince(HomeViewModel.lastUpdateTime) > 10) updateHomeFeaturesData()
    }

    override fun setupViews() {
        super.setupViews()
        binding?.rootLayout?.isFocusable = true
        binding?.homeScrollView?.smoothScrollTo(0, 0)
        binding?.homeDevice?.setOnClickListener(this)
        binding?.homeBatteryTemp?.setOnClickListener(this)
        binding?.homePublicWx?.setOnClickListener(this)
        binding?.homePublicTT?.setOnClickListener(this)
        // When the feature check passes, the TT public-account entry is hidden; otherwise it is
        // shown.
        if (AppEnvironment.canUseFeature(mContext)) {
            binding?.homePublicTT?.visibility = View.GONE
        } else {
            binding?.homePublicTT?.visibility = View.VISIBLE
        }
        // On API 26 and later the CPU row is labelled as temperature, on older releases as load.
        if (Build.VERSION.SDK_INT > 25) {
            binding?.homeCpuLoadDesc?.setText(R.string.cpu_detail_temp)
        } else {
            binding?.homeCpuLoadDesc?.setText(R.string.cpu_detail_load)
        }
        // The main features are laid out in a three-column vertical staggered grid.
        binding?.homeMainFeatures?.layoutManager =
            FixedStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // Every item gets half the 10 dp offset as top and bottom padding, and only the outer gap
        // changes with position.
        binding?.homeMainFeatures?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val offset = DisplayUtil2.dpToPx(mContext!!, 10F)

            val lastCount = 3
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val count = parent.adapter?.itemCount ?: 0
                val position = parent.getChildAdapterPosition(view)

                // the last row gets its spacing below instead of above
                if (position < count - lastCount) {
                    view.setPadding(0, offset / 2, 0, offset / 2)
                    outRect.set(0, offset / 2, 0, 0)
                } else {
                    view.setPadding(0, offset / 2, 0, offset / 2)
                    outRect.set(0, 0, 0, offset / 2)
                }
            }
        })
        binding?.homeMoreFeatures?.layoutManager =
            LinearLayoutManager(requireContext()).also { it.orientation = LinearLayoutManager.VERTICAL }

        (binding?.homeNoPublicLine1 as? TextView)?.text = HtmlUtils.fromHtml(getString(R.string.no_public_desc_wx_1))
    }

    /**
     * The start panel is attached before the receivers are registered, so a download broadcast
     * that arrives early finds a panel to swap. Default lists appear at once, and the device name
     * stays in its loading state until the hardware-info broadcast calls setLoading(false).
     */
    override fun onViewsReady(savedInstanceState: Bundle?) {
        super.onViewsReady(savedInstanceState)
        loadTestContent(TestStartFragment.fragmentTag)
        registerDownloadReceiver()
        registerPackageReceiver()
        setLoading()
        //network Change
        val ei = NetInfoReceiver()
        ei.register(mContext!!, this)
        statusMonitor = ei
        updateMainFeatures(null)
        updateMoreFeatures(null)
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflateWithParent(layoutInflater, viewGroup, false)
    }

    /**
     * Always returns false.
     */
    fun isTestRunning(): Boolean {
        return false
    }

    /**
     * Relinks cached fields to child fragments that the child fragment manager restored under
     * their tags; only empty slots are filled. Without it, loadTestContent would add a second copy
     * of a restored panel.
     */
    fun findFragments() {
        if (testStartFragment == null) {
            val fragment =
                childFragmentManager.findFragmentByTag(TestStartFragment.fragmentTag)
            if (fragment is TestStartFragment) {
                DebugLog.formatDebug(TAG, "findFragments: -> testStartFragment")
                testStartFragment = fragment
            }
        }
        if (testFinishFragment == null) {
            val fragment2 =
                childFragmentManager.findFragmentByTag(FragmentTestFinish.companionTag)
            if (fragment2 is FragmentTestFinish) {
                DebugLog.formatDebug(TAG, "findFragments: -> testFinishFragment")
                testFinishFragment = fragment2
            }
        }
        if (testDownloadFragment == null) {
            val fragment3 =
                childFragmentManager.findFragmentByTag(TestDownloadFragment.TAG)
            if (fragment3 is TestDownloadFragment) {
                DebugLog.formatDebug(TAG, "findFragments: -> testDownloadFragment")
                testDownloadFragment = fragment3
            }
        }
    }

    /**
     * Hides every panel except the one the tag will show. For the start or finish tag the mode
     * flag picks the panel: when it is true the finish panel stays, so start and download are
     * hidden; when it is false the start panel stays. loadTestContent must reach the same flag
     * result, or the panel it shows could be hidden here.
     */
    fun hideFragments(fragmentTransaction: FragmentTransaction, str: String) {
        DebugLog.formatDebug(TAG, "hideFragments: -> $str")
        if (str == TestStartFragment.fragmentTag || str == FragmentTestFinish.companionTag) {
            if (ScoreCalculator.canUseModeFlag(mActivity)) {
                testStartFragment?.let { fragmentTransaction.hide(it) }
                testDownloadFragment?.let { fragmentTransaction.hide(it) }
            } else {
                testFinishFragment?.let { fragmentTransaction.hide(it) }
                testDownloadFragment?.let { fragmentTransaction.hide(it) }
            }
        } else if (str == TestDownloadFragment.TAG) {
            testStartFragment?.let { fragmentTransaction.hide(it) }
            testFinishFragment?.let { fragmentTransaction.hide(it) }
        }
    }

    /**
     * A null list falls back to the default features. The adapter is replaced outright, so the
     * device rating and net speed entries are applied again afterwards through updateDeviceInfo.
     */
    private fun updateMainFeatures(features: ArrayList<HomeMainFeature.MainFeature>?) {
        mContext?.let {
            if (features == null) binding?.homeMainFeatures?.adapter =
                MainFeaturesAdapter(HomeViewModel.createDefaultMainFeatures(it))
            else {
                binding?.homeMainFeatures?.adapter = MainFeaturesAdapter(features)
            }
            updateDeviceInfo()
        }
    }

    /**
     * With the default of true this puts the device name in its loading state; the hardware-info
     * broadcast passes false.
     */
    private fun setLoading(loading: Boolean = true) {
        homeViewModel.loadDeviceName(binding?.homeDeviceName, loading)
    }

    /**
     * Same fallback rule as updateMainFeatures, but no per-item values are applied afterwards.
     */
    private fun updateMoreFeatures(features: ArrayList<HomeMoreFeature.MoreFeature>?) {
        mContext?.let {
            if (features == null) binding?.homeMoreFeatures?.adapter =
                MoreFeaturesAdapter(HomeViewModel.createDefaultMoreFeatures(it))
            else {
                binding?.homeMoreFeatures?.adapter = MoreFeaturesAdapter(features)
            }
        }
    }

    /**
     * Reads CPU info now and posts the next call five seconds later. The chain ends at the first
     * tick after paused becomes true, and onResume starts it again.
     */
    fun loadHomeData() {
        homeViewModel.updateCpuInfo(mContext, binding)
        Handler(Looper.getMainLooper()).postDelayed({
            if (!paused) loadHomeData()
        }, (5 * 1000).toLong())
    }

    /**
     * Runs only in the type-two environment; otherwise packageReceiver stays null and onDestroy
     * skips it. When the benchmark package is installed, the receiver clears the prompt, shows the
     * start panel and starts the benchmark.
     */
    fun registerPackageReceiver() {
        if (AppEnvironment.isTypeTwo()) {
            packageReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                        val data = intent.dataString
                        // strip the "package:" prefix
                        val packageName = data!!.substring(8)
                        if (BenchmarkNewService.getBenchmarkPackage(mContext) == packageName) {
                            showMarketDownloadPrompt()
                            binding?.homePrompt?.hideView()
                            loadTestContent(TestStartFragment.fragmentTag)
                            testViewModel.startBenchmark(mActivity, 17)
                        }
                    }
                }
            }.also {
                mContext?.let { c ->
                    val filter = IntentFilter()
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED)
                    filter.addDataScheme("package")
                    c.registerReceiver(it, filter)
                }
            }

        }
    }

    /**
     * One receiver handles two actions. Download messages count only when their info URL equals
     * the GPU plugin download URL and the "action" extra is present; that extra picks the state
     * branch. The hardware-info action only ends the device-name loading state.
     */
    fun registerDownloadReceiver() {
        downloadMessageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (DownloadsService.ACTION_DOWNLOAD_MESSAGE == action) {
                    val msg = intent.getStringExtra("action")
                    downloadInfos =
                        IntentCompat.getParcelableExtra(intent, "info", DownloadInfos::class.java)
                    downloadInfos?.also {
                        if (TestGpuViewModel.getDownloadUrl(context) == it.url && msg != null) {
                            when (msg) {
                                "ACTION_DOWNLOAD_FINISHED" -> {
                                    downloading = false
                                    if (currentFragmentType == 2) {
                                        loadTestContent(TestStartFragment.fragmentTag)
                                    }
                                    TestGpuViewModel.setLocalApkPath(it.path)
                                    showDownloadFinished()
                                    binding?.homePrompt?.showView()
                                }

                                "ACTION_DOWNLOAD_INTERRUPTTED" -> {
                                    downloading = false
                                    if (currentFragmentType == 2) {
                                        loadTestContent(TestStartFragment.fragmentTag)
                                    }
                                    testDownloadFragment?.reset()
                                    binding?.homePrompt?.hideView()
                                    showMarketDownloadPrompt()
                                    ToastUtils.showLong(
                                        mActivity,
                                        R.string.canceled_download
                                    )
                                }

                                "ACTION_DOWNLOAD_URL_NOT_FOUND" -> {
                                    downloading = false
                                    if (currentFragmentType == 2) {
                                        loadTestContent(TestStartFragment.fragmentTag)
                                    }
                                    binding?.homePrompt?.hideView()
                                    ToastUtils.showLong(
                                        mActivity,
                                        com.antutu.benchmark.auto.R.string.download_file_does_not_exist
                                    )
                                }

                                "ACTION_DOWNLOAD_DOWNLOADING_PERCENT" -> {
                                    DebugLog.formatDebug(
                                        "Download3d",
                                        "download persent " + it.progress
                                    )
                                    if (currentFragmentType != 2 && it.progress != 100) loadTestContent(
                                        TestDownloadFragment.TAG
                                    )
                                    testDownloadFragment?.setTitle(getString(R.string.downloading))
                                    testDownloadFragment?.setProgress(
                                        getString(
                                            R.string.downloading_percent, it.progress

                                        ), it
                                    )
                                    if (binding?.homePrompt?.isShowing() == false) {
                                        binding?.homePrompt?.setText(R.string.downloading_3d_plugin_tips)
                                        binding?.homePrompt?.showView()
                                    }
                                }

                                "ACTION_DOWNLOAD_START" -> {
                                    downloading = true
                                    binding?.homePrompt?.setText(R.string.downloading_3d_plugin_tips)
                                    binding?.homePrompt?.showView()
                                }

                                else -> {
                                }
                            }
                        }
                    }

                } else if (action == FragmentHardwareInfo.TAG) {
                    setLoading(false)
                }
            }
        }
        // ContextCompat applies the not-exported flag across API levels, so only this app's own
        // broadcasts reach the receiver.
        ContextCompat.registerReceiver(
            mContext!!,
            downloadMessageReceiver,
            IntentFilter(DownloadsService.ACTION_DOWNLOAD_MESSAGE).also { f ->
                f.addAction(FragmentHardwareInfo.TAG)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * On tap, the prompt installs the stored APK if a non-blank path exists, then hides itself
     * either way.
     */
    fun showDownloadFinished() {
        binding?.homePrompt?.setText(R.string.download_3d_plugin_tips_finished)
        binding?.homePrompt?.showView()
        binding?.homePrompt?.setOnClickListener { v: View ->
            if (!TestGpuViewModel.getLocalApkPath().isNullOrBlank()) {
                StoreLauncher.installApk(mContext, TestGpuViewModel.getLocalApkPath()?.let { File(it) })
            }
            v.visibility = View.GONE
        }
    }

    /**
     * Synchronized on the fragment. The rating arrives through a callback that is posted to the
     * main looper, so the adapter is only changed on the main thread, and it is looked up at that
     * moment, so a newer adapter gets the value. Net speed is read directly; a negative value
     * leaves the entry untouched, and 12.7 is shown as 12.
     */
    @Synchronized
    fun updateDeviceInfo() {
        mContext?.let { ctx ->
            homeViewModel.loadDeviceRatingText(ctx, object : ResultCallback<String?> {
                override fun onError(error: String) {
                }

                override fun onSuccess(message: String?) {
                    Handler(Looper.getMainLooper()).post {
                        val adapter = binding?.homeMainFeatures?.adapter
                        if (adapter is MainFeaturesAdapter) {
                            adapter.updateFeature(HomeMainFeatureEnum.DEVICE.alias, message, "")
                        }
                    }
                }

            })
            mContext?.let {
                val netSpeed = NetSpeedUtils.getNetSpeed(it).toDouble()
                if (netSpeed >= 0) {
                    val adapter = binding?.homeMainFeatures?.adapter
                    if (adapter is MainFeaturesAdapter) {
                        adapter.updateFeature(
                            HomeMainFeatureEnum.NET.alias,
                            getString(com.antutu.benchmark.auto.R.string.unit_m_bit_per_second_with_int, netSpeed.toInt()),
                            getString(R.string.net_test_used_desc)
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a download broadcast has supplied info.
     */
    fun restartDownload() {
        downloadInfos?.let { DownloadsService.sendStartDownload(mContext, it) }
    }

    /**
     * Requests both lists independently. lastUpdateTime is stamped when the main list succeeds or
     * when the more list fails, and the ten-minute check in onNetworkChanged reads it.
     */
    fun updateHomeFeaturesData() {
        if(paused) return
        DebugLog.formatDebug(TAG, "updateHomeFeaturesData")
        mContext?.let {
            homeViewModel.updateHomeMainFeature(
                it, object : ResultCallback<ArrayList<HomeMainFeature.MainFeature>> {
                    override fun onSuccess(message: ArrayList<HomeMainFeature.MainFeature>) {
                        updateMainFeatures(message)
                        HomeViewModel.lastUpdateTime = System.currentTimeMillis()
                    }

                    override fun onError(errorMessage: String) {
                        updateMainFeatures(null)
                    }
                })
            homeViewModel.updateHomeMoreFeature(
                it, object : ResultCallback<ArrayList<HomeMoreFeature.MoreFeature>> {
                    override fun onError(errorMessage: String) {
                        updateMoreFeatures(null)
                        HomeViewModel.lastUpdateTime = System.currentTimeMillis()
                    }

                    override fun onSuccess(entity: ArrayList<HomeMoreFeature.MoreFeature>) {
                        updateMoreFeatures(entity)
                    }
                })
        }
    }

    fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * Called on exit: the feature lists' last update time is shared by every instance, so it is
     * cleared for the next start to load them again.
     */
    fun clearRefreshDataFlag() {
        HomeViewModel.lastUpdateTime = 0
    }

    /**
     * Shows the panel for the tag, creating and caching it on first use, and sets
     * currentFragmentType to 0 for start, 1 for finish or 2 for download. An unknown tag leaves
     * the type unchanged. commitAllowingStateLoss lets receivers call this after the state is
     * saved without an exception.
     */
    fun loadTestContent(tag: String) {
        DebugLog.formatDebug(TAG, "loadTestContent:Tag -> $tag")
        this.findFragments()
        val beginTransaction = childFragmentManager.beginTransaction()
        this.hideFragments(beginTransaction, tag)
        if (tag == TestStartFragment.fragmentTag || tag == FragmentTestFinish.companionTag) {
            if (ScoreCalculator.canUseModeFlag(mActivity)) {
                // The new instance is written both to the local and to the field inside also, so
                // later calls show it instead of adding it again.
                var findFragmentByTag = testFinishFragment
                if (findFragmentByTag == null) {
                    beginTransaction.add(
                        R.id.home3DContent,
                        FragmentTestFinish.newInstance(Bundle()).also {
                            findFragmentByTag = it
                            testFinishFragment = it
                        },
                        FragmentTestFinish.companionTag
                    )
                } else beginTransaction.show(findFragmentByTag!!)
                this.currentFragmentType = 1
            } else {
                var findFragmentByTag2 = testStartFragment
                if (findFragmentByTag2 == null) {
                    beginTransaction.add(
                        R.id.home3DContent,
                        TestStartFragment.newInstance(Bundle()).also {
                            findFragmentByTag2 = it
                            testStartFragment = it
                        },
                        TestStartFragment.fragmentTag
                    )
                } else beginTransaction.show(findFragmentByTag2!!)
                this.currentFragmentType = 0
            }
        } else if (tag == TestDownloadFragment.TAG) {
            // Same create-or-show pattern as the start and finish branches, for the download
            // panel.
            var testDownloadFragmentI = testDownloadFragment
            if (testDownloadFragmentI == null) {
                beginTransaction.add(
                    R.id.home3DContent,
                    TestDownloadFragment.newInstance(Bundle()).also {
                        testDownloadFragmentI = it
                        testDownloadFragment = it
                    },
                    TestDownloadFragment.TAG
                )
            } else beginTransaction.show(testDownloadFragmentI!!)
            this.currentFragmentType = 2
        }
        beginTransaction.commitAllowingStateLoss()
        // The commit does not run synchronously, so these calls reach only panels that were
        // already cached.
        testStartFragment?.updateButtonText()
        testFinishFragment?.startAnimation()
    }

    /**
     * The hardware monitor is a shared instance, and the listener is keyed by getLogTag(), which
     * onDestroy uses again to remove it. The verified-result observer uses the fragment, not its
     * view, as lifecycle owner and is removed explicitly in onDestroy.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        testViewModel = ViewModelProvider(requireActivity())[TestViewModel::class.java]
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        val monitor = HardwareMonitor.getInstance(requireContext())
        monitor.addListener(getLogTag(), this)
        hardwareMonitor = monitor
        argumentsBundle = arguments

        homeViewModel.updateVerifiedResult.observe(this) {
            val adapter = binding?.homeMainFeatures?.adapter
            if (adapter is MainFeaturesAdapter) {
                adapter.updateFeature(HomeMainFeatureEnum.VERIFY.alias, it, getString(R.string.verify_test_used_desc))
            }
        }
    }

    /**
     * Sets the flag that ends the polling chain and blocks feature refreshes.
     */
    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Restarts polling and refreshes battery temperature and device info, which may have changed
     * while paused.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        loadHomeData()
        updateBatteryTemp()
        updateDeviceInfo()
    }

    /**
     * This callback is empty; network refreshes go through onNetworkChanged instead.
     */
    override fun onNetworkStateChanged(i: Int, a: String?) {
    }

    /**
     * Shows 0 when no hardware monitor is set.
     */
    fun updateBatteryTemp() {
        binding?.homeBatteryTempDesc?.text =
            ":" + TemperatureFormatter.formatCelsius(hardwareMonitor?.batteryTemp ?: 0F)
    }

    /**
     * An active download gets the same UI reset as an interrupted one, but nothing is sent to
     * DownloadsService. Receivers and the hardware listener are then released, and paused ends the
     * polling chain.
     */
    override fun onDestroy() {
        if (isDownloading()) {
            downloading = false
            if (currentFragmentType == 2) {
                loadTestContent(TestStartFragment.fragmentTag)
            }
            binding?.homePrompt?.hideView()
            showMarketDownloadPrompt()
        }
        mContext?.let { ctx ->
            statusMonitor?.unregister(ctx)
            packageReceiver?.let {
                ctx.unregisterReceiver(
                    it
                )
            }
            downloadMessageReceiver?.let { ctx.unregisterReceiver(it) }
            deviceReceiver?.let { ctx.unregisterReceiver(it) }
        }
        hardwareMonitor?.removeListener(getLogTag())
        paused = true
        homeViewModel.updateVerifiedResult.removeObservers(this)
        super.onDestroy()
    }

    /**
     * The tip toast appears two seconds later only if nothing set unityAllowed to true in the
     * meantime.
     */
    fun scheduleUnityTip() {
        unityAllowed = false
        Handler(Looper.getMainLooper()).postDelayed({
            if (!unityAllowed) {
                ToastUtils.showShort(mContext, R.string.allow_open_unity3d)
            }
        }, (2 * 1000).toLong())
    }

    /**
     * The prompt shows only when the benchmark package is not installed and the
     * clickMarketDownload preference is true.
     */
    fun showMarketDownloadPrompt() {
        mContext?.let {
            if (!GpuInfo.isInstalled(it, BenchmarkNewService.getBenchmarkPackage(it))
                && SPreferenceUtil.getInstance(it).getBoolean("clickMarketDownload", false)
            ) {
                binding?.homePrompt?.setText(R.string.download_and_install_to_test)
                binding?.homePrompt?.showView()
            }
        }
    }

    /**
     * Every hardware monitor intent refreshes the battery temperature line.
     */
    override fun onIntentReceived(intent: Intent?) {
        updateBatteryTemp()
    }

    /**
     * Click targets without a branch here do nothing. The device row opens device info when the
     * feature check passes; otherwise postValue asks the main view model, on the main thread
     * later, to move to the comment screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.homeDevice -> {
                if (AppEnvironment.canUseFeature(requireContext())) {
                    HomeViewModel.openDeviceInfo(requireContext(), -1)
                } else {
                    mainViewModel.skipToComment.postValue(true)
                }
            }

            R.id.homeBatteryTemp -> {
                HomeViewModel.startMonitoring(requireContext())
            }

            R.id.homePublicWX -> {
                MainViewModel.copyWxContent(requireContext())
            }
        }
    }

    /**
     * TAG is the simple class name and is used as the log tag in findFragments, hideFragments and
     * loadTestContent; createInstance only attaches the given bundle as arguments.
     */
    companion object {
        @JvmField
        val TAG: String = HomeFragment::class.java.getSimpleName()

        @JvmStatic
        fun createInstance(pBundle: Bundle): HomeFragment {
            val homeFragment = HomeFragment()
            homeFragment.arguments = pBundle
            return homeFragment
        }
    }
}
