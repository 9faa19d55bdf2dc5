/*
 * Runs a long-lived service that samples battery temperature, CPU load and CPU frequency, shows
 * them in a foreground notification, and keeps a 24-hour history of each. onCreate creates a
 * main-thread Handler, schedules the keep-alive job, and starts two self-reposting chains: CPU
 * polling every 10 seconds and history sampling every 60 seconds. Each onStartCommand refreshes
 * the notification and maps the intent action to a numbered source for reportAlive, which sends at
 * most one event per hour. Histories, cpuLoad, cpuFrequency and the heat-up and cool-down
 * estimates are companion fields, so they outlive any one service instance.
 * refreshForegroundStatus decides, from the temperature-bar setting, whether
 * NotificationTemperature keeps the notification up or hides it and stops the service.
 */
package com.android.module.app.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.core.AppManager
import app.core.BatteryReporter
import app.core.ColorHelper
import app.core.DebugLog
import app.core.DeviceUtil
import app.core.EventReporter
import app.core.SPreferenceUtil
import app.core.ServiceUtil
import app.core.SingletonHolder
import app.core.StatisticsSender
import app.core.TemperatureFormatter
import app.core.TimeUtils
import com.android.module.app.R
import com.android.module.app.receiver.KeepAliveReceiver
import com.android.module.app.ui.monitoring.activity.ActivityMonitoring
import com.android.module.common.hardware.CPUUtils
import com.android.module.common.hardware.HardwareMonitor
import com.android.module.common.notification.NotificationUtil
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * 主要服务
 */
class MainService : Service() {
    /**
     * Created in onCreate on the main looper. Both polling chains post through it, so every
     * history and CPU update runs on the main thread.
     */
    private var handler: Handler? = null
    private var running: Boolean = false
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Last charging state seen by updateBatteryState. A change marks temperatureChanged and clears
     * both time estimates.
     */
    private var charging = false
    /**
     * When true, the next changed load reading becomes a new baseline instead of producing an
     * estimate.
     */
    private var temperatureChanged = false
    /**
     * Set only by onDestroy. recordSamplesIfRunning checks it, so the 60-second sampling chain
     * ends with the service.
     */
    private var destroyed = false
    /**
     * True means CPU polling is paused: pollCpuInfo returns early. It is set when the bar is
     * disabled or the service is destroyed, and refreshForegroundStatus clears it and restarts
     * polling.
     */
    private var notificationShown = false

    /**
     * 记录温度、CPU负载、CPU频率
     */
    private fun recordSamples() {
        // The body ends with an unconditional return, so it runs exactly once per call; repetition
        // comes only from the delayed post at the end.
        while (true) {
            val temper = QueueEntry(
                System.currentTimeMillis(),
                HardwareMonitor.helper.getInfo(this).temperatureCelsius
            )
            // Entries are only ever appended, so the head is the oldest. Entries more than 24
            // hours (86,400,000 ms) older than the new sample are dropped from the front.
            var tail = temperatureHistory.peek()
            while (tail != null && temper.timestamp - tail.timestamp > 86400000L) {
                temperatureHistory.poll()
                tail = temperatureHistory.peek()
            }

            tail = temperatureHistory.peekLast()
            // Fills gaps of 2 minutes or more by repeating the last value at 1-minute steps.
            // Example: last entry at 0 and new sample at 200,000 ms adds copies at 60,000 and
            // 120,000. The remaining gap of 80,000 ms is under 120,000, so filling stops and the
            // sample is appended.
            while (tail != null && temper.timestamp - tail.timestamp >= 120000L
            ) {
                temperatureHistory.offer(QueueEntry(tail.timestamp + 60000L, tail.floatValue))
                tail = temperatureHistory.peekLast()
            }

            temperatureHistory.offer(temper)

            // -1 means no load ratio has been read yet. Nothing is recorded until a real reading
            // arrives.
            if (lastLoadRatio != -1f) {
                // Stored as a whole percent. rint rounds to the nearest integer, with halves going
                // to the even value: 0.425 gives 42.5, which gives 42.
                val load = QueueEntry(
                    System.currentTimeMillis(),
                    Math.rint((100 * lastLoadRatio).toDouble()).toFloat()
                )
                tail = cpuLoadHistory.peek()
                while (tail != null && load.timestamp - tail.timestamp > 86400000L) {
                    cpuLoadHistory.poll()
                    tail = cpuLoadHistory.peek()
                }
                tail = cpuLoadHistory.peekLast()
                while (tail != null && load.timestamp - tail.timestamp >= 120000L) {
                    cpuLoadHistory.offer(QueueEntry(tail.timestamp + 60000L, tail.floatValue))
                    tail = cpuLoadHistory.peekLast()
                }
                cpuLoadHistory.offer(load)
            }

            // Frequency is recorded only after updateCpuInfo has read one. onDestroy sets
            // cpuFrequency back to -1.
            if (cpuFrequency != -1) {
                val freq = QueueEntry(
                    System.currentTimeMillis(),
                    cpuFrequency.toFloat()
                )
                tail = cpuFrequencyHistory.peek()
                while (tail != null && freq.timestamp - tail.timestamp > 86400000L) {
                    cpuFrequencyHistory.poll()
                    tail = cpuFrequencyHistory.peek()
                }
                tail = cpuFrequencyHistory.peekLast()
                while (tail != null && freq.timestamp - tail.timestamp >= 120000L
                ) {
                    cpuFrequencyHistory.offer(
                        QueueEntry(
                            tail.timestamp + 60000L,
                            tail.floatValue
                        )
                    )
                    tail = cpuFrequencyHistory.peekLast()
                }
                cpuFrequencyHistory.offer(freq)
            }
            if (handler != null) {
                // Schedules the next sample in 60 seconds. The chain continues through
                // recordSamplesIfRunning only until destroyed is set.
                handler!!.postDelayed({ recordSamplesIfRunning(this) }, 60000L)
            }
            return
        }
    }

    /**
     * -1 means no reading yet. Once set, it holds the latest cpuUsed/cpuTotal ratio.
     */
    private var lastLoadRatio = -1f
    /**
     * Load ratio and wall-clock time at the start of the current transition. Both are set when a
     * changed reading consumes temperatureChanged, and both are used as the baseline for the
     * estimates.
     */
    private var startLoadRatio = -1f
    private var transitionStartTime = -1L

    /**
     * Below API 25 this starts InnerService, which briefly enters and leaves the foreground. On
     * newer releases it only logs.
     */
    private fun startGrayKeepAlive() {
        if (VERSION.SDK_INT < 25) {
            DebugLog.suppressTagged(TAG, "grayKeepAlive start……")
            try {
                startService(InnerService.createIntent(this))
            } catch (e: Exception) {
                DebugLog.skipTaggedError(TAG, "", e)
            }
        } else {
            DebugLog.suppressTagged(TAG, "grayKeepAlive stop……")
        }
    }

    private fun updateBatteryState() {
        // Source 4 makes refreshForegroundStatus set refreshPending.
        refreshForegroundStatus(4)
        BatteryReporter.reportBattery(this)
        // Temperatures are in tenths of a degree: the notification formats them as temp × 0.1, so
        // 350 shows as 35.0. The heat event is throttled to once per hour by lastReportTime, which
        // is held only in memory and starts at 0.
        if (HardwareMonitor.helper.getInfo(this).temperature > 350 && System.currentTimeMillis() - ONE_HOUR_MILLIS > lastReportTime) {
            EventReporter.reportTempHeat(
                this,
                HardwareMonitor.helper.getInfo(this).temperature,
                HardwareMonitor.helper.getInfo(this).batteryLevel
            )
            lastReportTime = System.currentTimeMillis()
        }

        // Any switch between charging and discharging restarts estimation, because the previous
        // baseline no longer applies.
        if (charging != HardwareMonitor.helper.getInfo(this).charging) {
            charging =
                HardwareMonitor.helper.getInfo(this).charging
            temperatureChanged = true
            estimatedHeatUpMillis = -1L
            estimatedCoolDownMillis = -1L
        }

        // Float division turns the integer counts into a fraction. If both counts are 0 the result
        // is NaN, which fails the next comparison, so the reading is skipped.
        val loadRatio = HardwareMonitor.helper.getInfo(this).cpuUsed
            .toFloat() / HardwareMonitor.helper.getInfo(this).cpuTotal
        if (loadRatio > -1f) {
            // First reading: store it and arm a new baseline. No estimate is possible yet.
            if (lastLoadRatio == -1f) {
                lastLoadRatio = loadRatio
                temperatureChanged = true
            } else if (lastLoadRatio != loadRatio) {
                lastLoadRatio = loadRatio
                // First change after a reset becomes the baseline, so an estimate needs at least
                // two changes after it.
                if (temperatureChanged) {
                    temperatureChanged = false
                    startLoadRatio = loadRatio
                    transitionStartTime = System.currentTimeMillis()
                } else {
                    if (charging) {
                        // Extrapolates linearly to the time the load would reach 1.0: elapsed × (1
                        // − current) / (current − start). With start 0.4, current 0.6 and 60,000
                        // ms elapsed, that is 60,000 × 0.4 / 0.2 = 120,000 ms. A falling load
                        // gives a negative value, which is dropped.
                        val heatUpMillis = ((System.currentTimeMillis() - transitionStartTime)
                                * (1 - lastLoadRatio) / (lastLoadRatio - startLoadRatio)).roundToLong()
                        if (heatUpMillis >= 0) {
                            estimatedHeatUpMillis = heatUpMillis
                        }
                    } else {
                        // Uses the same elapsed time with the current load as the numerator, and
                        // the difference reversed for a falling load. With a baseline of 0.6, a
                        // current load of 0.4 and 60,000 ms elapsed, that gives 60,000 × 0.4 / 0.2
                        // = 120,000 ms. Negative results are dropped here too.
                        val coolDownMillis = ((System.currentTimeMillis() - transitionStartTime)
                                * lastLoadRatio / (startLoadRatio - lastLoadRatio)).roundToLong()
                        if (coolDownMillis >= 0) {
                            estimatedCoolDownMillis = coolDownMillis
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the click, then opens the monitoring screen. FLAG_ACTIVITY_NEW_TASK is needed
     * because a Service context has no task, and CLEAR_TOP reuses an existing instance.
     */
    private fun openMonitoringActivity() {
        EventReporter.reportStart(this, 2)
        EventReporter.reportNotibarActive(
            this,
            2,
            HardwareMonitor.helper.getInfo(this).temperature.let { if (it < 0) DEFAULT_TEMPERATURE else it },
            HardwareMonitor.helper.getInfo(this).batteryLevel,
            cpuFrequency
        )
        val intent = ActivityMonitoring.createIntent(this)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Refreshes the notification with the previously read values, then reads new ones. Source 5
     * does not set refreshPending. The method reposts itself every 10 seconds through pollCpuInfo.
     */
    private fun updateCpuInfo() {
        refreshForegroundStatus(5)
        CPUUtils.update(this)
        cpuFrequency = CPUUtils.readFrequency()
        // Shown as the CPU temperature (negative when estimated) by the notification and the home.
        cpuLoad = CPUUtils.getCpuTemperature(this)
        handler?.postDelayed({ pollCpuInfo(this) }, 10000L)
    }

    /**
     * Every start first refreshes the notification with source 1. The action then picks the source
     * number passed to reportAlive.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        refreshForegroundStatus(1)
        // A null intent, such as a sticky restart, matches no branch and only gets the refresh.
        when (intent?.action) {
            ACTION_RECEIVER_ALARM -> reportAlive(this, 10)
            ACTION_PUSH_MESSAGE -> reportAlive(this, 33)
            ACTION_CONNECTIVITY -> reportAlive(this, 7)
            ACTION_LAUNCHER -> reportAlive(this, 2)
            ACTION_PUSH_MESSAGE_CLICK -> reportAlive(this, 3)
            ACTION_BOOT_COMPLETED -> reportAlive(this, 4)
            // Battery state is updated before the alive report, so the refresh and estimates use
            // fresh readings.
            ACTION_BATTERY_CHANGED -> {
                updateBatteryState()
                reportAlive(this, 15)
            }
            ACTION_CONFIGURATION_CHANGED -> {
                refreshForegroundStatus(2)
                reportAlive(this, 12)
            }
            ACTION_DAEMON -> reportAlive(this, 9)
            ACTION_POWER_CONNECTED -> reportAlive(this, 5)
            ACTION_POWER_DISCONNECTED -> reportAlive(this, 6)
            ACTION_ALARM -> reportAlive(this, 8)
            ACTION_APPLICATION_ON_LOW_MEMORY -> reportAlive(this, 14)
            // A click opens the monitoring activity and sends no alive report.
            ACTION_NOTIFICATION_CLICKED -> openMonitoringActivity()
            // Source 3 only refreshes; it does not set refreshPending.
            ACTION_NOTIFICATION_SETTING_CHANGED -> refreshForegroundStatus(
                3
            )
            ACTION_PRESENT -> reportAlive(this, 1)
            ACTION_END_START -> reportAlive(this, 11)
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // may deliver a null intent.
        return START_STICKY
    }

    /**
     * Restarts the service with ACTION_END_START when the user swipes the task away.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        //Activity被上划清除后重新创建当前App主服务
        DebugLog.discardTagged(TAG, "onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        sendEndStart()
    }

    /**
     * Starting a service from the background can throw on newer Android releases, so any Throwable
     * is logged instead of propagated.
     */
    private fun sendEndStart() {
        try {
            startMainService(this, createEndStartIntent(applicationContext))
        } catch (ex: Throwable) {
            DebugLog.skipTaggedError(TAG, "", ex)
        }
    }

    /**
     * Builds and posts the foreground notification. The instance is obtained through
     * SingletonHolder.getInstance with a Context, so the PendingIntent is built once in init.
     */
    class NotificationTemperature(context: Context) {
        /**
         * Targets this service with ACTION_NOTIFICATION_CLICKED, so a tap arrives in
         * onStartCommand and opens the monitoring activity.
         */
        private val pendingIntent: PendingIntent
        /**
         * Empty array used only as the monitor for showCoolingNotification, so concurrent callers
         * build and post one at a time.
         */
        private val lock = arrayOf<Byte>()
        /**
         * Non-null after a successful show. hideCoolingNotification uses it to decide whether
         * there is a foreground state to leave.
         */
        @JvmField
        var notificationBuilder: NotificationCompat.Builder? = null

        companion object : SingletonHolder<NotificationTemperature, Context>(::NotificationTemperature) {
            private val TAG = NotificationTemperature::class.java.simpleName
            /**
             * The same ID is used on every startForeground call, so each refresh replaces the
             * notification in place.
             */
            const val NOTIFICATION_ID = 1001

            @JvmStatic
            override fun getInstance(arg: Context): NotificationTemperature {
                return super.getInstance(arg)
            }

            /**
             * Reports a notification-bar event and records its time for scheduleUpdateIfHot. On
             * API above 25 the CPU value is abs(cpuLoad) as an Int. Otherwise it is
             * CPUUtils.getCpuLoad(), or 10 while the frequency is still unknown (negative).
             */
            fun updateForegroundNotification(service: Service) {
                if (VERSION.SDK_INT > 25) {
                    EventReporter.reportNotibarActive(
                        service,
                        1,
                        HardwareMonitor.helper.getInfo(service).temperature.let { if (it < 0) DEFAULT_TEMPERATURE else it },
                        HardwareMonitor.helper.getInfo(service).batteryLevel,
                        abs(cpuLoad).toInt()
                    )
                } else {
                    EventReporter.reportNotibarActive(
                        service,
                        1,
                        HardwareMonitor.helper.getInfo(service).temperature.let { if (it < 0) DEFAULT_TEMPERATURE else it },
                        HardwareMonitor.helper.getInfo(service).batteryLevel,
                        if (cpuFrequency < 0) 10 else CPUUtils.getCpuLoad()
                    )
                }
                // This stored time is what scheduleUpdateIfHot compares against its 6-hour limit.
                AppManager.setBatteryReportTime(service)
            }
        }

        init {
            val intent = createNotificationClickedIntent(context)
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases.
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and intent.
            pendingIntent = PendingIntent.getService(
                context.applicationContext,
                123654,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * First re-posts the notification, which sets notificationBuilder. The null check
         * therefore returns only when the builder could not be built. Otherwise it leaves the
         * foreground and clears the builder.
         */
        fun hideCoolingNotification(service: Service, notificationRefreshSource: Int) {
            showCoolingNotification(
                service,
                HardwareMonitor.helper.getInfo(service).temperature.let { if (it < 0) DEFAULT_TEMPERATURE else it },
                cpuLoad
            )
            if (notificationBuilder == null) {
                return
            }
            ServiceUtil.stopForegroundService(service)
            notificationBuilder = null
            DebugLog.suppressTagged(TAG, "hideCoolingNotification: $notificationRefreshSource")
            // Sources 0 (onDestroy) and 1 (setting disabled in refreshForegroundStatus) also stop
            // the service; larger sources keep it running.
            if (notificationRefreshSource < 2) {
                service.stopSelf()
            }
        }

        /**
         * Inflates the layout and sets the CPU label. On API above 25, a negative value labels it
         * as an estimated temperature and a non-negative one as a measured temperature; older
         * releases label it as load.
         */
        private fun createRemoteViews(
            context: Context,
            layout: Int,
            cpuUtilization: Float
        ): RemoteViews {
            val view = RemoteViews(context.packageName, layout)
            if (VERSION.SDK_INT > 25) {
                if (cpuUtilization >= 0) {
                    view.setTextViewText(
                        R.id.notifyMonitoringCpu,
                        context.resources.getString(R.string.cpu_detail_temp)
                    )
                } else {
                    view.setTextViewText(
                        R.id.notifyMonitoringCpu,
                        context.resources.getString(R.string.cpu_detail_temp_estimate)
                    )
                }
            } else view.setTextViewText(
                R.id.notifyMonitoringCpu,
                context.resources.getString(R.string.cpu_detail_load)
            )
            return view
        }

        /**
         * Checks elapsed time only, not temperature. If more than 6 hours have passed since the
         * stored report time, it reports on a new thread, so the caller holding the lock is not
         * blocked.
         */
        private fun scheduleUpdateIfHot(service: Service) {
            if (TimeUtils.hoursSince(AppManager.getBatteryReportTime(service)) > 6) {
                Thread { updateForegroundNotification(service) }.start()
            }
        }

        /**
         * Builds small and big views with the same content and posts them under the lock. temp is
         * in tenths and turns orange above 350. The CPU value is shown as an absolute number: on
         * API above 25 it is formatted like a temperature and turns orange above 50, otherwise it
         * is shown as a percent.
         */
        fun showCoolingNotification(pService: Service, temp: Int, pCpuUtilization: Float) {
            synchronized(lock) {
                val start = System.currentTimeMillis()
                run {
                    val customNotificationSmall = createRemoteViews(
                        pService,
                        R.layout.notification_monitoring_small,
                        pCpuUtilization
                    )
                    customNotificationSmall.setTextViewText(
                        R.id.notifyMonitoringTemperature,
                        TemperatureFormatter.formatBoth(temp * .1f)
                    )
                    if (temp > 350) {
                        customNotificationSmall.setTextColor(
                            R.id.notifyMonitoringTemperature,
                            ColorHelper.getColor(pService, com.antutu.benchmark.auto.R.color.orange)
                        )
                    }
                    // The sign only marks an estimate (see createRemoteViews), so the magnitude is
                    // what is displayed.
                    val cpuLoad = abs(pCpuUtilization)
                    if (VERSION.SDK_INT > 25) {
                        customNotificationSmall.setTextViewText(
                            R.id.notifyMonitoringCpuLoad,
                            TemperatureFormatter.formatBoth(cpuLoad)
                        )
                        if (cpuLoad > 50) {
                            customNotificationSmall.setTextColor(
                                R.id.notifyMonitoringCpuLoad,
                                ColorHelper.getColor(pService, com.antutu.benchmark.auto.R.color.orange)
                            )
                        }
                    } else customNotificationSmall.setTextViewText(
                        R.id.notifyMonitoringCpuLoad,
                        "$cpuLoad%"
                    )
                    val customNotificationBig = createRemoteViews(
                        pService,
                        R.layout.notification_monitoring_big,
                        pCpuUtilization
                    )
                    customNotificationBig.setTextViewText(
                        R.id.notifyMonitoringTemperature,
                        TemperatureFormatter.formatBoth(temp * .1f)
                    )
                    if (temp > 350) {
                        customNotificationBig.setTextColor(
                            R.id.notifyMonitoringTemperature,
                            ColorHelper.getColor(pService, com.antutu.benchmark.auto.R.color.orange)
                        )
                    }
                    val cpuLoad1 = abs(pCpuUtilization)
                    if (VERSION.SDK_INT > 25) {
                        customNotificationBig.setTextViewText(
                            R.id.notifyMonitoringCpuLoad, TemperatureFormatter.formatBoth(cpuLoad1)
                        )
                        if (cpuLoad1 > 50) {
                            customNotificationBig.setTextColor(
                                R.id.notifyMonitoringCpuLoad,
                                ColorHelper.getColor(pService, com.antutu.benchmark.auto.R.color.orange)
                            )
                        }
                    } else customNotificationBig.setTextViewText(
                        R.id.notifyMonitoringCpuLoad,
                        "$cpuLoad1%"
                    )
                    // The builder may be null, in which case null is stored and passed to
                    // startForeground.
                    val notification = NotificationUtil.buildCustomNotificationBuilder(
                        pService, NotificationUtil.ChannelInfo.ANTUTU_MONITOR,
                        R.mipmap.ic_notify_small, R.mipmap.ic_launcher,
                        customNotificationSmall, customNotificationBig, pendingIntent, false
                    )
                    notificationBuilder = notification
                    // Calling startForeground again on an already foreground service just updates
                    // the notification with this ID.
                    pService.startForeground(NOTIFICATION_ID, notification?.build())
                    DebugLog.suppressTagged(TAG, "showCoolingNotification duration::" + (System.currentTimeMillis() - start))
                    scheduleUpdateIfHot(pService)
                }
            }
        }
    }

    /**
     * Central refresh, called from onCreate (0), onStartCommand (1), configuration change (2),
     * setting change (3), battery change (4) and CPU polling (5). It always re-posts the
     * notification first, then either hides it and pauses polling when the bar is disabled, or
     * runs startGrayKeepAlive.
     */
    private fun refreshForegroundStatus(notificationRefreshSource: Int) {
        DebugLog.suppressTagged(TAG, "refreshServiceForegroundStatus ……$notificationRefreshSource")
        if (VERSION.SDK_INT > 25) {
            NotificationTemperature.getInstance(this).showCoolingNotification(
                this,
                HardwareMonitor.helper.getInfo(this).temperature.let { if (it < 0) DEFAULT_TEMPERATURE else it },
                cpuLoad
            )
        } else {
            // Below API 26 the frequency is shown in the CPU slot, with 10 used while it is still
            // -1.
            NotificationTemperature.getInstance(this).showCoolingNotification(
                this,
                HardwareMonitor.helper.getInfo(this).temperature.let { if (it < 0) DEFAULT_TEMPERATURE else it },
                if (cpuFrequency < 0) 10f else cpuFrequency.toFloat()
            )
        }

        // Only these sources mark a pending refresh for readers of refreshPending; sources 0, 3
        // and 5 leave it unchanged.
        if (notificationRefreshSource == 1 ||
            notificationRefreshSource == 2 ||
            notificationRefreshSource == 4 ||
            notificationRefreshSource == 7
        ) {
            refreshPending = true
        }
        // If polling was paused, clearing the flag and calling updateCpuInfo restarts the
        // 10-second chain.
        if (notificationShown) {
            notificationShown = false
            updateCpuInfo()
        }
        // With the bar disabled, source 1 makes hideCoolingNotification call stopSelf. Polling is
        // paused so pollCpuInfo stops reposting.
        if (!AppManager.isTemperatureBarEnabled(this)) {
            NotificationTemperature.getInstance(this).hideCoolingNotification(
                this, 1
            )
            notificationShown = true
        } else {
            startGrayKeepAlive()
        }
    }

    /**
     * The notification is posted first so the service enters the foreground at once. The handler
     * must exist before updateCpuInfo and recordSamples post to it.
     */
    override fun onCreate() {
        super.onCreate()
        refreshForegroundStatus(0)
        handler = Handler(Looper.getMainLooper())
        scheduleAliveJob(this)
        KeepAliveReceiver.getInstance(this)
        // Cleared after the refresh so CPU polling starts even if the refresh above paused it.
        notificationShown = false
        updateCpuInfo()
        doNothing()
        recordSamples()
    }

    private fun doNothing() {
    }

    /**
     * Enters the foreground with an empty Notification using ID 1, then immediately leaves it and
     * stops. It is started only below API 25.
     */
    class InnerService : Service() {
        companion object {
            fun createIntent(context: Context?): Intent {
                return Intent(context, InnerService::class.java)
            }
        }

        override fun onBind(intent: Intent): IBinder? {
            return null
        }

        override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
            startForeground(1, Notification())
            // Flag value 1 is STOP_FOREGROUND_REMOVE, so the notification is removed as well.
            stopForeground(1)
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }
    }

    /**
     * Pending handler callbacks are not removed. Instead, destroyed ends the sampling chain and
     * notificationShown ends CPU polling on their next run. cpuFrequency −1 stops frequency
     * samples and marks the value unknown.
     */
    override fun onDestroy() {
        DebugLog.discardTagged(TAG, "onDestroy")
        running = false
        notificationShown = true
        destroyed = true
        cpuFrequency = -1
        KeepAliveReceiver.getInstance(this).unregister(this)
        NotificationTemperature.getInstance(this).hideCoolingNotification(
            this,
            0
        )
        super.onDestroy()
    }

    companion object {
        const val ACTION_ALARM = "MainService.action.Alarm"
        const val ACTION_RECEIVER_ALARM = "MainService.action.ReceiverAlarm"
        const val ACTION_LAUNCHER = "MainService.action.Launcher"
        const val ACTION_DAEMON = "MainService.action.Daemon"
        const val ACTION_PUSH_MESSAGE = "MainService.action.PushMessage"
        const val ACTION_PUSH_MESSAGE_CLICK = "MainService.action.PushMessageClick"
        const val ACTION_CONNECTIVITY = "MainService.action.Connectivity"
        const val PRESENT_SOURCE = 1
        const val ACTION_PRESENT = "MainService.action.Present"
        const val ACTION_BATTERY_CHANGED = "MainService.action.BatteryChanged"
        const val ACTION_APPLICATION_ON_LOW_MEMORY =
            "MainService.action.applicationOnLowMemory"
        const val ACTION_END_START =
            "MainService.action.EndStart"
        const val ACTION_POWER_DISCONNECTED = "MainService.action.PowerDisconnected"
        const val ACTION_POWER_CONNECTED = "MainService.action.PowerConnected"
        const val ACTION_NOTIFICATION_CLICKED =
            "MainService.action.NotificationClicked"
        const val ACTION_NOTIFICATION_SETTING_CHANGED =
            "MainService.action.NotificationSettingChanged"
        const val ACTION_CONFIGURATION_CHANGED = "MainService.action.ConfigurationChanged"
        const val ACTION_BOOT_COMPLETED = "MainService.action.BootCompleted"
        /**
         * Used in place of negative temperature readings, in the same tenths-of-a-degree unit.
         */
        const val DEFAULT_TEMPERATURE = 270

        /**
         * Holds CPUUtils.getCpuTemperature; a negative value marks an estimate.
         */
        var cpuLoad = 0f
        @JvmField
        val cpuLoadHistory = LinkedList<QueueEntry>()
        @JvmField
        val temperatureHistory = LinkedList<QueueEntry>()
        @JvmField
        val cpuFrequencyHistory = LinkedList<QueueEntry>()

        /**
         * CPU频率
         */
        var cpuFrequency =
            -1
            set(cpuFrequency) {
                field = cpuFrequency
            }

        @JvmStatic
        fun createEndStartIntent(context: Context): Intent {
            return createIntent(context, ACTION_END_START)
        }

        /**
         * Builds an explicit intent for MainService. Every create*Intent helper passes its own
         * action constant here.
         */
        fun createIntent(context: Context, action: String): Intent {
            val intent = Intent(context, MainService::class.java)
            intent.action = action
            return intent
        }

        @JvmStatic
        fun createAlarmIntent(context: Context): Intent {
            return createIntent(context, ACTION_ALARM)
        }

        @JvmStatic
        fun createBatteryChangedIntent(context: Context): Intent {
            return createIntent(context, ACTION_BATTERY_CHANGED)
        }

        @JvmStatic
        fun createConfigurationChangedIntent(context: Context): Intent {
            return createIntent(context, ACTION_CONFIGURATION_CHANGED)
        }

        @JvmStatic
        fun createBootCompletedIntent(context: Context): Intent {
            return createIntent(context, ACTION_BOOT_COMPLETED)
        }

        @JvmStatic
        fun createConnectivityIntent(context: Context): Intent {
            return createIntent(context, ACTION_CONNECTIVITY)
        }

        @JvmStatic
        fun createDaemonIntent(context: Context): Intent {
            return createIntent(context, ACTION_DAEMON)
        }

        @JvmStatic
        fun createLauncherIntent(context: Context): Intent {
            return createIntent(context, ACTION_LAUNCHER)
        }

        @JvmStatic
        fun createNotificationClickedIntent(context: Context): Intent {
            return createIntent(context, ACTION_NOTIFICATION_CLICKED)
        }

        @JvmStatic
        fun createNotificationSettingChangedIntent(context: Context): Intent {
            return createIntent(context, ACTION_NOTIFICATION_SETTING_CHANGED)
        }

        @JvmStatic
        fun createPowerDisconnectedIntent(context: Context): Intent {
            return createIntent(context, ACTION_POWER_DISCONNECTED)
        }

        @JvmStatic
        fun createPowerConnectedIntent(context: Context): Intent {
            return createIntent(context, ACTION_POWER_CONNECTED)
        }

        @JvmStatic
        fun createPresentIntent(context: Context): Intent {
            return createIntent(context, ACTION_PRESENT)
        }

        @JvmStatic
        fun createPushMessageIntent(context: Context): Intent {
            return createIntent(context, ACTION_PUSH_MESSAGE)
        }

        @JvmStatic
        fun createReceiverAlarmIntent(context: Context): Intent {
            return createIntent(context, ACTION_RECEIVER_ALARM)
        }

        @JvmStatic
        fun createPushMessageClickIntent(context: Context): Intent {
            return createIntent(context, ACTION_PUSH_MESSAGE_CLICK)
        }

        /**
         * Touches the singleton so its PendingIntent is built from this context. The service is
         * started only when the temperature bar is enabled; otherwise a REPORT_ALIVE broadcast is
         * sent to this package. Failures are logged, not thrown.
         */
        @JvmStatic
        fun startMainService(context: Context, intent: Intent?) {
            NotificationTemperature.getInstance(context)
            try {
                if (AppManager.isTemperatureBarEnabled(context)) {
                    ServiceUtil.startServiceCompat(context, intent)
                } else {
                    context.sendBroadcast(
                        Intent().setPackage(context.packageName).setAction("com.android.module.app.REPORT_ALIVE")
                    )
                }
                if (intent != null) {
                    DebugLog.discardTagged(TAG, "startMainService: " + intent.action)
                }
            } catch (ex: Exception) {
                DebugLog.discardTaggedError(TAG, "startMainService: ", ex)
            }
        }

        /**
         * In-memory throttle for heat events in updateBatteryState, shared by all instances.
         */
        private var lastReportTime: Long = 0

        /**
         * Entry point for the delayed sample; does nothing once the service is destroyed.
         */
        private fun recordSamplesIfRunning(service: MainService) {
            if (service.destroyed) return
            service.recordSamples()
        }

        /**
         * Entry point for the delayed CPU poll; returns while polling is paused, which ends the
         * chain until refreshForegroundStatus restarts it.
         */
        private fun pollCpuInfo(service: MainService) {
            if (service.notificationShown) return
            service.updateCpuInfo()
        }

        /**
         * 发送统计数据
         *
         * @param service
         */
        private fun sendStatistics(service: MainService) {
            val applicationContext = service.applicationContext
            val params: MutableMap<String, String> = HashMap()
            params["app"] = "com.example.benchmark.auto"
            params["version"] = "1.0.1-Beta1"
            params["did"] = DeviceUtil.getDeviceId(service.applicationContext)
            params["channel"] = "99999"
            StatisticsSender().send(applicationContext, params)
        }

        @JvmField
        var refreshPending = true
        @JvmField
        var estimatedHeatUpMillis: Long = -1
        @JvmField
        var estimatedCoolDownMillis: Long = -1
        const val ONE_HOUR_MILLIS = 3600000L

        private val TAG = MainService::class.java.simpleName
        /**
         * Set once and never cleared, so the job is submitted at most once per process, even if
         * submission failed or threw.
         */
        private var jobRunning = false

        @JvmStatic
        fun scheduleAliveJob(context: Context) {
            if (jobRunning) {
                DebugLog.discardTagged(TAG, "Job scheduled running")
                return
            }
            DebugLog.discardTagged(TAG, "Job scheduled prepare")
            jobRunning = true
            try {
                DebugLog.discardTagged(TAG, "addAliveJobScheduler")
                val jobScheduler = context.getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
                // Cancels the job with this ID first so the new schedule replaces any earlier one.
                ServiceUtil.cancelJob(context, 333999666)
                //schedule the job
                if (jobScheduler.schedule(JobSchedulerService.buildJobInfo(context)) == JobScheduler.RESULT_SUCCESS) {
                    DebugLog.discardTagged(TAG, "Job scheduled successfully")
                } else {
                    DebugLog.discardTagged(TAG, "Job scheduling failed")
                }
            } catch (e: Exception) {
                DebugLog.discardTaggedError(TAG, "addAliveJobScheduler", e)
            }
        }

        /**
         * The last report time is kept in preferences, so the one-hour throttle holds across
         * restarts. It applies across all sources, so a second source within the hour is not
         * reported.
         */
        fun reportAlive(context: Context, pSource: Int) {
            DebugLog.discardTagged(TAG, "Present alive， pSource = $pSource")
            try {
                val currentTimeMillis = System.currentTimeMillis()
                val lastReportTime =
                    SPreferenceUtil.getDefaultInstance(context).getLong("s_ReportAlive", 0L)
                if (currentTimeMillis - ONE_HOUR_MILLIS > lastReportTime) {
                    EventReporter.reportAct(context, pSource)
                    SPreferenceUtil.getDefaultInstance(context)
                        .putLong2("s_ReportAlive", System.currentTimeMillis())
                }
            } catch (ex: Exception) {
                DebugLog.skipTaggedError(TAG, "", ex)
            }
        }

    }

    /**
     * One history point: wall-clock time in milliseconds and the sampled value (tenths of a
     * degree, whole percent or frequency).
     */
    data class QueueEntry(
        var timestamp: Long = 0,
        var floatValue: Float = .0f
    )
}
