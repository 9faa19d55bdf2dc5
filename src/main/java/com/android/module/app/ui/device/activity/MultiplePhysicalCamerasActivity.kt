/*
 * Shows a list of camera items from HardwareListBuilder in a recycler view. loadData builds the
 * items once through the device alias helper, attaches them with a vertical linear layout and
 * hides the loading overlay. Unlike the CPU screen, nothing refreshes, so the list shows the state
 * when loadData ran.
 */
package com.android.module.app.ui.device.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.module.app.R
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import app.core.BaseActivity
import app.core.HardwareAdapter
import app.core.HardwareListBuilder
import app.core.MultiplePhysicalCamerasBinding

class MultiplePhysicalCamerasActivity: BaseActivity<MultiplePhysicalCamerasBinding>() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context?) = Intent(context, MultiplePhysicalCamerasActivity::class.java)
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.multiple_physical_cameras)
        }
    }

    override fun loadData(bundle: Bundle?) {
        super.loadData(bundle)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = HardwareAdapter(
            HardwareListBuilder.buildCameraItems(
                this,
                DeviceInfoAliasHelper.getInstance(this)
            )
        )
        // The overlay can be hidden at once because the items were built synchronously above, so
        // nothing is still loading.
        binding?.dataLoading?.apply {
            root.visibility = View.GONE
        }
    }

    override fun createBinding(): MultiplePhysicalCamerasBinding = MultiplePhysicalCamerasBinding.inflate(layoutInflater)
}
