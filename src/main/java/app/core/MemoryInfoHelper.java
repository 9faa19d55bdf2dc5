/*
 * Every getter calls read, which fills a fresh MemoryInfo from the ActivityManager, so each call
 * is a new snapshot. The aliases all reduce to totalMem or availMem; only getRamFree and
 * getMemoryAvailableBytes give available memory.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures in bytes, from ActivityManager.MemoryInfo.
 */
public class MemoryInfoHelper {
    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // context must be non-null, since getSystemService is called on it directly.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager, the MemoryInfo is returned as constructed and unfilled.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getTotalMemory(Context context) {
        return read(context).totalMem;
    }

    /**
     * Reading total and available in two calls takes two separate snapshots.
     */
    public static long getAvailableMemory(Context context) {
        return read(context).availMem;
    }

    public static long getTotalRam(Context context) {
        return getTotalMemory(context);
    }

    public static long getRamTotal(Context context) {
        return getTotalMemory(context);
    }

    public static long getRamFree(Context context) {
        return getAvailableMemory(context);
    }

    public static long getMemoryBytes(Context context) {
        return getTotalMemory(context);
    }

    public static long getMemoryTotalBytes(Context context) {
        return getTotalMemory(context);
    }

    public static long getMemorySize(Context context) {
        return getTotalMemory(context);
    }

    public static long getPhysicalMemory(Context context) {
        return getTotalMemory(context);
    }

    public static long getMemoryAvailableBytes(Context context) {
        return getAvailableMemory(context);
    }
}
