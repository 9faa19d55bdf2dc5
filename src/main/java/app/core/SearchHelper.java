/*
 * Sends search queries and returns the results through an Android Handler. Both methods build a
 * parameter map with keyword, language, page, os and app version, send it, and handle the reply in
 * a ResultListener. The reply goes through jni.fetchString and is parsed as ApiResponse. If isData
 * is 1, it is parsed again as SearchResponse2, and its data goes to the handler: what 2 for
 * searchPage, what 0 for search. Any message is skipped when the handler is null.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.module.app.R;
import com.android.module.utils.jni;

import java.util.HashMap;

public class SearchHelper {

    public static final String TAG = "SearchHelper";

    public static void searchPage(Context context, String keyword, Handler handler, int page) {
        // searchPage sends its map as headers through SearchRequester, while search passes it to
        // HttpRequestTask with a fixed URL.
        SearchRequester requester = new SearchRequester();
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("lang", LocaleUtils.getLanguage(context));
        // The given page is sent one higher; page 0 is sent as 1, which is the page search always
        // uses.
        map.put("page", page + 1);
        map.put("os", "android");
        map.put("version_app", AppEnvironment.getVersionCodeValue());
        requester.setHeaders(map);
        requester.execute(new ResultListener() {
            @Override
            public void onResult(int type, String data) {
                // A type of -1 ends handling without a toast or any handler message.
                if (type == -1) {
                    return;
                }
                data = jni.fetchString(data,"");
                ApiResponse response = JsonUtils.fromJson(data, ApiResponse.class);
                // When the reply does not parse, searchPage shows a network error toast and sends
                // the handler nothing.
                if (response == null) {
                    ToastUtils.showLong(context, R.string.network_error);
                    return;
                }
                // When isData is not 1, an empty what 1 is sent, with no description.
                if (response.getIsData() != 1) {
                    if(handler != null)
                    handler.sendEmptyMessage(1);
                    return;
                }
                // The same text is parsed a second time as SearchResponse2 to get its data
                // payload.
                SearchResponse response2 = JsonUtils.fromJson(data, SearchResponse2.class)
                        .getData();
                Message message = Message.obtain();
                message.obj = response2;
                message.what = 2;
                if(handler != null)
                handler.sendMessage(message);
            }
        });
    }

    public static void search(Context context, String keyword, Handler handler) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("lang", LocaleUtils.getLanguage(context));
        // The first search always asks for page 1; later pages come through searchPage.
        map.put("page", 1);
        map.put("os", "android");
        map.put("version_app", AppEnvironment.getVersionCodeValue());
        HttpRequestTask requestTask = new HttpRequestTask(map,
                "https://search.example/proMoudule/index.php?action=seMobileSearchv6&data=1&act=MobileSearch", new ResultListener() {
            @Override
            public void onResult(int type, String data) {
                if (type == -1) {
                    return;
                }
                data = jni.fetchString(data,"");
                Logger.log(TAG, data);
                ApiResponse response = JsonUtils.fromJson(data, ApiResponse.class);
                // When the reply does not parse, search shows the toast and also sends what 1, so
                // the handler can stop waiting.
                if (response == null) {
                    ToastUtils.showLong(context, R.string.network_error);
                    Message message = Message.obtain();
                    message.what = 1;
                    if(handler != null)
                    handler.sendEmptyMessage(1);
                    return;
                }
                if (response.getIsData() != 1) {
                    Message message = Message.obtain();
                    message.what = 1;
                    // Unlike searchPage, this what 1 message carries the server's description as
                    // obj.
                    message.obj = response.getDescription();
                    if(handler != null)
                    handler.sendMessage(message);
                    return;
                }
                SearchResponse response2 = JsonUtils.fromJson(data, SearchResponse2.class)
                        .getData();
                Message message = Message.obtain();
                message.obj = response2;
                message.what = 0;
                if(handler != null)
                handler.sendMessage(message);
            }
        });
        // The flag is set before execute, so it applies to this request.
        requestTask.setIncludeGpv(true);
        requestTask.execute();
    }
}
