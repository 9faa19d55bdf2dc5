/*
 * Shows a saved benchmark result: a device summary (model, CPU, GPU renderer, memory plus storage,
 * system version) and the top-level and sub-test scores, read from TestResultRepository and
 * DeviceInfoAliasHelper and written into the views of TestResultAutoBinding. onCreate calls
 * bindResults once after the base class has run, so the views are filled a single time per
 * creation. Callers build the launch Intent with createIntent, which stores a Parcelable
 * StartParam under StartParam's class name, and getStartParam reads it back under that same key.
 * RefreshTask runs on a background thread and refreshes the repository's cached average scores and
 * dynamic labels when either cache is a day old or more.
 */
package com.android.module.app.ui.test.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper;
import com.module.network.entity.test.TestResultListAvgScore;

import java.lang.ref.WeakReference;

import app.core.AppEnvironment;
import app.core.BaseActivity;
import app.core.DebugLog;
import app.core.EventReporter;
import app.core.TestResultAutoBinding;
import app.core.TestResultRepository;

public class ActivityTestResultAuto extends BaseActivity<TestResultAutoBinding> {

    public static final Class<?> activityClass = ActivityTestResultAuto.class;

    /**
     * Carries the single autoStart flag through an Intent as one byte, 1 for true and 0 for false,
     * so writeToParcel and the Parcel constructor must keep this same one-byte layout.
     */
    public static class StartParam implements Parcelable {

        public boolean autoStart;

        public StartParam(boolean autoStart) {
            this.autoStart = autoStart;
        }

        public StartParam(Parcel in) {
            // Reads back the byte written by writeToParcel; any nonzero value counts as true.
            autoStart = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (autoStart ? 1 : 0));
        }

        /**
         * getParcelableExtra rebuilds StartParam through this creator, as the Parcelable contract
         * requires.
         */
        public static final Creator<StartParam> CREATOR = new Creator<StartParam>() {
            @Override
            public StartParam createFromParcel(Parcel in) {
                return new StartParam(in);
            }

            @Override
            public StartParam[] newArray(int size) {
                return new StartParam[size];
            }
        };
    }

    /**
     * The extra key is StartParam's fully qualified class name, and getStartParam reads under the
     * same key, so the two must change together.
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context, boolean autoStart) {
        return new Intent(context, activityClass)
                .putExtra(StartParam.class.getName(), new StartParam(autoStart));
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        // Launching without a flag means autoStart is false.
        return createIntent(context, false);
    }

    @NonNull
    public static StartParam getStartParam(@NonNull Intent intent) {
        return intent.getParcelableExtra(StartParam.class.getName());
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The current title is used as a format pattern and the app version name is filled in:
            // a title of "Result %s" becomes "Result " followed by the version name. An empty or
            // null title is left as it is.
            CharSequence title = getSupportActionBar().getTitle();
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(String.format(title.toString(), AppEnvironment.getVersionName()));
            }
        }
    }

    /**
     * Holds its context weakly, so a pending task does not keep that context alive. Each of the
     * two caches is checked and refreshed on its own.
     */
    public static class RefreshTask extends AsyncTask<Void, Void, Void> {

        public static final String TAG = "ActivityTestResultAuto$OooO00o";
        public static final Class<?> taskClass = RefreshTask.class;
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

        public WeakReference<Context> contextRef;

        public RefreshTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                long avgScoreCacheTime = TestResultRepository.getAvgScoreCacheTime(contextRef.get());
                // Example: a cache written 25 hours ago gives a difference of 90,000,000 ms, which
                // is at least ONE_DAY_MILLIS, so the refresh runs. At 23 hours (82,800,000 ms) it
                // is skipped.
                if (System.currentTimeMillis() - avgScoreCacheTime >= ONE_DAY_MILLIS) {
                    TestResultRepository.refreshAvgScore(contextRef.get());
                }
                long dynamicLabelCacheTime = TestResultRepository.getDynamicLabelCacheTime(contextRef.get());
                if (System.currentTimeMillis() - dynamicLabelCacheTime >= ONE_DAY_MILLIS) {
                    TestResultRepository.refreshDynamicLabel(contextRef.get());
                }
            } catch (Exception e) {
                // Any failure is logged under TAG and swallowed. If the first refresh throws, the
                // dynamic-label check after it is skipped for this run.
                DebugLog.discardTaggedError(TAG, "Exception", e);
            }
            return null;
        }
    }

    /**
     * Needs a non-null binding and returns without touching any view when there is none.
     */
    public final void bindResults(@Nullable Bundle savedInstanceState) {
        if (getBinding() == null) {
            return;
        }

        DeviceInfoAliasHelper deviceInfoAliasHelper = DeviceInfoAliasHelper.getInstance(this);

        // 基础信息
        getBinding().TextViewDeviceModel.setText(deviceInfoAliasHelper.buildSysInfo().getModelName());
        getBinding().ViewGroupCPUTextViewExtraInfo.setText(deviceInfoAliasHelper.buildCpuInfo().getCpuName());
        getBinding().ViewGroupGPUTextViewExtraInfo.setText(deviceInfoAliasHelper.buildScreenInfo().getGpuRenderer());
        StringBuilder romStringBuilder = new StringBuilder();
        romStringBuilder.append(deviceInfoAliasHelper.buildStorageInfo().getMemory());
        // The '+' is added only when the memory text is non-empty: "8 GB" and "128 GB" give "8
        // GB+128 GB", while an empty memory text gives just "128 GB".
        if (romStringBuilder.length() > 0) {
            romStringBuilder.append("+");
        }
        romStringBuilder.append(deviceInfoAliasHelper.buildStorageInfo().getInternalStorage());
        getBinding().ViewGroupMemoryTextViewExtraInfo.setText(romStringBuilder.toString());
        getBinding().ViewGroupUXTextViewExtraInfo.setText(deviceInfoAliasHelper.buildSysInfo().getSystemVersion());

        // 测试结果
        for (TestResultRepository.TestItem testItem : TestResultRepository.getTestItems(this)) {
            // A top-level item that reports no child items is skipped entirely, so neither its
            // score nor any of its sub-scores is written.
            if (!testItem.hasChildItems()) {
                continue;
            }

            // The cached average is reloaded for each item. When it is non-null, the item's score
            // goes to the percent getter matching the same id as below. A null cache skips only
            // this step.
            TestResultListAvgScore testResultListAvgScore = TestResultRepository.loadCachedAvgScore(this);
            if (testResultListAvgScore != null) {
                if (123 == testItem.getItemId()) {
                    testResultListAvgScore.getTotalPercent(testItem.getScore());
                } else if (124 == testItem.getItemId()) {
                    testResultListAvgScore.getCpuPercent(testItem.getScore());
                } else if (126 == testItem.getItemId()) {
                    testResultListAvgScore.getGpuPercent(testItem.getScore());
                } else if (127 == testItem.getItemId()) {
                    testResultListAvgScore.getMemoryPercent(testItem.getScore());
                } else if (125 == testItem.getItemId()) {
                    testResultListAvgScore.getUxPercent(testItem.getScore());
                }
            }

            // Ids 123 to 127 pick which summary view gets the item's score text. An item with any
            // other id writes nothing here but still has its children walked below.
            if (123 == testItem.getItemId()) {
                getBinding().TextViewTotalScore.setText(testItem.scoreText());
                // the total item has no sub-scores to show
                continue;
            } else if (124 == testItem.getItemId()) {
                getBinding().ViewGroupCPUTextViewScore.setText(testItem.scoreText());
            } else if (126 == testItem.getItemId()) {
                getBinding().ViewGroupGPUTextViewScore.setText(testItem.scoreText());
            } else if (127 == testItem.getItemId()) {
                getBinding().ViewGroupMemoryTextViewScore.setText(testItem.scoreText());
            } else if (125 == testItem.getItemId()) {
                getBinding().ViewGroupUXTextViewScore.setText(testItem.scoreText());
            }

            // Each child is matched by id to one sub-score view. A child is shown only if it too
            // reports child items, and unmatched ids are ignored.
            for (TestResultRepository.TestItem testChildItem : testItem.getChildren()) {
                if (!testChildItem.hasChildItems()) {
                    continue;
                }

                if (100 == testChildItem.getItemId()) {
                    getBinding().ViewGroupCPUMathScore.setText(testChildItem.scoreText());
                } else if (101 == testChildItem.getItemId()) {
                    getBinding().ViewGroupCPUCommonScore.setText(testChildItem.scoreText());
                } else if (102 == testChildItem.getItemId()) {
                    getBinding().ViewGroupCPUMultiScore.setText(testChildItem.scoreText());
                } else if (120 == testChildItem.getItemId()) {
                    getBinding().ViewGroupGPURefinery.setText(testChildItem.scoreText());
                } else if (103 == testChildItem.getItemId()) {
                    getBinding().ViewGroupMemoryRamBandwidthScore.setText(testChildItem.scoreText());
                } else if (104 == testChildItem.getItemId()) {
                    getBinding().ViewGroupMemoryRamLatencyScore.setText(testChildItem.scoreText());
                } else if (105 == testChildItem.getItemId()) {
                    getBinding().ViewGroupMemoryRomAppIOScore.setText(testChildItem.scoreText());
                } else if (106 == testChildItem.getItemId()) {
                    getBinding().ViewGroupMemoryRomSequenceReadScore.setText(testChildItem.scoreText());
                } else if (107 == testChildItem.getItemId()) {
                    getBinding().ViewGroupMemoryRomSequenceWriteScore.setText(testChildItem.scoreText());
                } else if (108 == testChildItem.getItemId()) {
                    getBinding().ViewGroupMemoryRomRandomAccessScore.setText(testChildItem.scoreText());
                } else if (110 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXSecScore.setText(testChildItem.scoreText());
                } else if (111 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXDataScore.setText(testChildItem.scoreText());
                } else if (112 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXDocumentScore.setText(testChildItem.scoreText());
                } else if (113 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXImgDecodeScore.setText(testChildItem.scoreText());
                } else if (114 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXImgProcessScore.setText(testChildItem.scoreText());
                } else if (109 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXUseExperienceScore.setText(testChildItem.scoreText());
                } else if (115 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXVideoCTSScore.setText(testChildItem.scoreText());
                } else if (116 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXVideoDecodeScore.setText(testChildItem.scoreText());
                } else if (117 == testChildItem.getItemId()) {
                    getBinding().ViewGroupUXVideoEditScore.setText(testChildItem.scoreText());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that getBinding has a chance to be set; if it is still
        // null, the views keep their layout defaults.
        bindResults(savedInstanceState);
        EventReporter.reportTabShow(this, 5);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @NonNull
    @Override
    public TestResultAutoBinding createBinding() {
        // The views in this binding are the ones bindResults fills.
        return TestResultAutoBinding.inflate(getLayoutInflater());
    }
}
