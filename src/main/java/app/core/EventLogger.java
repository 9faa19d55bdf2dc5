/*
 * Logs an event by packing an id, event name and message into ContentValues under the keys expid,
 * event and msg, wrapping them in an EventMessage of type 8 for table "87", and queuing it on the
 * KInfocClient singleton. The two report methods have empty bodies and do nothing.
 */
package app.core;

import android.content.ContentValues;

public class EventLogger {

    public void logEvent(String id, String event, String msg) {
        ContentValues values = new ContentValues();
        values.put("expid", id);
        values.put("event", event);
        values.put("msg", msg);
        EventMessage eventMessage = new EventMessage();
        eventMessage.type = 8;
        eventMessage.tableName = "87";
        eventMessage.values = values;
        KInfocClient.getInstance().enqueueEvent(eventMessage);
    }

    public void reportStatus(String id, String event, String msg, String service, String due, String detail) {
    }

    public void reportDetail(String id, String event, String msg, String service, String due, String detail) {
    }
}
