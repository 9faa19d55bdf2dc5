/*
 * Returns null for every set of arguments, so a caller must check the result before starting an
 * activity with it.
 */
package app.core

import android.content.Context
import android.content.Intent

/**
 * The intent of the home's charging-test entry (type 8). The charging test is a separate module
 * that this build does not contain, so there is no intent and nothing starts.
 */
object ChargingIntents {
    @JvmStatic
    fun newIntent(context: Context, deviceName: String?, capacity: Any?, health: Any?, analyticsOpen: Boolean): Intent? {
        return null
    }
}
