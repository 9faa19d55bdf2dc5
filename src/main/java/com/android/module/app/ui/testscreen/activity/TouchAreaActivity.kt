/*
 * Full-screen activity that hosts a GraffitiView for a touch-area test. It wires a close listener
 * and, when destroyed, empties the drawn strokes before the base class tears down.
 */
package com.android.module.app.ui.testscreen.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.BaseActivity
import app.core.DebugLog
import app.core.TouchAreaBinding
import com.android.module.app.R

/**
 * @desc 触摸区域测试
 */
class TouchAreaActivity : BaseActivity<TouchAreaBinding>(), View.OnClickListener {

    companion object {
        private val TAG: String = TouchAreaActivity::class.java.simpleName

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TouchAreaActivity::class.java))
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding?.closeView?.setOnClickListener(this@TouchAreaActivity)
    }

    /**
     * Any id other than R.id.touchAreaClose, or a null view, is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.touchAreaClose -> {
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy while binding is still used to reach the view; the ?. chain
        // skips the clear if the binding or the list is null.
        binding?.graffitiView?.drawPathList?.clear()
        DebugLog.discardTagged(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun isFullScreen() = true

    override fun getPageName() = TAG

    override fun createBinding(): TouchAreaBinding =
        TouchAreaBinding.inflate(layoutInflater)
}
