/*
 * Reads the system's bandwidth estimate for the active network and converts it from kbit/s to
 * Mbit/s.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager

/**
 * The speed of the network the device is on, for the home screen's net tile.
 */
object NetSpeedUtils {

    /**
     * The active network's downstream bandwidth in Mbit/s as the system estimates it; -1 when there
     * is no active network (the tile then keeps its text).
     */
    @JvmStatic
    fun getNetSpeed(context: Context): Float {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return -1f
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return -1f) ?: return -1f
        // Example: 25000 kbit/s gives 25.0. Float division keeps fractions, so 500 kbit/s gives
        // 0.5.
        return caps.linkDownstreamBandwidthKbps / 1000f
    }
}
