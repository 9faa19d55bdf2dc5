/*
 * Registers a broadcast receiver on the application context at construction and forwards every
 * mount, unmount, removal, eject and bad-removal broadcast to the listener, without looking at the
 * intent. The receiver stays registered until unregister is called. A companion flag, set from
 * outside, records whether removable storage was found, and Checker reads the state of the primary
 * external storage directly.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment

/**
 * Watches the external storage being mounted, removed or ejected and tells its listener; knows
 * whether a secondary (removable) storage was found.
 */
class StorageEnvironment(context: Context, private val listener: Listener) {

    interface Listener {
        fun onStorageChanged()
    }

    /** A listener for screens that only need the monitor to be running. */
    interface Callback : Listener {
        override fun onStorageChanged() {}
    }

    /** The state of the primary external storage. */
    object Checker {
        fun isMounted(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Receives every matching broadcast and passes it on to the same listener, whichever storage
     * volume it concerns.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            listener.onStorageChanged()
        }
    }
    private var registered = false

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
            // Media broadcasts carry a file data URI, so without this scheme the filter would
            // match none of them.
            addDataScheme("file")
        }
        try {
            // Registering on the application context keeps the receiver independent of any one
            // screen, and unregister uses the application context as well.
            context.applicationContext.registerReceiver(receiver, filter)
            registered = true
        } catch (e: Exception) {
            // When registration fails, registered stays false, so unregister later returns without
            // touching the receiver.
            registered = false
        }
    }

    fun unregister(context: Context) {
        if (!registered) return
        // The flag is cleared before unregistering, so a second call returns early even if the
        // first one failed.
        registered = false
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
        }
    }

    /**
     * Does the same thing as unregister.
     */
    fun unregisterListener(context: Context) = unregister(context)

    companion object {
        @Volatile
        private var secondaryStorageAvailable = false

        @JvmStatic
        fun setSecondaryStorageAvailable(available: Boolean) {
            secondaryStorageAvailable = available
        }

        /** Whether a storage besides the internal one was found (StorageUtils.getExternalStoragePath). */
        @JvmStatic
        fun hasExternalStorage(): Boolean = secondaryStorageAvailable
    }
}
