/*
 * Static pass-throughs to VmsIdClient: each method gets the client from VmsIdClient.getInstance
 * with the given Context and returns one of its getters unchanged, so getString maps to getVaid,
 * isEnabled to isSupported, getVersion to getOaid, getStringByKey to getAaid and getDeviceId to
 * getUdid.
 */
package app.core;

import android.content.Context;

public class ContextConfigProxy {
    public static String getString(Context mContext, String mParam) {
        VmsIdClient client = VmsIdClient.getInstance(mContext);
        return client.getVaid(mParam);
    }

    public static boolean isEnabled(Context mContext) {
        VmsIdClient client = VmsIdClient.getInstance(mContext);
        return client.isSupported();
    }

    public static String getVersion(Context mContext) {
        VmsIdClient client = VmsIdClient.getInstance(mContext);
        return client.getOaid();
    }

    public static String getStringByKey(Context mContext, String mParam) {
        VmsIdClient client = VmsIdClient.getInstance(mContext);
        return client.getAaid(mParam);
    }

    public static String getDeviceId(Context mcontext) {

        VmsIdClient client = VmsIdClient.getInstance(mcontext);
        return client.getUdid();
    }

}
