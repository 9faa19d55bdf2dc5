/*
 * Keeps the latest app-update check result in a key-value table under three keys: the update
 * response serialized to JSON, a read flag, and a click time. refreshUpdate fetches the response
 * over the network, stores it and clears the read flag. hasNewVersion and shouldShowNewVersion
 * then decide from the cached copy alone, and getNewVersionData sets the flag back. The cache
 * row's modify time doubles as the last-check time. CheckNewVersionTask uses that time to fetch at
 * most once per 24 hours unless forced, reporting to a listener on the UI thread.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.android.module.db.DBHelper;
import com.android.module.db.entity.KeyValue;
import com.module.network.api.ApiClientOfAutoVote;
import com.module.network.entity.app.CheckAppUpdate;

import java.lang.ref.WeakReference;

/**
 * Manages caching for app new version info
 */
public class AppNewVersionCache {

    public static final String TAG;

    /**
     * Row holding the serialized update response; its modify time is read back as the time of the
     * last successful check.
     */
    public static final String CACHE_KEY = "app_new_version_cache";
    public static final String CACHE_READ_KEY = "app_new_version_cache_read";
    public static final String CLICKED_TIME_KEY = "app_new_version_clicked_time";

    public static final Class<?> SELF_CLASS;

    static {
        TAG = "vw3";
        SELF_CLASS = AppNewVersionCache.class;
    }

    /**
     * A missing read-flag row counts as read, so before the first refresh nothing is reported as
     * unseen.
     */
    public static boolean isNewVersionRead(Context context) {
        DBHelper dbh = DBHelper.getInstance(context);
        KeyValue kv = dbh.keyValueDao().query(CACHE_READ_KEY);
        return kv == null || kv.isBoolean();
    }

    /**
     * Performs a synchronous request, so callers such as doInBackground run it off the UI thread;
     * any failure is logged and yields null.
     */
    public static CheckAppUpdate fetchUpdateOnline(Context context) {
        CheckAppUpdate update = null;
        try {
            update = ApiClientOfAutoVote.getInstance()
                    .getRetrofit()
                    .create(ApiService.class)
                    .checkAppUpdate(ApiData.toSystemInfoJson(context))
                    .execute().body();
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "getDynamicLabelOnline ", e);
        }
        return update;
    }

    @Nullable
    public static CheckAppUpdate getCachedUpdate(Context context) {
        CheckAppUpdate update = null;
        try {
            DBHelper dbh = DBHelper.getInstance(context);
            KeyValue kv = dbh.keyValueDao().query(CACHE_KEY);
            if (kv != null) {
                update = JsonUtils.fromJson(kv.getString(), CheckAppUpdate.class);
            }
        } catch (Exception e) {
            DebugLog.ignoreTaggedError(TAG, "AppNewVersion json cache Parser error", e);
        }
        return update;
    }

    public static long getCacheTime(Context context) {
        DBHelper dbh = DBHelper.getInstance(context);
        KeyValue kv = dbh.keyValueDao().query(CACHE_KEY);
        return kv == null ? 0 : kv.getModifyTimeMillis();
    }

    /**
     * Zero when no click time has been saved.
     */
    public static long getClickedTime(Context context) {
        DBHelper dbh = DBHelper.getInstance(context);
        KeyValue kv = dbh.keyValueDao().query(CLICKED_TIME_KEY);
        return kv == null ? 0 : kv.getLong();
    }

    public static long getCacheTimestamp(Context context) {
        DBHelper dbh = DBHelper.getInstance(context);
        KeyValue kv = dbh.keyValueDao().query(CACHE_KEY);
        return kv == null ? 0 : kv.getModifyTimeMillis();
    }

    /**
     * Decides from the cache only, with no network access. For example, installed 41 and cached 42
     * gives true, while 42 and 42 gives false.
     */
    public static boolean hasNewVersion(Context context) {
        CheckAppUpdate update = getCachedUpdate(context);
        return update != null
                && update.isData() == 1
                && update.getData() != null
                && AppEnvironment.getVersionCodeValue() < update.getData().getVersionCode();
    }

    /**
     * Returns the payload whenever the status is 1, without comparing version codes. It also marks
     * the cache read, so shouldShowNewVersion is false afterwards.
     */
    public static CheckAppUpdate.Data getNewVersionData(Context context) {
        CheckAppUpdate update = getCachedUpdate(context);
        if (update != null && update.isData() == 1) {
            setCacheRead(context, true);
            return update.getData();
        }

        return null;
    }

    public static void setCacheRead(Context context, boolean read) {
        DBHelper dbh = DBHelper.getInstance(context);
        dbh.keyValueDao().insert(new KeyValue(CACHE_READ_KEY, read));
    }

    public static void saveUpdateCache(Context context, CheckAppUpdate update) {
        if (update != null) {
            DBHelper dbh = DBHelper.getInstance(context);
            dbh.keyValueDao().insert(new KeyValue(CACHE_KEY, JsonUtils.toJson(update)));
        }
    }

    public static void saveClickedTime(Context context, long time) {
        DBHelper dbh = DBHelper.getInstance(context);
        dbh.keyValueDao().insert(new KeyValue(CLICKED_TIME_KEY, time));
    }

    /**
     * True whenever the server answered, even if the reported version is not newer. Saving before
     * clearing the read flag makes each fresh response count as unseen.
     */
    public static boolean refreshUpdate(Context context) {
        CheckAppUpdate update = fetchUpdateOnline(context);
        if (update == null) return false;
        saveUpdateCache(context, update);
        setCacheRead(context, false);
        return true;
    }

    public static long getLastCheckTime(Context context) {
        return getCacheTimestamp(context);
    }

    public static boolean shouldShowNewVersion(Context context) {
        return hasNewVersion(context) && !isNewVersionRead(context);
    }

    /**
     * True while fewer than 24 hours (86,400,000 ms) have passed since the saved click time. With
     * no saved time the difference is the whole current epoch time, so the result is false.
     */
    public static boolean isCheckDue(Context context) {
        return System.currentTimeMillis() - getClickedTime(context) < 24 * 60 * 60 * 1000;
    }

    /**
     * Stamps the click time that isCheckDue compares against.
     */
    public static void markChecked(Context context) {
        saveClickedTime(context, System.currentTimeMillis());
    }

    /**
     * Refreshes the cache in the background, at most once a day unless forced.
     */
    public static class CheckNewVersionTask extends AsyncTask<Boolean, Void, Boolean> {

        public static final String TAG;
        public static final Class<?> TASK_CLASS;

        /**
         * Weak references keep the task from holding the caller alive, so either may be null by
         * the time a callback runs.
         */
        public WeakReference<Context> contextRef;
        public WeakReference<Listener> listenerRef;

        static {
            TAG = "vw3$OooO00o";
            TASK_CLASS = CheckNewVersionTask.class;
        }

        public CheckNewVersionTask(Context context, Listener listener) {
            super();
            contextRef = new WeakReference<>(context);
            listenerRef = new WeakReference<>(listener);
        }

        /**
         * Runs on the UI thread before the background work; a null listener raises an exception
         * that is only logged.
         */
        @Override
        public void onPreExecute() {
            try {
                listenerRef.get().onCheckStart();
            } catch (Exception e) {
                DebugLog.discardTaggedError(TAG, "onPreExecute()...", e);
            }
        }

        @Override
        public Boolean doInBackground(Boolean... params) {
            // A missing or null argument leaves force false. An empty array throws on index 0 and
            // a null Boolean throws on unboxing, and both are swallowed.
            boolean force = false;
            try {
                force = params[0];
            } catch (Exception ignore) {}

            try {
                // Skips the fetch when the cache was written under 24 hours ago; for example, a
                // write 3 hours earlier returns false with no request. With no cache the time is
                // 0, so the fetch runs.
                if (System.currentTimeMillis() - getLastCheckTime(contextRef.get()) < 24 * 60 * 60 * 1000 && !force) {
                    return false;
                }

                // The result says whether a response was fetched and stored, not whether it is
                // newer.
                return refreshUpdate(contextRef.get());
            } catch (Exception e) {
                DebugLog.discardTaggedError(TAG, "AsyncTaskCheckAppNewVersion error...", e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean hasNew) {
            try {
                // A skipped check and a failed fetch both arrive as false and lead to onNoUpdate.
                if (hasNew) {
                    listenerRef.get().onNewVersion();
                } else {
                    listenerRef.get().onNoUpdate();
                }
            } catch (Exception e) {
                DebugLog.discardTaggedError(TAG, "Exception", e);
            }
        }


        public interface Listener {
            void onCheckStart();

            void onNewVersion();

            void onNoUpdate();
        }
    }
}
