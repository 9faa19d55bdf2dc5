/*
 * Sets up network-dependent SDKs, gated on the INTERNET permission and the needNet flag. init
 * reads the current process name. In the process named com.example.benchmark.auto it starts the
 * event reporter, runs the OAID step, initializes Analytics and then sets
 * ABenchmarkApplication.sReady. In any other named process it only initializes Analytics. An OAID,
 * if one is requested, arrives later through onOaidReceived, which stores a non-empty value as a
 * channel id via AppManager.
 */
package app.core;

import android.app.Application;
import android.os.Build;

import com.android.module.app.ABenchmarkApplication;
import com.android.module.common.hardware.CPUUtils;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdPartySdkManager {
    /**
     * Single instance through which the static init reaches the instance methods.
     */
    @NonNull2
    public static final ThirdPartySdkManager INSTANCE = new ThirdPartySdkManager();
    /**
     * Set once in the static block from the class's simple name, and used as the log tag
     * throughout.
     */
    @NonNull2
    public static final String TAG;

    static {
        String simpleName = ThirdPartySdkManager.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "ThirdPartySdkManager::class.java.simpleName");
        TAG = simpleName;
    }

    /**
     * Without the permission the method returns before logging anything. sReady is set only on the
     * named-process branch, after the OAID step has run, though the OAID itself may still be
     * pending.
     */
    @JvmStatic
    public static final void init(@NonNull2 Application application, boolean needNet) {
        Intrinsics.checkNotNullParameter(application, "application");
        if (!PermissionUtils.hasPermission(application, "android.permission.INTERNET")) {
            return;
        }
        if (needNet) {
            DebugLog.discardTagged(TAG, "can Init NeedNet");
            String currentProcessName = AppEnvironment.getCurrentProcessName(application);
            // A null process name skips all initialization.
            if (currentProcessName != null) {
                DebugLog.suppressTagged(TAG, "pid: " + currentProcessName);
                if (Intrinsics.areEqual(currentProcessName, "com.example.benchmark.auto")) {
                    DebugLog.suppressTagged(TAG, "default pid: " + currentProcessName);
                    INSTANCE.initAnalytics(application);
                    INSTANCE.initOaidIfSupported(application);
                    DebugLog.discardTagged(TAG, "can Init NeedNet");
                    Analytics.init(application, "benchmark_" + AppEnvironment.getCodeBase(), false);
                    ABenchmarkApplication.sReady = true;
                    return;
                }
                // Other processes get Analytics only, with no event reporter, no OAID step and no
                // sReady.
                Analytics.init(application, "benchmark_" + AppEnvironment.getCodeBase(), false);
            }
        } else {
            DebugLog.discardTagged(TAG, "can not Init NeedNet");
        }
    }

    public static final void onOaidReceived(Application $application, String oaid) {
        Intrinsics.checkNotNullParameter($application, "$application");
        // The expression is 1 only for a non-null, non-empty oaid, so null and "" are ignored.
        if ((oaid == null || oaid.length() == 0 ? 0 : 1) != 0) {
            String str = TAG;
            DebugLog.discardTagged(str, "OaId:: " + oaid);
            AppManager.setUmengChannelId($application, oaid);
        }
    }

    // OAID lookup only on Android 10+ devices whose brand and model are not Intel
    public final void initOaidIfSupported(Application application) {
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        String BRAND = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(BRAND, "BRAND");
        if (!StringUtils.contains(BRAND, "intel", false, 2, null)) {
            String MODEL = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
            // The lookup also starts only when CPUUtils.getCpuType() == 1. Its result arrives through
            // the callback, possibly after init has returned.
            if ((!StringUtils.contains(MODEL, "intel", false, 2, null)) && CPUUtils.getCpuType() == 1) {
                // The lambda captures application so that the later callback can hand it to
                // onOaidReceived.
                new OaidInitializer(oaid -> {
                    onOaidReceived(application, oaid);
                }).start(application);
            }
        }
    }

    public final void initAnalytics(Application application) {
        // All identifiers are read at call time, and the channel id comes from AppManager for this
        // application.
        EventReporter.initSdk(application, AppEnvironment.getModeCode(), AppEnvironment.getEditionCode(), AppEnvironment.getCodeBase(), AppEnvironment.getDeviceCode(), AppManager.getChannelId(application));
    }
}
