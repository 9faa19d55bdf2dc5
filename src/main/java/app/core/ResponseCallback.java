/*
 * Receives the outcome of an okhttp3 call: one method for an I/O failure and one for a response.
 */
package app.core;

import java.io.IOException;

public interface ResponseCallback {

    void onFailure(@NonNull2 okhttp3.Call request, @NonNull2 IOException e);

    void onResponse(@NonNull2 okhttp3.Call request, @NonNull2 okhttp3.Response response) throws IOException;
}
