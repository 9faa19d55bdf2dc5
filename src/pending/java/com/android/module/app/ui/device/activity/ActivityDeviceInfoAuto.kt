package com.android.module.app.ui.device.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.ActivityDeviceInfoAutoBinding
import app.core.BaseActivity
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.app.ui.device.viewmodel.DeviceInfoViewModel
import com.module.network.entity.ad.DevAdvList
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Read-only screen that lists system, storage, CPU and display details from DeviceInfoAliasHelper.
 * Rows without a value are hidden.
 */
class ActivityDeviceInfoAuto : BaseActivity<ActivityDeviceInfoAutoBinding>() {


    private lateinit var mDeviceInfoViewModel: DeviceInfoViewModel
    private var deviceInfoAliasHelper: DeviceInfoAliasHelper? = null
    private var devAdvList: DevAdvList? = null

    companion object Companion {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ActivityDeviceInfoAuto::class.java)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Both view models are scoped to this activity, so they survive configuration changes.
        permissionViewModel = ViewModelProvider(this)[PermissionViewModel::class.java]
        mDeviceInfoViewModel = ViewModelProvider(this)[DeviceInfoViewModel::class.java]
        deviceInfoAliasHelper = DeviceInfoAliasHelper.getInstance(this)
    }

    override fun inflateBinding(): ActivityDeviceInfoAutoBinding =
        ActivityDeviceInfoAutoBinding.inflate(layoutInflater)


    /**
     * Runs the base class navigateUp first, then returns the default result from super.
     */
    override fun onSupportNavigateUp(): Boolean {
        navigateUp()
        return super.onSupportNavigateUp()
    }


    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onBindListeners() {
    }


    /**
     * Order matters: the observer is registered before updateDataStart, so the value posted after
     * the refresh reaches the view.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        binding?.let {
            permissionViewModel?.checkFeature(this, it.root, FeatureType.DEVICE)
        }

        permissionViewModel?.requestPermissionsResult?.observe(this) {
        }

        mDeviceInfoViewModel.deviceName.observe(this) {
            binding?.deviceModelValue?.text = it
        }
        // Shows the cached model right away, before the background refresh. The observer above
        // replaces it once a new name is posted.
        binding?.deviceModelValue?.text = deviceInfoAliasHelper?.buildSysInfo()?.model

        // First draw uses whatever the helper already holds. updateDataStart redraws after
        // refreshing.
        updateInfoViews()

        updateDataStart()

    }

    /**
     * Fills each row from the helper's current snapshots. TextUtils.isEmpty treats null and "" the
     * same, so a missing helper or a blank field hides the row.
     */
    private fun updateInfoViews() {
        val sysInfo = deviceInfoAliasHelper?.buildSysInfo()

        if (!TextUtils.isEmpty(sysInfo?.brand)) {
            binding?.basicInfoBrandValue?.text = sysInfo?.brand
            binding?.basicInfoBrandGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.basicInfoBrandGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.model)) {
            binding?.basicInfoModelValue?.text = sysInfo?.model
            binding?.basicInfoModelGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.basicInfoModelGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.device)) {
            binding?.basicInfoDeviceValue?.text = sysInfo?.device
            binding?.basicInfoDeviceGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.basicInfoDeviceGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.board)) {
            binding?.basicInfoBoardValue?.text = sysInfo?.board
            binding?.basicInfoBoardGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.basicInfoBoardGroup?.setVisibility(View.GONE)
        }


        if (!TextUtils.isEmpty(sysInfo?.hardware)) {
            binding?.basicInfoHardwareValue?.text = sysInfo?.hardware
            binding?.basicInfoHardwareGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.basicInfoHardwareGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.os)) {
            binding?.basicInfoOsValue?.text = sysInfo?.os
            binding?.basicInfoOsGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.basicInfoOsGroup?.setVisibility(View.GONE)
        }


        //StorageInfo
        val storageInfo = deviceInfoAliasHelper?.buildStorageInfo()
        if (!TextUtils.isEmpty(storageInfo?.memoryDisplay)) {
            binding?.storageRamValue?.text = storageInfo?.memoryDisplay
            binding?.storageFileSystemGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.storageFileSystemGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.internalStorageDisplay)) {
            binding?.storageInterStorageValue?.text = storageInfo?.internalStorageDisplay
            binding?.storageRamGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.storageRamGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.storageFilesystemDisplay)) {
            binding?.storageFileSystemValue?.text = storageInfo?.storageFilesystemDisplay
            binding?.storageInterStorageGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.storageInterStorageGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.memoryChannelDisplay)) {
            binding?.storageRamChannelValue?.text = storageInfo?.memoryChannelDisplay
            binding?.storageRamChannelGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.storageRamChannelGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.memoryTypeDisplay)) {
            binding?.storageRamTypesValue?.text = storageInfo?.memoryTypeDisplay
            binding?.storageRamTypesGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.storageRamTypesGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.memoryFrequencyDisplay)) {
            binding?.storageRamFrequencyValue?.text = storageInfo?.memoryFrequencyDisplay
            binding?.storageRamFrequencyGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.storageRamFrequencyGroup?.setVisibility(View.GONE)
        }

        //CPUInfo
        val cpuInfo = deviceInfoAliasHelper?.buildCpuInfo()
        // The CPU model row falls back in order: cpuModel, then cpuName, then the system hardware
        // string. The row is hidden only when all three are null or empty.
        if (!TextUtils.isEmpty(cpuInfo?.cpuModel)) {
            binding?.cpuModelValue?.text = cpuInfo?.cpuModel
            binding?.cpuModelGroup?.setVisibility(View.VISIBLE)
        } else {
            if (!TextUtils.isEmpty(cpuInfo?.cpuName)) {
                binding?.cpuModelValue?.text = cpuInfo?.cpuName
                binding?.cpuModelGroup?.setVisibility(View.VISIBLE)
            } else {
                // Reuses sysInfo from the top of this method, so this fallback shows the same
                // hardware value as the basic info row.
                if (!TextUtils.isEmpty(sysInfo?.hardware)) {
                    binding?.cpuModelValue?.text = sysInfo?.hardware
                    binding?.cpuModelGroup?.setVisibility(View.VISIBLE)
                } else {
                    binding?.cpuModelGroup?.setVisibility(View.GONE)
                }
            }
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuCores)) {
            binding?.cpuCoresValue?.text = cpuInfo?.cpuCores
            binding?.cpuCoresGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.cpuCoresGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuType)) {
            binding?.cpuTypeValue?.text = cpuInfo?.cpuType
            binding?.cpuTypeGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.cpuTypeGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuFrequency)) {
            binding?.cpuFrequencyValue?.text = cpuInfo?.cpuFrequency
            binding?.cpuFrequencyGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.cpuFrequencyGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuArch)) {
            binding?.cpuArchValue?.text = cpuInfo?.cpuArch
            binding?.cpuArchGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.cpuArchGroup?.setVisibility(View.GONE)
        }

        //DisplayInfo
        val screenInfo = deviceInfoAliasHelper?.buildScreenInfo()
        if (!TextUtils.isEmpty(screenInfo?.screenSize2)) {
            binding?.displaySizeValue?.text = screenInfo?.screenSize2
            binding?.displaySizeGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displaySizeGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.screenResolution2)) {
            binding?.displayResolutionValue?.text = screenInfo?.screenResolution2
            binding?.displayResolutionGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displayResolutionGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.refreshRate2)) {
            binding?.displayRefreshRateValue?.text = screenInfo?.refreshRate2
            binding?.displayRefreshRateGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displayRefreshRateGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.screenDensity2)) {
            binding?.displayDpiValue?.text = screenInfo?.screenDensity2
            binding?.displayDpiGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displayDpiGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.ppi2)) {
            binding?.displayPpiValue?.text = screenInfo?.ppi2
            binding?.displayPpiGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displayPpiGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.gpuRenderer2)) {
            binding?.displayRendererValue?.text = screenInfo?.gpuRenderer2
            binding?.displayRendererGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displayRendererGroup?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.gpuVendor2)) {
            binding?.displayVendorValue?.text = screenInfo?.gpuVendor2
            binding?.displayVendorGroup?.setVisibility(View.VISIBLE)
        } else {
            binding?.displayVendorGroup?.setVisibility(View.GONE)
        }

    }

    /**
     * Observers are removed before super.onDestroy while this activity is still a valid owner to
     * match against.
     */
    override fun onDestroy() {
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        super.onDestroy()
    }


    /**
     * Runs both refreshes off the main thread, then redraws with whatever the helper now returns.
     * The launch itself runs on lifecycleScope's main dispatcher, so the view updates after
     * awaitAll happen on the main thread, and the work is cancelled when the activity is
     * destroyed.
     */
    private fun updateDataStart() {
        lifecycleScope.launch {
            // Refresh the alias info and the ad list in parallel, then redraw
            val updateTasks = listOf(
                lifecycleScope.async(Dispatchers.IO) {
                    deviceInfoAliasHelper?.updateInfoAlias()
                },
                lifecycleScope.async(Dispatchers.IO) {
                    devAdvList = deviceInfoAliasHelper?.updateAD()
                }
            )
            // Suspends until both refreshes finish. If either one throws, awaitAll rethrows, and
            // the model post and redraw below are skipped.
            updateTasks.awaitAll()
            // Posts only when the refreshed model is non-null. The deviceName observer then writes
            // it into deviceModelValue.
            deviceInfoAliasHelper?.buildSysInfo()?.model?.let {
                mDeviceInfoViewModel.deviceName.postValue(it)
            }

            // Second pass over the same views. Every field sets its group either VISIBLE or GONE,
            // so a value that became empty after the refresh is hidden again, not left stale.
            updateInfoViews()
        }
    }
}
