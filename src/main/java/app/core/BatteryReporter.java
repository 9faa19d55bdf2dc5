/*
 * Sends a one-time battery and device report to a remote endpoint from a background thread. Once
 * the server accepts a report, it stores a preference flag so that later calls stop early.
 * reportBattery checks that flag and the static running flag before it starts a thread. The worker
 * checks the flag again under a lock on the shared EMPTY_BYTES array and requires the hardware
 * monitor's battery test status to be 1. It then fills a map with device fields and ten current
 * samples and posts it as one encoded form parameter.
 */
package app.core;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.module.common.hardware.HardwareMonitor;

/**
 * 用于上报电池信息。
 */
public class BatteryReporter {
    /**
     * True while a worker thread is inside doReport; reportBattery starts no new thread while it
     * is set.
     */
    public static volatile boolean running = false;
    /**
     * Shared lock object, so report workers from separate calls build and send their reports one
     * at a time.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static void reportBattery(Context context) {
        if (context == null)
            return;

        // The flag is written only after the server answers with code 1, so once it is set no
        // thread is started again.
        boolean b = SPreferenceUtil.getInstance(context.getApplicationContext()).getBoolean("BATTERY_123456_r", false);
        if (b)
            return;
        if (running)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                running = true;
                doReport();
                running = false;
            }

            private void doReport() {
                synchronized (EMPTY_BYTES) {
                    // Checked again under the lock, because a worker that held the lock earlier
                    // may have set the flag in the meantime.
                    boolean b = SPreferenceUtil.getInstance(context.getApplicationContext()).getBoolean("BATTERY_123456_r", false);
                    if (b)
                        return;

                    if (HardwareMonitor.getInstance(context).batteryTestStatus != 1)
                        return;

                    BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("os", "android");
                    map.put("modelId", AppManager.getDeviceModelId(context.getApplicationContext()));
                    map.put("version", Build.VERSION.SDK_INT);
                    map.put("softversion", AppEnvironment.getVersionCodeValue());
                    map.put("brand", Build.BRAND);
                    map.put("model", Build.MODEL);
                    map.put("device", Build.DEVICE);
                    long totalInternalStorageSize = StorageUtils.getDataTotalBytes();
                    // The byte count is shifted right by 10, which divides it by 1024:
                    // 2,147,483,648 bytes become 2,097,152 KB.
                    map.put("phonememory", totalInternalStorageSize >> 10); // KB
                    long memory = MemoryInfoHelper.getTotalMemory(context.getApplicationContext());
                    map.put("memory", memory >> 10);
                    map.put("lang", LocaleUtils.getLanguage(context,AppEnvironment.getModeCode()));
                    map.put("mp_battery", HardwareMonitor.getInstance(context).getMpBattery());
                    map.put("degree", HardwareMonitor.getInstance(context).degree);
                    // Ten samples, keyed s1 to s10, taken 100 ms apart; an interrupt only cuts
                    // that one wait short.
                    for(int i = 1; i < 11; i++){
                        try {
                            Thread.sleep( 100 );
                        }catch (InterruptedException ie){}
                        int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                        // A reading of 0 is replaced by the hardware monitor's batteryCurrent
                        // field.
                        if ( 0 == battery)
                            map.put("s" + i, HardwareMonitor.getInstance(context).batteryCurrent);
                        else
                            map.put("s" + i, battery);
                    }

                    try {
                        String url = "https://autovote.benchmark.example/battery/index";
                        String param = "gpv=" + MapUtils.encode(map);
                        String result = HttpUtil.httpPost(url, param);
                        JSONObject jsonObject = new JSONObject( result );
                        // A missing or non-numeric code reads as 0, which leaves the flag unset so
                        // the next call reports again.
                        int code = jsonObject.optInt("code", 0);
                        if ( code == 1){
                            SPreferenceUtil.getInstance(context.getApplicationContext()).putBoolean2("BATTERY_123456_r", true);
                        }
                    }catch (Exception e){
                        // Network and JSON failures are only printed; the flag stays unset, so a
                        // later call retries.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
