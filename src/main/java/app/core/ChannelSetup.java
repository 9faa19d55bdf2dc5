/*
 * An empty hook that cannot be instantiated; calling init any number of times has no effect.
 */
package app.core;

/**
 * The step NotificationUtil.createNotificationChannels takes before it makes each channel.
 * Channels here need nothing prepared beforehand, so it does nothing.
 */
public final class ChannelSetup {
    private ChannelSetup() {
    }

    public static void init() {
    }
}
