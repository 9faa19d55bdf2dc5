/*
 * Holds a fixed search endpoint and caller-set headers, and on execute starts an HttpRequestTask
 * with them, setIncludeGpv(true) and the given listener.
 */
package app.core;

import java.util.HashMap;

public class SearchRequester {
    public String url = "https://autovote.service.example/proMoudule/index.php?action=seMobileSearchv6&data=1&act=MobileSearch";
    public HashMap<String, Object> headers;

    public void setHeaders(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    public void execute(ResultListener listener) {
        // If setHeaders was never called, null headers go to the task.
        HttpRequestTask task = new HttpRequestTask(headers, url, listener);
        task.setIncludeGpv(true);
        task.execute();
    }
}
