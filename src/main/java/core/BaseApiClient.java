/*
 * Every concrete client gets two Retrofit instances on one OkHttpClient, both aimed at its base
 * URL as rewritten by toServer. getRetrofit and getRawRetrofit both run build first. build is
 * synchronized and rebuilds only when the rewritten URL differs from the one it last built for.
 */
package core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the ApiClientOf* clients: each names its base URL, and this builds the Retrofit
 * instances for it, one with the Gson converter for the entity replies, one without for the
 * calls that read the raw ResponseBody.
 *
 * The servers the base URLs name are stood in for by the server on this machine (stubs/server):
 * the system property {@value #SERVER_PROPERTY} (default {@value #DEFAULT_SERVER}) points every
 * base URL at it, the original host becoming the first path segment.
 */
public abstract class BaseApiClient {

    public static final String SERVER_PROPERTY = "benchmark.server";

    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    private Retrofit retrofit;

    private Retrofit rawRetrofit;

    /**
     * The rewritten base URL the current pair was built for. It is null until the first build, so
     * the first call always builds.
     */
    private String builtFor;

    public abstract String getBaseUrl();

    public Retrofit getRetrofit() {
        build();
        return retrofit;
    }

    public Retrofit getRawRetrofit() {
        build();
        return rawRetrofit;
    }

    private synchronized void build() {
        String base = toServer(getBaseUrl());
        if (base.equals(builtFor)) return;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // Both instances share one client, and with it the same timeouts and connection pool.
        rawRetrofit = new Retrofit.Builder().baseUrl(base).client(client).build();
        retrofit = new Retrofit.Builder().baseUrl(base).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        builtFor = base;
    }

    /**
     * The address on the server stand-in for a URL of the app's servers:
     * "https://host.example/a/b?c" becomes "http://127.0.0.1:8765/host.example/a/b?c".
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        // An address already on the server is returned as it is, so applying toServer twice
        // changes nothing.
        if (url.startsWith(server + "/")) return url;
        int scheme = url.indexOf("://");
        return server + "/" + (scheme < 0 ? url : url.substring(scheme + 3));
    }
}
