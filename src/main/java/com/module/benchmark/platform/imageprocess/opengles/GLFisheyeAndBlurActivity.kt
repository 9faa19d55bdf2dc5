/*
 * Runs timed image-processing benchmarks and reports how many frames per second each one reaches.
 * onCreate reads a load type from the intent. A lifecycle coroutine then runs the GL fisheye test,
 * the blur test, or both in that order, and each test appends one result to testResults.
 * sendResult then reports those results and finishes the activity. The fisheye test renders on
 * demand through a GLSurfaceView: a flag set on the GL thread paces a polling loop in the
 * coroutine. If the activity pauses before the results go out, a failure report with zero values
 * is sent instead.
 */
package com.module.benchmark.platform.imageprocess.opengles

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.effect.Effect
import android.media.effect.EffectContext
import android.media.effect.EffectFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.AppResources
import app.core.FrameImageBinding
import app.core.GlUtil
import app.core.ResultReporter
import app.core.TextureRenderer
import com.module.benchmark.platform.imageprocess.entity.ImageProcessTestResult
import com.google.android.renderscript.Toolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GLFisheyeAndBlurActivity : AppCompatActivity() {
    private lateinit var viewBinding: FrameImageBinding
    /**
     * Set only by sendResult. onPause checks it so no failure report follows a successful one.
     */
    private var isResultSent = false
    /**
     * Holds results in the order the tests ran. sendResult reads them by position, so with load
     * type 1 or 2 the single result lands in the first reported slot.
     */
    private val testResults: ArrayList<ImageProcessTestResult> = ArrayList()

    /**
     * A value other than 1, 2 or 3 runs no test, and zeros are reported.
     */
    private var loadType: Int = 3

    companion object {
        val TAG = GLFisheyeAndBlurActivity::class.java.simpleName
        /**
         * Compared in milliseconds against the summed time of the measured sections only, not
         * against wall-clock time.
         */
        const val TEST_DURATION = 2000
        const val EXTRA_LOAD_TYPE = "ExtraLoadType"
        fun createIntent(
            context: Context,
            loadType: Int
        ): Intent {
            val intent = Intent(context, GLFisheyeAndBlurActivity::class.java)
            intent.putExtra(EXTRA_LOAD_TYPE, loadType)
            return intent
        }

    }
    private suspend fun testFisheye() {
        viewBinding.imageView.visibility = View.GONE
        viewBinding.frameLayout.visibility = View.VISIBLE
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeResource(resources, AppResources.TestTypeIds.testImage)
        }
        // textures[0] receives the source bitmap and textures[1] receives the effect output.
        val textures = IntArray(2)
        var initialized = false
        var nextRender = false
        val textureRenderer = TextureRenderer()
        var testDuration = 0.0
        var testCount = 0
        var effect: Effect? = null
        val minEffectScale = 1
        val maxEffectScale = 20
        var effectScale = minEffectScale

        val glSurfaceView = GLSurfaceView(this)
        glSurfaceView.setEGLContextClientVersion(2)
        glSurfaceView.setRenderer(object : GLSurfaceView.Renderer {
            override fun onSurfaceCreated(
                gl: GL10?,
                config: EGLConfig?
            ) {
            }

            override fun onSurfaceChanged(
                gl: GL10?,
                width: Int,
                height: Int
            ) {
                textureRenderer.setViewSize(width, height)
            }

            override fun onDrawFrame(gl: GL10?) {
                // The GL objects are created on the first frame because the EGL context is current
                // only on the GL thread inside these callbacks. createWithCurrentGlContext needs
                // that context.
                if (!initialized) {
                    initialized = true
                    effect = EffectContext.createWithCurrentGlContext().factory
                        .createEffect(EffectFactory.EFFECT_FISHEYE)
                    textureRenderer.initProgram()
                    GLES20.glGenTextures(2, textures, 0)
                    val width = viewBinding.frameLayout.width
                    textureRenderer.setImageSize(width, viewBinding.frameLayout.height)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                    GlUtil.checkGlError()
                }
                // Scale cycles from 0.05 (effectScale 1) up to 0.95 (effectScale 19). The loop
                // wraps back to 1 on reaching 20, so 1.0 is never applied.
                effect?.setParameter("scale", effectScale * 0.05f)
                val begin = System.nanoTime()
                effect?.apply(textures[0], viewBinding.frameLayout.width, viewBinding.frameLayout.height, textures[1])
                val end = System.nanoTime()
                // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns becomes 2.5 ms. Only
                // effect.apply is timed; the draw is not.
                testDuration += (end - begin) / 1e3 / 1e3
                textureRenderer.drawTexture(textures[1])
                // Tells the waiting coroutine that the requested frame has finished.
                nextRender = true
            }

        })
        // With this render mode, a frame is drawn only on request, so each loop pass times exactly
        // one apply.
        glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        viewBinding.frameLayout.addView(glSurfaceView)
        glSurfaceView.requestRender()
        nextRender = false
        while (true) {
            // Wait until the GL thread has drawn the requested frame
            if (!nextRender) {
                // The 5 ms sleep runs on the IO dispatcher, so the main thread is not blocked
                // while waiting.
                withContext(Dispatchers.IO) { Thread.sleep(5) }
                continue
            }
            effectScale++
            testCount++
            if (effectScale == maxEffectScale) {
                effectScale = minEffectScale
            }
            // The frame that pushes the total past 2000 ms is still counted.
            if (testDuration > TEST_DURATION) {
                break
            } else {
                glSurfaceView.requestRender()
                nextRender = false
            }
        }
        // Frames per measured second, e.g. 400 frames in 2000 ms gives 200.
        val testFPS =
            testCount * 1000f / testDuration
        testResults.add(
            ImageProcessTestResult(
                1,
                "FisheyeImageProcessing",
                testFPS.toFloat()
            )
        )
    }

    private suspend fun testBlur() {
        // Blur output is shown in the image view, and the GL frame is hidden.
        viewBinding.imageView.visibility = View.VISIBLE
        viewBinding.frameLayout.visibility = View.GONE
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeResource(resources, AppResources.TestTypeIds.testImage)
        }
        val minRadius = 1
        var radius = minRadius
        var testCount = 0
        var testDuration = 0.0
        val maxRadius = 25
        while (true) {
            val begin = System.nanoTime()
            // The timed span includes the switch to the Default dispatcher and back.
            // setImageBitmap is outside it.
            val outBitmap = withContext(Dispatchers.Default) {
                Toolkit.blur(bitmap, 1 * radius)
            }
            val end = System.nanoTime()
            testDuration += (end - begin) / 1e3 / 1e3
            viewBinding.imageView.setImageBitmap(outBitmap)
            // Radius runs from 1 to 24 and wraps at 25.
            radius++
            testCount++
            if (radius == maxRadius) {
                radius = minRadius
            }
            if (testDuration > TEST_DURATION) {
                break
            }
        }
        // Same formula as the fisheye test, e.g. 100 blurs in 2000 ms gives 50.
        val testFPS = testCount * 1000.0f / testDuration
        testResults.add(
            ImageProcessTestResult(
                0,
                "BlurImageProcessing",
                testFPS.toFloat()
            )
        )
    }

    private fun sendResult() {
        // Status 0 with the first and second results by position. When both tests ran, the fisheye
        // result is first.
        ResultReporter.report(
            this,
            packageName,
            ".ux_fisheye_blur",
            0,
            if (testResults.size > 0) testResults[0].testFPS2 else 0.0,
            if (testResults.size > 1) testResults[1].testFPS2 else 0.0
        )
        isResultSent = true
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding =
            FrameImageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        loadType = intent.getIntExtra(EXTRA_LOAD_TYPE, loadType)
        // The coroutine starts on the main thread, and the tests switch dispatchers only around
        // their blocking work. sendResult runs only after every selected test has returned.
        lifecycleScope.launch {
            when(loadType) {
                1 -> {
                    testFisheye()
                }
                2 -> {
                    testBlur()
                }
                3 -> {
                    testFisheye()
                    testBlur()
                }
            }
            sendResult()
        }
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Leaving the screen aborts the run: status 1 with zero values, unless results were
        // already sent. The activity then finishes, and destroying it cancels the lifecycleScope
        // coroutine.
        if (!isResultSent) ResultReporter.report(
            this,
            packageName,
            ".ux_fisheye_blur",
            1,
            0.0,
            0.0
        )
        super.onPause()
        finish()
    }

    override fun onResume() {
        // Keeps the display on while the benchmark runs. onPause clears this flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
    }
}
