/*
 * Stand-in for the "infoc" analytics SDK's entry point (AnalyticsSettings, which the code names in
 * app.core), which is not served. It keeps the settings EventReporter gives it and the events it
 * records, in memory, in order, and hands each event to the app's own client (KInfocClient), which
 * encodes it and sends it to the server URL set here. An event given with its table id
 * (sendWithCallback) gives the client's field table that table, its fields typed by the values;
 * the client drops an event without one. Events are dropped while the report state is CLOSED or
 * before init.
 */
package app.core;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.base.infoc.bean.NetworkState;
import com.base.infoc.bean.ReportState;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AnalyticsSettings {
    /** One kept record: the event id and its fields. */
    public static final class Record {
        public final String eventId;
        public final ContentValues values;

        Record(String eventId, ContentValues values) {
            this.eventId = eventId;
            this.values = values;
        }
    }

    private static final List<Record> records = new ArrayList<>();
    private static boolean logEnabled;
    private static boolean debugMode;
    private static String serverUrl;
    private static NetworkState allowedNetwork = NetworkState.All;
    private static ReportState reportState = ReportState.CLOSED;
    private static boolean initialized;
    private static int uploadLimit;
    private static int retentionDays;
    private static EncodingConfig config;
    private static final ContentValues commonData = new ContentValues();

    private AnalyticsSettings() {
    }

    private static boolean uptimeEnabled;
    private static boolean legacyUptimeEnabled;
    private static AnalyticsSettings instance;
    /** The common values that report packets carry, as of the last refresh. */
    private final ContentValues values = new ContentValues();

    public static synchronized AnalyticsSettings getInstance() {
        if (instance == null) {
            instance = new AnalyticsSettings();
        }
        return instance;
    }

    /** Takes the common data given so far (sendWithCommonData) as the packets' common values. */
    public void refresh() {
        synchronized (AnalyticsSettings.class) {
            values.clear();
            values.putAll(commonData);
        }
    }

    public ContentValues getValues() {
        synchronized (AnalyticsSettings.class) {
            return new ContentValues(values);
        }
    }

    public static NetworkState getAllowedNetwork() {
        return allowedNetwork;
    }

    /** Analytics runs once init has opened reporting, which the app does after the user's consent. */
    public static synchronized boolean isAnalyticsEnabled() {
        return initialized && reportState != ReportState.CLOSED;
    }

    public static boolean isUptimeEnabled() {
        return uptimeEnabled;
    }

    public static boolean isLegacyUptimeEnabled() {
        return legacyUptimeEnabled;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setAllowedNetwork(NetworkState state) {
        allowedNetwork = state;
    }

    public static synchronized void init(Application application, ReportState state, boolean debug) {
        reportState = state;
        debugMode = debug;
        initialized = true;
        KInfocClient.getInstance().context = application;
        KInfocClient.getInstance().setReportState(state);
        InfocPreferences.init(application, false);
        AnalyticsPacketBuilder.getInstance().initialized = true;
    }

    public static synchronized void ensureInitialized() {
        initialized = initialized || reportState != ReportState.CLOSED;
    }

    public static void setUploadLimit(int limit) {
        uploadLimit = limit;
    }

    public static void setRetentionDays(int days) {
        retentionDays = days;
    }

    public static EncodingConfig getConfig() {
        return config;
    }

    public static synchronized void sendWithCommonData(Context context, ContentValues data, boolean replace) {
        if (replace) {
            commonData.clear();
        }
        commonData.putAll(data);
    }

    public static synchronized void sendWithCallback(Context context, String eventId, ContentValues data, int table, EncodingConfig encodingConfig) {
        config = encodingConfig;
        // The field table's line for the event (DatLoader: "name:id field:type ..."), read by the
        // client as it loads its table on the first event.
        StringBuilder line = new StringBuilder(eventId + ":" + table);
        for (String key : data.keySet()) {
            Object value = data.get(key);
            line.append(' ').append(key).append(value instanceof Integer ? ":int" : value instanceof Long ? ":int64" : ":string");
        }
        KInfocClient.getInstance().datStream = new ByteArrayInputStream(line.toString().getBytes(StandardCharsets.UTF_8));
        recordEvent(eventId, data);
    }

    public static synchronized void recordEvent(String eventId, ContentValues values) {
        if (!initialized || reportState == ReportState.CLOSED) {
            return;
        }
        ContentValues all = new ContentValues(commonData);
        if (values != null) {
            all.putAll(values);
        }
        records.add(new Record(eventId, all));
        // Sent at once (urgent), kept under files/infoc/ when it can't be.
        EventMessage msg = new EventMessage();
        msg.type = 4;
        msg.tableName = eventId;
        msg.values = values;
        KInfocClient.getInstance().enqueueEvent(msg);
    }

    public static synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }

    /** Hands over the kept records (upload job); they are dropped here, as a send would. */
    public static synchronized List<Record> flush() {
        List<Record> out = new ArrayList<>(records);
        if (reportState == ReportState.OPEN) {
            records.clear();
        }
        return out;
    }
}
