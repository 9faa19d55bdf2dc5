/*
 * Stand-in for the OAID SDK start-up (OaidInitializer, which the code names in app.core; the
 * OAID module "com.module.oaid" is not served). This host has no device-identifier service, so
 * start() reports no OAID (null) to the callback, on a worker thread as the SDK does.
 */
package app.core;

import android.content.Context;

public final class OaidInitializer {
    /** Receives the OAID, or null when the device provides none. */
    public interface Callback {
        void onOaid(String oaid);
    }

    private final Callback callback;

    public OaidInitializer(Callback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        Thread thread = new Thread(() -> callback.onOaid(null), "oaid-init");
        thread.setDaemon(true);
        thread.start();
    }
}
