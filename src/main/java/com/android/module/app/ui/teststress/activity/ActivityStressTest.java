/*
 * Runs the stress-test screen, which binds to ServiceStressTest from onStart until onStop and
 * switches between a progress fragment and a result fragment. Both fragments stay hidden until the
 * binding connects. The screen then shows progress if the service is running, or otherwise shows
 * stored results or a reset progress view. While bound, the activity is the service's listener, so
 * progress, safeguard warnings and the three kinds of stop drive the UI. The shared isStopping
 * flag and serviceStressTest reference control what back presses and the start actions do.
 */
package com.android.module.app.ui.teststress.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.ui.home.viewmodel.HomeViewModel;
import com.android.module.app.ui.teststress.fragment.FragmentStressTestProgress;
import com.android.module.app.ui.teststress.fragment.FragmentStressTestResult;
import com.android.module.app.ui.teststress.model.StressTestSpec;
import com.android.module.app.ui.teststress.model.TestStressInfo;
import com.android.module.app.ui.teststress.service.ServiceStressTest;
import com.antutu.benchmark.auto.R;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import app.core.BaseActivity;
import app.core.EventReporter;
import app.core.SafeGuardDialog;
import app.core.StressTestBinding;
import app.core.StressTestFragment;
import app.core.StressTestUtil;
import app.core.ToastUtils;

public class ActivityStressTest extends BaseActivity<StressTestBinding> implements
        StressTestFragment.OnOptionSelectedListener, ServiceConnection, ServiceStressTest.ServiceListener,
        SafeGuardDialog.Listener,
        FragmentStressTestProgress.Listener, FragmentStressTestResult.Listener {

    /**
     * Assigned once in the static initializer at the end of the class and used by newIntent to
     * build the launch Intent.
     */
    public static final Class<?> ACTIVITY_CLASS;

    /**
     * Looked up by layout id in initViews, so it is null before onCreate has run.
     */
    public FragmentStressTestProgress progressFragment;
    public FragmentStressTestResult resultFragment;

    /**
     * Non-null only between onServiceConnected and unbindStressService or onServiceDisconnected,
     * which is why every caller checks it first.
     */
    public ServiceStressTest serviceStressTest;
    /**
     * Set when a cancel is sent and cleared by each stop callback from the service; while it is
     * true, a back press only shows the stopping toast.
     */
    public boolean isStopping;

    /**
     * One list instance that loadStressTestInfo empties and refills in place, and that is passed
     * to resultFragment.setItems.
     */
    public List<TestStressInfo> stressTestInfoList;

    /**
     * Keeps the last safeguard dialog so a repeated trigger for the same guard reuses it instead
     * of stacking a new one.
     */
    public SafeGuardDialog safeGuardDialog;

    /**
     * Start the test on the bound stress service
     */
    public final void startTest(@NonNull StressTestSpec.TestAvailable testAvailable, @NonNull StressTestSpec.SafeAvailable safeAvailable) {
        // Does nothing when unbound; the progress fragment and options menu are only refreshed
        // after the start request has actually been sent.
        if (null != serviceStressTest) {
            serviceStressTest.sendStart(testAvailable, safeAvailable);
            progressFragment.showCompleted();
            invalidateOptionsMenu();
        }
    }

    /**
     * The flag is raised before sendCancel so that a back press during cancellation toasts instead
     * of offering the stop dialog again; guard is null from stopServiceAnyway and is the
     * triggering guard when confirmed in SafeGuardDialog.
     */
    public final void stopService(StressTestSpec.SafeGuard<?> guard) {
        if (null != serviceStressTest) {
            isStopping = true;
            serviceStressTest.sendCancel(guard);
            ToastUtils.showShort(this, com.android.module.app.R.string.stopping);
        }
    }

    public final void stopServiceAnyway() {
        stopService((StressTestSpec.SafeGuard<?>) null);
    }

    //显示结构或进度
    public final void showResultOrProgress() {
        // With no usable stored results, the progress view is reset and the home screen is told
        // the test is not finished; otherwise the result fragment is shown with the list and it is
        // marked finished.
        if (!loadStressTestInfo()) {
            showProgressReset();
            HomeViewModel.setStressTestFinished(this, false);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(progressFragment)
                    .show(resultFragment)
                    .commitAllowingStateLoss();
            //设置跑分结果
            resultFragment.setItems(stressTestInfoList);
            HomeViewModel.setStressTestFinished(this, true);
        }
    }

    public final boolean loadStressTestInfo() {
        stressTestInfoList.clear();
        stressTestInfoList.addAll(StressTestUtil.getStressTestInfoList(this));
        // Reports results only when more than one entry is stored: an empty list or a single entry
        // both return false and lead to the reset progress view.
        return stressTestInfoList.size() > 1;
    }


    public final void showProgress() {
        getSupportFragmentManager().beginTransaction()
                .show(progressFragment)
                .hide(resultFragment)
                .commitAllowingStateLoss();
        // Unlike showProgressReset, this keeps the current progress and calls showCompleted, which
        // suits a test that is still running.
        progressFragment.showCompleted();
        invalidateOptionsMenu();
    }

    public final void showProgressReset() {
        getSupportFragmentManager().beginTransaction()
                .show(progressFragment)
                .hide(resultFragment)
                .commitAllowingStateLoss();
        // Clears progress on the fragment, for the retry action or when no stored result exists.
        progressFragment.resetProgress();
        invalidateOptionsMenu();
    }

    /**
     * Three cases: no dialog yet creates and shows one; a different guard dismisses the old dialog
     * if it is showing and replaces it; the same guard re-shows the existing dialog only if it is
     * not already visible.
     */
    public final void showSafeGuardDialog(@NonNull StressTestSpec.SafeGuard<?> guard) {
        if (null == safeGuardDialog) {
            safeGuardDialog = SafeGuardDialog.newInstance(guard);
            safeGuardDialog.show(getSupportFragmentManager(), safeGuardDialog.getClass().getSimpleName());
        } else if (!guard.equals(safeGuardDialog.getGuard())) {
            if (safeGuardDialog.isShowing()) {
                safeGuardDialog.dismiss();
            }
            safeGuardDialog = SafeGuardDialog.newInstance(guard);
            safeGuardDialog.show(getSupportFragmentManager(), safeGuardDialog.getClass().getSimpleName());
        } else if (!safeGuardDialog.isShowing()) {
            safeGuardDialog.show(getSupportFragmentManager(), safeGuardDialog.getClass().getSimpleName());
        }
    }

    /**
     * Null or empty texts are skipped, so callers pass null for parts they do not want; every
     * button gets the same clickListener, which tells them apart by the which argument.
     */
    public final void showDialog(@Nullable CharSequence title, @Nullable CharSequence message, @Nullable CharSequence positive, @Nullable CharSequence negative, @Nullable CharSequence neutral, @Nullable DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, clickListener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, clickListener);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNegativeButton(neutral, clickListener);
        }
        builder.show();
    }

    public final void bindStressService() {
        // The null check stops repeated onStart calls from binding twice, and hiding both
        // fragments keeps the screen empty until onServiceConnected decides which one to show.
        if (null == serviceStressTest) {
            getSupportFragmentManager().beginTransaction()
                    .hide(progressFragment)
                    .hide(resultFragment)
                    .commitAllowingStateLoss();
            // Try to bind stress service
            bindService(ServiceStressTest.createBaseIntent(this), this, Context.BIND_AUTO_CREATE);
        }
    }

    public final void unbindStressService() {
        if (null != serviceStressTest) {
            // The listener is removed before the reference is dropped, so the service stops
            // calling back into an activity that is no longer started.
            serviceStressTest.removeListener(this);
            serviceStressTest = null;
            // Unbind stress service
            unbindService(this);
        }
    }

    /**
     * Called from onCreate after super.onCreate, and it creates the list and fragment references
     * that every later callback uses.
     */
    public final void initViews(@Nullable Bundle savedInstanceState) {
        isStopping = false;
        stressTestInfoList = new ArrayList<>();
        // Initialises the charting library's utilities with this context.
        Utils.init(this);
        progressFragment = (FragmentStressTestProgress) getSupportFragmentManager().findFragmentById(com.android.module.app.R.id.fragmentProgress);
        resultFragment = (FragmentStressTestResult) getSupportFragmentManager().findFragmentById(com.android.module.app.R.id.fragmentResult);
    }

    @Override
    @NonNull
    public StressTestBinding createBinding() {
        return StressTestBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        StressTestUtil.log("onServiceConnected()...%s", name.getClassName());
        // The binder is cast to the service's local binder type, so the service instance is called
        // directly in this process.
        serviceStressTest = ((ServiceStressTest.ServiceBinder) service).getService();
        // Listen for service
        serviceStressTest.addListener(this);
        // Show fragments if service is connected
        getSupportFragmentManager().beginTransaction()
                .show(progressFragment)
                .show(resultFragment)
                .commitAllowingStateLoss();
        //判断是否完成跑分
        if (null != serviceStressTest && serviceStressTest.isRunning()) {
            // Both fragments were just shown; showProgress or showResultOrProgress then hides the
            // one that does not apply.
            showProgress();
        } else {
            showResultOrProgress();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        StressTestUtil.log("onServiceDisconnected()...%s", name.getClassName());
        // Clears the reference so later null checks treat the service as gone.
        serviceStressTest.removeListener(this);
        serviceStressTest = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unbindStressService in onStop, so the activity holds the binding only while
        // it is started.
        bindStressService();
    }

    @Override
    public void onStop() {
        unbindStressService();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Three cases: a pending stop only toasts, a running test asks for confirmation first, and
        // otherwise normal back navigation happens.
        if (isStopping) {
            ToastUtils.showShort(this, com.android.module.app.R.string.stopping);
        } else if (null != serviceStressTest && serviceStressTest.isRunning()) {
            showDialog(getString(R.string.warning),
                    getString(com.android.module.app.R.string.stoptesting_dlg_msg),
                    getString(R.string.yes),
                    getString(R.string.no),
                    null,
                    (dialog, which) -> {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            // Only the positive button stops the test; the negative button just
                            // closes the dialog.
                            stopServiceAnyway();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSetupActionBar() {
        super.onSetupActionBar();
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onTestSelected(StressTestSpec.TestAvailable test) {
        // The chosen test's finish condition is pushed into the progress fragment for display.
        progressFragment.setFinishCondition(test);
    }

    @Override
    public void onSafeSelected(StressTestSpec.SafeAvailable guard) {
        //安全监控
    }

    @Override
    public void onProgress(@NonNull String testDisplayNameText, @NonNull String testConditionText, int testProgress, @NonNull String testInformationText, float testPerformance, float testTemperature) {
        // Service progress is forwarded unchanged to the progress fragment.
        progressFragment.updateProgress(testDisplayNameText, testConditionText, testProgress, testInformationText, testPerformance, testTemperature);
    }

    @Override
    public void onRetryClick() {
        // Retry from the result screen returns to a reset progress view.
        showProgressReset();
    }

    @Override
    public void onStartTest() {
        StressTestSpec.TestAvailable testAvailable = StressTestUtil.getTestAvailable(this);
        StressTestSpec.SafeAvailable safeAvailable = StressTestUtil.getSafeAvailable(this);
        StressTestUtil.BatteryInfo config = StressTestUtil.getBatteryInfo(this);
        // The finish condition is checked with zero elapsed time and the current battery percent;
        // if it is already met, starting would end at once, so a dialog explains why instead.
        if (StressTestSpec.isConditionFinished(testAvailable.getFinishCondition(), 0L, config.percent)) {
            showDialog(getString(com.android.module.app.R.string.wufakaishi),
                    StressTestSpec.getConditionCurrentText(this, testAvailable.getFinishCondition(), 0L, config.percent),
                    null,
                    null,
                    getString(com.android.module.app.R.string.wozhidaole),
                    (dialog, which) -> dialog.dismiss());
        } else {
            // Copied so that adding the user's chosen guard does not alter the list held by
            // testAvailable.
            List<StressTestSpec.SafeGuard<?>> guards = new ArrayList<>(testAvailable.getSafeGuardList());
            guards.add(safeAvailable.getSafeGuard());
            for (StressTestSpec.SafeGuard<?> g : guards) {
                // The first guard already triggered by the current battery temperature or status
                // shows its warning and returns, so the test does not start.
                if (StressTestSpec.isGuardTriggered(g, config.temperature, config.status)) {
                    showDialog(getString(com.android.module.app.R.string.wufakaishi),
                            StressTestSpec.getPrimaryWarningText(this, g),
                            null, null,
                            getString(com.android.module.app.R.string.wozhidaole),
                            (dialog, which) -> dialog.dismiss());
                    return;
                }
            }
            // The chosen test and safeguard ids are reported before the start request is sent.
            EventReporter.reportStressTestSet(this, testAvailable.getId(), safeAvailable.getId());
            // Start testing here
            startTest(testAvailable, safeAvailable);
        }
    }

    @Override
    public void onSafeGuardTriggered(StressTestSpec.SafeGuard<?> guard) {
        StressTestUtil.log("onStressTestSafeGuardWarning()...%s", guard);
        // A triggered safeguard only shows the confirmation dialog; the test stops only if the
        // user confirms.
        showSafeGuardDialog(guard);
    }

    @Override
    public void onFinishStopped() {
        StressTestUtil.log("onStressTestFinishStopped()...");
        // A normal finish clears the flag and shows the newly stored results, or the reset
        // progress view if there are too few.
        isStopping = false;
        showResultOrProgress();
    }

    @Override
    public void onCancelStopped() {
        StressTestUtil.log("onStressTestCancelStopped()...");
        isStopping = false;
        // A cancel, whether from the back dialog or forceStop, closes the screen once the service
        // confirms it.
        finish();
    }

    @Override
    public void onSafeStopped(StressTestSpec.SafeGuard<?> guard) {
        StressTestUtil.log("onStressTestSafeStopped()...%s", guard);
        isStopping = false;
        // A safeguard stop does the same as showProgressReset and then explains which guard ended
        // the test.
        getSupportFragmentManager().beginTransaction()
                .show(progressFragment)
                .hide(resultFragment)
                .commitAllowingStateLoss();
        progressFragment.resetProgress();
        invalidateOptionsMenu();
        //安全监控关闭提示
        showDialog(null,
                StressTestSpec.getPrimaryWarningText(this, guard),
                null,
                null, getString(R.string.confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @Override
    public void onSettingsClick() {
        // Opens the settings fragment, whose selections come back through onTestSelected and
        // onSafeSelected.
        StressTestFragment settingsFragment = StressTestFragment.newInstance();
        settingsFragment.show(getSupportFragmentManager(), StressTestFragment.class.getSimpleName());
    }

    @Override
    public void onLayoutSizeChanged(int width, int height) {
        StressTestUtil.log("onFragmentStressTestProgressShowAdsReady(%d, %d)", width, height);
    }

    @Override
    public void onSafeGuardConfirm(SafeGuardDialog dialog, StressTestSpec.SafeGuard<?> guard) {
        // Confirming the safeguard dialog cancels the test with that guard.
        stopService(guard);
    }

    @Override
    public void onDialogCancel(SafeGuardDialog dialog, StressTestSpec.SafeGuard<?> guard) {
        // do nothing
    }

    public static void forceStop(ActivityStressTest stressTest) {
        // Static entry point that cancels the running test of the given instance without asking
        // the user.
        stressTest.stopServiceAnyway();
    }

    static {
        ACTIVITY_CLASS = ActivityStressTest.class;
    }

    public static Intent newIntent(Context context) {
        // Builds an explicit Intent for this activity from the given context.
        return new Intent(context, ACTIVITY_CLASS);
    }
}
