/*
 * Shows the start screen and passes start button taps to whatever object implements StartListener.
 * onAttach picks up the host context as the listener only if it implements the interface.
 * Otherwise the field keeps its current value, which callers can also set directly. The tap is
 * registered in bindClickListener, and onClick forwards it only when the view id matches
 * storageTestStart.
 */
package com.android.module.app.ui.teststorage.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.BaseBindingFragment
import app.core.StorageTestStartBinding
import com.android.module.app.R

class StorageTestStartFragment : BaseBindingFragment<StorageTestStartBinding>(), View.OnClickListener {
    companion object {
        @JvmField
        val TAG: String = StorageTestStartFragment::class.java.simpleName
    }

    interface StartListener {
        fun onStartClick()
    }

    @JvmField
    var listener:StartListener? = null

    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)
        // If the host does not implement StartListener, taps are silently dropped unless a
        // listener is assigned some other way.
        if (pContext is StartListener) {
            listener = pContext
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StorageTestStartBinding {
        return StorageTestStartBinding.inflate(inflater, container, false)
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun bindClickListener() {
        super.bindClickListener()
        binding?.startButton?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Dispatch is by view id; any other id, or a null view, is ignored.
        when(view?.id) {
            R.id.storageTestStart -> {
                listener?.onStartClick()
            }
        }
    }
}
