/*
 * Each call fetches the list on a new thread and parses the JSON reply. It then posts exactly one
 * callback to the main thread, either success or error.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.module.app.ui.other.model.ExposureResponseModel;

/**
 * Loads the new phone exposure list from the server on a worker thread and answers on the main
 * thread: onSuccess with the list's data, or onError.
 */
public class ExposureDataHelper {

    public static final String TAG = "ExposureDataHelper";
    public static final String URL = "https://autovote.service.example/proMoudule/index.php?action=exposure&data=1";

    public static void load(Context context, ResultCallback<ExposureResponseModel.DataEntity> callback) {
        // The worker thread keeps only the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The request URL gets the language that LocaleUtils gives for the current mode
                // code.
                String url = URL + "&lang=" + LocaleUtils.getLanguage(appContext, AppEnvironment.getModeCode());
                ExposureResponseModel response = JsonUtils.fromJson(HttpUtil.httpGetWithCharset(url), ExposureResponseModel.class);
                // Success needs a parsed reply with isdata equal to 1 and non-null data. Anything
                // else, including a null parse result, reports "no data".
                if (response != null && response.getIsdata() == 1 && response.getData() != null) {
                    handler.post(() -> callback.onSuccess(response.getData()));
                } else {
                    handler.post(() -> callback.onError("no data"));
                }
            } catch (Exception e) {
                DebugLog.skipTaggedError(TAG, "load", e);
                // Any exception is logged and reported by its message, which becomes "null" when
                // the exception has none.
                handler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
