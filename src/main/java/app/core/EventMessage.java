/*
 * A plain mutable holder whose fields start as zero or null until the sender fills them in.
 */
package app.core;

import android.content.ContentValues;

/**
 * One analytics event on the client's queue: its kind (type), the table it reports to and its
 * values.
 */
public final class EventMessage {
    public int type;
    public String tableName;
    public ContentValues values;
}
