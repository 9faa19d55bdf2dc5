/*
 * Briefly hosts an OpenGL surface so InfoRenderer can run, then closes itself. onCreate caches the
 * GL ES version and requests an ES 2 context only when 2.0 is supported. It attaches the renderer
 * in render-when-dirty mode and adds a 1x1 view, logging and swallowing any exception. onPause and
 * onResume forward to the surface.
 */
package com.android.module.app.ui.renderer

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.core.ColorResources
import app.core.DebugLog
import app.core.InfoRenderer
import com.android.module.common.hardware.GPUUtils

class GLInfoActivity : AppCompatActivity() {
    private var glSurfaceView: GLSurfaceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            glSurfaceView = GLSurfaceView(this).apply {
                setBackgroundColor(ColorResources.getColor(this@GLInfoActivity, android.R.color.transparent))
            }
            GPUUtils.cacheGlEsVersion(this)
            // GLSurfaceView requires setEGLContextClientVersion to be called before setRenderer,
            // which is why this check comes first.
            if (GPUUtils.isGlEsVersionSupported(this, 2, 0)) {
                glSurfaceView?.setEGLContextClientVersion(2)
            }
            glSurfaceView?.setRenderer(InfoRenderer(this))
            // In this mode a frame is drawn when the surface is created and afterwards only on
            // requestRender.
            glSurfaceView?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            // A 1x1 surface is enough for the renderer to run; the activity finishes shortly after.
            glSurfaceView?.layoutParams = ViewGroup.LayoutParams(1, 1)
            addContentView(glSurfaceView, ViewGroup.LayoutParams(1, 1))
        } catch (e: Exception) {
            DebugLog.skipTaggedError(TAG, "onCreate", e)
        }
        // This is posted outside the try, so the activity finishes after 300 ms whether or not
        // setup succeeded.
        Handler(Looper.getMainLooper()).postDelayed(FinishRunnable(), 300)
        DebugLog.discardTagged(TAG, "onCreate")
    }

    inner class FinishRunnable : Runnable {
        override fun run() {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        glSurfaceView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        glSurfaceView!!.onResume()
    }

    companion object {
        private val TAG: String = GLInfoActivity::class.java.getSimpleName()
    }
}
