/*
 * Opens a product link in one of two ways. When the app with the checked package is installed and
 * zolUrl is set, a background thread reads a product id from zolUrl and opens a product detail URI
 * in that app. Otherwise it shows wapUrl in the internal web browser.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.module.app.ui.browser.InternalWebBrowserActivity;
import com.android.module.app.ui.browser.model.WebUrl;
import com.umeng.umzid.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class ZolLinkOpener {
    // Opens the product in the installed ZOL app, otherwise the wap page in the internal browser
    public static void openLink(Context context, String wapUrl, final String zolUrl) {
        Logger.log("dev, wapUrl=" + wapUrl);
        if (GpuInfo.isAppInstalled(context, "com.zol.android".intern()) && !TextUtils.isEmpty(zolUrl)) {
            // Networking runs off the calling thread because Android rejects network access on the
            // main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Any IOException, such as a timeout, is caught and ignored, so nothing opens
                    // and the caller is not told.
                    try {
                        URL url = new URL(zolUrl);
                        char[] chararr = new char[128];
                        URLConnection connection = url.openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        InputStream is = connection.getInputStream();
                        // A single read takes at most 128 chars, so longer ids are cut short. At
                        // end of stream read returns -1, and Math.max turns that into an empty id.
                        int len = new InputStreamReader(is).read(chararr);
                        String id = new String(chararr).substring(0, Math.max(len, 0)).trim();
                        Logger.log("@openZOL, id=" + id);
                        if (!TextUtils.isEmpty(id)) {
                            Uri uri = Uri.parse("zol://product.detail/" + id);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK is needed when context is not an Activity; CLEAR_TOP reuses
                            // an existing instance of the target screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (IOException e) {
                    }
                }
            }).start();
        } else if (!TextUtils.isEmpty(wapUrl)) {
            // Reached when the app is missing or zolUrl is empty; if wapUrl is also empty, nothing
            // happens.
            InternalWebBrowserActivity.start(context,
                    new WebUrl(wapUrl, WebUrl.WebUrlSource.ZOL, context.getString(R.string.app_name)));
        }
    }
}
