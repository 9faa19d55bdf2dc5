/*
 * Cycles the full-screen view through a fixed list of solid colours, one every five seconds, so
 * the screen can be checked for pixels that show the wrong colour. initData builds a main-thread
 * Handler and a Runnable that reposts itself, loadData posts it once, and each run paints the next
 * colour. Once the list is used up, a toast is shown and the activity finishes two seconds later.
 * The close button stops the cycle early through the same stopAndFinish path.
 */
package com.android.module.app.ui.testscreen.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.core.BaseActivity
import app.core.DefectivePixelBinding
import app.core.ToastUtils
import com.android.module.app.R

class DefectivePixelActivity : BaseActivity<DefectivePixelBinding>(), View.OnClickListener {

    companion object {
        private val TAG: String = DefectivePixelActivity::class.java.simpleName

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DefectivePixelActivity::class.java))
        }
    }

    private var handler: Handler? = null
    private var colorCycleTask: Runnable? = null

    private val colors = intArrayOf(
        Color.RED,
        Color.BLUE,
        Color.GREEN,
        Color.YELLOW,
        Color.BLACK,
        Color.GRAY,
        Color.WHITE
    )

    /**
     * Index of the next colour to show; it only grows, so after all seven colours it stays at
     * colors.size.
     */
    private var colorIndex = 0

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initColorCycle()
    }

    override fun initListeners() {
        super.initListeners()
        binding?.defectivePixelView?.setOnClickListener(this@DefectivePixelActivity)
        binding?.defectivePixelClose?.setOnClickListener(this@DefectivePixelActivity)
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        // Posts nothing if initData has not built the task yet; the first run is immediate, so RED
        // appears at 0 s.
        colorCycleTask?.let { handler?.post(it) }
    }

    /**
     * With seven colours, WHITE appears at 30 s, and the run at 35 s takes the else branch, so the
     * activity finishes at about 37 s.
     */
    private fun showNextColor() {
        if (colorIndex < colors.size) {
            binding?.defectivePixelView?.setBackgroundColor(
                colors[colorIndex++]
            )
        } else {
            ToastUtils.showShort(this, R.string.screen_finish)
            Handler(Looper.getMainLooper()).postDelayed({
                stopAndFinish()
            }, 2000)
        }
    }

    private fun initColorCycle() {
        handler = Handler(Looper.getMainLooper())
        colorCycleTask = object : Runnable {
            override fun run() {
                showNextColor()
                handler?.postDelayed(this, 5 * 1000)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.defectivePixelClose -> {
                stopAndFinish()
            }
        }
    }

    private fun stopAndFinish() {
        try {
            colorCycleTask?.let {
                handler?.removeCallbacks(it)
            }
            handler = null
            finish()
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun isFullScreen() = true

    override fun getPageName() = TAG

    override fun createBinding(): DefectivePixelBinding =
        DefectivePixelBinding.inflate(layoutInflater)
}
