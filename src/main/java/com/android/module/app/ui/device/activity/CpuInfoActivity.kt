/*
 * Shows a list of CPU items from HardwareListBuilder and rebuilds it every second while the
 * activity lives. loadData builds the adapter once, attaches it to the recycler view, hides the
 * loading overlay and starts the refresh loop. Each posted refresh rebuilds the items, hands them
 * to the same adapter and posts the next refresh. The loop runs on the main looper until onDestroy
 * clears the handler's queue.
 */
package com.android.module.app.ui.device.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.module.app.R
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper
import app.core.BaseActivity
import core.CpuInfoBinding
import app.core.HardwareAdapter
import app.core.HardwareListBuilder

class CpuInfoActivity : BaseActivity<CpuInfoBinding>() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context?) = Intent(context, CpuInfoActivity::class.java)

        /**
         * If the activity's adapter is still null, the safe call skips the whole setItems call, so
         * no items are built, but the next refresh is still scheduled.
         */
        private fun updateAdapterData(activity: CpuInfoActivity) {
            activity.adapter?.setItems(
                HardwareListBuilder.buildCpuItems(
                    activity,
                    DeviceInfoAliasHelper.getInstance(activity)
                )
            )
            activity.scheduleRefresh()
        }
    }

    private var adapter: HardwareAdapter? = null

    /**
     * Bound to the main looper, so every refresh and adapter update runs on the UI thread.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.cpu_detail_info)
        }
    }

    override fun loadData(bundle: Bundle?) {
        super.loadData(bundle)
        adapter = HardwareAdapter(
            HardwareListBuilder.buildCpuItems(
                this,
                DeviceInfoAliasHelper.getInstance(this)
            )
        )
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.setAdapter(adapter)
        binding?.dataLoading?.apply {
            root.visibility = View.GONE
        }
        scheduleRefresh()
    }

    // Reloads the CPU items one second later; each reload schedules the next one.
    fun scheduleRefresh() {
        refreshHandler.postDelayed({ updateAdapterData(this) }, 1000L)
    }

    override fun onDestroy() {
        // Passing null removes every pending refresh; without this, the queued lambda would keep
        // the destroyed activity reachable and go on rescheduling itself.
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun createBinding(): CpuInfoBinding = CpuInfoBinding.inflate(layoutInflater)
}
