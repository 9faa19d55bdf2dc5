/*
 * Full-screen activity for a multi-touch test: it passes itself to the binding's multiButton
 * through initialize and closes through onBackPressed when the close button is tapped.
 */
package com.android.module.app.ui.testscreen.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.BaseActivity
import app.core.MultitouchBinding
import com.android.module.app.R

/**
 * @desc 多点触摸测试
 */
class MultiTouchActivity : BaseActivity<MultitouchBinding>(), View.OnClickListener {

    companion object {
        private val TAG: String = MultiTouchActivity::class.java.simpleName

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MultiTouchActivity::class.java))
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding?.multiButton?.initialize(this@MultiTouchActivity)
        binding?.multiTouchClose?.setOnClickListener(this@MultiTouchActivity)
    }

    /**
     * Only the close button's id has a branch; any other view, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.multiTouchClose -> {
                onBackPressed()
            }
        }
    }

    override fun isFullScreen() = true

    override fun getPageName() = TAG
    override fun createBinding(): MultitouchBinding =
        MultitouchBinding.inflate(layoutInflater)

}
