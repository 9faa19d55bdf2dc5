/*
 * Shows the running storage test's progress as a bare number. setProgress writes the integer as
 * given, with no clamping or percent sign added, and does nothing while the view binding is null.
 */
package com.android.module.app.ui.teststorage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.BaseBindingFragment
import app.core.StorageTestProgressBinding

class StorageTestProgressFragment : BaseBindingFragment<StorageTestProgressBinding>() {

    companion object {
        @JvmField
        val TAG: String = StorageTestProgressFragment::class.java.simpleName
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StorageTestProgressBinding {
        return StorageTestProgressBinding.inflate(inflater, container, false)
    }

    fun setProgress(progress: Int) {
        binding?.progressText?.text = progress.toString()
    }
}
