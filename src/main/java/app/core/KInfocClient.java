/*
 * Collects analytics events through one shared client. Callers enqueue EventMessage items, and the
 * queue's consumer runs processEvent, which loads the field table once, stamps session and time
 * fields, encodes the values and routes the packet to urgent sending, the batch file or encrypted
 * sending. Packets that cannot be sent now are saved to per-kind cache files ("urgent", "batch",
 * "encrypt"), which reportCacheData later uploads in that order, with batch last. onResume and
 * onPause renew the session after a 30-second gap and start cache checks, and the broadcast
 * receiver posts cacheCheckTask through handler for the same check. reportState gates the sends:
 * CLOSED drops packets, SAVE_ONLY caches without sending, and OPEN is needed for any cache flush.
 */
package app.core;


import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.base.infoc.base.MyJobService;
import com.base.infoc.bean.ReportState;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * KInfocClient - 数据采集客户端核心入口类
 */
public class KInfocClient {

    /**
     * Created on the first getInstance call; being public, it can also be assigned directly.
     */
    public static KInfocClient instance;

    /**
     * Field table from DatLoader, keyed by table name. It stays null until the first event loads
     * it, and event types 2 and 3 skip their named-table packet while it is null.
     */
    public java.util.Map<String, DatFileItem> cacheData;
    /**
     * When false, reportCacheData returns at once and reportBatch stops flushing, though batch
     * packets are still written to the cache file.
     */
    public boolean cacheEnabled = true;
    /**
     * When true, every event gets uptime2 in epoch seconds; when false, only types 2 and 3 add it.
     */
    public boolean uptimeEnabled = false;
    public volatile Context context;
    /**
     * Set while a check started by cacheCheckTask is in flight and cleared in its completion
     * callback, so the receiver does not post more checks meanwhile.
     */
    public boolean cacheCheckRunning = false;
    /**
     * Together with batchCount, decides when reportBatch uploads the batch file.
     */
    public long lastBatchTime;
    public int batchCount;
    /**
     * Optional extra table for type 3 events, encoded by name in addition to the fixed table "83"
     * packet.
     */
    public String activeTableName;
    public String sessionId = SessionIdGenerator.generate();
    public boolean datLoaded = false;
    /**
     * Handed to DatLoader on the first load, then closed and set to null so it is read only once.
     */
    public InputStream datStream;
    /**
     * Time of the last accepted cache upload; reportCacheData waits at least ACTIVITY_TIMER_MS
     * before starting another.
     */
    public long lastUrgentCheckTime;
    public ReportState reportState = ReportState.OPEN;
    /**
     * Optional extra table for type 2 events, sent alongside the fixed "84" packet.
     */
    public String urgentTableName;
    /**
     * When true, onResume broadcasts a new session id instead of storing it in sessionId.
     */
    public boolean useBroadcastSession;

    /**
     * Double-checked locking, so only the first callers contend for the class lock.
     */
    public static KInfocClient getInstance() {
        if (instance == null) {
            synchronized (KInfocClient.class) {
                if (instance == null) {
                    instance = new KInfocClient();
                }
            }
        }
        return instance;
    }

    public final void setReportState(ReportState state) {
        this.reportState = state;
        AnalyticsLogger.logInfo("KinfocClient 开关状态：" + state.toString());
    }

    public final void setSessionId(String sessionid) {
        this.sessionId = sessionid;
        AnalyticsLogger.logInfo("setSessionid:" + sessionid);
    }

    /**
     * 事件队列
     */
    public final EventQueue<EventMessage> reportQueue;
    /** 缓存上报检查最小间隔 10 分钟 */
    private static final long ACTIVITY_TIMER_MS = 10 * 60 * 1000L;
    /** 服务活跃数据上报间隔 6 小时 */
    private static final long ACTIVE_REPORT_MS = 6 * 60 * 60 * 1000L;
    /** 批量上报间隔 10 分钟 */
    private static final long BATCH_INTERVAL_MS = 10 * 60 * 1000L;
    /** 累计 50 条触发一次批量上报 */
    private static final int BATCH_TEST_COUNT = 50;
    /** 默认服务活跃表名 */
    private static final String DEFAULT_ACTIVE_TABLE = "83";

    /**
     * The queue's consumer casts each item to EventMessage, skips nulls and passes the rest to
     * processEvent, so all event handling runs wherever EventQueue invokes its consumer.
     */
    public KInfocClient() {
        EventQueue.Builder<EventMessage> builder = new EventQueue.Builder<>();
        builder.consumer = new EventQueue.Consumer() {
            @Override
            public void consume(Object item) {
                EventMessage msg = (EventMessage) item;
                if (msg != null) {
                    processEvent(msg);
                }
            }
        };
        this.reportQueue = new EventQueue<>(builder);
    }

    /**
     * 将事件入队
     */
    public final void enqueueEvent(EventMessage msg) {
        reportQueue.offer(msg);
    }

    /**
     * 消费事件，按类型分发
     */
    public void processEvent(EventMessage msg) {
        // The field table loads lazily on the first consumed event, on the consumer's thread, so
        // enqueueing never blocks on file loading.
        if (!datLoaded) {
            // Polls for context every 200 ms for at most 21 passes (about 4.2 s); an interrupt
            // sets retry to 0, so the decrement makes it -1 and the loop ends on that pass.
            int retry = 20;
            while (context == null) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    AnalyticsLogger.logThrowable(e);
                    retry = 0;
                }
                retry--;
                if (retry < 0) break;
            }
            // If context is still null, datLoaded stays false and the next event tries the load
            // again, while cacheData stays null.
            if (context != null) {
                cacheData = new DatLoader(context, datStream).map;
                AnalyticsLogger.logInfo("加载.dat文件");
                if (datStream != null) {
                    try {
                        datStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    datStream = null;
                }
                // The packet builder shares this same map and rebuilds its common fields from it.
                AnalyticsPacketBuilder.getInstance().fieldTable = cacheData;
                AnalyticsPacketBuilder.getInstance().loadCommonFields();
                datLoaded = true;
            } else {
                AnalyticsLogger.logError("KInfocClient loadDat error, context is null");
            }
        }

        AnalyticsLogger.logInfo("消费了：" + msg.tableName);
        String tableName = msg.tableName;
        // sessionid is put on every event, overwriting any value the caller supplied.
        ContentValues values = msg.values != null ? msg.values : new ContentValues();
        values.put("sessionid", sessionId);
        if (uptimeEnabled) {
            values.put("uptime2", System.currentTimeMillis() / 1000);
        }

        AnalyticsPacketBuilder serializer = AnalyticsPacketBuilder.getInstance();

        // Types 1, 6 and 7 go to the batch file, types 2, 3, 4 and 8 are sent urgently, type 5 is
        // encrypted, and type 0 only logs; other types are dropped after the load step.
        switch (msg.type) {
            case 1: {
                byte[] packet = serializer.encodeByName(tableName, values);
                reportBatch(tableName, packet);
                break;
            }
            case 4: {
                byte[] packet = serializer.encodeByName(tableName, values);
                reportUrgent(tableName, packet);
                break;
            }
            case 5: {
                byte[] packet = serializer.encodeByName(tableName, values);
                if (reportState == ReportState.CLOSED) {
                    AnalyticsLogger.logInfo("上报被关闭");
                    break;
                }
                byte[] result = null;
                try {
                    DataEncryptor encryptor = ((DataEncryptor.Holder) null).get();
                    GeneralSecurityException initError = encryptor.initError;
                    if (initError != null) {
                        throw initError;
                    }
                    EncryptionKey key = encryptor.keyProvider.currentKey();
                    SecretKey secretKey = key.secretKey;
                    byte[] keyData = key.keyData;
                    // Each packet gets a fresh random 12-byte IV and a 128-bit GCM tag, which
                    // doFinal appends to the ciphertext.
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    byte[] iv = new byte[12];
                    encryptor.random.nextBytes(iv);
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
                    byte[] cipherText = cipher.doFinal(packet);
                    // Example: 300 bytes of key data and a 100-byte packet give a 116-byte
                    // ciphertext, so the body is 300+12+116=428 and the output is 436 bytes.
                    // Header bytes 2–3 become 0x2C,0x01 and bytes 6–7 become 0xAC,0x01; only the
                    // low 16 bits of each length are stored.
                    int bodyLength = key.keyData.length + iv.length + cipherText.length;
                    // 8 字节头部：两个标志字节、密钥数据长度、IV 长度、tag 长度、负载长度（小端）
                    byte[] output = new byte[bodyLength + 8];
                    output[0] = 1;
                    EncryptProtocol.init();
                    output[1] = 1;
                    output[2] = (byte) (keyData.length & 0xff);
                    output[3] = (byte) (keyData.length >> 8 & 0xff);
                    output[4] = (byte) iv.length;
                    output[5] = 16;
                    output[6] = (byte) (bodyLength & 0xff);
                    output[7] = (byte) (bodyLength >> 8 & 0xff);
                    System.arraycopy(keyData, 0, output, 8, keyData.length);
                    System.arraycopy(iv, 0, output, keyData.length + 8, iv.length);
                    System.arraycopy(cipherText, 0, output, keyData.length + 8 + iv.length, cipherText.length);
                    result = output;
                } catch (Exception e) {
                    AnalyticsLogger.logError("reportEncryptData:加密数据失败，tableName：" + tableName + "errorMsg:" + e.getMessage());
                    AnalyticsLogger.logThrowable(e);
                }
                if (result != null) {
                    // If the socket send fails, write saves the bytes to the "encrypt" cache for
                    // reportCacheData to upload later.
                    if (NetworkChecker.isUploadAllowed(context) && reportState != ReportState.SAVE_ONLY) {
                        ReportUploader.getInstance().sendBySocket(result, new UploadCallback() {
                            @Override
                            public void write(byte[] bytes) {
                                FileUtils.saveCacheData(context, "encrypt", tableName, bytes);
                                AnalyticsLogger.logInfo("上报加密数据失败：" + tableName);
                            }
                            @Override
                            public void close() {
                                AnalyticsLogger.logInfo("上报加密数据成功：" + tableName);
                            }
                        });
                    } else {
                        FileUtils.saveCacheData(context, "encrypt", tableName, result);
                    }
                }
                break;
            }
            case 6: {
                byte[] packet = serializer.encodeByType(85, values);
                reportBatch(tableName, packet);
                break;
            }
            case 7: {
                byte[] packet = serializer.encodeByType(86, values);
                reportBatch(tableName, packet);
                break;
            }
            case 8: {
                byte[] packet = serializer.encodeByType(87, values);
                reportUrgent(tableName, packet);
                break;
            }
            // Service-active event queued by reportCacheData; it is skipped entirely when
            // analytics is disabled.
            case 3: {
                if (!uptimeEnabled) {
                    values.put("uptime2", System.currentTimeMillis() / 1000);
                }
                if (!AnalyticsSettings.isAnalyticsEnabled()) {
                    AnalyticsLogger.logInfo("分析功能被关闭，不自动上报服务活跃");
                } else {
                    if (!TextUtils.isEmpty(activeTableName) && cacheData != null) {
                        byte[] packet = serializer.encodeByName(activeTableName, values);
                        reportUrgent(activeTableName, packet);
                    }
                    // "extra" is added after the named-table packet is encoded, so only the "83"
                    // packet carries it.
                    values.put("extra", "0");
                    byte[] packet2 = serializer.encodeByType(83, values);
                    reportUrgent(DEFAULT_ACTIVE_TABLE, packet2);
                }
                break;
            }
            // Same pattern as type 3, sending to urgentTableName and then table "84", without the
            // analytics-enabled check.
            case 2: {
                if (!uptimeEnabled) {
                    values.put("uptime2", System.currentTimeMillis() / 1000);
                }
                if (!TextUtils.isEmpty(urgentTableName) && cacheData != null) {
                    byte[] packet = serializer.encodeByName(urgentTableName, values);
                    reportUrgent(urgentTableName, packet);
                }
                values.put("extra", "0");
                byte[] packet2 = serializer.encodeByType(84, values);
                reportUrgent("84", packet2);
                break;
            }
            case 0:
                AnalyticsLogger.logWarning("数据类型错误");
                break;
            default:
                break;
        }
    }

    /**
     * When batch upload is not allowed, the callback runs at once so chained callers still finish;
     * a null callback is accepted here.
     */
    public final void flushBatch(BatchCallback callback) {
        if (NetworkChecker.isBatchUploadAllowed(context)) {
            ReportUploader.getInstance().uploadBatchAsync(FileUtils.getCacheFile(context, "batch"), callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * A gap of more than 30 s since the last onPause starts a new session. Example: a pause at
     * 10000 ms and a resume at 45000 ms give 35000, which exceeds 30000.
     */
    public final void onResume(String name) {
        AnalyticsLogger.logInfo("======== onResume name:" + name);
        resumeTime = System.currentTimeMillis();
        if (resumeTime - pauseTime > 30000L) {
            // In broadcast mode the new id goes out by intent, and this instance's sessionId is
            // left as it was.
            if (useBroadcastSession) {
                Intent intent = new Intent();
                intent.setAction("com.base.infoc,broadcast.update_sessionid");
                intent.setPackage(context.getPackageName());
                intent.putExtra("sessionid", SessionIdGenerator.generate());
                context.sendBroadcast(intent);
            } else {
                setSessionId(SessionIdGenerator.generate());
            }
        }
    }

    /**
     * Set at construction, so the first onPause reports a span starting at client creation.
     */
    public long resumeTime = System.currentTimeMillis();

    /**
     * Records the pause, queues a type 7 event for table "86" with the resume and pause times,
     * then starts a cache check whose callback does nothing.
     */
    public final void onPause(String name) {
        AnalyticsLogger.logInfo("======== onPause name:" + name);
        pauseTime = System.currentTimeMillis();
        if (AnalyticsSettings.isAnalyticsEnabled()) {
            ContentValues values = new ContentValues();
            values.put("resume_time", resumeTime);
            values.put("pause_time", pauseTime);
            values.put("activity_name", name);
            EventMessage msg = new EventMessage();
            msg.type = 7;
            msg.values = values;
            msg.tableName = "86";
            getInstance().enqueueEvent(msg);
        }
        AnalyticsLogger.logInfo("onPause 事件尝试检查缓存数据:" + name);
        reportCacheData(new BatchCallback() {
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Initialized at construction, so an onResume soon after creation keeps the current session.
     */
    public long pauseTime = System.currentTimeMillis();

    /**
     * 上报缓存数据。
     *
     * @param callback 完成回调
     */
    public final void reportCacheData(final BatchCallback callback) {
        // The callback must be non-null, because every exit path calls onComplete on it.
        if (context == null) {
            AnalyticsLogger.logWarning("reportCacheData error , context is null ");
            callback.onComplete();
            return;
        }
        if (!cacheEnabled || reportState == ReportState.CLOSED) {
            AnalyticsLogger.logInfo("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            callback.onComplete();
            return;
        }

        long now = System.currentTimeMillis();
        // Service-active events are produced at most once per six hours. The in-memory time is
        // checked first, then the persisted time; -1 from preferences ends the whole check with
        // the callback and no upload.
        if (now - lastActiveReportTime > ACTIVE_REPORT_MS) {
            long lastReportTime = InfocPreferences.getLong("sactive_report_time");
            if (lastReportTime == -1L) {
                callback.onComplete();
                return;
            }
            if (now - lastReportTime > ACTIVE_REPORT_MS) {
                InfocPreferences.putLong("sactive_report_time", now);
                EventMessage msg = new EventMessage();
                msg.type = 3;
                enqueueEvent(msg);
                AnalyticsLogger.logInfo("产生服务活跃数据");
            }
            // Updated even when the persisted time was recent, so preferences are read at most
            // once per ACTIVE_REPORT_MS.
            lastActiveReportTime = now;
        }

        // Uploads are nested so each file starts only after the previous one completes, and the
        // caller's callback is reached only through flushBatch at the end.
        if (reportState == ReportState.OPEN
                && now - lastUrgentCheckTime > ACTIVITY_TIMER_MS
                && NetworkChecker.isUploadAllowed(context)) {
            AnalyticsLogger.logInfo("符合缓存上报条件");
            lastUrgentCheckTime = now;
            final ReportUploader uploader = ReportUploader.getInstance();
            // 先上报 urgent 缓存数据
            uploader.uploadBatchAsync(FileUtils.getCacheFile(context, "urgent"), new BatchCallback() {
                @Override
                public void onComplete() {
                    // 上报完之后再上报加密数据
                    uploader.uploadBatchAsync(FileUtils.getCacheFile(context, "encrypt"), new BatchCallback() {
                        @Override
                        public void onComplete() {
                            flushBatch(callback);
                        }
                    });
                }
            });
        } else {
            AnalyticsLogger.logInfo("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
            callback.onComplete();
        }
    }

    public long lastActiveReportTime;

    /**
     * Connectivity and timer broadcasts post cacheCheckTask after 20 s and 60 s, and a locale
     * change rebuilds the common fields; nothing is posted while handler is null.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Several broadcasts inside the delay can each post a run; the guard in run drops
                // any run that finds a check in flight, and lastUrgentCheckTime throttles the
                // rest.
                if (handler != null && !cacheCheckRunning) {
                    AnalyticsLogger.logInfo("20秒后触发网络事件");
                    handler.postDelayed(cacheCheckTask, 20000);
                }
            } else if (action.equals("com.base.infoc.kinfoc.ActivityTimer")) {
                if (handler != null && !cacheCheckRunning) {
                    AnalyticsLogger.logInfo(" 60秒后执行定时触发：" + System.currentTimeMillis());
                    handler.postDelayed(cacheCheckTask, 60000L);
                }
            } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                AnalyticsLogger.logInfo("本地环境发生变化");
                AnalyticsPacketBuilder.getInstance().loadCommonFields();
            }
        }
    };

    /**
     * Must be assigned from outside; while it is null, the receiver schedules no checks.
     */
    public Handler handler;
    public Runnable cacheCheckTask = new Runnable() {
        @Override
        public void run() {
            if (cacheCheckRunning) return;
            long start = System.currentTimeMillis();
            AnalyticsLogger.logInfo("自动线程缓存上报检查:" + start);
            cacheCheckRunning = true;
            reportCacheData(new BatchCallback() {
                @Override
                public void onComplete() {
                    AnalyticsLogger.logInfo("完成自动上报");
                    cacheCheckRunning = false;
                }
            });
            // Measures only the time taken to start the asynchronous upload chain, not the uploads
            // themselves.
            AnalyticsLogger.logInfo("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - start));
        }
    };

    /**
     * Sends one encoded packet on the uploader's executor; if sending is not allowed or the send
     * fails, the packet is kept in the "urgent" cache.
     */
    public final void reportUrgent(final String tableName, final byte[] packet) {
        if (reportState == ReportState.CLOSED) {
            AnalyticsLogger.logInfo("上报被关闭");
            return;
        }
        // A null packet means encoding produced nothing for this table, for example when its
        // fields do not match the loaded table, so there is nothing to send or cache.
        if (packet == null) {
            AnalyticsLogger.logWarning(tableName + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
            return;
        }
        if (NetworkChecker.isUploadAllowed(context) && reportState != ReportState.SAVE_ONLY) {
            ReportUploader uploader = ReportUploader.getInstance();
            UploadCallback callback = new UploadCallback() {
                @Override
                public void write(byte[] bytes) {
                    AnalyticsLogger.logInfo("上报失败：" + tableName);
                    UploadCallback outer = null;
                    if (outer != null) outer.write(bytes);
                    FileUtils.saveCacheData(context, "urgent", tableName, bytes);
                }
                @Override
                public void close() {
                    AnalyticsLogger.logInfo("上报数据成功：" + tableName);
                    UploadCallback outer = null;
                    if (outer != null) outer.close();
                }
            };
            uploader.executor.execute(new ReportUploader.SendTask(uploader, packet, callback));
        } else {
            FileUtils.saveCacheData(context, "urgent", tableName, packet);
        }
    }

    /**
     * Every packet is saved to the batch file first, so flushing uploads it together with earlier
     * ones.
     */
    public final void reportBatch(String tableName, byte[] packet) {
        if (reportState == ReportState.CLOSED) {
            AnalyticsLogger.logInfo("上报被关闭");
            return;
        }
        FileUtils.saveCacheData(context, "batch", tableName, packet);
        if (reportState != ReportState.OPEN || !cacheEnabled) return;

        long now = System.currentTimeMillis();
        // lastBatchTime starts at 0, so the first call flushes and leaves batchCount at 1. After
        // that, a flush happens on the call that finds 50 already counted, or on any call more
        // than 10 minutes after the last flush.
        if (batchCount >= BATCH_TEST_COUNT || now - lastBatchTime > BATCH_INTERVAL_MS) {
            flushBatch(null);
            batchCount = 0;
            lastBatchTime = now;
        }
        batchCount++;
    }

    /**
     * Replaces job 345 with one that waits for a network, charging and device idle. Minimum
     * latency and override deadline are both 3,000,000 ms (50 minutes), so the deadline lets the
     * job run at that point even if its conditions are not met. context must be set.
     */
    public final void scheduleJob() {
        final int JOB_ID = 345;
        final long FLEX_TIME = 3000000L;

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) jobScheduler.cancel(JOB_ID);

        ComponentName componentName = new ComponentName(context, MyJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName);
        builder.setRequiredNetworkType(1);
        builder.setRequiresCharging(true);
        builder.setRequiresDeviceIdle(true);
        builder.setMinimumLatency(FLEX_TIME);
        builder.setOverrideDeadline(FLEX_TIME);

        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
            AnalyticsLogger.logInfo("=============执行JobScheduler==========jobId:" + JOB_ID);
        }
    }
}
