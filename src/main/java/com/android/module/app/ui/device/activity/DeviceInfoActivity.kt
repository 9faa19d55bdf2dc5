/*
 * Shows the phone's detail screen: the brand and model name, an average-score panel with a brand
 * logo, and a hardware-info fragment. initViewModels creates the permission and device view models
 * that loadData then uses. setupViews adds the fragment and the score click listener. loadData
 * reports the visit, runs the DEVICE feature check, wires the observers, sets an initial model
 * name and requests the score. The score result decides whether the score panel is shown, and the
 * logo is loaded into deviceIcon.
 */
package com.android.module.app.ui.device.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.android.module.app.R
import com.android.module.app.ui.device.fragment.FragmentHardwareInfo
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import com.android.module.app.ui.device.viewmodel.DeviceInfoViewModel
import com.android.module.app.ui.home.viewmodel.HomeViewModel
import com.module.network.entity.home.AverageScore
import com.module.theme.permission.FeatureType
import com.module.theme.permission.PermissionViewModel
import app.core.AppManager
import app.core.BaseActivity
import app.core.DeviceInfoBinding
import app.core.EventReporter
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.request.RequestOptions as ImageOptions
import app.core.KeyboardUtils
import app.core.ResultCallback

class DeviceInfoActivity : BaseActivity<DeviceInfoBinding>(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun createIntent(context: Context?) = Intent(context, DeviceInfoActivity::class.java)

        /**
         * Reads the binding when the callback runs, not when it was created, so late callbacks see
         * null once the binding is gone.
         */
        private fun getBinding(activity: DeviceInfoActivity): DeviceInfoBinding? = activity.binding
    }

    /**
     * Set in initViewModels; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mDeviceInfoViewModel: DeviceInfoViewModel

    override fun initViewModels(bundle: Bundle?) {
        super.initViewModels(bundle)
        permissionViewModel = ViewModelProvider(this).get(PermissionViewModel::class.java)
        mDeviceInfoViewModel = ViewModelProvider(this).get(DeviceInfoViewModel::class.java)
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.my_phone_detail)
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding?.deviceBrandModel?.setSelected(true)

        binding?.deviceAverageScore?.setOnClickListener(this)

        // The fragment is tagged with its simple class name so it can be found by that tag; commit
        // only schedules the add.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.deviceInfoContainer,
            FragmentHardwareInfo.newInstance(Bundle()),
            FragmentHardwareInfo::class.java.getSimpleName()
        )
        transaction.commit()
    }

    override fun loadData(bundle: Bundle?) {
        super.loadData(bundle)
        EventReporter.reportClickMyPhone(this, 1)

        // The feature check runs only while the binding exists and gets its root view.
        binding?.run { permissionViewModel?.checkFeature(this@DeviceInfoActivity, root, FeatureType.DEVICE) }

        permissionViewModel?.requestPermissionsResult?.observe(this,
            FunctionObserver<ArrayList<PermissionViewModel.PermissionResult>> { })

        // LiveData delivers only to an active owner, so a value it already holds arrives after the
        // initial model name below is set and replaces it.
        mDeviceInfoViewModel.updateDeviceName.observe(this, FunctionObserver<String?> {
            getBinding(this)?.deviceBrandModel?.setText(it)
        })
        binding?.deviceBrandModel?.text = DeviceInfoAliasHelper.getInstance(this).buildSysInfo().modelName

        loadScore()
    }

    /**
     * Asks HomeViewModel for this device's average score, identified by Build.BRAND, Build.MODEL,
     * Build.DEVICE, getBuId as text, getDeviceModelId and two empty strings.
     */
    fun loadScore() {
        ViewModelProvider(this).get(HomeViewModel::class.java)
            .getDeviceAvgScore(this,object : ResultCallback<AverageScore> {
                // On any error the score panel stays hidden.
                override fun onError(errorMessage: String) {
                    getBinding(this@DeviceInfoActivity)?.deviceAverageScorePlant?.setVisibility(
                        View.GONE
                    )
                }

                override fun onSuccess(result: AverageScore?) {
                    // A null result hides the panel. A blank avgScore or "0" also hides it. Any
                    // other value, such as "8421", shows the panel with that text. The logo loads
                    // for every non-null result, even when the score is hidden.
                    if (result != null) {
                        getBinding(this@DeviceInfoActivity)?.deviceAverageScorePlant?.setVisibility(View.VISIBLE)
                        if (TextUtils.isEmpty(result.avgScore)) {
                            getBinding(this@DeviceInfoActivity)?.deviceAverageScorePlant?.setVisibility(
                                View.GONE
                            )
                        } else if ("0" == result.avgScore) {
                            getBinding(this@DeviceInfoActivity)?.deviceAverageScorePlant?.setVisibility(
                                View.GONE
                            )
                        } else {
                            getBinding(this@DeviceInfoActivity)?.deviceAverageScorePlant?.setVisibility(
                                View.VISIBLE
                            )
                            getBinding(this@DeviceInfoActivity)?.deviceAverageScore?.text =
                                result.avgScore
                        }

                        // Returns from onSuccess without loading a logo if the binding or the icon
                        // view no longer exists.
                        val icon = getBinding(this@DeviceInfoActivity)?.deviceIcon ?: return
                        // Loads brandLogo as a bitmap and shows the launcher icon until it
                        // arrives, center-cropped to fill the view.
                        val logoRequest = ImageLoader.with(this@DeviceInfoActivity)
                            .asBitmap()
                            .load(result.brandLogo)
                            .placeholder(R.mipmap.ic_launcher)
                            .apply(ImageOptions().centerCrop())

                        // The logo is only loaded while the binding and its deviceIcon still
                        // exist when the result arrives.
                        logoRequest.into(icon)
                    } else {
                        getBinding(this@DeviceInfoActivity)?.deviceAverageScorePlant?.setVisibility(
                            View.GONE
                        )
                    }
                }
            }, Build.BRAND, Build.MODEL, Build.DEVICE,
                AppManager.getBuId(this).toString(),
                AppManager.getDeviceModelId(this), "", "")
    }

    override fun onBackPressed() {
        // Hides the soft keyboard for the focused view before the screen closes.
        KeyboardUtils.hideSoftInput(currentFocus)
        finish()
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.deviceAverageScore -> {
            }
        }
    }

    override fun onDestroy() {
        // Detaches every observer this activity added to the permission-result LiveData.
        permissionViewModel?.requestPermissionsResult?.removeObservers(this)
        super.onDestroy()
    }

    override fun createBinding(): DeviceInfoBinding = DeviceInfoBinding.inflate(layoutInflater)
}
