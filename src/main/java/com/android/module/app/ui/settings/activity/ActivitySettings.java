/*
 * Shows the settings screen and keeps its switches, rows and update section in step with stored
 * preferences and cached version data. initData loads the last cached update data and builds a
 * version-check task with this activity as its listener, and initListeners wires every row to
 * onClick and sets the switches from the stored flags. onClick routes each tap by view id: toggles
 * write the preference first and then mirror it on the switch, and the update row runs the check
 * task. The task's callbacks show toasts, and onNewVersion reloads the cache and calls
 * refreshUpdateViews. That method picks between the "current version" row and the "new version"
 * row.
 */
package com.android.module.app.ui.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.R;
import com.android.module.app.service.MainService;
import com.android.module.app.ui.about.ActivityAboutUs;
import com.android.module.app.ui.feedback.activity.FeedbackActivity;
import com.android.module.app.ui.feedback.activity.LocalizationActivity;
import com.android.module.app.ui.search.activity.ActivitySearch;
import com.module.network.entity.app.CheckAppUpdate;
import com.module.theme.browser.PureBrowserActivity;

import app.core.AppEnvironment;
import app.core.AppManager;
import app.core.AppNewVersionCache;
import app.core.BaseActivity;
import app.core.EventReporter;
import app.core.NetworkUtils;
import app.core.SettingsBinding;
import app.core.StoreLauncher;
import app.core.ToastUtils;
import core.UrlBuilder;

/**
 * Settings screen.
 */
public class ActivitySettings extends BaseActivity<SettingsBinding>
        implements View.OnClickListener,
                   AppNewVersionCache.CheckNewVersionTask.Listener {

    public static final Class<?> selfClass = ActivitySettings.class;

    public CheckAppUpdate.Data updateData;
    public AppNewVersionCache.CheckNewVersionTask updateTask;

    @Override
    public void onNewVersion() {
        // Re-reads the cache rather than taking a value from the task, so updateData always
        // reflects what was last stored.
        updateData = AppNewVersionCache.getNewVersionData(this);
        //判断是否显示无新版本提示
        if(AppEnvironment.getVersionCodeValue() >= updateData.getVersionCode()) {
            ToastUtils.showShort(this, R.string.app_update_no_new_version);
        }
        refreshUpdateViews();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        updateData = AppNewVersionCache.getNewVersionData(this);
        // Created up front so the update row's click handler has a task to run or to check the
        // status of.
        updateTask = new AppNewVersionCache.CheckNewVersionTask(ActivitySettings.this, this);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initListeners() {
        if (getBinding() != null) {

            getBinding().viewGroupMessagePushSetting.setOnClickListener(this);
            getBinding().viewGroupTemperatureMonitoringSetting.setOnClickListener(this);
            getBinding().viewGroupFeedback.setOnClickListener(this);
            getBinding().viewGroupLocalization.setOnClickListener(this);
            getBinding().viewGroupAppUpdate.setOnClickListener(this);
            getBinding().viewGroupAppNewVersion.setOnClickListener(this);
            getBinding().viewGroupAbout.setOnClickListener(this);
            getBinding().viewGroupThirdDataShareList.setOnClickListener(this);
            getBinding().viewGroupAccountCancellation.setOnClickListener(this);
            getBinding().viewGroupSearch.setOnClickListener(this);
            getBinding().buttonLogout.setOnClickListener(this);

            // init setting state
            getBinding().switchMessagePushSetting.setChecked(AppManager.isAutoPush(this));
            getBinding().switchTemperatureMonitoringSetting
                    .setChecked(AppManager.isTemperatureBarEnabled(this));

            // The subtitle resource is a format string filled with the installed version name.
            getBinding().textViewAppUpdateSubtitle.setText(
                    getString(appUpdateSubtitle1, AppEnvironment.getVersionName()));

            // The localization row is shown only when canUseFeature allows it, and is hidden
            // otherwise.
            if(AppEnvironment.canUseFeature(this)) {
                getBinding().viewGroupLocalization.setVisibility(View.VISIBLE);
            }else {
                getBinding().viewGroupLocalization.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        refreshUpdateViews();
        // Reports this screen as shown each time data is loaded.
        EventReporter.reportTabShow(this, 6);
    }

    /**
     * Resource ids for the two update subtitles: the first takes the current version name, the
     * second takes the current and new version names.
     */
    public final static int appUpdateSubtitle1 = R.string.app_update_subtitle_1;
    public final static int appUpdateSubtitle2 = R.string.app_update_subtitle_2;

    public final void refreshUpdateViews() {
        if (getBinding() == null) {
            return;
        }

        // 展示更新信息
        if (updateData != null && (AppEnvironment.getVersionCodeValue() < updateData.getVersionCode())) {
            getBinding().viewGroupAppUpdate.setVisibility(View.GONE);
            getBinding().viewGroupAppNewVersion.setVisibility(View.VISIBLE);

            getBinding().textViewAppNewVersionSubtitle.setText(
                    getString(appUpdateSubtitle2,
                            AppEnvironment.getVersionName(),
                            updateData.getVersionName()));
            // A null or empty changelog hides the whole changelog group rather than showing an
            // empty value.
            if (TextUtils.isEmpty(updateData.getChangelog())) {
                getBinding().groupAppNewVersionChangelog.setVisibility(View.GONE);
            } else {
                getBinding().groupAppNewVersionChangelog.setVisibility(View.VISIBLE);
                getBinding().textViewAppNewVersionChangelogValue.setText(updateData.getChangelog());
            }
        } else {
            getBinding().viewGroupAppUpdate.setVisibility(View.VISIBLE);
            getBinding().viewGroupAppNewVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (getBinding() == null) {
            return;
        }

        // Ids are compared in order and the first match wins, so each tap runs one branch at most.
        if (getBinding().viewGroupMessagePushSetting.getId() == v.getId()) {
            // The branch is chosen from the stored value, not the switch, and the switch is then
            // set to the new value so both stay equal.
            if (AppManager.isAutoPush(this)) {
                AppManager.setAutoPush(this, false);
                getBinding().switchMessagePushSetting.setChecked(false);
                EventReporter.reportClickSidebar(this, 2);
            } else {
                AppManager.setAutoPush(this, true);
                getBinding().switchMessagePushSetting.setChecked(true);
                EventReporter.reportClickSidebar(this, 3);
            }
        } else if (getBinding().viewGroupTemperatureMonitoringSetting.getId() == v.getId()) {
            if (AppManager.isTemperatureBarEnabled(this)) {
                AppManager.setTemperatureBarEnabled(this, false);
                getBinding().switchTemperatureMonitoringSetting.setChecked(false);
                EventReporter.reportClickSidebar(this, 6);
            } else {
                AppManager.setTemperatureBarEnabled(this, true);
                getBinding().switchTemperatureMonitoringSetting.setChecked(true);
                EventReporter.reportClickSidebar(this, 7);
            }
            // The service is told after either direction of the toggle, so it can pick up the new
            // temperature-bar setting.
            MainService.startMainService(this, MainService.createNotificationSettingChangedIntent(this));
        } else if (getBinding().viewGroupFeedback.getId() == v.getId()) {
            startActivity(FeedbackActivity.createSettingIntent(this));
            EventReporter.reportClickSidebar(this, 9);
        } else if (getBinding().viewGroupLocalization.getId() == v.getId()) {
            startActivity(LocalizationActivity.createIntent(this));
        } else if (getBinding().viewGroupAppUpdate.getId() == v.getId()) {
            if (AppEnvironment.isTypeOne()) {
                // An AsyncTask can execute only once. A PENDING task is run directly and a
                // FINISHED one is replaced by a fresh task. A RUNNING task matches neither branch,
                // so repeat taps during a check do nothing.
                if (AsyncTask.Status.PENDING == updateTask.getStatus()) {
                    updateTask.execute(true);
                } else if (AsyncTask.Status.FINISHED == updateTask.getStatus()) {
                    updateTask = new AppNewVersionCache.CheckNewVersionTask(ActivitySettings.this, this);
                    updateTask.execute(true);
                }
            } else {
                // Builds where isTypeOne is false open a store page instead of running the in-app
                // check.
                StoreLauncher.openPlayStore(this, "com.antutu.benchmark.auto");
            }
            EventReporter.reportClickSidebar(this, 12);
        } else if (getBinding().viewGroupAppNewVersion.getId() == v.getId()) {
            if (AppEnvironment.isTypeOne()) {
                // Passes the cached download URL and whether a check is due, then records the
                // check with markChecked.
                StoreLauncher.openMarket(this,
                        AppEnvironment.getAppPackageName(),
                        updateData.getDownloadURL(),
                        AppNewVersionCache.isCheckDue(this));
                AppNewVersionCache.markChecked(this);
            } else {
                StoreLauncher.openPlayStore(this, "com.antutu.benchmark.auto");
            }
            EventReporter.reportClickSidebar(this, 12);
        } else if (getBinding().viewGroupAbout.getId() == v.getId()) {
            startActivity(ActivityAboutUs.newIntent(this, false));

            EventReporter.reportClickSidebar(this, 8);
        } else if (getBinding().viewGroupThirdDataShareList.getId() == v.getId()) {
            // Connectivity is checked before anything is built. With no network only a toast is
            // shown.
            if (NetworkUtils.isNetworkConnected(this)) {
                // canUseSecondaryFlag selects which path resource is appended to the base address,
                // and UrlBuilder then prepares the final URL passed to the browser screen.
                final String url = "https://www.vendor.example/" + getString(AppEnvironment.canUseSecondaryFlag(this) ? R.string.antutu_data_share_cn_ur : R.string.antutu_data_share_url);
                PureBrowserActivity.openActivity(this,
                        UrlBuilder.buildUrl(this, url),
                        getString(R.string.third_data_share_list));
            } else {
                ToastUtils.showShort(this, R.string.network_error);
            }
        } else if (getBinding().viewGroupAccountCancellation.getId() == v.getId()) {
        } else if (getBinding().viewGroupSearch.getId() == v.getId()) {
            startActivity(new Intent(ActivitySettings.this, ActivitySearch.class));
        } else if (getBinding().buttonLogout.getId() == v.getId()) {
        }
    }

    @Override
    public void onCheckStart() {
        ToastUtils.showShort(this, R.string.app_update_start);
    }

    @Override
    public void onNoUpdate() {
        ToastUtils.showShort(this, R.string.app_update_no_new_version);
    }

    @Override
    public @NonNull SettingsBinding createBinding() {
        // Inflates the view binding that getBinding returns. Every view access above goes through
        // it.
        return SettingsBinding.inflate(getLayoutInflater());
    }

    public static Intent createIntent(Context context) {
        // selfClass is this activity's class, so the intent opens this screen with no extras.
        return new Intent(context, selfClass);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
