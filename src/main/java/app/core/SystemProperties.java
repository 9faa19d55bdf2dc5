/*
 * Reads Android system properties by calling the platform's get method through reflection, and
 * returns the caller's default whenever the value cannot be read.
 */
package app.core;

import java.lang.reflect.Method;

/**
 * Reads system properties (android.os.SystemProperties, which apps reach by reflection).
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static String getOrDefault(String key, String def) {
        try {
            // The class and method are looked up again on every call; when the class is absent or
            // reflection is refused, the exception ends in the catch and def is returned.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Exception e) {
            return def;
        }
    }

    /** The property's value, "" when it is not set. */
    public static String get(String key) {
        return getOrDefault(key, "");
    }
}
