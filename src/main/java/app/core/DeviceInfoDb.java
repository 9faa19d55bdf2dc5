/*
 * Looks up per-model hardware facts in a JSON table bundled as an asset. queryByModel reads and
 * parses the whole asset on every call, with no cache. It then scans the entries in order and
 * returns the first one whose model matches.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Per-model hardware facts that the system does not report (core layout code, sensors), read
 * from the asset {@value #ASSET} (a JSON list of entries). A model the table lacks, or no table,
 * gives null.
 */
public final class DeviceInfoDb {

    public static final String ASSET = "device_info_db.json";

    private DeviceInfoDb() {
    }

    /** One model's row. coreCount: 1 = "4+4" layout, 2 = two cores; gSensor 0 and heartSensor "0" mark the sensor as present. */
    public static final class Entry {
        @SerializedName("model")
        private String model;
        @SerializedName("cores")
        private Integer coreCount;
        /**
         * Stays -1 when an entry has no gsensor key, because Gson keeps the field initializer of a
         * class that has a no-arg constructor.
         */
        @SerializedName("gsensor")
        private int gSensor = -1;
        @SerializedName("heartsensor")
        private String heartSensor;

        public String getModel() {
            return model;
        }

        public Integer getCoreCount() {
            return coreCount;
        }

        public int getGSensor() {
            return gSensor;
        }

        public String getHeartSensor() {
            return heartSensor;
        }
    }

    /** The row of [model] (matched ignoring case), or null. */
    public static Entry queryByModel(Context context, String model) {
        if (context == null || TextUtils.isEmpty(model)) {
            return null;
        }
        String json = AssetUtils.readAssetText(context, "", ASSET, "UTF-8");
        List<Entry> entries = JsonUtils.INSTANCE.parseJsonToList(json, Entry.class);
        // A parse that yields null gives null, the same answer as an unknown model.
        if (entries == null) {
            return null;
        }
        for (Entry entry : entries) {
            // The match ignores case. An entry without a model never matches, and when models
            // repeat the earlier entry wins.
            if (model.equalsIgnoreCase(entry.getModel())) {
                return entry;
            }
        }
        return null;
    }
}
