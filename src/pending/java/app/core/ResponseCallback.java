package app.core;

import app.core.NonNull2;

import java.io.IOException;

public interface ResponseCallback {

    void onFailure(@NonNull2 Request2 request, @NonNull2 IOException e);

    /**
     * onResponse may throw IOException; onFailure receives one instead.
     */
    void onResponse(@NonNull2 Request2 request, @NonNull2 Response response) throws IOException;
}
