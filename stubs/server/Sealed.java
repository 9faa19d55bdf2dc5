/*
 * Seals text as Base64 of its UTF-8 bytes; open unwraps a JSON-quoted string first, then returns
 * JSON, query strings, empty or undecodable text unchanged.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the app's servers (see BenchmarkServer): the one place where the server opens the
 * payloads the app seals through its native library (jni.fetchData, jni.getOEMData,
 * jni.benchmarkGetData: the gpv and data fields) and seals text the same way.
 *
 * It reads the encoding of the native stand-in library `abenchmark` (stubs/native/abenchmark.c):
 * standard Base64 of the text's UTF-8 bytes. A payload that is not sealed (JSON or a query
 * string, as some callers send it) is taken as it is. It opens only what the app's code seals at
 * run time; it decodes none of the code's hidden strings.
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
        // a part that Retrofit's Gson converter wrote as a JSON string
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            try {
                v = com.google.gson.JsonParser.parseString(v).getAsString();
            } catch (RuntimeException e) {
                v = v.substring(1, v.length() - 1);
            }
        }
        if (v.isEmpty() || v.startsWith("{") || v.startsWith("[") || v.startsWith("&")) return v;
        try {
            // a '+' that a query string carried unescaped has become a space
            return new String(Base64.getMimeDecoder().decode(v.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }
}
