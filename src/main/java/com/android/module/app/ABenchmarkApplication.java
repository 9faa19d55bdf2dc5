/*
 * Starts up the application process and holds app-wide static state, with most startup work
 * depending on whether the user has agreed to the privacy terms. attachBaseContext runs first: it
 * sets a per-process WebView data directory on Android P and later, then installs MultiDex.
 * onCreate then stores a weak application context, registers a foreground/background listener and
 * runs initLocal. The listener and the static backgroundTime work together: going to the
 * background stamps the time, and coming back clears it.
 */
package com.android.module.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.android.module.app.service.BenchmarkNewService;
import com.android.module.app.ui.home.viewmodel.MainViewModel;
import com.android.module.app.ui.start.StartViewModel;
import com.android.module.common.hardware.HardwareMonitor;
import com.android.module.common.notification.NotificationUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.core.AppEnvironment;
import app.core.AppManager;
import app.core.BaseApplication;
import app.core.DebugLog;
import app.core.ForegroundDetector;
import app.core.NonNull2;
import app.core.StartPrivacyPolicyHelper;
import app.core.ThirdPartySdkManager;

public class ABenchmarkApplication extends BaseApplication {

	public static final String TAG = "ABenchmarkApplication";

	public static boolean sEnabled;

	/**
	 * Activities are keyed by name, so adding a second activity under the same name replaces the
	 * first; entries stay referenced until removed or cleared.
	 */
	public static final HashMap<String, Activity> activities = new HashMap<>();

	public static int sCounter;

	public static boolean sActive;

	public static boolean sReady;

	/**
	 * Zero means no background period is pending; any positive value is the wall-clock time of the
	 * last move to the background.
	 */
	public static long backgroundTime = 0L;

	@Override
	public void onConfigurationChanged(@NonNull2 Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initWebView(boolean privacyAgreed) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return;
		}
		if (!privacyAgreed) {
			return;
		}
		// Android P以后WebView支持多进程，为了避免多进程时共用相同目录数据导致的问题，这里统一制定成当前运行的进程名
		String processName = AppEnvironment.getCurrentProcessName(this);
		DebugLog.discardTagged(TAG, "11::" + processName);
		// Only a named process other than the default one gets a suffix, so the default process
		// keeps the standard WebView directory while other processes get their own.
		if (processName != null && !processName.equals("com.example.benchmark.auto")) { // 判断不等于默认进程名称
			try {
				DebugLog.discardTagged(TAG, "33::" + processName);
				WebView.setDataDirectorySuffix(processName);
			} catch (Throwable e) {
				DebugLog.discardTaggedError(TAG, "WebView", e);
			}
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Consent is read through the base context because this runs before onCreate and before
		// the weak application context is stored.
		boolean privacyAgreed = StartViewModel.isPrivacyAgreed(base);
		initWebView(privacyAgreed);
		// 分包处理
		MultiDex.install(this);
	}

	public void initLocal(boolean privacyAgreed) {
		DebugLog.discardTagged(TAG, "initLocal");
		// Without consent, global data and notification channels are skipped, but third-party SDK
		// setup still runs and receives the flag.
		if (privacyAgreed) {
			// 初始化全局数据
			initAppConfig();
			// 注册通知，渠道
			NotificationUtil.createNotificationChannels(this);
		}
		// 第三方渠道初始化
		ThirdPartySdkManager.init(this, privacyAgreed);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.discardMessage("OnCreate");
		BaseApplication.setAppContext(new WeakReference<>(getApplicationContext()));
		DebugLog.setEnabled(false, true);
		// Cleared at start so a new process is not treated as returning from the background.
		backgroundTime = 0;
		addAppForegroundListener();
		boolean privacyAgreed = StartViewModel.isPrivacyAgreed(this);
		initLocal(privacyAgreed);
	}

	@Override
	public void onLowMemory() {
		DebugLog.discardTagged(TAG, "LowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		DebugLog.discardTagged(TAG, "Terminate");
		removeAllActivity();
		ForegroundDetector.initialize(this).unregister(this);
		HardwareMonitor.getInstance(this).release();
		super.onTerminate();
	}

	// 添加新的Activity
	public static void addActivity(String name, Activity activity) {
		activities.put(name,activity);
	}

	//删除指定的Activity
	public static void removeActivity(String name) {
		activities.remove(name);
	}

	//删除所有的Activity
	public static void removeAllActivity() {
		activities.clear();
	}

	/**
	 * 进入应用前后台监听
	 */
	private void addAppForegroundListener() {
		ForegroundDetector.initialize(this).addListener(new ForegroundDetector.ForegroundListener() {
			@Override
			public void onBecameForeground() {
				DebugLog.discardTagged(TAG, "BecameForeground");
				try {
					if (backgroundTime > 0) {
						if (!BenchmarkNewService.benchmarkRunning) {
							long delay = MainViewModel.getShowIntervalTime(ABenchmarkApplication.this);
							// A stored interval of -1 falls back to 30 seconds; e.g. returning
							// 45000 ms after going to the background gives 45000 > 30000, so the
							// elapsed check passes.
							if (delay == -1) {
								delay = 30 * 1000L;
							}
							if (delay > 0 && System.currentTimeMillis() - backgroundTime > delay) {
								if (StartPrivacyPolicyHelper.isPrivacyPolicyAccepted(ABenchmarkApplication.this)
										&& !StartPrivacyPolicyHelper.isPreviewModeEnabled(ABenchmarkApplication.this)) {
									backgroundTime = 0;
								}
							}
						}
						// The timestamp is cleared on every return from a recorded background
						// period, whatever the checks above decided.
						backgroundTime = 0;
					}
					// The pick-devices state is reset on each return to the foreground, but only
					// when the policy is accepted and preview mode is off.
					if (StartPrivacyPolicyHelper.isPrivacyPolicyAccepted(ABenchmarkApplication.this)
							&& !StartPrivacyPolicyHelper.isPreviewModeEnabled(ABenchmarkApplication.this)) {
						MainViewModel.resetPickDevicesState(ABenchmarkApplication.this);
					}
				} catch (Exception exception) {
					// Any exception during the checks only clears the timestamp, so the next
					// return starts fresh.
					backgroundTime = 0;
				}
			}

			@Override
			public void onBecameBackground() {
				DebugLog.discardTagged(TAG, "BecameBackground");
				backgroundTime = System.currentTimeMillis();
				if (StartPrivacyPolicyHelper.isPrivacyPolicyAccepted(ABenchmarkApplication.this)
						&& !StartPrivacyPolicyHelper.isPreviewModeEnabled(ABenchmarkApplication.this)) {
					MainViewModel.jumpToPickDevices(ABenchmarkApplication.this);
				}
			}
		});
	}

	/**
	 * 初始化APP数据
	 */
	private void initAppConfig() {
		AppManager.getInstance(this);
	}
}
