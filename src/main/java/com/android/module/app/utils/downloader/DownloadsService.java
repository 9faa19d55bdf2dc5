/*
 * Runs file downloads as an Android service that callers drive either by start intents (through
 * the static send helpers) or through the bound binder. Each accepted task is keyed by its URL in
 * downloadMap, given a sequential id and handed to its own DownloadThread. That thread builds a
 * FileDownloader with a listener whose callbacks post messages to DownloadHandler on the main
 * thread. There, progress reaches the remote callback, app broadcasts and the notification, while
 * finish and cancel lead into onDownloadStopped. onDownloadStopped removes the task from the map
 * and the DownloadProvider table and stops the service once no tasks remain. A connectivity
 * receiver moves all running tasks into pausedMap when the network drops or leaves Wi-Fi, and
 * restarts them when Wi-Fi returns.
 */
package com.android.module.app.utils.downloader;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.module.app.R;
import com.android.module.app.provider.DownloadProvider;
import com.android.module.app.ui.other.QuietUpdateFinishedActivity;
import com.android.module.common.notification.NotificationUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.core.DebugLog;
import app.core.DownloadStore;
import app.core.FileDownloader;
import app.core.NetworkUtils;
import app.core.PermissionUtils;
import app.core.PlaybackListener;
import app.core.StoreLauncher;

public class DownloadsService extends Service {

    /**
     * Prefix for the intent actions below; onStartCommand compares the incoming action against
     * these full strings, so senders must use the constants rather than retyping them.
     */
    public static final String PACKAGE_NAME = "com.example.app";
    public static final String TAG = "DownloadService";
    public static final String ACTION_START = PACKAGE_NAME + ".DOWNLOAD_START"; //开始下载。
    public static final String ACTION_STOP = PACKAGE_NAME + ".DOWNLOAD_STOP"; // 停止下载。
    public static final String ACTION_ALL_AWAKE = PACKAGE_NAME + ".DOWNLOAD_ACTION_ALL_AWAKE"; //唤起所有下载就任务。（网络状态提升后）
    public static final String ACTION_ALL_PAUSE = PACKAGE_NAME + ".DOWNLOAD_ACTION_ALL_PAUSE"; //暂停所有下载任务。（网络状态下降后）
    /**
     * Action of every broadcast built by sendDownloadMessage; the "action" extra then carries one
     * of the EXTRA_ or ACTION_ strings, and "info" carries the task.
     */
    public static final String ACTION_DOWNLOAD_MESSAGE = PACKAGE_NAME + ".download.ACTION_DOWNLOAD_MESSAGE";

    public NotificationManager notificationManager = null;
    /**
     * Membership here is what the service treats as a running task: checkHasStarted, the binder
     * and isTaskRunning all test it, and the service stops itself only after it empties.
     */
    public Map<String, DownloadInfos> downloadMap;// 用于存放下载信息类的集合类，其中key为文件的url，value为下载的信息类(避免下载重复下载文件)
    /**
     * Shared by startDownload and getNextId; a task resumed after a pause goes through
     * startDownload again and so receives a fresh id, notification and PendingIntent.
     */
    public int nextId = 0;// 下一个下载id
    public DownloadStore downloadHelper;
    /**
     * Holds -1 until the first connectivity broadcast; the receiver compares this previous value
     * with networkType to detect transitions.
     */
    public int lastNetworkType = -1;// 上一次系统的网络状态，0表示没网络，1表示2g/3g，2表示WIFI
    public int networkType = -1;// 当前系统的网络状态，0表示没网络，1表示2g/3g，2表示WIFI
    /**
     * Static, so one directory serves every task in the process; initDownloadDir assigns it once
     * and leaves it alone while it is non-null.
     */
    public static File saveDir;// 下载文件的目录
    public Handler handler;
    /**
     * Filled by pauseAllDownloads and drained by resumePausedDownloads; PauseThread keeps polling
     * while it holds entries.
     */
    public Map<String, DownloadInfos> pausedMap;//当所有下载因为网络变化被暂停后，用此缓存记录中断的任务。

    public final static String EXTRA_ACTION_DOWNLOAD_START = "ACTION_DOWNLOAD_START";
    public final static String EXTRA_ACTION_URL_NOT_FOUND = "ACTION_DOWNLOAD_URL_NOT_FOUND";//连接路径无效。
    public final static String EXTRA_ACTION_HAS_STARTED = "ACTION_DOWNLOAD_HAS_STARTED";//已经点过。

    /**
     * Notification id is the task id plus this offset, e.g. task 3 posts as 17253, and every
     * cancel call uses the same sum.
     */
    public final static int NOTIFICATION_ID_OFFSET = 17250;

    /**
     * 在下载过程中出现网络断开的提示
     */
    public final static String ACTION_INTERRUPTED = "ACTION_DOWNLOAD_INTERRUPTTED";
    /**
     * 下载完成的提示
     */
    public final static String ACTION_FINISHED = "ACTION_DOWNLOAD_FINISHED";
    /**
     * 在下载过程中进度改变之后的提示等
     **/
    public final static int WHAT_PERCENT = 1;
    public final static String ACTION_DOWNLOADING_SIZE = "ACTION_DOWNLOAD_DOWNLOADING_SIZE";
    /**
     * 下载的进度变化了
     **/
    public final static String ACTION_DOWNLOADING_PERCENT = "ACTION_DOWNLOAD_DOWNLOADING_PERCENT";
    /**
     * Message codes for DownloadHandler: WHAT_PERCENT carries the percent in its data bundle,
     * WHAT_TOAST carries a String in obj, and the others carry the task in obj.
     */
    public final static int WHAT_FINISHED = 2;
    public final static int WHAT_STOPPED = 4;
    public final static int WHAT_INTERRUPTED = 3;
    public final static int WHAT_TOAST = 5;
    public final static int WHAT_DOWNLOAD_SIZE = 86;

    //静态发消息给Service有关的方法。===================================================
    public static void sendAllAwake(Context context) {
        // startService can throw, for instance when the app may not start services at that moment,
        // so the failure is logged and dropped instead of reaching the caller.
        try {
            Intent it = new Intent(DownloadsService.ACTION_ALL_AWAKE, null, context, DownloadsService.class);
            context.startService(it);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    public static void sendAllPause(Context context) {
        try {
            Intent it = new Intent(DownloadsService.ACTION_ALL_PAUSE, null, context, DownloadsService.class);
            context.startService(it);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    /**
     * Unlike the other senders this one has no try, so a startService failure propagates to the
     * caller; the task travels as a Parcelable extra read back in onStartCommand.
     */
    public static void sendStartDownload(Context context, DownloadInfos info) {
        Intent it = new Intent(ACTION_START, null, context, DownloadsService.class);
        it.putExtra("info", info);
        context.startService(it);
    }

    public static void sendStopDownload(Context context, String mUrl) {
        try {
            Intent it = new Intent(ACTION_STOP, null, context, DownloadsService.class);
            it.putExtra("url", mUrl);
            context.startService(it);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }

    /**
     * The uid only selects which notification onStartCommand cancels; leaving it out makes
     * onStartCommand fall back to the task's own id.
     */
    public static void sendStopDownloadWithUid(Context context, int uid, String mUrl) {
        try {
            Intent it = new Intent(ACTION_STOP, null, context, DownloadsService.class);
            it.putExtra("url", mUrl);
            it.putExtra("uid", uid);
            context.startService(it);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }
    }
    //发消息给Service的方法结束=========================================================


    /**
     * 使暂停中的下载恢复。
     */
    public void resumePausedDownloads() {
        // Each paused task is re-run through startDownload, so canStart is checked again and a new
        // id and table row are created; clearing afterwards lets PauseThread end.
        if (pausedMap != null && pausedMap.size() > 0) {
            for (String key : pausedMap.keySet()) {
                startDownload(pausedMap.get(key));
            }
            pausedMap.clear();
        }
    }

    /**
     * 正式开始一个下载任务。，由广播接收者控制。
     */
    public final void startDownload(DownloadInfos info) {
        // Steps run in a fixed order: the id is set before the map entry and table row so the row
        // stores it, and the START broadcast goes out before the worker thread can report
        // progress.
        if (info == null) return;
        DebugLog.discardTagged(TAG, "downloadStar.....");
        if (!info.canStart()) return;// 下载信息类不可以开始下载，返回
        // Post-increment, so the first task gets id 0 and notification id 17250.
        info.setId(nextId++);//设置下载信息类的id
        downloadMap.put(info.getUrl(), info);// 利用map集合保存正在下载的内容
        insertDownloadRecord(info);
        sendDownloadMessage(EXTRA_ACTION_DOWNLOAD_START, info);
        startDownloadThread(info);
    }

    /**
     * 真正的开启下载thread
     */
    public final void startDownloadThread(DownloadInfos info) {
        // One plain Thread per task with no pool or limit; the thread ends when its run method
        // returns.
        DownloadThread downloader = new DownloadThread(info);
        downloader.start();
    }

    /**
     * 中断一个下载任务。
     */
    public final void interruptDownload(DownloadInfos info, boolean isFinishLocal) {
        // Broadcasts INTERRUPTED, cancels the FileDownloader if DownloadThread has attached one
        // yet, then runs the normal stop path; pauseAllDownloads passes false so the service keeps
        // running even when the map empties.
        if (info == null) return;
        sendDownloadMessage(ACTION_INTERRUPTED, info);
        FileDownloader d = info.getDownloader();
        if (d != null) {
            d.cancel();
        }
        onDownloadStopped(info, isFinishLocal);
    }

    /**
     * 下载前，插入到数据库。
     */
    public final void insertDownloadRecord(DownloadInfos info) {
        // One row per task keyed by URL in "downpath"; onDownloadStopped deletes it by the same
        // URL, and onCreate and onDestroy clear the whole table.
        ContentResolver cr = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("downpath", info.getUrl());
        contentValues.put("uid", Integer.valueOf(info.getId()));
        cr.insert(DownloadProvider.getContentUri(getApplicationContext()), contentValues);
    }

    /**
     * Called from onCreate and from every onStartCommand but assigns only while saveDir is null.
     * It uses the external cache when write permission is granted and that directory exists,
     * otherwise the internal cache. If an exception leaves saveDir null, the next call tries
     * again.
     */
    public final void initDownloadDir() {
        if (saveDir == null) {
            try {
                if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (getExternalCacheDir() != null) {
                        DownloadsService.saveDir = new File(getExternalCacheDir().getAbsolutePath() + File.separator);
                    } else {
                        DownloadsService.saveDir = new File(getCacheDir().getAbsolutePath() + File.separator);
                    }
                } else {
                    DownloadsService.saveDir = new File(getCacheDir().getAbsolutePath() + File.separator);
                }
                DebugLog.discardTagged(TAG, "saveDir: " + saveDir);
            } catch (Exception e) {
                DebugLog.skipTaggedError(TAG, "initDownloadDir:", e);
            }
        }
    }

    /**
     * 检测是否已经在下载了。
     */
    public final boolean checkHasStarted(DownloadInfos info) {
        // A duplicate URL is answered with a HAS_STARTED broadcast so the requesting screen can
        // react, and the caller then skips startDownload.
        if (info == null) return false;
        if (downloadMap.containsKey(info.getUrl())) {// 判断是否已在下载
            DebugLog.ignoreTagged(TAG, "@onStartCommand, 目标文件已在下载中...url=" + info.getUrl());
            sendDownloadMessage(EXTRA_ACTION_HAS_STARTED, info);
            return true;
        }
        return false;
    }

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                lastNetworkType = networkType;
                // Maps the current state to 2 for connected Wi-Fi, 1 for any other connection and
                // 0 for none.
                networkType = NetworkUtils.isNetworkConnected(context) ? (NetworkUtils.isWifiConnected(context) ? 2 : 1) : 0;

                // Any move into Wi-Fi resumes paused tasks, including the first broadcast after
                // registration, where lastNetworkType is still -1.
                if (lastNetworkType < 2 && networkType == 2) {
                    //恢复下载
                    DebugLog.discardTagged(TAG, "to WiFi");
                    resumePausedDownloads();
                }

                // Losing every connection pauses all tasks; a start from -1 straight to 0 does
                // not, because -1 is not above 0.
                if (lastNetworkType > 0 && networkType == 0) {
                    //停止下载
                    DebugLog.discardTagged(TAG, "to NoNet");
                    pauseAllDownloads();
                }

                // Only a Wi-Fi to mobile change pauses here, so tasks started while already on
                // mobile keep running on mobile.
                if (lastNetworkType == 2 && networkType == 1) {
                    //停止下载
                    DebugLog.discardTagged(TAG, "WiFi to Mobile");
                    pauseAllDownloads();
                }
            }
        }
    };

    /**
     * 当下载停止的时候，判断如果下载还有后台线程就不能停止服务
     */
    public final void onDownloadStopped(DownloadInfos info, boolean isFinishLocal) {
        // An id of -1 is set by DownloadThread when no target file could be made; that case
        // broadcasts URL_NOT_FOUND and returns before the table and stop logic, the thread having
        // already removed the map entry.
        if (info == null) return;
        if (info.getId() < 0) {
            sendDownloadMessage(EXTRA_ACTION_URL_NOT_FOUND, info);
            return;
        }
        DebugLog.discardTagged(TAG, "onDownloadStopped:: " + isFinishLocal);
        try {
            if (!info.isQuiet()) {
                // Quiet tasks never posted a notification, so there is nothing to cancel for them.
                notificationManager.cancel(info.getId() + NOTIFICATION_ID_OFFSET);
            }
            info.setRunning(false);
            DownloadServiceCallback callback = info.getCallback();
            if (callback != null) {
                // Only a task at exactly 100 percent counts as finished; a pause or cancel reports
                // onError. Exceptions here, such as a RemoteException from a remote callback, are
                // logged so the cleanup below still runs.
                if (info.progress == 100) {
                    callback.onFinished();
                } else {
                    callback.onError();
                }
            }
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "", e);
        }

        downloadMap.remove(info.getUrl());
        getContentResolver().delete(DownloadProvider.getContentUri(getApplicationContext()), "downpath = ?", new String[]{info.getUrl()});

        // A finished quiet task opens QuietUpdateFinishedActivity with the saved file path;
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start into.
        if (info.isQuiet() && info.progress == 100) {
            final Intent intent = new Intent(this, QuietUpdateFinishedActivity.class);
            intent.putExtra("SAVE_DIR", info.getPath());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        DebugLog.discardTagged(TAG, "downloadMap size " + downloadMap.size());
        // The service stops only when no task remains and the caller allows it; pause paths pass
        // false so the process survives until the network returns.
        if (downloadMap.size() < 1 && isFinishLocal) {
            DebugLog.discardTagged(TAG, "stop self");
            stopSelf();
        }
    }

    /**
     * 广播下载消息
     */
    public final void sendDownloadMessage(String action, DownloadInfos info) {
        final Intent mIntent = new Intent(ACTION_DOWNLOAD_MESSAGE);
        // Restricting the package limits delivery to receivers inside this app.
        mIntent.setPackage(getPackageName());
        mIntent.putExtra("action", action);
        mIntent.putExtra("info", info);
        sendBroadcast(mIntent);
    }

    /**
     * Returns false when nothing is running; otherwise every running task is copied into pausedMap
     * and interrupted, and true is returned.
     */
    public boolean pauseAllDownloads() {
        if (downloadMap != null && downloadMap.size() > 0) {
            if (pausedMap == null) {
                pausedMap = new HashMap<>();
            } else {
                pausedMap.clear();
            }
            // Iterates a copy of the keys because interruptDownload reaches onDownloadStopped,
            // which removes entries from downloadMap while the loop runs; iterating the live map
            // would throw ConcurrentModificationException.
            for (String key : new HashMap<>(downloadMap).keySet()) {
                pausedMap.put(key, downloadMap.get(key));
                interruptDownload(downloadMap.get(key), false);
            }
            // PauseThread only logs and polls until pausedMap empties; the tasks are resumed by
            // the connectivity receiver or ACTION_ALL_AWAKE.
            PauseThread pt = new PauseThread();
            pt.start();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.suppressTagged(TAG, "onCreate...");
        initDownloadDir();
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (downloadMap == null) {
                downloadMap = new HashMap<>();
            }
            if (pausedMap == null) {
                pausedMap = new HashMap<>();
            }
            // Clears rows left by an earlier process so the table lists only tasks started in this
            // one.
            getContentResolver().delete(DownloadProvider.getContentUri(getApplicationContext()), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created on the main thread, so every DownloadHandler message is handled there.
        handler = new DownloadHandler(this);
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // API 33 and later take the RECEIVER_NOT_EXPORTED flag through the three-argument
        // overload; earlier levels use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, mFilter);
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.suppressTagged(TAG, "onDestroy...");
        // Notification cleanup and map clearing share one try, so a failure partway skips the
        // remaining steps there; the table delete and unregister below still run.
        try {
            downloadHelper.close();
            for (DownloadInfos infos : downloadMap.values()) {
                notificationManager.cancel(infos.getId() + NOTIFICATION_ID_OFFSET);
            }
            notificationManager.cancelAll();
            downloadMap.clear();
        } catch (Exception e) {
        }
        getContentResolver().delete(DownloadProvider.getContentUri(getApplicationContext()), null, null);
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Ends the whole process after teardown, so the static saveDir and any remaining download
        // threads go with it.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initDownloadDir();
        DebugLog.suppressTagged(TAG, "onStartCommand...");
        // A null intent carries no command, so the service asks to stop; every path returns the
        // value from super.onStartCommand.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (handler == null) {
            handler = new DownloadHandler(this);
        }
        // DownloadStore is created only here, and DownloadThread later hands it to each
        // FileDownloader through getDownloadHelper.
        if (downloadHelper == null) {
            downloadHelper = new DownloadStore(this);
        }
        DownloadInfos info;
        String action = intent.getAction();
        if (ACTION_STOP.equals(action)) {
            // The "uid" extra is optional; -1 means use the task's own id to find its
            // notification.
            int uid = intent.getIntExtra("uid", -1);
            String url = intent.getStringExtra("url");
            if (url == null) return super.onStartCommand(intent, flags, startId);
            info = downloadMap.get(url);
            if (info == null) return super.onStartCommand(intent, flags, startId);
            if (uid == -1) {
                uid = info.getId();
            }
            notificationManager.cancel(uid + NOTIFICATION_ID_OFFSET);
            info = downloadMap.get(url);
            //stop download
            DebugLog.discardTagged(TAG, "stop download url = " + url);
            // Passes true, so stopping the last running task also stops the service.
            interruptDownload(info, true);
        } else if (ACTION_START.equals(action)) {
            info = intent.getParcelableExtra("info");
            if (info == null) return super.onStartCommand(intent, flags, startId);
            // A URL already in downloadMap is not started twice; checkHasStarted has broadcast
            // HAS_STARTED by then.
            if (checkHasStarted(info)) return super.onStartCommand(intent, flags, startId);
            startDownload(info);
        } else if (ACTION_ALL_PAUSE.equals(action)) {
            pauseAllDownloads();
        } else if (ACTION_ALL_AWAKE.equals(action)) {
            resumePausedDownloads();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.suppressTagged(TAG, " onUnbind...");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * binder
     */
    public DownloadService.DownloadServiceStub binder = new DownloadService.DownloadServiceStub() {

        @Override
        public void startDownload(DownloadInfos info, DownloadServiceCallback callback) throws RemoteException {
            // For a URL that is already running, the new callback replaces the old one and
            // immediately gets the current progress instead of a second download starting.
            if (info == null || info.isInvalid()) return;
            if (downloadMap.containsKey(info.getUrl())) {
                DebugLog.ignoreTagged(TAG, "@startDownload, 目标文件已在下载中...url=" + info.getUrl());
                DownloadInfos temp=downloadMap.get(info.getUrl());
                temp.setCallback(callback);
                if (callback != null) {
                    callback.onProgress(temp.progress);
                }
                return;
            }
            // Unlike startDownload, this path goes straight to the thread: no table row is
            // inserted and no START broadcast is sent.
            if (info.canStart()) {
                info.setId(getNextId(DownloadsService.this));
                info.setCallback(callback);
                downloadMap.put(info.getUrl(), info);// 利用map集合保存正在下载的内容
                startDownloadInService(DownloadsService.this, info);
            }
        }

        @Override
        public boolean isTaskRunning(String key) throws RemoteException {
            // The key is the download URL, matching the keys of downloadMap.
            return downloadMap.containsKey(key);
        }

        @Override
        public void cancelTask(String key) throws RemoteException {
        }
    };

    /**
     * 下载线程：创建下载器，显示通知并开始下载
     */
    public class DownloadThread extends Thread {
        /**
         * Task driven by this thread; the listener below captures it and posts it as the message
         * object.
         */
        public DownloadInfos infos;

        public DownloadThread(DownloadInfos infos) {
            this.infos = infos;
        }

        public void run() {
            // The listener methods only post messages to handler, so notification, callback and
            // stop work happen on the main thread; setEnabled also touches downloadMap directly.
            PlaybackListener l = new PlaybackListener() {

                @Override
                public void show() {
                    // show leads to WHAT_INTERRUPTED, which makes the handler pause every task,
                    // not just this one.
                    Message mMessage = new Message();
                    mMessage.what = WHAT_INTERRUPTED;
                    mMessage.obj = infos;
                    handler.sendMessage(mMessage);
                }

                @Override
                public void hide() {
                    // hide leads to WHAT_STOPPED, handled as a stop that does not end the service.
                    Message mMessage = new Message();
                    mMessage.what = WHAT_STOPPED;
                    mMessage.obj = infos;
                    handler.sendMessage(mMessage);
                }

                @Override
                public void setRange(int min, int max) {
                    DebugLog.discardTagged(TAG, "onDownloadSize size = " + min + " " + max);
                    // Float division scaled to percent, e.g. min 50 and max 200 give 25. With very
                    // large nearly equal sizes, float rounding can give 100 before the last byte;
                    // the clamp keeps 100 for true completion, because 100 triggers onFinished and
                    // APK install.
                    int percent = (int) ((float) min / max * 100);
                    if (percent >= 100 && min < max) {
                        percent = 99;
                    }

                    // Size and percent messages are posted only when their value changes, so a
                    // stream of range reports does not flood the handler with duplicates.
                    if (min != infos.downloadedSize) {
                        infos.totalSize = max;
                        infos.downloadedSize = min;
                        Message mMessage = new Message();
                        mMessage.what = WHAT_DOWNLOAD_SIZE;
                        mMessage.obj = infos;
                        handler.sendMessage(mMessage);
                    }

                    if (percent != infos.progress) {
                        infos.progress = percent;
                        //发消息，更新UI
                        // 此时的数字是从百分之0开始了，即就是正在下载
                        Message mMessage = new Message();
                        mMessage.what = WHAT_PERCENT;
                        mMessage.obj = infos;
                        mMessage.getData().putInt("percent", percent);
                        handler.sendMessage(mMessage);
                    }
                }

                @Override
                public void setEnabled(boolean isLocalFile) {
                    // Broadcasts FINISHED at once. A quiet task not served from a local file is
                    // removed from the map here and skips WHAT_FINISHED, so onDownloadStopped is
                    // not called for it. Every other task goes through the handler.
                    sendDownloadMessage(ACTION_FINISHED, infos);
                    DebugLog.discardTagged(TAG, "onDownloadFinished isLocalFile = " + isLocalFile);
                    if (!isLocalFile &&//判断是否为本地文件。如果不为本地文件，再进行必要的判断。
                            infos.isQuiet()) {
                        downloadMap.remove(infos.getUrl());
                        if (downloadMap.size() < 1) stopSelf();
                        return;
                    }
                    Message mMessage = new Message();
                    mMessage.what = WHAT_FINISHED;
                    mMessage.obj = infos;
                    handler.sendMessage(mMessage);
                }
            };

            // A non-empty per-task directory overrides saveDir; getDir must not return null, since
            // isEmpty is called on it.
            File targetDir = saveDir;
            if (!infos.getDir().isEmpty()) {
                targetDir = new File(infos.getDir());
            }
            if (!targetDir.exists() || !targetDir.isDirectory()) {
                targetDir.mkdirs();
            }
            FileDownloader downloader = new FileDownloader(DownloadsService.this, infos.getUrl(), infos.hasValidName(), infos.getExtension(),
                    getDownloadHelper(DownloadsService.this), targetDir, 1, l);

            File file = downloader.getTargetFile();
            // With no target file the id is set to -1 so onDownloadStopped broadcasts
            // URL_NOT_FOUND; the map entry is removed here because that path returns before
            // removing it.
            if (file == null) {
                DebugLog.discardTagged(TAG, "Save File is null");
                infos.setId(-1);
                downloadMap.remove(infos.getUrl());
                stopDownloadInService(DownloadsService.this, infos, true);
                if (downloadMap.size() < 1) stopSelf();
                return;
            }
            // Path and downloader are stored before download starts, so interruptDownload can
            // cancel it and the handler can find the file at 100 percent.
            infos.setPath(file.getAbsolutePath());
            infos.setDownloader(downloader);

            String name = infos.getTitle();
            // Without a title, the generic download string is used; otherwise the title is
            // formatted into the download string.
            String title = TextUtils.isEmpty(name) ? getString(R.string.donwload_plugin) : getString(R.string.download_format, name);

            try {
                // The toast is posted to the handler because Toast needs a Looper thread, which
                // this plain Thread lacks.
                if (infos.isShowToast()) {
                    Message message00 = new Message();
                    message00.what = WHAT_TOAST;
                    message00.obj = getString(R.string.a3d_download);
                    handler.sendMessage(message00);
                }
            } catch (Exception e) {
                DebugLog.skipTaggedError(TAG, "", e);
            }
            try {
                infos.setRunning(true);
                final Intent intent = new Intent();
                // kind 1 and kind 0 choose which activity the notification opens; other kinds
                // leave the intent without a target component.
                if (1 == infos.kind) {
                    intent.setClass(DownloadsService.this, Stop3DPluginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (infos.kind == 0) {
                    intent.setClass(DownloadsService.this, StopActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("info", infos);
                if (!infos.isQuiet()) {
                    RemoteViews smallContentView = new RemoteViews(getPackageName(), R.layout.notification_download_small);
                    smallContentView.setTextViewText(R.id.notifyDownloadContentText, title);
                    RemoteViews largeContentView = new RemoteViews(getPackageName(), R.layout.notification_download_big);
                    largeContentView.setTextViewText(R.id.notifyDownloadContentText, title);

                    // The task id is the PendingIntent request code, so each task keeps its own
                    // intent; FLAG_UPDATE_CURRENT refreshes its extras, and the mutability flag is
                    // required from API 31.
                    NotificationCompat.Builder bd = NotificationUtil.buildCustomNotificationBuilder(DownloadsService.this,
                            NotificationUtil.ChannelInfo.ANTUTU_DOWNLOAD,
                            R.mipmap.ic_notify_small,
                            R.mipmap.ic_launcher,
                            smallContentView,
                            largeContentView,
                            PendingIntent.getActivity(DownloadsService.this, infos.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                            false);
                    // The built notification is kept on the task so DownloadHandler can update its
                    // progress views and repost it under the same id.
                    infos.setNotification(bd.build());
                    getNotificationManager(DownloadsService.this).notify(infos.getId() + NOTIFICATION_ID_OFFSET, bd.build());
                }
                // Any exception from the notification setup or the download is handled as a stop
                // that may end the service.
                downloader.download();
            } catch (Exception e) {
                stopDownloadInService(DownloadsService.this, infos, true);
            }
        }
    }

    /**
     * Polls pausedMap every 300 ms and ends once it is empty; interruption is ignored and polling
     * continues.
     */
    public class PauseThread extends Thread {
        @Override
        public void run() {
            super.run();
            DebugLog.discardTagged(TAG, "PauseThread starting...");
            while (getPausedMap(DownloadsService.this).size() > 0) {
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                }
            }
            DebugLog.discardTagged(TAG, "PauseThread stopped...");
        }
    }

    /**
     * Static, holding the service only weakly, so queued messages do not keep a destroyed service
     * reachable.
     */
    public static class DownloadHandler extends Handler {
        public WeakReference<DownloadsService> serviceRef;

        public DownloadHandler(DownloadsService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadsService s = serviceRef.get();
            switch (msg.what) {
                case WHAT_DOWNLOAD_SIZE:
                    DownloadInfos info = (DownloadInfos) msg.obj;
                    DebugLog.discardTagged(TAG, "download handler size:" + info.downloadedSize + "/" + info.totalSize);
                    sendDownloadMessageInService(s, DownloadsService.ACTION_DOWNLOADING_SIZE, info);
                    break;
                case WHAT_PERCENT://在下载过程中进度改变之后的提示等
                    int percent = msg.getData().getInt("percent");
                    DownloadInfos item = (DownloadInfos) msg.obj;
                    if (item == null) {
                        DebugLog.discardTagged(TAG, "DownloadInfo is null.");
                        return;
                    }
                    // Progress is written again on the main thread so readers there see the value
                    // sent with this message.
                    item.progress = percent;
                    DownloadServiceCallback callback = item.getCallback();
                    if (callback != null) {
                        try {
                            callback.onProgress(percent);
                        } catch (RemoteException e) {
                            DebugLog.skipTaggedError(TAG, "", e);
                        }
                    }
                    sendDownloadMessageInService(s, DownloadsService.ACTION_DOWNLOADING_PERCENT, item);
                    if (item.isQuiet()) {
                        //静默更新模式下，不考虑下面的Notification
                        break;
                    }
                    // Updates both the collapsed and the expanded layout, then reposts under the
                    // same id to replace the shown notification.
                    item.getNotification().contentView.setProgressBar(R.id.notifyDownloadProgressBar, 100, percent, false);
                    item.getNotification().bigContentView.setTextViewText(R.id.notifyDownloadProgressText, percent + "%");
                    item.getNotification().bigContentView.setProgressBar(R.id.notifyDownloadProgressBar, 100, percent, false);
                    getNotificationManager(s).notify(item.getId() + NOTIFICATION_ID_OFFSET, item.getNotification());
                    if (percent == 100) {
                        String filePath = item.getPath();
                        File realFile = new File(filePath);
                        // Installs only when the file exists, its path ends in ".apk" in any
                        // letter case (e.g. "App.APK" matches), and the task asked for auto
                        // install.
                        if (realFile.isFile() && filePath.toLowerCase().endsWith(".apk") && item.isAutoInstall()) {
                            StoreLauncher.installApk(s, realFile);
                        }
                    }
                    break;
                case WHAT_FINISHED://下载完了
                    DebugLog.discardTagged(TAG, "HANDLE_NORMAL_FINISHED....");
                    info = (DownloadInfos) msg.obj;
                    // A normal finish passes true, so the service stops if this was the last task.
                    stopDownloadInService(s, info, true);
                    break;
                case WHAT_INTERRUPTED://下载中断了
                    DebugLog.discardTagged(TAG, "HANDLE_INTERRUPTTED....");
                    // One interrupted task pauses every running task and records them in pausedMap
                    // for a later resume.
                    s.pauseAllDownloads();
                    break;
                case WHAT_STOPPED://下载取消了
                    DebugLog.discardTagged(TAG, "HANDLE_STOPPED....");
                    info = (DownloadInfos) msg.obj;
                    // A cancelled task passes false, so the service keeps running even if no task
                    // remains.
                    stopDownloadInService(s, info, false);
                    break;
                case WHAT_TOAST:
                    try {
                        Toast toast = Toast.makeText(s, (String) msg.obj, Toast.LENGTH_LONG);
                        // Centering is applied only below API level 30.
                        if (Build.VERSION.SDK_INT < 30) {
                            toast.setGravity(Gravity.CENTER, 0, 0);
                        }
                        toast.show();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Static accessors below let DownloadHandler and the worker threads reach service state
     * through an explicit instance.
     */
    public static File getSaveDir() {
        return saveDir;
    }

    public static Handler getHandler(DownloadsService service) {
        return service.handler;
    }

    public static void startDownloadInService(DownloadsService service, DownloadInfos info) {
        service.startDownloadThread(info);
    }

    /**
     * Post-increment on the same counter as startDownload, so ids from the binder and from intents
     * never repeat within one service instance.
     */
    public static int getNextId(DownloadsService service) {
        return service.nextId++;
    }

    /**
     * Returns the live map, not a copy; PauseThread reads its size while other code clears it.
     */
    public static Map getPausedMap(DownloadsService service) {
        return service.pausedMap;
    }

    public static NotificationManager getNotificationManager(DownloadsService service) {
        return service.notificationManager;
    }

    public static DownloadStore getDownloadHelper(DownloadsService service) {
        return service.downloadHelper;
    }

    public static void sendDownloadMessageInService(DownloadsService service, String action, DownloadInfos info) {
        service.sendDownloadMessage(action, info);
    }

    public static void stopDownloadInService(DownloadsService service, DownloadInfos info, boolean isFinishLocal) {
        service.onDownloadStopped(info, isFinishLocal);
    }

    /**
     * Setters return the value just stored.
     */
    public static int setNetworkType(DownloadsService service, int networkType) {
        service.networkType = networkType;
        return service.networkType;
    }

    public static int getNetworkType(DownloadsService service) {
        return service.networkType;
    }


    public static int setLastNetworkType(DownloadsService service, int lastNetworkType) {
        service.lastNetworkType = lastNetworkType;
        return service.lastNetworkType;
    }

    public static int getLastNetworkType(DownloadsService service) {
        return service.lastNetworkType;
    }


    public static Map getDownloadMap(DownloadsService service) {
        return service.downloadMap;
    }
}
