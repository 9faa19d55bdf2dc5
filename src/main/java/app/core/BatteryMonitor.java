/*
 * One monitor instance tracks its own registration, so register and unregister can be called
 * repeatedly. register always swaps in the new callback, but only the first call registers the
 * receiver and delivers the sticky state. unregister clears the callback in every case, so
 * broadcasts that arrive late are dropped.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A receiver of the battery broadcast (ACTION_BATTERY_CHANGED) for one callback. register hands
 * the sticky battery state to the callback at once, then every change while registered.
 */
public class BatteryMonitor extends BroadcastReceiver {

    public BatteryCallback callback;
    public boolean registered;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    public void register(Context context, BatteryCallback callback) {
        this.callback = callback;
        // A second register while already registered replaces the callback but gets no immediate
        // sticky delivery.
        if (!registered) {
            registered = true;
            Intent sticky = context.registerReceiver(this, getIntentFilter());
            if (sticky != null && this.callback != null) {
                this.callback.onBatteryChanged(sticky);
            }
        }
    }

    public void unregister(Context context) {
        if (registered) {
            registered = false;
            // registered is cleared before the call, so even a failed unregister leaves the
            // monitor ready to register again.
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // not registered with this context
            }
        }
        callback = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and nothing is delivered after unregister has nulled the
        // callback.
        if (callback != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            callback.onBatteryChanged(intent);
        }
    }

    public interface BatteryCallback {
        void onBatteryChanged(Intent intent);
    }
}
