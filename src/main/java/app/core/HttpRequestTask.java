/*
 * Runs an HTTP request as a background task and hands the body to a listener. prepare appends the
 * encoded params to url, so it must run before compute, and only once, since each call appends
 * again. compute calls doRequest, which returns the body only for a 200 response, and onResult
 * passes the message's what and obj to the listener. execute submits the task to the shared
 * TaskExecutor.
 */
package app.core;

import android.os.Message;

import com.android.module.utils.jni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestTask extends BackgroundTask {
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public String requestMethod = METHOD_GET;
    public ResultListener listener;
    public HashMap<String, Object> params;
    public String url;
    /**
     * When true, buildQueryString replaces the plain query with a single gpv parameter.
     */
    public boolean includeGpv = true;

    /**
     * Reads until read returns less than 1 and decodes all the bytes as UTF-8; the gzip flag is
     * not read.
     */
    public static final String readStream(InputStream inputStream, boolean gzip) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer))
            >= 1) {
            bo.write(buffer, 0, len);
        }
        buffer = bo.toByteArray();
        return new String(buffer, "UTF-8");
    }

    public HttpRequestTask(HashMap<String, Object> parameters, String u) {
        params = parameters;
        url = u;
    }

    public HttpRequestTask(HashMap<String, Object> parameters, String u, String method) {
        params = parameters;
        url = u;
        requestMethod = method;
    }

    public HttpRequestTask(HashMap<String, Object> parameters, String u, ResultListener listener) {
        params = parameters;
        url = u;
        this.listener = listener;
    }

    public HttpRequestTask(HashMap<String, Object> parameters, String u, ResultListener listener, String method) {
        params = parameters;
        url = u;
        this.listener = listener;
        requestMethod = method;
    }

    public HttpRequestTask(HashMap<String, Object> parameters, String u, String method, ResultListener listener) {
        params = parameters;
        url = u;
        requestMethod = method;
        this.listener = listener;
    }

    public void setIncludeGpv(boolean requireGpv) {
        includeGpv = requireGpv;
    }

    /**
     * The first pair also gets a leading "&", whatever the method, because prepare() appends the
     * result directly to url. For example, {a=1, b="x y"} gives "&a=1&b=x+y". Pair order follows
     * HashMap iteration order. Empty params give "".
     */
    public final String buildQueryString() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append("&");
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        String query = sb.toString();
        // A non-empty query with includeGpv set is sent only as "&gpv=" plus what jni.fetchData
        // returns for it; an empty query stays empty, so no gpv parameter is added.
        if (includeGpv && query.length() > 0) {
            return "&gpv=" + jni.fetchData(query, "");
        } else {
            return query;
        }
    }

    @Override
    public void prepare() {
        try {
            String query = buildQueryString();
            // Query parameters go on the URL for POST as well, since nothing is written to a
            // request body.
            url = url + query;
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    public final String doRequest() throws IOException {
        String result = null;
        try {
            URL req = new URL(core.BaseApiClient.toServer(url));
            HttpURLConnection conn = (HttpURLConnection) req.openConnection();
            // Read timeout is 10 s and connect timeout 5 s; any exception, including a timeout or
            // an error status for which getInputStream throws, is swallowed and gives null.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod(requestMethod);
            conn.setDoInput(true);
            conn.connect();
            int code = conn.getResponseCode();
            InputStream inputStream = conn.getInputStream();
            // Any status other than 200 leaves result null, so callers see null for both failures
            // and non-200 responses.
            if (code == 200) {
                result = readStream(inputStream, false);
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Performs the request.
     *
     * @return The response body, or {@code null} if the request failed.
     * @see BackgroundTask#prepare()
     */
    @Override
    public Object compute() {
        String result;
        try {
            // doRequest already catches every exception itself, so null here means a failure or a
            // non-200 status.
            result = doRequest();
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    /**
     * Passes the result to the listener, when the message is not null.
     *
     * @param msg Message with {@code what} and the response string in {@code obj}
     * @see BackgroundTask#compute()
     */
    @Override
    public void onResult(Message msg) {
        if (msg == null) return;
        // listener must be set before a non-null message arrives, and msg.obj must be a String or
        // null, or the cast throws ClassCastException.
        listener.onResult(msg.what, (String) msg.obj);
    }

    public boolean isIncludeGpv() {
        return includeGpv;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void execute() {
        TaskExecutor.getInstance().submit(this);
    }
}
