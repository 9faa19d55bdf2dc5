/*
 * Shows benchmark results, either as a score screen that later gives way to the result list, or as
 * the list directly. On a fresh create, onCreate reads a StartParam from the launch intent and
 * adds the score fragment when autoStart is set, or the list fragment otherwise. The score
 * fragment calls scheduleShowFragment, which posts a delayed message to ResultHandler.
 * ResultHandler swaps the score fragment for the list when an activity is attached. While the
 * activity is paused it queues copies and replays them on resume. CacheCleanTask refreshes cached
 * average scores and dynamic labels in the background once they are a day old.
 */
package com.android.module.app.ui.test.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.module.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppEnvironment;
import app.core.BaseActivity;
import app.core.BenchmarkScoreFragment;
import app.core.EventReporter;
import core.Logger;
import app.core.ResultListFragment;
import app.core.TestResultBinding;
import app.core.TestResultRepository;

public class ActivityTestResult extends BaseActivity<TestResultBinding>
        implements   BenchmarkScoreFragment.Listener, ResultListFragment.ResultListener  {
    public static final Class<?> selfClass = ActivityTestResult.class;

    public FragmentManager fragmentManager;
    public ResultHandler resultHandler;

    @Override
    public @NonNull TestResultBinding createBinding() {
        return TestResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public void scheduleShowFragment() {
        // The message carries no data. After 500 ms handleMessage either shows the list or queues
        // the message.
        resultHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onResultsReady() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void hideHomeUp() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            CharSequence defaultTitle = getSupportActionBar().getTitle();
            if(!TextUtils.isEmpty(defaultTitle)) {
                // The title from the base setup is used as a format string with the version name,
                // so "Results %s" with version 1.2 becomes "Results 1.2".
                getSupportActionBar().setTitle(String.format(defaultTitle.toString(), AppEnvironment.getVersionName()));
            }
        }
    }

    public final void initFields(@Nullable Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        resultHandler = new ResultHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the fragment code below and before onResume, which both use
        // fragmentManager and resultHandler.
        initFields(savedInstanceState);

        // Only on a first create. After recreation the FragmentManager restores the existing
        // fragment, and adding another would duplicate it.
        if(getBinding() != null && savedInstanceState == null) {
            StartParam startParam = parseStartParam(getIntent());
            if (startParam.autoStart) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(getBinding().ViewGroupContent.getId(), BenchmarkScoreFragment.newInstance(),
                        BenchmarkScoreFragment.class.getSimpleName());
                transaction.commit();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(getBinding().ViewGroupContent.getId(), ResultListFragment.newInstance(),
                        ResultListFragment.class.getSimpleName());
                transaction.commit();
            }
        }

        EventReporter.reportTabShow(this, 5);
    }

    @NonNull
    public static Intent createDefaultIntent(@NonNull Context context) {
        return createIntent(context, false);
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context, boolean autoStart) {
        Intent intent = new Intent(context, selfClass);
        // The extra's key is StartParam's class name, the same key parseStartParam reads back.
        intent.putExtra(StartParam.class.getName(), new StartParam(autoStart));
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);
        return retValue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(R.id.action_share == item.getItemId()) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Detaching before the pause means messages arriving while paused are queued instead of
        // committing a fragment transaction after state may be saved.
        resultHandler.clearActivity();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching replays any queued messages, so a result that became ready while paused is
        // shown on return.
        resultHandler.attachActivity(this);
    }

    public static FragmentManager fragmentManagerOf(ActivityTestResult activity) {
        return activity.fragmentManager;
    }

    public static class StartParam implements Parcelable {
        public boolean autoStart;

        public StartParam(boolean autoStart) {
            this.autoStart = autoStart;
        }

        public StartParam(Parcel in) {
            // Any nonzero byte reads as true, matching writeToParcel's 1 for true and 0 for false.
            autoStart = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeByte((byte) (autoStart ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

    @NonNull
    public static StartParam parseStartParam(@NonNull Intent intent) {
        return intent.getParcelableExtra(StartParam.class.getName());
    }

    // Queues messages while no activity is attached and replays them on attach
    public class ResultHandler extends Handler {
        public final List<Message> pendingMessages = Collections.synchronizedList(new ArrayList<>());
        public Activity activity;

        public ResultHandler() {}

        public final synchronized void clearActivity() {
            activity = null;
        }

        public final synchronized void attachActivity(Activity activity) {
            this.activity = activity;
            // Drains the queue oldest first. Each message is resent to this handler and, with an
            // activity now set, shows the list when it is handled.
            while (pendingMessages.size() > 0) {
                Message message = pendingMessages.get(0);
                pendingMessages.remove(0);
                sendMessage(message);
            }
        }

        public final void showResultFragment(Activity activity, Message msg) {
            // Uses the outer activity's fragment manager. The activity argument is not read.
            FragmentTransaction transaction = fragmentManagerOf(ActivityTestResult.this).beginTransaction();
            transaction.setCustomAnimations(com.antutu.benchmark.auto.R.anim.fragment_slide_in_from_bottom,
                    com.antutu.benchmark.auto.R.anim.fragment_fade_out);
            // The score fragment is found by the tag onCreate gave it and removed if present, so
            // the list replaces it rather than stacking over it.
            Fragment showFragment = fragmentManagerOf(ActivityTestResult.this).findFragmentByTag(BenchmarkScoreFragment.class.getSimpleName());
            if(showFragment != null) {
                transaction.remove(showFragment);
            }
            transaction.add(R.id.ViewGroupContent, ResultListFragment.newInstance(), ResultListFragment.class.getSimpleName());
            transaction.commit();
        }

        @Override
        public final synchronized void handleMessage(Message msg) {
            if (activity == null) {
                // A copy is queued because the Looper recycles the original Message once
                // handleMessage returns.
                Message copy = new Message();
                copy.copyFrom(msg);
                pendingMessages.add(copy);
            } else {
                showResultFragment(activity, msg);
            }
        }
    }

    public static class CacheCleanTask extends AsyncTask<Void, Void, Void> {
        public final static Class<?> selfClass = CacheCleanTask.class;
        public final static String TAG = "ActivityTestResult$OooO0O0";
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        public final static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
        /**
         * Held weakly so a long-running task does not keep the context alive.
         */
        public WeakReference<Context> contextRef;

        public CacheCleanTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                long lastRevealedCacheTime = TestResultRepository.getAvgScoreCacheTime(contextRef.get());
                // Each cache is checked on its own age. One stored 25 hours ago gives 90,000,000 ≥
                // 86,400,000 and is refreshed, while one stored 23 hours ago is left alone.
                if (System.currentTimeMillis() - lastRevealedCacheTime >= ONE_DAY_MILLIS) {
                    TestResultRepository.refreshAvgScore(contextRef.get());
                }

                long lastTitleCacheTime = TestResultRepository.getDynamicLabelCacheTime(contextRef.get());
                if (System.currentTimeMillis() - lastTitleCacheTime >= ONE_DAY_MILLIS) {
                    TestResultRepository.refreshDynamicLabel(contextRef.get());
                }
            } catch (Exception e) {
                Logger.discardTaggedError(TAG, "Exception", e);
            }
            return null;
        }
    }
}
