/*
 * Advances a run one 16 ms frame per step. Each step moves the main looper's clock and drops the
 * service once it has stopped itself. It then delivers queued service starts, opens queued
 * activity starts and closes finished activities, in that order. Tests wait on it with runUntil,
 * which keeps stepping until a wall-clock limit. The stack, service, foreign and opened fields are
 * shared state that tests read between steps.
 */
package com.android.module.app.ui.test

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.android.module.app.service.BenchmarkNewService
import com.module.benchmark.platform.imageprocess.opengles.GLFisheyeAndBlurActivity
import com.module.benchmark.platform.ux.WebViewTestActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Plays the system's part in a benchmark run under Robolectric, where nothing runs by itself:
 * the services the app starts get their start commands (BenchmarkNewService is created again after
 * it stopped itself), the app's activities it starts are opened on top of the one shown (which
 * pauses and stops) and closed when they finish (the one below comes back), and the main looper's
 * clock moves on a frame at a time. Activities of other apps (the plug-ins) are only recorded.
 * The web UX test's page runs in the system WebView, which this host lacks: its calls on
 * window.test are made here as the page makes them. The image test's fisheye pass draws on a
 * GLSurfaceView, whose GL thread this host lacks too: no frame is ever drawn, so the screen ends
 * its test with what it measured (nothing), through its own sendResult.
 */
class RunDriver(main: ActivityController<out Activity>?) {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The single BenchmarkNewService controller. It is null until a start command arrives, and
     * null again after the service stopped itself.
     */
    var service: ServiceController<BenchmarkNewService>? = null
    /** The app's open activities, bottom first. */
    val stack = ArrayList<ActivityController<out Activity>>()
    /** Intents for other apps' activities (the plug-ins), in the order started. */
    val foreign = ArrayList<Intent>()
    /** Every activity opened here, in order. */
    val opened = ArrayList<Activity>()
    /** Called for each intent of another app's activity: a test plays that app's part there. */
    var onForeign: (Intent) -> Unit = {}
    /**
     * Increases with every start command delivered, so each onStartCommand call gets a new id.
     */
    private var startId = 0

    init {
        // The main screen, if given, becomes the bottom of the stack, so the first activity opened
        // pauses and stops it.
        main?.let { stack.add(it) }
        // Frames come every 16 ms of the looper's clock, as a display gives them.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    fun top(): Activity? = stack.lastOrNull()?.get()

    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // The stopped service is destroyed before new starts are delivered, so a start queued
        // after it stopped itself builds a fresh service.
        service?.let { if (shadowOf(it.get()).isStoppedBySelf) { it.destroy(); service = null } }
        deliverServices()
        openActivities()
        closeFinished()
    }

    /** Steps until done() holds; false when the time ran out first. */
    fun runUntil(seconds: Int, done: () -> Boolean): Boolean {
        // The limit is wall-clock time, not the looper's clock: 60 seconds allows as many steps as
        // fit in a real minute.
        val end = System.currentTimeMillis() + seconds * 1000L
        // done is checked before each step, so a condition that is already true returns at once
        // without stepping. The 4 ms sleep gives background threads real time between steps.
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            step()
            Thread.sleep(4)
        }
        return true
    }

    /**
     * Each start command in turn, as the system delivers those it has queued: what they post to the
     * main looper runs after them (the controller's startCommand would run it at once).
     */
    private fun deliverServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // Starts of other services are taken off the queue and dropped.
            if (intent.component?.className != BenchmarkNewService::class.java.name) continue
            // Reuses the live controller, so later commands reach the same instance; only the
            // first intent is passed to buildService.
            val s = service ?: Robolectric.buildService(BenchmarkNewService::class.java, intent).create().also { service = it }
            // Calling onStartCommand directly leaves the work it posts queued for the next looper
            // idle.
            s.get().onStartCommand(intent, 0, ++startId)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun openActivities() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return
            val component = intent.component
            // Only classes in the app's own package that load and extend Activity are opened.
            // Anything else, including an intent with no component, is treated as foreign.
            val cls = if (component?.packageName == app.packageName) runCatching { Class.forName(component.className) }.getOrNull() else null
            if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
                foreign.add(intent)
                onForeign(intent)
                continue
            }
            // The covered activity is paused before the new one is set up and stopped after it,
            // the order the system uses when one activity covers another.
            stack.lastOrNull()?.pause()
            val controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
            stack.lastOrNull()?.stop()
            stack.add(controller)
            opened.add(controller.get())
            if (controller.get() is WebViewTestActivity) playWebPage(controller.get() as WebViewTestActivity)
            // Only when the load-type extra is 1 is the private sendResult called at once, because
            // that pass would wait for a GL frame that never comes.
            if (controller.get() is GLFisheyeAndBlurActivity && intent.getIntExtra(GLFisheyeAndBlurActivity.EXTRA_LOAD_TYPE, 3) == 1) {
                ReflectionHelpers.callInstanceMethod<Any>(controller.get(), "sendResult")
            }
        }
    }

    private fun closeFinished() {
        // Iterates over a copy because finished entries are removed from the stack inside the
        // loop.
        for (c in stack.toList()) {
            if (!c.get().isFinishing) continue
            val wasTop = c === stack.last()
            // Only the top activity needs pausing and stopping; the ones below are already
            // stopped, so they are only destroyed.
            if (wasTop) c.pause().stop()
            c.destroy()
            stack.remove(c)
            // The activity now on top is restarted and resumed only when the closed one had been
            // on top.
            if (wasTop) stack.lastOrNull()?.restart()?.resume()
        }
    }

    /** The page's calls on window.test, as testwebview/index.html makes them once it has run. */
    private fun playWebPage(activity: WebViewTestActivity) {
        // Expects the WebView as the first child of the container.
        val webView = activity.binding!!.frameContainer.getChildAt(0) as WebView
        val page = shadowOf(webView).getJavascriptInterface("test") as WebViewTestActivity.WebInterface
        // The sleeps put real time between each start and finish call, so those pairs span a
        // nonzero interval.
        page.itemsRenderStart(); Thread.sleep(20); page.itemsRenderFinish()
        page.addItemStart(); Thread.sleep(5); page.addItemFinish()
        page.bannerScrollStart(0.0); page.bannerScrollFinish(60.0)
        page.itemsScrollDownStart(0.0); page.itemsScrollDownFinish(58.0)
        page.itemsScrollUpStart(0.0); page.itemsScrollUpFinish(59.0)
        page.cropperStart(0.0); page.cropperFinish(55.0)
        // testFinished comes last, after every measurement has been reported.
        page.testFinished()
    }
}
