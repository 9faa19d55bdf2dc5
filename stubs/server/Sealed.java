package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the app's servers (see BenchmarkServer): the one place where the server opens the
 * payloads the app seals through its native library (jni.fetchData / jni.getOEMData /
 * jni.benchmarkGetData, the gpv and data fields) and seals the replies the app opens again
 * (jni.fetchString).
 *
 * It uses the reversible encoding of the native stand-in library `abenchmark`: the UTF-8 bytes
 * of the text in Base64. A payload that is already plain (JSON or a query string, as some callers
 * send it) is taken as it is. It opens only what the app's own code seals at run time; it decodes
 * none of the code's hidden strings.
 */
public final class Sealed {

    private Sealed() {
    }

    public static String seal(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String open(String value) {
        if (value == null) return "";
        String v = value.trim();
        if (v.isEmpty() || v.startsWith("{") || v.startsWith("[") || v.startsWith("&")) return v;
        try {
            byte[] bytes = (v.indexOf('-') >= 0 || v.indexOf('_') >= 0)
                    ? Base64.getUrlDecoder().decode(v) : Base64.getMimeDecoder().decode(v);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }
}
