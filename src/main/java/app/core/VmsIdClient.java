/*
 * Fetches device identifiers of four kinds from a system content provider through
 * IdentifierManager, running each query on a background HandlerThread. Callers block on a shared
 * lock for at most TIMEOUT_MS until the worker posts a reply. All state is static. getInstance
 * must run first, because it creates the worker thread and the manager and sets supported. OAID,
 * VAID and AAID are cached after their first successful query, and content observers are
 * registered for them. UDID is queried on every call.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;

public class VmsIdClient {
    public static final String AAID_NAME = "AAID";
    public static final int MSG_QUERY = 11;
    public static final int TYPE_AAID = 2;
    public static final int TYPE_OAID = 0;
    public static final int TYPE_UDID = 4;
    public static final int TYPE_VAID = 1;
    public static final String TAG = "VMS_IDLG_SDK_Client";
    public static final int TIMEOUT_MS = 2000;
    public static final String PROVIDER_URI = "content://com.vivo.vms.IdProvider/IdentifierId";
    public static final String SUPPORTED_PROP = "persist.sys.identifierid.supported";
    public static final String VAID_NAME = "VAID";
    public static final String OAID_NAME = "OAID";
    public static final String KEY_TYPE = "type";
    public static final String KEY_APPID = "appid";
    /**
     * Created in getInstance; the ContentObservers built in registerObserver are given this
     * instance.
     */
    public static volatile VmsIdClient instance = null;
    /**
     * Set only by checkSupported. While false, every getter returns null without querying.
     */
    public static boolean supported = false;
    public static String oaid = null;
    public static String vaid = null;
    public static String aaid = null;
    public static String udid = null;
    public static IdObserver oaidObserver = null;
    public static IdObserver vaidObserver = null;
    public static IdObserver aaidObserver = null;
    public static volatile IdentifierManager identifierManager = null;
    public static HandlerThread workThread = null;
    public static Handler workHandler = null;
    /**
     * Monitor shared by queryAndWait and the worker handler to hand each result across threads.
     */
    public static Object lock = new Object();
    /**
     * The worker's answer, read by queryAndWait and cleared after being copied into the matching
     * cache field.
     */
    public static String pendingResult = null;
    /**
     * Type of the last reply; queryAndWait sets it to -1 before each query, so -1 means no reply
     * yet.
     */
    private static int pendingType = -1;
    public static Context appContext = null;

    // Reads android.os.SystemProperties through reflection.
    public static String getSystemProperty(String key, String defaultValue) {
        // defaultValue is returned only when reflection or the call throws. Otherwise the result
        // is what SystemProperties.get returns with the fixed fallback "unknown".
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(SystemProperties, key, "unknown");
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * Uses the application context so no Activity is kept alive by the statics. The manager is set
     * up apart from the instance, so the first call creates the thread and manager and reads
     * support.
     */
    public static VmsIdClient getInstance(Context context) {
        if (instance == null) {
            synchronized (VmsIdClient.class) {
                appContext = context.getApplicationContext();
                instance = new VmsIdClient();
            }
        }
        if (identifierManager == null) {
            synchronized (VmsIdClient.class) {
                appContext = context.getApplicationContext();
                initWorkThread();
                identifierManager = new IdentifierManager(appContext);
                checkSupported();
            }
        }
        return instance;
    }

    public boolean isSupported() {
        return supported;
    }

    public static void checkSupported() {
        // Only the value "1" enables support. "unknown", "0" or anything else leaves it false.
        String status = getSystemProperty(SUPPORTED_PROP, "0");
        supported = "1".equals(status);
    }

    /**
     * The worker answers only what 11 messages. It stores the result before taking the lock, then
     * records the type and notifies inside the lock, so a waiter that wakes sees both values.
     */
    public static void initWorkThread() {
        workThread = new HandlerThread("SqlWorkThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 11) {
                    int type = msg.getData().getInt("type");
                    String appid = msg.getData().getString("appid");
                    String result = VmsIdClient.getIdentifierManager().getIdentifier(type, appid);
                    VmsIdClient.setPendingResult(result);
                    // wakes the caller waiting in queryAndWait
                    synchronized (VmsIdClient.getLock()) {
                        VmsIdClient.pendingType = type;
                        VmsIdClient.getLock().notify();
                    }
                }
            }
        };
    }

    /**
     * appid is put into the bundle only for types 1 and 2. For the other types the worker's
     * getString returns null and null goes to the manager.
     */
    public final void sendQuery(int type, String appid) {
        Message msg = workHandler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt("type", type);
        if (type == 1 || type == 2) {
            data.putString(KEY_APPID, appid);
        }
        msg.setData(data);
        workHandler.sendMessage(msg);
    }

    /**
     * Returns the cached value when present. The observer is registered only after a non-null VAID
     * has been obtained.
     */
    public String getVaid(String appid) {
        if (!isSupported()) {
            return null;
        }
        if (vaid != null) {
            return vaid;
        }
        queryAndWait(1, appid);
        if (vaidObserver == null && vaid != null) {
            registerObserver(appContext, 1, appid);
        }
        return vaid;
    }

    // Posts the query to the worker thread and waits up to TIMEOUT_MS for its result.
    public void queryAndWait(int type, String appid) {
        // The caller holds lock from before sendQuery until wait releases it. The worker needs the
        // same lock to notify, so its reply cannot arrive before the caller starts waiting.
        synchronized (lock) {
            pendingType = -1;
            sendQuery(type, appid);
            long t1 = SystemClock.uptimeMillis();
            try {
                long waited = 0;
                do {
                    // The remaining time shrinks each pass. For example, a wake-up after 500 ms by
                    // a reply of another type waits only 1500 ms more. The loop condition keeps
                    // the timeout above zero, so wait(0) never blocks without limit.
                    lock.wait(TIMEOUT_MS - waited);
                    waited = SystemClock.uptimeMillis() - t1;
                } while (pendingType != type && waited < TIMEOUT_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long t2 = SystemClock.uptimeMillis();
            // Results are stored only when a reply of the asked type arrived within TIMEOUT_MS. On
            // timeout or interruption the cache fields keep their old values.
            if (t2 - t1 < TIMEOUT_MS && pendingType == type) {
                switch (type) {
                    // OAID takes the reply even when it is null. VAID and AAID keep their old
                    // value on a null reply.
                    case 0:
                        oaid = pendingResult;
                        pendingResult = null;
                        break;
                    case 1:
                        if (pendingResult != null) {
                            vaid = pendingResult;
                            pendingResult = null;
                            break;
                        }
                        break;
                    case 2:
                        if (pendingResult != null) {
                            aaid = pendingResult;
                            pendingResult = null;
                        }
                        // falls through
                    case 4:
                        udid = pendingResult;
                        pendingResult = null;
                        break;
                }
            }
        }
    }

    /**
     * Unlike VAID and AAID, the observer is registered after the first query even if it returned
     * null.
     */
    public String getOaid() {
        if (!isSupported()) {
            return null;
        }
        if (oaid != null) {
            return oaid;
        }
        queryAndWait(0, null);
        if (oaidObserver == null) {
            registerObserver(appContext, 0, null);
        }
        return oaid;
    }

    public String getAaid(String appid) {
        if (!isSupported()) {
            return null;
        }
        if (aaid != null) {
            return aaid;
        }
        queryAndWait(2, appid);
        if (aaidObserver == null && aaid != null) {
            registerObserver(appContext, 2, appid);
        }
        return aaid;
    }

    /**
     * Has no cache check, so each call goes through the worker and may block for up to TIMEOUT_MS.
     */
    public String getUdid() {
        if (!isSupported()) {
            return null;
        }
        queryAndWait(4, null);
        return udid;
    }

    /**
     * The OAID observer also reports changes below its URI (notifyForDescendants true). VAID and
     * AAID observe a URI ending in the appid, without descendants. Any other type registers
     * nothing.
     */
    public static void registerObserver(Context context, int type, String appid) {
        switch (type) {
            case 0:
                oaidObserver = new IdObserver(instance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, oaidObserver);
                return;
            case 1:
                vaidObserver = new IdObserver(instance, 1, appid);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appid), false, vaidObserver);
                return;
            case 2:
                aaidObserver = new IdObserver(instance, 2, appid);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appid), false, aaidObserver);
                return;
            default:
                return;
        }
    }

    /**
     * Returns its argument unchanged so it can be used in an expression.
     */
    public static String setPendingResult(String result) {
        pendingResult = result;
        return result;
    }

    public static Object getLock() {
        return lock;
    }

    public static IdentifierManager getIdentifierManager() {
        return identifierManager;
    }
}
