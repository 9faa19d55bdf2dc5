/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure), which is not served.
 * It only remembers the channel the app starts analytics with; nothing leaves the device.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String channel;
    private static volatile boolean logEnabled;

    private UMConfigure() {
    }

    /**
     * Only keeps the channel; Umeng's real SDK also initializes with the app key.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return channel != null;
    }

    public static String getChannel() {
        return channel;
    }
}
