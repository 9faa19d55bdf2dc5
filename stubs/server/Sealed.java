package server;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's servers (see BenchmarkServer): the one place where the server opens the
 * payloads the app seals through its native library (jni.fetchData, jni.getOEMData,
 * jni.benchmarkGetData: the gpv and data fields) and seals text the same way.
 *
 * It reads the encoding of the native stand-in library `abenchmark` (stubs/native/abenchmark.c):
 * "AB1" + lowercase hex of each UTF-8 byte XOR 0x5A. A payload that is not sealed (JSON or a query
 * string, as some callers send it) is taken as it is. It opens only what the app's code seals at
 * run time; it decodes none of the code's hidden strings.
 */
public final class Sealed {

    private static final String PREFIX = "AB1";

    private static final int KEY = 0x5A;

    private Sealed() {
    }

    public static String seal(String plain) {
        StringBuilder sb = new StringBuilder(PREFIX);
        for (byte b : plain.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", (b ^ KEY) & 0xff));
        return sb.toString();
    }

    public static String open(String value) {
        if (value == null) return "";
        String v = value.trim();
        if (!v.startsWith(PREFIX) || (v.length() - PREFIX.length()) % 2 != 0) return v;
        byte[] bytes = new byte[(v.length() - PREFIX.length()) / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (Integer.parseInt(v.substring(PREFIX.length() + 2 * i, PREFIX.length() + 2 * i + 2), 16) ^ KEY);
            }
        } catch (NumberFormatException e) {
            return v;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
