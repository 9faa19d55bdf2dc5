/*
 * Shows a device-information screen whose rows of basic, storage, CPU and display values come from
 * DeviceInfoAliasHelper, and hides any row whose value is empty. initData gets the two view models
 * and the helper. loadData then runs the permission feature check, binds the device-name LiveData
 * to the model text, draws every row once from the current data and starts a background refresh.
 * The refresh runs two IO tasks in parallel, waits for both, posts the refreshed model name and
 * draws the rows again. The helper must be set before loadData runs, because while it is null
 * every row is hidden.
 */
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

class ActivityDeviceInfoAuto : BaseActivity<ActivityDeviceInfoAutoBinding>() {


    /**
     * Assigned in initData. It is lateinit, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDeviceInfoViewModel: DeviceInfoViewModel
    /**
     * Null until initData. While it is null, every build call below yields null and
     * updateInfoViews hides all rows.
     */
    private var deviceInfoAliasHelper: DeviceInfoAliasHelper? = null
    /**
     * Written from an IO thread by updateDataStart with the result of updateAD.
     */
    private var devAdvList: DevAdvList? = null

    companion object Companion {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ActivityDeviceInfoAuto::class.java)
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Both view models are scoped to this activity through ViewModelProvider(this). They
        // survive configuration changes, and any other lookup from this activity returns the same
        // instances.
        permissionViewModel = ViewModelProvider(this)[PermissionViewModel::class.java]
        mDeviceInfoViewModel = ViewModelProvider(this)[DeviceInfoViewModel::class.java]
        deviceInfoAliasHelper = DeviceInfoAliasHelper.getInstance(this)
    }

    override fun inflateBinding(): ActivityDeviceInfoAutoBinding =
        ActivityDeviceInfoAutoBinding.inflate(layoutInflater)


    /**
     * Finishes this screen (up goes back), then returns the default result from super.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }


    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            // Shows the up arrow. Pressing it reaches onSupportNavigateUp, which finishes the
            // screen.
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onBindListeners() {
    }


    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        binding?.let {
            // The feature check runs only when the binding exists, and it receives the root view
            // of this screen.
            permissionViewModel?.checkFeature(this, it.root, FeatureType.DEVICE)
        }

        permissionViewModel?.requestPermissionsResult?.observe(this) {
        }

        // The observer is registered before the model text is set directly. A name posted later by
        // updateDataStart, or a value the retained view model already holds, is delivered once the
        // activity is active and replaces the text set below.
        mDeviceInfoViewModel.updateDeviceName.observe(this) {
            binding?.TextViewDeviceModel?.text = it
        }
        // Shows the model from the helper's current data before the background refresh finishes.
        binding?.TextViewDeviceModel?.text = deviceInfoAliasHelper?.buildSysInfo()?.model

        // The first draw uses whatever the helper holds now. updateDataStart redraws after its
        // refresh.
        updateInfoViews()

        updateDataStart()

    }

    /**
     * Every row follows the same rule. TextUtils.isEmpty treats null and "" alike, so a row is
     * hidden when the helper, the info object or the field is null or empty; otherwise the value
     * is set and the row shown. Each call sets visibility in both directions, so a redraw can hide
     * a row shown earlier or show one hidden earlier.
     */
    private fun updateInfoViews() {
        // sysInfo is read again further down as the last fallback for the CPU model row.
        val sysInfo = deviceInfoAliasHelper?.buildSysInfo()

        if (!TextUtils.isEmpty(sysInfo?.brand)) {
            binding?.BasicInfoBrandValue?.text = sysInfo?.brand
            binding?.BasicInfoViewGroupBrand?.setVisibility(View.VISIBLE)
        } else {
            binding?.BasicInfoViewGroupBrand?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.model)) {
            binding?.BasicInfoModelValue?.text = sysInfo?.model
            binding?.BasicInfoViewGroupModel?.setVisibility(View.VISIBLE)
        } else {
            binding?.BasicInfoViewGroupModel?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.device)) {
            binding?.BasicInfoDeviceValue?.text = sysInfo?.device
            binding?.BasicInfoViewGroupDevice?.setVisibility(View.VISIBLE)
        } else {
            binding?.BasicInfoViewGroupDevice?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.board)) {
            binding?.BasicInfoBoardValue?.text = sysInfo?.board
            binding?.BasicInfoViewGroupBoard?.setVisibility(View.VISIBLE)
        } else {
            binding?.BasicInfoViewGroupBoard?.setVisibility(View.GONE)
        }


        if (!TextUtils.isEmpty(sysInfo?.hardware)) {
            binding?.BasicInfoHardwareValue?.text = sysInfo?.hardware
            binding?.BasicInfoViewGroupHardware?.setVisibility(View.VISIBLE)
        } else {
            binding?.BasicInfoViewGroupHardware?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(sysInfo?.os)) {
            binding?.BasicInfoOSValue?.text = sysInfo?.os
            binding?.BasicInfoViewGroupOS?.setVisibility(View.VISIBLE)
        } else {
            binding?.BasicInfoViewGroupOS?.setVisibility(View.GONE)
        }


        //StorageInfo
        val storageInfo = deviceInfoAliasHelper?.buildStorageInfo()
        if (!TextUtils.isEmpty(storageInfo?.memory)) {
            binding?.StorageTextViewRAMValue?.text = storageInfo?.memory
            binding?.StorageViewGroupRAM?.setVisibility(View.VISIBLE)
        } else {
            binding?.StorageViewGroupRAM?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.internalStorage)) {
            binding?.StorageTextViewInterStorageValue?.text = storageInfo?.internalStorage
            binding?.StorageViewGroupInterStorage?.setVisibility(View.VISIBLE)
        } else {
            binding?.StorageViewGroupInterStorage?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.storageFilesystem)) {
            binding?.StorageTextViewFileSystemValue?.text = storageInfo?.storageFilesystem
            binding?.StorageViewGroupFileSystem?.setVisibility(View.VISIBLE)
        } else {
            binding?.StorageViewGroupFileSystem?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.memoryChannel)) {
            binding?.StorageTextViewRAMChannelValue?.text = storageInfo?.memoryChannel
            binding?.StorageViewGroupRAMChannel?.setVisibility(View.VISIBLE)
        } else {
            binding?.StorageViewGroupRAMChannel?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.memoryType)) {
            binding?.StorageTextViewRamTypesValue?.text = storageInfo?.memoryType
            binding?.StorageViewGroupRamTypes?.setVisibility(View.VISIBLE)
        } else {
            binding?.StorageViewGroupRamTypes?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(storageInfo?.memoryFrequency)) {
            binding?.StorageTextViewRAMFreqValue?.text = storageInfo?.memoryFrequency
            binding?.StorageViewGroupRAMFreq?.setVisibility(View.VISIBLE)
        } else {
            binding?.StorageViewGroupRAMFreq?.setVisibility(View.GONE)
        }

        //CPUInfo
        val cpuInfo = deviceInfoAliasHelper?.buildCpuInfo()
        // The CPU model row tries cpuModel, then cpuName, then sysInfo.hardware. For example, with
        // cpuModel "" and cpuName null but hardware "X", the row shows "X". When all three are
        // empty, the row is hidden.
        if (!TextUtils.isEmpty(cpuInfo?.cpuModel)) {
            binding?.CPUTextViewModelValue?.text = cpuInfo?.cpuModel
            binding?.CPUViewGroupModel?.setVisibility(View.VISIBLE)
        } else {
            if (!TextUtils.isEmpty(cpuInfo?.cpuName)) {
                binding?.CPUTextViewModelValue?.text = cpuInfo?.cpuName
                binding?.CPUViewGroupModel?.setVisibility(View.VISIBLE)
            } else {
                if (!TextUtils.isEmpty(sysInfo?.hardware)) {
                    binding?.CPUTextViewModelValue?.text = sysInfo?.hardware
                    binding?.CPUViewGroupModel?.setVisibility(View.VISIBLE)
                } else {
                    binding?.CPUViewGroupModel?.setVisibility(View.GONE)
                }
            }
        }

        // The cores row has no fallback, unlike the model row above.
        if (!TextUtils.isEmpty(cpuInfo?.cpuCores)) {
            binding?.CPUTextViewCoresValue?.text = cpuInfo?.cpuCores
            binding?.CPUViewGroupCores?.setVisibility(View.VISIBLE)
        } else {
            binding?.CPUViewGroupCores?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuType)) {
            binding?.CPUTextViewTypeValue?.text = cpuInfo?.cpuType
            binding?.CPUViewGroupType?.setVisibility(View.VISIBLE)
        } else {
            binding?.CPUViewGroupType?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuFrequency)) {
            binding?.CPUTextViewFrequencyValue?.text = cpuInfo?.cpuFrequency
            binding?.CPUViewGroupFrequency?.setVisibility(View.VISIBLE)
        } else {
            binding?.CPUViewGroupFrequency?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(cpuInfo?.cpuArch)) {
            binding?.CPUTextViewArchValue?.text = cpuInfo?.cpuArch
            binding?.CPUViewGroupArch?.setVisibility(View.VISIBLE)
        } else {
            binding?.CPUViewGroupArch?.setVisibility(View.GONE)
        }

        //DisplayInfo
        val screenInfo = deviceInfoAliasHelper?.buildScreenInfo()
        if (!TextUtils.isEmpty(screenInfo?.screenSize2)) {
            binding?.DisplayTextViewSizeValue?.text = screenInfo?.screenSize2
            binding?.DisplayViewGroupSize?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupSize?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.screenResolution2)) {
            binding?.DisplayTextViewResolutionValue?.text = screenInfo?.screenResolution2
            binding?.DisplayViewGroupResolution?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupResolution?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.refreshRate2)) {
            binding?.DisplayTextViewRefreshRateValue?.text = screenInfo?.refreshRate2
            binding?.DisplayViewGroupRefreshRate?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupRefreshRate?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.screenDensity2)) {
            binding?.DisplayTextViewDPIValue?.text = screenInfo?.screenDensity2
            binding?.DisplayViewGroupDPI?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupDPI?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.ppi2)) {
            binding?.DisplayTextViewPPIValue?.text = screenInfo?.ppi2
            binding?.DisplayViewGroupPPI?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupPPI?.setVisibility(View.GONE)
        }

        // The GPU renderer and vendor rows share the display section and are filled from the same
        // screen info object.
        if (!TextUtils.isEmpty(screenInfo?.gpuRenderer2)) {
            binding?.DisplayTextViewRendererValue?.text = screenInfo?.gpuRenderer2
            binding?.DisplayViewGroupRenderer?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupRenderer?.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(screenInfo?.gpuVendor2)) {
            binding?.DisplayTextViewVendorValue?.text = screenInfo?.gpuVendor2
            binding?.DisplayViewGroupVendor?.setVisibility(View.VISIBLE)
        } else {
            binding?.DisplayViewGroupVendor?.setVisibility(View.GONE)
        }

    }

    override fun onDestroy() {
        // Removes the permission-result observers registered with this activity as owner, before
        // the base class tears down.
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        super.onDestroy()
    }


    private fun updateDataStart() {
        // lifecycleScope runs this block on the main thread and cancels it when the activity is
        // destroyed. Because of this, the view updates after awaitAll happen on the main thread.
        lifecycleScope.launch {
            // Refresh the alias info and the ad list in parallel, then redraw
            val updateTasks = listOf(
                lifecycleScope.async(Dispatchers.IO) {
                    deviceInfoAliasHelper?.updateInfoAlias()
                },
                lifecycleScope.async(Dispatchers.IO) {
                    // The assignment happens on an IO thread. The main thread only reaches code
                    // after awaitAll once this task has completed.
                    devAdvList = deviceInfoAliasHelper?.updateAD()
                }
            )
            // Suspends until both tasks finish. If either task throws, awaitAll rethrows that
            // exception here and the redraw below does not run.
            updateTasks.awaitAll()
            // The new name is posted only when the helper and the model are non-null. postValue
            // hands the value to the main thread, where the observer registered in loadData writes
            // it to the model text.
            deviceInfoAliasHelper?.buildSysInfo()?.model?.let {
                mDeviceInfoViewModel.updateDeviceName.postValue(it)
            }

            // Redraws all rows from the refreshed helper data. Rows that gained or lost a value
            // switch visibility accordingly.
            updateInfoViews()
        }
    }
}
