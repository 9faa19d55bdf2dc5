/*
 * Works as a one-shot probe: creating the surface triggers the reads and saves. Resizing and
 * drawing only keep the view valid, with a full-size viewport and a cleared frame.
 */
package app.core

import android.content.Context
import android.opengl.GLSurfaceView
import com.android.module.common.hardware.GPUUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The renderer of GLInfoActivity: once its surface exists it reads the GL renderer, vendor,
 * version and extensions and stores them (GPUUtils), as the splash does, then draws nothing.
 */
class InfoRenderer(context: Context) : GLSurfaceView.Renderer {
    private val appContext = context.applicationContext

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Each string is saved only when the driver returns it, but cacheAepSupport still runs
        // when some of them are null. onSurfaceCreated runs again, and saves again, whenever the
        // surface's GL context is recreated.
        gl ?: return
        gl.glGetString(GL10.GL_RENDERER)?.let { GPUUtils.saveGpuRenderer(appContext, it) }
        gl.glGetString(GL10.GL_VENDOR)?.let { GPUUtils.saveGpuVendor(appContext, it) }
        gl.glGetString(GL10.GL_VERSION)?.let { GPUUtils.saveGpuVersion(appContext, it) }
        gl.glGetString(GL10.GL_EXTENSIONS)?.let { GPUUtils.saveGlEsExtensions(appContext, it) }
        GPUUtils.cacheAepSupport(appContext)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        gl?.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        gl?.glClear(GL10.GL_COLOR_BUFFER_BIT)
    }
}
