/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served.
 * Events are kept in memory in the order they come (nothing is sent) once UMConfigure.init ran.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    /** One recorded event: its id and its parameters (empty when none). */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        onEventObject(context, eventId, params == null ? null : new LinkedHashMap<String, Object>(params));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        if (!UMConfigure.isInit()) {
            return;
        }
        events.add(new Event(eventId, params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params)));
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
