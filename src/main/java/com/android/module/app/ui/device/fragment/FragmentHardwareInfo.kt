/*
 * Shows a list of device hardware details and keeps individual rows current as the device changes.
 * initData gets a shared view model and the alias helper, then registers the fragment with the
 * hardware, network and storage monitors and a download broadcast receiver. loadData builds the
 * list on an IO thread, installs the adapter, then calls updateDataStart, which also runs on each
 * pull-to-refresh: it fetches alias and ad data, then refreshes battery rows, rebuilds the list
 * and broadcasts an update. Monitor callbacks patch single rows by section title and row label,
 * and return early until the adapter exists. onDestroyView undoes each registration made in
 * initData.
 */
package com.android.module.app.ui.device.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseBindingFragment
import app.core.DebugLog
import app.core.FragmentHardwareInfoBinding
import app.core.HardwareAdapter
import app.core.HardwareListBuilder
import app.core.NetInfoReceiver
import app.core.NetworkUtils
import app.core.RefreshHeaderView
import app.core.StorageEnvironment
import app.core.TemperatureFormatter
import com.android.module.app.R
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.app.ui.device.model.HardwareInfo
import com.android.module.app.ui.device.viewmodel.DeviceInfoViewModel
import com.android.module.app.utils.downloader.DownloadInfos
import com.android.module.common.hardware.GPUUtils
import com.android.module.common.hardware.HardwareMonitor
import com.antutu.benchmark.auto.R as AutoR
import com.module.network.entity.ad.DevAdvList
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentHardwareInfo :
    BaseBindingFragment<FragmentHardwareInfoBinding>(),
    View.OnClickListener,
    NetInfoReceiver.OnNetChangedListener,
    StorageEnvironment.Listener,
    HardwareMonitor.Listener {

    companion object {
        @JvmField
        val TAG: String = FragmentHardwareInfo::class.java.simpleName

        /**
         * Action of the broadcast sent by broadcastUpdate, formed by appending
         * ".update.DEVICE_INFO" to TAG.
         */
        val updateDataAction: String = TAG.plus(".update.DEVICE_INFO")

        @JvmStatic
        fun newInstance(bundle: Bundle?): FragmentHardwareInfo = FragmentHardwareInfo().apply {
            arguments = bundle
        }
    }

    /**
     * Stays null until the coroutine in loadData finishes, so every row-patching callback checks
     * it first.
     */
    private var infoAdapter: HardwareAdapter? = null
    /**
     * Written only by the ad job in updateDataStart and read by each list build, so the first
     * build in loadData sees null.
     */
    private var advList: DevAdvList? = null
    private var hardwareMonitor: HardwareMonitor? = null
    private var networkMonitor: NetInfoReceiver? = null
    private var storageMonitor: StorageEnvironment? = null
    private var aliasHelper: DeviceInfoAliasHelper? = null
    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance and the device-name LiveData.
     */
    private lateinit var mDeviceInfoViewModel: DeviceInfoViewModel

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHardwareInfoBinding {
        return FragmentHardwareInfoBinding.inflate(inflater, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Must run before updateDataStart, which posts to this view model.
        mDeviceInfoViewModel = ViewModelProvider(requireActivity()).get(DeviceInfoViewModel::class.java)
        aliasHelper = DeviceInfoAliasHelper.getInstance(requireContext())
        // The monitor comes from the application context and is keyed by getLogTag().
        // onDestroyView must unregister with the same tag.
        hardwareMonitor = HardwareMonitor.HardwareHelper.getMonitor(requireContext().applicationContext).also {
            it.register(getLogTag(), this)
        }
        // Registered with the fragment's context and unregistered with mContext in onDestroyView.
        networkMonitor = NetInfoReceiver().also { it.register(requireContext(), this) }
        // The constructor takes this fragment as listener, so storage callbacks can begin from
        // here on.
        storageMonitor = StorageEnvironment(requireContext(), this)
        registerDownloadReceiver()
    }

    override fun initView() {
        super.initView()
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(mActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        setupPullToRefresh()
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        lifecycleScope.launch {
            // Building every item can be slow, so it runs on the IO dispatcher and the result is
            // handed back to the main thread.
            val list: ArrayList<HardwareInfo> = withContext(Dispatchers.IO) {
                HardwareListBuilder.buildAllItems(mContext, aliasHelper, advList, hardwareMonitor)
            }
            // Only after this assignment do the monitor callbacks stop returning early.
            infoAdapter = HardwareAdapter(list)
            binding?.recyclerView?.adapter = infoAdapter
            binding?.loadingLayout?.root?.visibility = View.GONE
            // Starts the alias and ad fetch once the first list is on screen.
            updateDataStart()
        }
    }

    /**
     * Called from loadData and from the pull-to-refresh handler, so it can run again while an
     * earlier run is still pending.
     */
    private fun updateDataStart() {
        lifecycleScope.launch {
            // Both jobs are started on lifecycleScope, not as children of the outer launch, so
            // they are cancelled with the view lifecycle.
            val aliasJob = lifecycleScope.async(Dispatchers.IO) {
                aliasHelper?.updateInfoAlias()
            }
            val adJob = lifecycleScope.async(Dispatchers.IO) {
                // build Ad list
                advList = aliasHelper?.updateAD()
            }
            // Both jobs run in parallel on IO and must finish before the refresh below, because
            // broadcastUpdate rebuilds the list from advList, which adJob sets. A failure in either
            // job skips the device-name post and the list refresh, and only ends the pull indicator.
            try {
                listOf(aliasJob, adJob).awaitAll()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the outer coroutine stops it and is not handled like
                // a failed fetch.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                binding?.ptrFrameLayout?.refreshComplete()
                return@launch
            }
            // postValue can be called from any thread; a null name posts nothing.
            aliasHelper?.buildSysInfo()?.dsp2?.let { dspName ->
                mDeviceInfoViewModel.updateDeviceName.postValue(dspName)
            }
            // Battery and GPU rows are patched here because loadBatteryInfo is otherwise only
            // driven by battery callbacks.
            loadBatteryInfo()
            broadcastUpdate()
        }
    }

    /**
     * Ends the pull indicator, swaps in a freshly built list and announces the change; here the
     * build runs on the caller's thread, which is the main thread when called from
     * updateDataStart.
     */
    private fun broadcastUpdate() {
        binding?.ptrFrameLayout?.refreshComplete()
        infoAdapter?.setItems(HardwareListBuilder.buildAllItems(mContext, aliasHelper, advList, hardwareMonitor))
        mContext?.sendBroadcast(Intent().apply {
            action = updateDataAction
            // setPackage limits delivery of the broadcast to receivers in this app's own package.
            setPackage(mContext?.packageName)
        })
    }

    /**
     * Sets the External Storage row of the storage section to the helper's external storage text,
     * or to an empty string when storage is not mounted or the text is null or blank.
     */
    override fun onStorageChanged() {
        val adapter = infoAdapter ?: return
        val context = mContext ?: return
        val storageTitle = context.resources.getString(R.string.storage)
        // These DebugLog calls only log the storage title, the mount state and the value read
        // below; they change no rows.
        DebugLog.discardTagged(TAG, storageTitle)
        val checker = StorageEnvironment.Checker
        if (checker.isMounted()) {
            DebugLog.discardTagged(TAG, checker.isMounted().toString())
            // Reloads the helper's storage data so the externalStorage read that follows reflects
            // the new mount state.
            aliasHelper?.buildStorageInfo()?.loadStorageInfo(context)
            DebugLog.discardTagged(TAG, "${aliasHelper?.buildStorageInfo()?.externalStorage}")
            val externalStorage = aliasHelper?.buildStorageInfo()?.externalStorage
            if (externalStorage == null || externalStorage.isBlank()) {
                adapter.updateTextInSection(
                    storageTitle,
                    context.resources.getString(R.string.External_Storage),
                    ""
                )
            } else {
                adapter.updateTextInSection(
                    storageTitle,
                    context.resources.getString(R.string.External_Storage),
                    externalStorage
                )
            }
        } else {
            adapter.updateTextInSection(
                storageTitle,
                context.resources.getString(R.string.External_Storage),
                ""
            )
        }
    }

    /**
     * The intent is ignored; the values are read again from hardwareMonitor.
     */
    override fun onBatteryChanged(intent: Intent?) {
        loadBatteryInfo()
    }

    /**
     * A null or blank access clears MAC, IPv6, IPv4 and SSID and marks Access unavailable;
     * otherwise only IPv6, IPv4 and Access are rewritten and MAC and SSID keep their old text.
     */
    override fun onNetworkChanged(access: String?) {
        val adapter = infoAdapter ?: return
        val context = mContext ?: return
        val netTitle = context.resources.getString(R.string.info_net)
        if (access == null || access.isBlank()) {
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.MAC), "")
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.IPv6), "")
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.IPv4), "")
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.SSID), "")
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.Access), context.getString(R.string.unavailable))
        } else {
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.IPv6), NetworkUtils.getIpv6Address(context))
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.IPv4), NetworkUtils.getHostIp(context))
            adapter.updateTextInSection(netTitle, context.resources.getString(R.string.Access), access)
        }
    }

    /**
     * Only desc is shown in the signal strength row and level is not used; if mContext is null,
     * the title and label passed on are null.
     */
    override fun onNetworkStateChanged(level: Int, desc: String?) {
        val adapter = infoAdapter ?: return
        val netTitle = mContext?.resources?.getString(R.string.info_net)
        val signalStrength = mContext?.resources?.getString(R.string.signal_strength)
        adapter.updateTextInSection(netTitle, signalStrength, desc)
    }

    /**
     * Failures while registering are printed and swallowed, so setup goes on without download
     * updates.
     */
    private fun registerDownloadReceiver() {
        try {
            val downloadFilter: IntentFilter = IntentFilter().apply {
                addAction("com.antutu.benchmark.auto.download.ACTION_DOWNLOAD_MESSAGE")
            }
            mContext?.registerReceiver(downloadReceiver, downloadFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Updates the ad item's button text as its download progresses.
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Needs both an "action" extra and a DownloadInfos "info" extra; if either one is missing,
        // the broadcast changes nothing.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if ("com.antutu.benchmark.auto.download.ACTION_DOWNLOAD_MESSAGE" == intent.action) {
                    val action: String? = intent.getStringExtra("action")
                    val infos = IntentCompat.getParcelableExtra(intent, "info", DownloadInfos::class.java)
                    if (infos == null || action == null) {
                        return
                    }
                    // The download URL is the key the adapter uses to find the ad item whose
                    // button text changes.
                    val downloadId = infos.url
                    // START sets the downloading text, FINISHED sets install, INTERRUPTTED sets
                    // continue; any other value leaves the item as it is.
                    when (action) {
                        "ACTION_DOWNLOAD_START" -> {
                            infoAdapter!!.replaceAdUrl(
                                downloadId,
                                mActivity?.getString(R.string.downloading_status)
                            )
                        }
                        "ACTION_DOWNLOAD_FINISHED" -> {
                            infoAdapter!!.replaceAdUrl(
                                downloadId,
                                mActivity?.getString(AutoR.string.install)
                            )
                        }
                        "ACTION_DOWNLOAD_INTERRUPTTED" -> {
                            infoAdapter!!.replaceAdUrl(
                                downloadId,
                                mActivity?.getString(AutoR.string.continue_)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        // The when has no branches, so a click has no effect.
        when (v.id) {
        }
    }

    override fun onDestroyView() {
        // Each receiver is released with mContext; the hardware monitor is released by the same
        // tag it was registered with in initData.
        mContext?.let {
            networkMonitor?.unregister(it)
            storageMonitor?.unregister(it)
            it.unregisterReceiver(downloadReceiver)
        }
        hardwareMonitor?.unregister(getLogTag())
        super.onDestroyView()
    }

    /**
     * Patches the battery section and two display-section GPU rows. Most rows are written only
     * when the monitor reports a usable value, so a missing reading leaves the row's earlier text
     * in place. Status, plug type and health are written on every call.
     */
    private fun loadBatteryInfo() {
        val adapter = infoAdapter ?: return
        val context = mContext ?: return
        val bat = context.resources.getString(R.string.battery)
        val batteryMonitor = hardwareMonitor ?: return

        // A positive code means a temperature reading exists; TemperatureFormatter.formatBoth
        // turns it into the row text.
        if (batteryMonitor.batteryTemperatureCode > 0) {
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.TemperatureC),
                TemperatureFormatter.formatBoth(batteryMonitor.batteryTemperature)
            )
        }

        // 电池能量
        if (batteryMonitor.batteryLevelCode > 0) {
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.Battery_Level),
                batteryMonitor.batteryLevel
            )
        }

        // 电池容量（额定容量）
        aliasHelper?.buildBatteryInfo()?.batteryCapacityRated.let {
            // let is called without ?. so it also runs when the helper chain yields null, and a
            // null or blank rated capacity clears the row.
            if (it == null || it.isBlank()) {
                adapter.updateTextInSection(
                    bat,
                    context.resources.getString(AutoR.string.batteryCapacityRated),
                    ""
                )
            } else {
                adapter.updateTextInSection(
                    bat,
                    context.resources.getString(AutoR.string.batteryCapacityRated),
                    it + context.resources.getString(AutoR.string.unit_mAh)
                )
            }
        }

        // 电池容量（典型容量）
        aliasHelper?.buildBatteryInfo()?.batteryCapacityTypical.let {
            if (it == null || it.isBlank()) {
                // Fallback when the helper has no typical capacity: for example, a blank helper
                // value and capacityTypical 4000 give "4000" plus the unit_mAh text, while 0 or
                // less clears the row.
                if (batteryMonitor.capacityTypical > 0) {
                    adapter.updateTextInSection(
                        bat,
                        context.resources.getString(AutoR.string.batteryCapacityTypical),
                        "${batteryMonitor.capacityTypical}" + context.resources.getString(AutoR.string.unit_mAh)
                    )
                } else {
                    adapter.updateTextInSection(
                        bat,
                        context.resources.getString(AutoR.string.batteryCapacityTypical),
                        ""
                    )
                }
            } else {
                adapter.updateTextInSection(
                    bat,
                    context.resources.getString(AutoR.string.batteryCapacityTypical),
                    it + context.resources.getString(AutoR.string.unit_mAh)
                )
            }
        }
        // 电池类型
        if (!batteryMonitor.technology.isBlank()) {
            // Blank technology text is written as an empty string, not skipped.
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.Battery_Technology),
                "${batteryMonitor.technology}"
            )
        } else {
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.Battery_Technology),
                ""
            )
        }
        // 电池电压
        if (batteryMonitor.voltage > 0) {
            // A voltage of 0 or less leaves the row unchanged; formatting is left to
            // HardwareHelper.formatVoltage.
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.Battery_Voltage),
                HardwareMonitor.HardwareHelper.formatVoltage(batteryMonitor.voltage)
            )
        }
        // 电池状态,是否充电
        val batteryStatus = context.resources.getString(AutoR.string.battery_status)
        adapter.updateTextInSection(
            bat,
            batteryStatus,
            HardwareMonitor.HardwareHelper.getBatteryStatus(context)
        )
        // 充电方式
        val plugType = context.resources.getString(AutoR.string.battery_plugged)
        adapter.updateTextInSection(
            bat,
            plugType,
            HardwareMonitor.HardwareHelper.getBatteryPlugged(context)
        )
        // 电池健康
        val batteryHealth = context.resources.getString(AutoR.string.battery_health)
        adapter.updateTextInSection(
            bat,
            batteryHealth,
            HardwareMonitor.HardwareHelper.getBatteryHealth(context)
        )
        // The test is against zero rather than positive, so negative readings are shown as well.
        if (batteryMonitor.currentNow != 0L) {
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.Battery_Current_Now),
                HardwareMonitor.HardwareHelper.formatCurrentNow(batteryMonitor.currentNow)
            )
        }
        // The float is printed as is with "W" appended, so a power of 2.5 shows as "2.5W".
        if (batteryMonitor.power != 0F) {
            adapter.updateTextInSection(
                bat,
                context.resources.getString(AutoR.string.Battery_power),
                "${batteryMonitor.power}" + "W"
            )
        }

        // A utilization of 0 or less leaves the GPU Utilization row unchanged.
        val gpuUtilization = GPUUtils.getGpuUtilization()
        if (gpuUtilization > 0) {
            adapter.updateTextInSection(
                context.resources.getString(R.string.display),
                context.resources.getString(R.string.GPU_Utilization),
                context.resources.getString(AutoR.string.unit_percent_with_int, gpuUtilization)
            )
        }

        val gpuFrequency = GPUUtils.getGpuFrequency()
        // A frequency of 0 or less leaves the row unchanged; otherwise the int is put into the
        // unit_MHz_with_int resource.
        if (gpuFrequency > 0) {
            adapter.updateTextInSection(
                context.resources.getString(R.string.display),
                context.resources.getString(R.string.GPU_Current_Frequency),
                context.resources.getString(AutoR.string.unit_MHz_with_int, gpuFrequency)
            )
        }
    }

    private fun setupPullToRefresh() {
        // The header is set both as the header view and as a UI handler, so it shows the pull
        // progress.
        val header = RefreshHeaderView(mContext)
        binding?.ptrFrameLayout?.apply {
            // Stops horizontal drags from starting a refresh.
            disableWhenHorizontalMove(true)
            setHeaderView(header)
            addPtrUIHandler(header)
            setPtrHandler(object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // A refresh ends when updateDataStart calls refreshComplete, either on success
                    // through broadcastUpdate or in its failure branch.
                    updateDataStart()
                }

                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    // Lets a pull start only when the content cannot scroll further up, so the
                    // list scrolls normally until it reaches the top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
                }
            })
        }
    }
}
