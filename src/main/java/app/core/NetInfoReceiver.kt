/*
 * Registers itself for connectivity broadcasts and, on each one, works out the access type again
 * from the active network's transports and passes it to the single listener given to register. The
 * listener is stored before registering and cleared on unregister, so broadcasts that arrive
 * afterwards reach no one.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Watches the network for a screen (home, ranking, hardware info): each connectivity change tells
 * the listener the current access ("WIFI", "MOBILE", "ETHERNET", or null without a connection).
 */
class NetInfoReceiver : BroadcastReceiver() {

    interface OnNetChangedListener {
        fun onNetworkChanged(access: String?)

        fun onNetworkStateChanged(state: Int, info: String?) {}
    }

    private var listener: OnNetChangedListener? = null

    fun register(context: Context, listener: OnNetChangedListener) {
        this.listener = listener
        @Suppress("DEPRECATION")
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // From API 33 a runtime receiver must state whether other apps may send to it, and this
        // one is kept private to the app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun unregister(context: Context) {
        listener = null
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // calling unregister twice does not fail.
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val access = currentAccess(context)
        // The state is 1 when an access type was found and 0 otherwise, and it is sent before
        // onNetworkChanged.
        listener?.onNetworkStateChanged(if (access == null) 0 else 1, access)
        listener?.onNetworkChanged(access)
    }

    companion object {
        @JvmStatic
        fun currentAccess(context: Context): String? {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return null
            return when {
                // The checks run in this order, so a network with both Wi-Fi and cellular
                // transports reports WIFI. Any other transport gives null, the same as no network.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                else -> null
            }
        }
    }
}
