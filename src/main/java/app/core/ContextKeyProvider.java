/*
 * Caches one key per package name in a process-wide concurrent map, building it on first request
 * from the package's version code. Once a key is stored it is never replaced, so every later call
 * for that package gets the same object.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * One key per package: the installed version code of the context's package, so cached entries
 * change with the app's version.
 */
public final class ContextKeyProvider {
    public static final ConcurrentMap<String, DigestUpdatable> PACKAGE_KEYS = new ConcurrentHashMap<>();

    @NonNull
    public static DigestUpdatable obtain(@NonNull Context context) {
        String packageName = context.getPackageName();
        DigestUpdatable key = PACKAGE_KEYS.get(packageName);
        if (key == null) {
            key = new CacheKey(versionOf(context), 0, 0);
            // If two threads race, both may build a key, but putIfAbsent keeps the first one
            // stored and the other thread returns that one.
            DigestUpdatable previous = PACKAGE_KEYS.putIfAbsent(packageName, key);
            if (previous != null) {
                key = previous;
            }
        }
        return key;
    }

    @NonNull
    public static String versionOf(@NonNull Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown package: a key of its own that matches no other.
            return UUID.randomUUID().toString();
        }
    }
}
