/*
 * Supplies the platform's default hostname verifier and TLS context from one place, so every
 * connection that uses them gets the same TLS set-up.
 */
package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** The TLS set-up of FileDownloader's HTTPS connections: the platform's own context and verifier. */
public final class SslSocketHelper {
    /**
     * Read once, when the class loads, so a later call to
     * HttpsURLConnection.setDefaultHostnameVerifier is not reflected here.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private SslSocketHelper() {
    }

    /** The default TLS context, or null where the platform has none. */
    public static SSLContext createSslContext() {
        try {
            // getDefault declares NoSuchAlgorithmException, and any failure is turned into null,
            // so callers must handle a null context.
            return SSLContext.getDefault();
        } catch (Exception e) {
            return null;
        }
    }
}
