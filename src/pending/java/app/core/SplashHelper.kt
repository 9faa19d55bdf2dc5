package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.module.app.ui.start.ActivitySplashAuto
import java.lang.ref.WeakReference

/**
 * The splash's timer: a message sent to it ends the splash by opening the main screen. The splash
 * attaches itself while resumed; a message that arrives while it is detached is kept and delivered
 * when it attaches again.
 */
class SplashHelper : Handler(Looper.getMainLooper()) {

    private var activityRef: WeakReference<ActivitySplashAuto>? = null
    private var pending = false

    fun attach(activity: ActivitySplashAuto) {
        activityRef = WeakReference(activity)
        if (pending) {
            pending = false
            activity.navigateToMain()
        }
    }

    fun detach() {
        activityRef = null
    }

    override fun handleMessage(msg: Message) {
        val activity = activityRef?.get()
        if (activity == null || activity.isFinishing) {
            pending = true
            return
        }
        activity.navigateToMain()
    }
}
