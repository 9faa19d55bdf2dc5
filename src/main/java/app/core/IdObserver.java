/*
 * Ties a change notification to a fresh query by replaying the client, type and app id given at
 * construction through sendQuery.
 */
package app.core;

import android.database.ContentObserver;

/**
 * Watches one identifier of the system identifier provider; when it changes, the client queries
 * it again.
 */
public final class IdObserver extends ContentObserver {
    public final VmsIdClient client;
    public final int type;
    public final String appid;

    public IdObserver(VmsIdClient client, int type, String appid) {
        // No Handler is given, so onChange runs on the thread that delivers the notification.
        super(null);
        this.client = client;
        this.type = type;
        this.appid = appid;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.sendQuery(type, appid);
        }
    }
}
