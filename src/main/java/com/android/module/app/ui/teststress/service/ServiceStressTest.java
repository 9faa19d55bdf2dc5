/*
 * Runs a device stress test as a foreground service, driving a native benchmark loop on one thread
 * while a second thread samples the battery on a fixed tick. An explicit start intent carries the
 * test and safety settings, and onStartCommand builds a BenchmarkRunner, which owns a
 * MonitorThread. Both threads report back by sending intents to this same service, so progress,
 * safe-guard and stop events arrive in onStartCommand, which passes them to the listeners
 * registered through the local binder. A stop request sets a shared flag on the runner and the
 * monitor, and the runner then sends one stop message that makes the service notify listeners and
 * stop itself.
 */
package com.android.module.app.ui.teststress.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.R;
import com.android.module.app.ui.teststress.activity.ActivityStressTest;
import com.android.module.app.ui.teststress.model.StressTestSpec;
import com.android.module.app.ui.teststress.model.TestStressInfo;
import com.android.module.common.notification.NotificationUtil;
import com.android.module.utils.jni;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import app.core.AppEnvironment;
import app.core.ScoreCalculator;
import app.core.StressTestUtil;

public class ServiceStressTest extends Service {

    // 默认的循环间隔,1000毫秒
    public final static long defaultIntervalMillis = 1000L;
    /**
     * These extra keys are shared by the create*Intent builders and the reads in onStartCommand. A
     * builder and its reader must use the same key, or the read returns null or the default 0.
     */
    public final static String testKey = "BUNDLE_KEY_TEST";
    public final static String safeKey = "BUNDLE_KEY_SAFE";
    public final static String safeGuardKey = "BUNDLE_KEY_SAFE_GUARD";
    public final static String progressTextKey = "BUNDLE_KEY_PROGRESS_TEXT";
    public final static String progressNameKey = "BUNDLE_KEY_PROGRESS_NAME";
    public final static String progressHintKey = "BUNDLE_KEY_PROGRESS_HINT";
    public final static String progressPercentKey = "BUNDLE_KEY_PROGRESS_PERCENT";
    public final static String batteryStatusKey = "BUNDLE_KEY_BATTERY_STATUS";
    public final static String batteryTempKey = "BUNDLE_KEY_BATTERY_TEMP";
    public final static String batteryPercentKey = "BUNDLE_KEY_BATTERY_PERCENT";
    public final static Class<?> serviceClass = ServiceStressTest.class;
    /**
     * The action names are prefixed with this class's full name. onStartCommand dispatches on
     * exactly these strings, and an intent with any other action does nothing except return
     * START_NOT_STICKY.
     */
    public final static String actionStart
            = serviceClass.getName() + ".ACTION_STRESS_TEST_START";
    public final static String actionCancel
            = serviceClass.getName() + ".ACTION_STRESS_TEST_CANCEL";
    public final static String actionUpdateProgress
            = serviceClass.getName() + ".ACTION_STRESS_TEST_UPDATE_PROGRESS";
    public final static String actionSafeGuardTriggered
            = serviceClass.getName() + ".ACTION_STRESS_SAFE_GUARD_TRIGGERED";
    public final static String actionCancelStopped
            = serviceClass.getName() + ".ACTION_STRESS_TEST_CANCEL_STOPPED";
    public final static String actionFinishStopped
            = serviceClass.getName() + ".ACTION_STRESS_TEST_FINISH_STOPPED";
    public final static String actionSafeStopped
            = serviceClass.getName() + ".ACTION_STRESS_TEST_SAFE_STOPPED";


    /**
     * The test and safety settings go in as Serializable extras because onStartCommand reads them
     * with getSerializableExtra. If either is missing there, requireNonNull throws.
     */
    public static Intent createStartIntent(
            Context pContext,
            @NonNull StressTestSpec.TestAvailable pTest,
            @NonNull StressTestSpec.SafeAvailable pSafe) {
        return createBaseIntent(pContext)
                .setAction(actionStart)
                .putExtra(testKey, pTest)
                .putExtra(safeKey, pSafe);
    }


    /**
     * Builds an explicit intent for this service class. Every message, including the ones the
     * worker threads send to the service itself, goes through it so that it lands in
     * onStartCommand.
     */
    public static Intent createBaseIntent(Context pContext) {
        return new Intent().setClass(pContext, serviceClass);
    }


    /**
     * The guard may be null here. The cancel branch of onStartCommand acts only on the action and
     * calls requestCancel when a run is in progress.
     */
    public static Intent createCancelIntent(
            Context pContext,
            @Nullable StressTestSpec.SafeGuard<?> pSafeGuard) {
        return createBaseIntent(pContext)
                .setAction(actionCancel).putExtra(safeGuardKey, pSafeGuard);
    }


    /**
     * The int and float extras are read back with a default of 0. The three strings are checked
     * for null only while at least one listener is registered.
     */
    public static Intent createProgressIntent(
            Context pContext,
            @NonNull String pText, @NonNull String pName, int pPercent,
            @NonNull String pHint, float pBatteryPercent, float pBatteryTemp) {
        return createBaseIntent(pContext)
                .setAction(actionUpdateProgress)
                .putExtra(progressTextKey, pText)
                .putExtra(progressNameKey, pName)
                .putExtra(progressPercentKey, pPercent)
                .putExtra(progressHintKey, pHint)
                .putExtra(batteryPercentKey, pBatteryPercent)
                .putExtra(batteryTempKey, pBatteryTemp);
    }


    /**
     * The guard is read back with getParcelableExtra and cast to SafeGuard, so it must travel as a
     * Parcelable.
     */
    public static Intent createSafeGuardTriggeredIntent(
            @NonNull Context pContext, @NonNull StressTestSpec.SafeGuard<?> pSafeGuard) {
        return createBaseIntent(pContext)
                .setAction(actionSafeGuardTriggered)
                .putExtra(safeGuardKey, pSafeGuard);
    }


    public static Intent createCancelStoppedIntent(@NonNull Context pContext) {
        return createBaseIntent(pContext)
                .setAction(actionCancelStopped);
    }


    public static Intent createFinishStoppedIntent(@NonNull Context pContext) {
        return createBaseIntent(pContext)
                .setAction(actionFinishStopped);
    }


    /**
     * Carries the guard that stopped the run, so each listener's onSafeStopped can receive it.
     */
    public static Intent createSafeStoppedIntent(
            @NonNull Context pContext, @NonNull StressTestSpec.SafeGuard<?> pSafeGuard) {
        return createBaseIntent(pContext)
                .setAction(actionSafeStopped).putExtra(safeGuardKey, pSafeGuard);
    }


    /**
     * The identity hash of this service instance is fixed for its lifetime, so every
     * startForeground call from this instance reuses one notification id.
     */
    public final int notificationId = hashCode();
    public StressTestSpec.TestAvailable testAvailable;
    public StressTestSpec.SafeAvailable safeAvailable;

    /**
     * Never null after onCreate. It is replaced with a fresh runner whenever a start arrives and
     * the current one is not RUNNING, because a Thread can be started only once.
     */
    public BenchmarkRunner benchmarkRunner;


    /**
     * Prepares the native side (files path and code base) before any benchmark runs. It then
     * installs a default runner that is PENDING and never started, so isRunning and onStartCommand
     * always have a runner to query.
     */
    public final void resetState() {
        // Init the dir path
        jni.initPaths(getFilesDir().getAbsolutePath());

        // Init the oem id
        jni.initoemid(AppEnvironment.getCodeBase());

        testAvailable = null;
        safeAvailable = null;
        benchmarkRunner = new BenchmarkRunner(
                StressTestSpec.TestAvailable.getDefault(),
                StressTestSpec.SafeAvailable.getDefault(),
                defaultIntervalMillis);
    }


    public final void startForegroundNotification() {
        // Tapping the notification opens ActivityStressTest. FLAG_IMMUTABLE is combined with
        // FLAG_UPDATE_CURRENT because recent Android versions require every PendingIntent to
        // declare its mutability.
        Notification notification = NotificationUtil.buildNotification(
                this,
                NotificationUtil.ChannelInfo.ANTUTU_TEST,
                R.mipmap.ic_notify_small,
                R.mipmap.ic_launcher,
                getString(R.string.app_name),
                getString(R.string.Testing),
                PendingIntent.getActivity(
                        this, 0,
                        ActivityStressTest.newIntent(this),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                false
        );
        // This is called just before the runner starts, so the service is in the foreground for
        // the whole run.
        startForeground(notificationId, notification);
    }


    /**
     * Passing true removes the notification as well. stopSelf then ends the started service, which
     * leads to onDestroy.
     */
    public final void stopSelfAndForeground() {
        stopForeground(true);
        stopSelf();
    }


    /**
     * A failure in the native stop is only logged, so that teardown continues. Clearing the
     * listeners means no callback reaches a client after the service is destroyed.
     */
    public final void stopBenchmark() {
        stopForeground(true);
        try {
            jni.benchmarkStop();
        } catch (Exception e) {
            StressTestUtil.logError(e, "jni.benchmarkStop() error");
        }
        listeners.clear();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        StressTestUtil.log("%s.onCreate()...", serviceClass.getSimpleName());
        // This must run before any start intent is handled, since onStartCommand reads
        // benchmarkRunner.getStatus() without a null check.
        resetState();
    }


    @Override
    public void onDestroy() {
        StressTestUtil.log("%s.onDestroy()...", serviceClass.getSimpleName());
        // Makes sure a running native benchmark is asked to stop when the service goes away, even
        // without a prior cancel.
        stopBenchmark();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
        if (actionStart.equals(pIntent.getAction())) {
            // A start that arrives while a run is in progress keeps the current runner and its
            // settings. Otherwise the extras are required, and a missing one throws
            // NullPointerException from requireNonNull.
            if (benchmarkRunner.getStatus() != BenchmarkThread.Status.RUNNING) {
                Serializable tSerializable = pIntent.getSerializableExtra(testKey);
                Objects.requireNonNull(tSerializable);
                StressTestSpec.TestAvailable tTest = (StressTestSpec.TestAvailable) tSerializable;
                tSerializable = pIntent.getSerializableExtra(safeKey);
                Objects.requireNonNull(tSerializable);
                StressTestSpec.SafeAvailable tSafe = (StressTestSpec.SafeAvailable) tSerializable;
                benchmarkRunner = new BenchmarkRunner(tTest, tSafe, defaultIntervalMillis);
            }
            // At this point the runner is PENDING unless the check above found it RUNNING. So a
            // duplicate start during a run is ignored, and any other start launches the new
            // runner.
            if (benchmarkRunner.getStatus() == BenchmarkThread.Status.PENDING) {
                startForegroundNotification();
                benchmarkRunner.start();
            }
        } else if (actionCancel.equals(pIntent.getAction())) {
            // A cancel is dropped unless the runner is RUNNING, which includes the wind-down
            // period before run sets FINISHED.
            if (isRunning()) {
                benchmarkRunner.requestCancel();
            }
        } else if (actionUpdateProgress.equals(pIntent.getAction())) {
            StressTestUtil.log("%s.ACTION_STRESS_TEST_UPDATE_PROGRESS: %s, %s, %d, %f, %f",
                    getClass().getSimpleName(),
                    pIntent.getStringExtra(progressTextKey),
                    pIntent.getStringExtra(progressNameKey),
                    pIntent.getIntExtra(progressPercentKey, 0),
                    pIntent.getFloatExtra(batteryPercentKey, 0),
                    pIntent.getFloatExtra(batteryTempKey, 0));
            // Extras are read inside the loop, so with no listeners nothing is checked. With
            // listeners, a missing text, name or hint throws NullPointerException.
            for (ServiceListener tListener : listeners) {
                String tText = pIntent.getStringExtra(progressTextKey);
                Objects.requireNonNull(tText);
                String tName = pIntent.getStringExtra(progressNameKey);
                Objects.requireNonNull(tName);
                int tPercent = pIntent.getIntExtra(progressPercentKey, 0);
                String tHint = pIntent.getStringExtra(progressHintKey);
                Objects.requireNonNull(tHint);
                float tBatteryPercent = pIntent.getFloatExtra(batteryPercentKey, 0);
                float tBatteryTemp = pIntent.getFloatExtra(batteryTempKey, 0);
                tListener.onProgress(tText, tName, tPercent, tHint, tBatteryPercent, tBatteryTemp);
            }
        } else if (actionSafeGuardTriggered.equals(pIntent.getAction())) {
            // The guard extra is required here, and requireNonNull throws if it is missing.
            Parcelable tParcelable = pIntent.getParcelableExtra(safeGuardKey);
            Objects.requireNonNull(tParcelable);
            StressTestSpec.SafeGuard<?> tGuard = (StressTestSpec.SafeGuard<?>) tParcelable;
            // A guard that requires charging is handed to the listeners so the UI can respond, and
            // the run keeps going. Any other guard, or a charge guard when no listener is
            // registered, stops the run at once through requestSafeStop.
            if (StressTestSpec.isChargeRequired(tGuard) && listeners.size() > 0) {
                for (ServiceListener tListener : listeners) {
                    tListener.onSafeGuardTriggered(tGuard);
                }
            } else {
                benchmarkRunner.requestSafeStop(tGuard);
            }
        } else if (actionCancelStopped.equals(pIntent.getAction())) {
            for (ServiceListener tListener : listeners) {
                tListener.onCancelStopped();
            }
            // Each of the three stop messages ends the same way: listeners are told first, then
            // the foreground notification is removed and the service stops.
            stopSelfAndForeground();
        } else if (actionFinishStopped.equals(pIntent.getAction())) {
            for (ServiceListener tListener : listeners) {
                tListener.onFinishStopped();
            }
            stopSelfAndForeground();
        } else if (actionSafeStopped.equals(pIntent.getAction())) {
            for (ServiceListener tListener : listeners) {
                Parcelable tParcelable = pIntent.getParcelableExtra(safeGuardKey);
                Objects.requireNonNull(tParcelable);
                StressTestSpec.SafeGuard<?> tGuard = (StressTestSpec.SafeGuard<?>) tParcelable;
                tListener.onSafeStopped(tGuard);
            }
            stopSelfAndForeground();
        }
        // After the system kills the process, the service is not recreated. So onStartCommand only
        // ever sees intents that were actually sent.
        return START_NOT_STICKY;
    }


    /**
     * These static helpers let the inner threads reach the instance send* methods. Each one turns
     * an event into an intent that comes back through onStartCommand.
     */
    public static void notifyCancelStopped(ServiceStressTest app) {
        app.sendCancelStopped();
    }


    public static void notifyFinishStopped(ServiceStressTest app) {
        app.sendFinishStopped();
    }


    public static void notifySafeStopped(ServiceStressTest app, StressTestSpec.SafeGuard<?> guard) {
        app.sendSafeStopped(guard);
    }


    public static void notifySafeGuardTriggered(ServiceStressTest app,
                                                StressTestSpec.SafeGuard<?> guard) {
        app.sendSafeGuardTriggered(guard);
    }


    public static void notifyUpdateProgress(ServiceStressTest app,
                                            @NonNull String text, @NonNull String name, int percent,
                                            @NonNull String hint, float batteryPercent,
                                            float batteryTemp) {
        app.sendProgress(text, name, percent, hint, batteryPercent, batteryTemp);
    }


    /**
     * Worker thread that repeats native and IO benchmarks until a stop flag is set. It owns the
     * MonitorThread and starts and stops it together with itself.
     */
    public class BenchmarkRunner extends BenchmarkThread {

        public final MonitorThread monitor;


        public BenchmarkRunner(
                @NonNull StressTestSpec.TestAvailable pTest,
                @NonNull StressTestSpec.SafeAvailable pSafe,
                long pIntervalTimeMillis) {
            super();
            StressTestUtil.log(
                    "pTest: %s, pSafe: %s, pIntervalTimeMillis: %d",
                    pTest, pSafe, pIntervalTimeMillis);
            // The monitor gets a back-reference to this runner, so that when the finish condition
            // is met it can call requestFinish here.
            monitor = new MonitorThread(pTest, pSafe, pIntervalTimeMillis, this);
        }


        /**
         * Each stop override sets the same flag on the runner and on the monitor, so both loops
         * see it. It then calls jni.benchmarkStop, because the runner may be inside a native
         * benchmark call.
         */
        @Override
        public void requestSafeStop(@NonNull StressTestSpec.SafeGuard<?> pSafeGuard) {
            super.requestSafeStop(pSafeGuard);
            monitor.requestSafeStop(pSafeGuard);
            jni.benchmarkStop();
        }


        @Override
        public void requestCancel() {
            super.requestCancel();
            monitor.requestCancel();
            jni.benchmarkStop();
        }


        @Override
        public void requestFinish() {
            super.requestFinish();
            monitor.requestFinish();
            jni.benchmarkStop();
        }


        @Override
        public void run() {
            super.run();
            StressTestUtil.log("start bench...");
            app.core.BenchmarkRunner tRunner = new app.core.BenchmarkRunner();
            long tCount = 0;
            while (!isStopRequested()) {
                // Even rounds pass 9 and odd rounds pass 8. For example, counts 0, 1, 2 give 9, 8,
                // 9.
                if ((tCount & 0x01) == 0) {
                    jni.benchmarkV6(ServiceStressTest.this, 9);
                } else {
                    jni.benchmarkV6(ServiceStressTest.this, 8);
                }
                // The IO score is stored through the monitor's recordInfo, so the runner's samples
                // and the monitor's zero-score samples go into one list.
                double tScore = tRunner.runIoBenchmark();
                monitor.recordInfo(tScore);
                tCount++;
            }

            StressTestUtil.log("stop bench...");
            // The score calculation runs once, after the loop has ended and before waiting for the
            // monitor.
            ScoreCalculator.calculate(ServiceStressTest.this);
            System.gc();

            StressTestUtil.log("start waiting for mMonitorThread...");
            // This waits up to about 2.2 seconds for the monitor to end its current sleep and save
            // results. The check runs at 0, 200, and so on up to 2000 ms, which allows 11 sleeps
            // of 200 ms, and then the runner continues even if the monitor is still RUNNING.
            long tWaitedMillis = 0;
            while (tWaitedMillis <= 2000
                    && monitor.getStatus() == BenchmarkThread.Status.RUNNING) {
                StressTestUtil.log("waited %d Millis...", tWaitedMillis);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // pass
                }
                tWaitedMillis += 200;
            }
            StressTestUtil.log("stop waiting for mMonitorThread...");

            // FINISHED is set only after the wait, so isRunning stays true until the stop message
            // is about to be sent.
            setStatus(BenchmarkThread.Status.FINISHED);
            // 通知各个监听器，我们已经结束了
            if (isCancelRequested()) {
                ServiceStressTest.notifyCancelStopped(ServiceStressTest.this);
            } else if (isFinishRequested()) {
                ServiceStressTest.notifyFinishStopped(ServiceStressTest.this);
            } else if (isSafeStopRequested()) {
                ServiceStressTest.notifySafeStopped(ServiceStressTest.this, getSafeGuard());
            }
        }


        @Override
        public synchronized void start() {
            // The runner thread is started first, then the monitor. The monitor's start records
            // the reference time for elapsed time and the first tick.
            super.start();
            monitor.start();
        }
    }

    /**
     * Samples the battery on a fixed tick, reports progress, checks the finish condition and the
     * safe guards, and saves the results after a normal finish.
     */
    public class MonitorThread extends BenchmarkThread {

        public final StressTestSpec.TestAvailable testAvailable;

        public final StressTestSpec.SafeAvailable safeAvailable;

        // 上一次安全触发的时间，安全卫士的触发时间间隔判断参考此时间
        public final Map<StressTestSpec.SafeGuard<?>, Long> lastTriggerTimes;

        /**
         * The tick spacing in milliseconds. The service passes defaultIntervalMillis.
         */
        public final long intervalMillis;

        /**
         * The runner to call requestFinish on when the finish condition is met.
         */
        public final BenchmarkRunner benchmark;

        // 开始时间
        public long startTimeMillis;

        // 下一次的运行时间
        public long nextTickMillis;

        // 结果信息，用于保存
        public final List<TestStressInfo> stressInfos;


        /**
         * The start time and the first tick stay 0 until start sets them, so elapsed times are
         * only meaningful once the thread has started.
         */
        public MonitorThread(
                @NonNull StressTestSpec.TestAvailable pTest,
                @NonNull StressTestSpec.SafeAvailable pSafe,
                long pIntervalTimeMillis,
                @NonNull BenchmarkRunner pBenchmark) {
            super();
            StressTestUtil.log("pTest: %s, pSafe: %s, pIntervalTimeMillis: %d", pTest, pSafe,
                    pIntervalTimeMillis);
            testAvailable = pTest;
            safeAvailable = pSafe;
            lastTriggerTimes = new HashMap<>();
            intervalMillis = pIntervalTimeMillis;
            benchmark = pBenchmark;

            startTimeMillis = 0;
            nextTickMillis = 0;
            stressInfos = new Vector<>();
        }


        /**
         * Both threads call this method. The elapsed time is measured from the monitor's
         * startTimeMillis, and a null info from createStressInfo is dropped.
         */
        public void recordInfo(double score) {
            TestStressInfo tInfo = StressTestUtil.createStressInfo(ServiceStressTest.this,
                    SystemClock.elapsedRealtime() - startTimeMillis,
                    score);
            if (tInfo != null) {
                stressInfos.add(tInfo);
            }
        }


        /**
         * Turns elapsed time and battery level into display text and a percent for the test's
         * finish condition, and sends them as a progress intent to the service.
         */
        public void reportProgress(long elapsedMillis, float batteryTemp, float batteryPercent) {
            notifyUpdateProgress(
                    ServiceStressTest.this,
                    StressTestSpec.getConditionFormattedValue(
                            ServiceStressTest.this,
                            testAvailable.getFinishCondition(),
                            elapsedMillis, batteryPercent),
                    StressTestSpec.getConditionRemainingText(
                            ServiceStressTest.this,
                            testAvailable.getFinishCondition(),
                            elapsedMillis, batteryPercent),
                    StressTestSpec.getConditionProgressPercent(
                            testAvailable.getFinishCondition(),
                            elapsedMillis, batteryPercent),
                    StressTestSpec.getConditionTotalText(
                            ServiceStressTest.this,
                            testAvailable.getFinishCondition(),
                            elapsedMillis, batteryPercent),
                    batteryPercent, batteryTemp);
        }


        @Override
        public void run() {
            super.run();
            StressTestUtil.log("start monitoring...");
            while (!isStopRequested()) {
                // 记录本轮开始的时间戳，作为本轮的参考值
                long tTimestamp = SystemClock.elapsedRealtime();
                // Elapsed time for this round. The same timestamp is also used for the guard
                // cooldown checks below.
                long tLastElapsedMillis = tTimestamp - startTimeMillis;
                StressTestUtil.BatteryInfo tResult = StressTestUtil.getBatteryInfo(
                        ServiceStressTest.this);

                reportProgress(tLastElapsedMillis, tResult.temperature, tResult.percent);
                // A 0.0 score entry is recorded every tick, so the results include one battery
                // sample per interval even between benchmark rounds.
                recordInfo(0.0d);
                // When the condition is met, requestFinish sets the runner's flag and this
                // thread's flag. The continue then goes to the loop check, which exits, so guards
                // are not checked in that round.
                if (StressTestSpec.isConditionFinished(
                        testAvailable.getFinishCondition(),
                        tLastElapsedMillis, tResult.percent)) {
                    benchmark.requestFinish();
                    continue;
                }
                // The main safe guard and the per-test list share lastTriggerTimes. So if the same
                // guard appears in both, it fires at most once per round.
                if (StressTestSpec.isGuardTriggered(safeAvailable.getSafeGuard(),
                        tResult.temperature, tResult.status)) {
                    // A guard fires again only after more than its own interval has passed. For
                    // example, with an interval of 60000, a last fire at 10000 and now at 65000,
                    // the gap is 55000, so the guard stays silent.
                    if ((! lastTriggerTimes.containsKey(safeAvailable.getSafeGuard()))
                            || (tTimestamp - lastTriggerTimes.get(safeAvailable.getSafeGuard())
                            > safeAvailable.getSafeGuard().getIntervalMillis())) {
                        lastTriggerTimes.put(safeAvailable.getSafeGuard(), tTimestamp);
                        notifySafeGuardTriggered(
                                ServiceStressTest.this, safeAvailable.getSafeGuard());
                    }
                }
                // Each guard in the test's list is checked against the same temperature and status
                // sample, using its own cooldown.
                for (StressTestSpec.SafeGuard<?> tGuard : testAvailable.getSafeGuardList()) {
                    if (StressTestSpec.isGuardTriggered(
                            tGuard, tResult.temperature, tResult.status)) {
                        if ((! lastTriggerTimes.containsKey(tGuard))
                                || (tTimestamp - lastTriggerTimes.get(tGuard)
                                > tGuard.getIntervalMillis())) {
                            lastTriggerTimes.put(tGuard, tTimestamp);
                            notifySafeGuardTriggered(ServiceStressTest.this, tGuard);
                        }
                    }
                }
                // 设置下次运行的时间点
                while (nextTickMillis <= SystemClock.elapsedRealtime()) {
                    // Skips every tick that has already passed instead of running them all at
                    // once. For example, with start 0 and interval 1000, a round that began at
                    // tick 1000 and ends at 3300 moves the next tick through 2000, 3000 and 4000,
                    // then sleeps 700.
                    nextTickMillis += intervalMillis;
                }
                // Catching Exception also absorbs the IllegalArgumentException that Thread.sleep
                // throws for a negative delay, which happens if the clock passes nextTickMillis
                // between the loop above and the sleep.
                try {
                    // 睡眠到下次运行的时间点
                    Thread.sleep(nextTickMillis - SystemClock.elapsedRealtime());
                } catch (Exception e) {
                    // pass
                }
            }
            StressTestUtil.log("stop monitoring...");
            // 如果是正常结束，那么将结果保存下来。
            if (isFinishRequested()) {
                // Results are saved and reported only after a finish. A cancel or a safe stop
                // discards the collected samples.
                StressTestUtil.saveResult(ServiceStressTest.this, stressInfos);
                StressTestUtil.log("save result...");
                StressTestUtil.reportResult(ServiceStressTest.this, stressInfos);
                StressTestUtil.log("report result...");
            }
            // 设置线程为已结束
            setStatus(BenchmarkThread.Status.FINISHED);
        }


        @Override
        public synchronized void start() {
            // The first tick falls one interval after the start. Both are set before the thread
            // runs, so its first round counts from the start.
            startTimeMillis = SystemClock.elapsedRealtime();
            nextTickMillis = startTimeMillis + intervalMillis;
            super.start();
        }
    }

    /**
     * Shared base for both threads. It tracks the PENDING, RUNNING, FINISHED lifecycle and the
     * reason a stop was requested.
     */
    public static abstract class BenchmarkThread extends Thread {

        public enum Status {
            PENDING, RUNNING, FINISHED, ;
        }


        /**
         * The stop reason. Null means no stop has been requested, and each request overwrites any
         * earlier one.
         */
        public enum StoppedFlag {
            CANCEL, FINISH_CONDITION, SAFE_GUARD, ;
        }


        /**
         * Starts as PENDING, becomes RUNNING after start, and becomes FINISHED only when a
         * subclass run calls setStatus.
         */
        public Status status;

        public StoppedFlag stoppedFlag;

        /**
         * Set only by requestSafeStop. The runner reads it to pass along with the safe-stop
         * message.
         */
        public StressTestSpec.SafeGuard<?> safeGuard;


        public BenchmarkThread() {
            super();
            StressTestUtil.log("new %s()...", getClass().getSimpleName());
            status = Status.PENDING;
            stoppedFlag = null;
            safeGuard = null;
        }


        public void requestSafeStop(@NonNull StressTestSpec.SafeGuard<?> pSafeGuard) {
            stoppedFlag = StoppedFlag.SAFE_GUARD;
            safeGuard = pSafeGuard;
            StressTestUtil.log("%s.safeStop()...mSafeGuard: %s",
                    getClass().getSimpleName(), safeGuard);
        }


        public void requestCancel() {
            stoppedFlag = StoppedFlag.CANCEL;
            StressTestUtil.log("%s.cancelStop()...", getClass().getSimpleName());
        }


        public void requestFinish() {
            stoppedFlag = StoppedFlag.FINISH_CONDITION;
            StressTestUtil.log("%s.finishStop()...", getClass().getSimpleName());
        }


        public void setStatus(Status pStatus) {
            status = pStatus;
            StressTestUtil.log("%s.setStatus(%s)...", getClass().getSimpleName(), status);
        }


        @Override
        public void run() {
            super.run();
            StressTestUtil.log("%s.run()...", getClass().getSimpleName());
        }


        /**
         * Status changes to RUNNING only after super.start() returns. From then on, onStartCommand
         * will not replace this runner.
         */
        @Override
        public synchronized void start() {
            super.start();
            status = Status.RUNNING;
        }


        public StressTestSpec.SafeGuard<?> getSafeGuard() {
            return safeGuard;
        }


        public Status getStatus() {
            return status;
        }


        public boolean isFinishRequested() {
            return (StoppedFlag.FINISH_CONDITION == stoppedFlag);
        }


        public boolean isCancelRequested() {
            return (StoppedFlag.CANCEL == stoppedFlag);
        }


        public boolean isSafeStopRequested() {
            return (StoppedFlag.SAFE_GUARD == stoppedFlag);
        }


        /**
         * True once any stop reason is set. Both run loops check it before each round.
         */
        public boolean isStopRequested() {
            return (isCancelRequested() || isFinishRequested() || isSafeStopRequested());
        }

    }


    /**
     * The binder hands the service instance directly to clients that bind, which then register
     * listeners on it.
     */
    public final ServiceBinder binder = new ServiceBinder();

    /**
     * Listeners are told about events only through onStartCommand. stopBenchmark empties this
     * list.
     */
    public final List<ServiceListener> listeners = new ArrayList<>();



    public void addListener(@NonNull ServiceListener pListener) {
        listeners.add(pListener);
    }


    /**
     * Cancels through an intent rather than a direct call, so the request is handled in
     * onStartCommand like every other event.
     */
    public void sendCancel(StressTestSpec.SafeGuard<?> pSafeGuard) {
        startService(
                createCancelIntent(this, pSafeGuard));
    }


    public final void sendCancelStopped() {
        startService(
                createCancelStoppedIntent(this));
    }


    /**
     * True only between the runner's start and its FINISHED state. The default runner from
     * resetState is never RUNNING.
     */
    public boolean isRunning() {
        return (benchmarkRunner.getStatus() == BenchmarkThread.Status.RUNNING);
    }


    public final void sendFinishStopped() {
        startService(
                createFinishStoppedIntent(this));
    }


    public final void sendSafeStopped(StressTestSpec.SafeGuard<?> pSafeGuard) {
        startService(
                createSafeStoppedIntent(this, pSafeGuard));
    }


    /**
     * The worker thread sends this intent instead of calling listeners itself, so the
     * charge-or-stop decision in onStartCommand is made in one place.
     */
    public final void sendSafeGuardTriggered(@NonNull StressTestSpec.SafeGuard<?> pSafeGuard) {
        startService(
                createSafeGuardTriggeredIntent(this, pSafeGuard));
    }


    public final void sendProgress(@NonNull String pText, @NonNull String pName, int pPercent,
                                   @NonNull String pHint, float pBatteryPercent, float pBatteryTemp) {
        startService(
                createProgressIntent(
                        this, pText, pName, pPercent, pHint, pBatteryPercent, pBatteryTemp));
    }


    public void removeListener(@NonNull ServiceListener pListener) {
        listeners.remove(pListener);
    }


    /**
     * Convenience for bound clients. The test begins only when the resulting intent reaches
     * onStartCommand.
     */
    public void sendStart(
            @NonNull StressTestSpec.TestAvailable pTest,
            @NonNull StressTestSpec.SafeAvailable pSafe) {
        startService(
                createStartIntent(this, pTest, pSafe));
    }


    /**
     * Every bind gets the same ServiceBinder, whose getService returns this instance.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent pIntent) {
        return binder;
    }


    /**
     * Callbacks invoked from onStartCommand. onSafeGuardTriggered is used only for charge-required
     * guards while listeners exist, and each run ends with exactly one of the three stop
     * callbacks.
     */
    public interface ServiceListener {

        void onProgress(@NonNull String pText, @NonNull String pName, int pPercent,
                        @NonNull String pHint,
                        float pBatteryPercent, float pBatteryTemp);

        void onSafeGuardTriggered(StressTestSpec.SafeGuard<?> pSafeGuard);

        void onCancelStopped();

        void onFinishStopped();

        void onSafeStopped(StressTestSpec.SafeGuard<?> pSafeGuard);
    }


    /**
     * Returns the service object itself. A client can use it once bound, for example to add or
     * remove listeners or to call sendStart.
     */
    public class ServiceBinder extends Binder {

        public ServiceStressTest getService() {
            return ServiceStressTest.this;
        }
    }

}
