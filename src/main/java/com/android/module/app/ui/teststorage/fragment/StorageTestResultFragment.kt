/*
 * Shows the final storage score next to a one-block system summary. showResult prints the score as
 * given, defaulting to 0, and builds the summary through the device info helper. It passes the
 * text view's own context to the helper, so the summary is filled whenever that view exists.
 */
package com.android.module.app.ui.teststorage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.BaseBindingFragment
import app.core.StorageTestResultBinding
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper

class StorageTestResultFragment : BaseBindingFragment<StorageTestResultBinding>() {

    companion object {
        @JvmField
        val TAG: String = StorageTestResultFragment::class.java.simpleName
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StorageTestResultBinding {
        return StorageTestResultBinding.inflate(inflater, container, false)
    }

    fun showResult(score:Long = 0L) {
        binding?.scoreText?.text = score.toString()
        binding?.systemInfoText?.let {
            val helper = DeviceInfoAliasHelper.getInstance(it.context)
            val systemInfo = helper.buildSysInfo().summary()
            it.text = systemInfo
        }
    }
}
