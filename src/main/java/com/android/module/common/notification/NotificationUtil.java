/*
 * Builds notifications and manages notification channels, with the ChannelInfo enum as the single
 * table of per-channel settings. createNotificationChannels registers one system channel per
 * constant on Android 8.0 and later. The two builders then take a constant, post under its channel
 * ID, and copy its priority, visibility and sound, vibrate and light defaults; only older releases
 * honor these, since newer ones use the channel's settings. deleteNotificationChannels removes
 * channels by each constant's current ID. The enum's fields are mutable and process-wide, so a
 * setter call changes what every later build, create or delete sees.
 */
package com.android.module.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.core.ChannelSetup;
import app.core.NotificationChannelFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.JvmStatic;

public final class NotificationUtil {

    /**
     * Singleton reached from Kotlin as NotificationUtil.INSTANCE; it is needed only for the two
     * instance methods, since the rest are static.
     */
    @NotNull
    public static final NotificationUtil INSTANCE = new NotificationUtil();

    @JvmStatic
    @NotNull
    public static final Notification buildNotification(@NotNull Context pContext,
                                                       @NotNull ChannelInfo pChannelInfo,
                                                       int smallIcon, int largeIconResId,
                                                       @Nullable CharSequence title, @Nullable CharSequence text,
                                                       @Nullable PendingIntent contentIntent, boolean autoCancel) {
        // The channel ID must name a channel already created by createNotificationChannels on
        // Android 8.0 and later, or the system does not show the notification.
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(pContext, pChannelInfo.getChannelId())
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), largeIconResId))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setPriority(pChannelInfo.getPriority())
                .setVisibility(pChannelInfo.getLockScreenVisibility());

        // Builds a Notification.DEFAULT_* bitmask from the channel: a priority at or above
        // PRIORITY_DEFAULT (0) adds sound, then the vibrate and light flags add theirs. For the
        // final enum constant (priority HIGH, all flags on) this gives 1|2|4 = 7; for the other
        // five (LOW or MIN, all flags off) it stays 0.
        int defaults = 0;
        if (pChannelInfo.getPriority() >= NotificationCompat.PRIORITY_DEFAULT) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (pChannelInfo.shouldVibrate()) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (pChannelInfo.shouldShowLights()) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        // Only a non-zero mask is applied, so the silent channels never call setDefaults.
        if (defaults != 0) {
            notificationCompatBuilder.setDefaults(defaults);
        }

        return notificationCompatBuilder.build();
    }

    /**
     * Same channel-driven setup as buildNotification, but with custom RemoteViews; it returns the
     * unbuilt builder so the caller can add more options before calling build().
     */
    @JvmStatic
    @NotNull
    public static final NotificationCompat.Builder buildCustomNotificationBuilder(
            @NotNull Context pContext,
            @NotNull ChannelInfo pChannelInfo,
            int smallIcon,
            int largeIconResId,
            @Nullable RemoteViews contentView,
            @Nullable RemoteViews bigContentView,
            @Nullable PendingIntent contentIntent,
            boolean autoCancel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext, pChannelInfo.getChannelId())
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(pContext.getResources(), largeIconResId))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(contentView)
                .setCustomBigContentView(bigContentView)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setPriority(pChannelInfo.getPriority())
                .setVisibility(pChannelInfo.getLockScreenVisibility());

        // Same default-mask rule as in buildNotification; keep the two in step when changing
        // either.
        int defaults = 0;
        if (pChannelInfo.getPriority() >= NotificationCompat.PRIORITY_DEFAULT) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (pChannelInfo.shouldVibrate()) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (pChannelInfo.shouldShowLights()) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }

        return builder;
    }

    /**
     * Registers one channel per ChannelInfo constant; on Android 8.0 and later this must run
     * before any notification is posted to those channels. Re-creating an existing ID does not
     * overwrite most settings of the channel already registered.
     */
    @JvmStatic
    public static final void createNotificationChannels(@NotNull Context pContext) {
        // Channels exist only from Android 8.0 (API 26), so earlier releases need nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager systemService = pContext.getSystemService(NotificationManager.class);
        if (null == systemService) {
            return;
        }

        for (ChannelInfo channel : ChannelInfo.values()) {
            // ChannelSetup.init() is called once per constant, each time just before the factory
            // creates that constant's channel.
            ChannelSetup.init();
            // Importance is derived from the constant's priority; for example, PRIORITY_LOW (-1)
            // becomes IMPORTANCE_LOW (2).
            NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(channel.getChannelId(),
                    channel.getChannelName(), channel.getImportanceMapToPriority());
            notificationChannel.setDescription(channel.getChannelDescription());
            notificationChannel.enableVibration(channel.shouldVibrate());
            notificationChannel.enableLights(channel.shouldShowLights());
            notificationChannel.setShowBadge(channel.canShowBadge());
            notificationChannel.setLockscreenVisibility(channel.getLockScreenVisibility());
            systemService.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Removes each constant's channel by its current ID, so a channel created under an ID that was
     * later replaced through setChannelId is not removed.
     */
    @JvmStatic
    public static final void deleteNotificationChannels(@NotNull Context pContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        Object systemService = pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null service, or one that is not a NotificationManager, makes this yield null, and the
        // method then returns quietly.
        NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (null == notificationManager) {
            return;
        }

        for (ChannelInfo channel : ChannelInfo.values()) {
            notificationManager.deleteNotificationChannel(channel.getChannelId());
        }
    }

    /**
     * 查看是否开启通知权限
     */
    public final boolean isNotificationEnabled(@NotNull Context context) {
        // Reports whether the user allows this app's notifications at all; it does not check
        // individual channels.
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * 手动开启通知权限，
     * 帮助用户跳转设置页面
     */
    public final void openNotificationSettings(@NotNull Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context, such as an application context, start the settings
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the notification-settings action, startActivity throws and the
        // catch falls back to the app's general details screen.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                        .putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            } else {
                // Before 8.0 the package and uid are passed under the literal keys app_package and
                // app_uid.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("app_package", context.getPackageName())
                        .putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback reuses the same intent, so NEW_TASK and the extras added above are
            // still set; setData with a package: URI selects this app.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null))
                    .putExtra("package", context.getPackageName());
            context.startActivity(intent);
        }
    }

    /**
     * 渠道栏数据列表。
     * 不同的通知栏会对应不同的业务场景。
     */
    public enum ChannelInfo {

        /**
         * Constructor arguments in order are channel ID, name, description, NotificationCompat
         * priority, vibrate, lights, badge and lock-screen visibility. The ID doubles as the
         * system channel ID, so changing it creates a separate channel on devices that already
         * have the old one.
         */
        ANTUTU_MONITOR(
                "Antutu Monitor",
                "Monitor Notification",
                "Monitor Battery and CPU",
                NotificationCompat.PRIORITY_MIN,
                false,
                false,
                false,
                NotificationCompat.VISIBILITY_PUBLIC
        ),

        ANTUTU_TEST(
                "Antutu Test",
                "Test Notification",
                "Test Running",
                NotificationCompat.PRIORITY_LOW,
                false,
                false,
                false,
                NotificationCompat.VISIBILITY_PUBLIC
        ),
        ANTUTU_STRESS_TEST(
                "Antutu Stress Test",
                "Stress Test Notification",
                "Stress Test Running",
                NotificationCompat.PRIORITY_LOW,
                false,
                false,
                false,
                NotificationCompat.VISIBILITY_PUBLIC
        ),

        ANTUTU_BATTERY_TEST(
                "Antutu Battery Test",
                "Battery Test Notification",
                "Battery Test Running",
                NotificationCompat.PRIORITY_MIN,
                false,
                false,
                false,
                NotificationCompat.VISIBILITY_PUBLIC
        ),
        ANTUTU_DOWNLOAD(
                "Antutu Download",
                "Download Notification",
                "Download Some Things",
                NotificationCompat.PRIORITY_LOW,
                false,
                false,
                false,
                NotificationCompat.VISIBILITY_PUBLIC
        ),

        /**
         * This is the only constant with HIGH priority and vibrate, lights and badge all enabled,
         * so it is the only one that gets sound and a non-zero defaults mask.
         */
        AnTuTuPP(
                "Antutu PP",
                "PP Notification",
                "PP",
                NotificationCompat.PRIORITY_HIGH,
                true,
                true,
                true,
                NotificationCompat.VISIBILITY_PUBLIC
        ),;

        /**
         * Once channels exist on Android 8.0 and later, changing these flags affects only the
         * pre-8.0 defaults mask and channels created afterwards, not channels already registered.
         */
        private boolean mVibrationEnabled;

        private boolean mLights;

        private boolean mShowBadge;

        private int priority;

        @NotNull
        private String channelId;

        @NotNull
        private String channelName;

        @NotNull
        private String channelDescription;

        private int lockScreenVisibility;

        ChannelInfo(String pChannelId, String pChannelName, String pChannelDescription, int pPriority
                , boolean pIsVibrate, boolean pIsLights, boolean pShowBadge, int pLockScreenVisibility) {
            channelId = pChannelId;
            channelName = pChannelName;
            channelDescription = pChannelDescription;
            priority = pPriority;
            mVibrationEnabled = pIsVibrate;
            mLights = pIsLights;
            mShowBadge = pShowBadge;
            lockScreenVisibility = pLockScreenVisibility;
        }

        /**
         * 是否显示呼吸灯
         *
         * @return true: 显示
         * false: 不显示
         */
        public final boolean shouldShowLights() {
            return mLights;
        }

        /**
         * 是否允许震动
         *
         * @return true: 允许
         * false: 不允许
         */
        public final boolean shouldVibrate() {
            return mVibrationEnabled;
        }

        public final void setChannelDescription(@NotNull String pChannelDescription) {
            this.channelDescription = pChannelDescription;
        }

        @NotNull
        public final String getChannelDescription() {
            return channelDescription;
        }

        public final void setChannelId(@NotNull String pChannelId) {
            this.channelId = pChannelId;
        }

        @NotNull
        public final String getChannelId() {
            return channelId;
        }

        public final void setChannelName(@NotNull String pChannelName) {
            this.channelName = pChannelName;
        }

        @NotNull
        public final String getChannelName() {
            return channelName;
        }

        /**
         * 将Priority的优先级和importance的优先级进行映射
         * Priority: 1(high)/0(default)/-1(low)/-2(min)
         * Importance: 4(high)/3(default)/2(low)/1(min)
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        public final int getImportanceMapToPriority() {

            // Walks down from HIGH: a priority of 1 or more gives IMPORTANCE_HIGH (4), 0 gives
            // DEFAULT (3), -1 gives LOW (2), and anything below, including -2 (MIN), gives
            // IMPORTANCE_MIN (1). Values above 1 clamp to HIGH.
            return priority >= NotificationCompat.PRIORITY_HIGH ?
                    NotificationManager.IMPORTANCE_HIGH : priority >= NotificationCompat.PRIORITY_DEFAULT ?
                    NotificationManager.IMPORTANCE_DEFAULT : priority >= NotificationCompat.PRIORITY_LOW ?
                    NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_MIN;
        }

        /**
         * Takes a NotificationCompat VISIBILITY_* value; the same int is passed to both the
         * builder and the channel.
         */
        public final void setLockScreenVisibility(int res) {
            this.lockScreenVisibility = res;
        }

        public final int getLockScreenVisibility() {
            return lockScreenVisibility;
        }

        /**
         * 是否需要显示角标
         *
         * @return true: 显示
         * false: 不显示
         */
        public final boolean canShowBadge() {
            return mShowBadge;
        }

        /**
         * These M-prefixed accessors read and write the same fields as shouldShowLights,
         * shouldVibrate and canShowBadge.
         */
        public final void setMLights(boolean res) {
            this.mLights = res;
        }

        public final boolean getMLights() {
            return mLights;
        }

        public final void setMShowBadge(boolean res) {
            this.mShowBadge = res;
        }

        public final boolean getMShowBadge() {
            return mShowBadge;
        }

        public final void setMVibrationEnabled(boolean res) {
            this.mVibrationEnabled = res;
        }

        public final boolean getMVibrationEnabled() {
            return mVibrationEnabled;
        }

        /**
         * Changing priority also changes the derived importance and whether sound is added to the
         * defaults mask.
         */
        public final void setPriority(int res) {
            this.priority = res;
        }

        public final int getPriority() {
            return priority;
        }
    }

}
