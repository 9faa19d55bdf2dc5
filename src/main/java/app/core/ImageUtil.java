/*
 * Reads system figures: execCommand runs a program under /system/bin and collects its standard
 * output as text, getHeapMinFree uses it to read a system property, and getTotalMemory asks
 * ActivityManager for total RAM. Failures in each of these are swallowed and turned into fallback
 * values instead of exceptions.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

@SourceDebugExtension("SMAP\nImageUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImageUtil.kt\ncom/module/benchmark/platform/image/util/ImageUtil\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,80:1\n1#2:81\n*E\n")
public final class ImageUtil {

    @NonNull
    public static final ImageUtil INSTANCE = new ImageUtil();

    public static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Fills defaults from mask bits: bit 1 replaces the command with "cat", bit 4 forces isAddCode
     * to false, and obj is ignored; with mask 4 the given command is kept and lines are joined
     * without newlines.
     */
    public static String execCommand$default(ImageUtil imageUtil, String str, String str2, boolean isAddCode, int mask, Object obj) {
        return imageUtil.execCommand((mask & 1) != 0 ? "cat" : str, str2, (mask & 4) != 0 ? false : isAddCode);
    }

    public final int getHeapMinFree() {
        String getPropExec = execCommand$default(this, "getprop", "dalvik.vm.heapminfree", false, 4, null);
        try {
            // dropLast removes the last character of the output, so "2m" would parse as 2; any
            // parse failure, including empty output, yields 8.
            return Integer.parseInt(StringsKt.dropLast(getPropExec, 1));
        } catch (Exception unused) {
            return 8;
        }
    }

    public final long getTotalMemory(@Nullable3 Context context) {
        Object systemService;
        long totalMem = 0;
        // A null context, or a service that is not an ActivityManager, leaves the result at 0.
        ActivityManager activityManager = (context == null || !((systemService = context.getSystemService("activity")) instanceof ActivityManager)) ? null : (ActivityManager) systemService;
        if (activityManager != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                totalMem = memoryInfo.totalMem;
            } catch (Exception unused) {
            }
        }
        return totalMem;
    }

    public final String toSystemBinPath(String str) {
        String str2 = "/system/bin/";
        // Adds the /system/bin/ prefix unless the startsWith check finds it already there, so
        // "getprop" becomes "/system/bin/getprop".
        return !StringUtils.startsWith(str, str2, false, 2, (Object) null) ? str2 + str : str;
    }

    public final String execCommand(String str, String str2, boolean isAddCode) {
        StringBuilder builder = new StringBuilder();
        try {
            // With an empty second argument the process gets only the program path; otherwise path
            // and argument go in as two array elements, so no shell splits them.
            String[] cmds = StringUtils.isEmpty(str2) ? new String[]{toSystemBinPath(str)} : new String[]{toSystemBinPath(str), str2};
            Process process = Runtime.getRuntime().exec(cmds);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String str3 = null;
            while (true) {
                String readLine = bufferedReader.readLine();
                String str4 = readLine != null ? readLine : null;
                if (str4 == null) {
                    break;
                }
                str3 = str4;
                if (str3 != null) {
                    // isAddCode keeps line breaks by appending a newline after each line;
                    // otherwise lines are run together.
                    if (isAddCode) {
                        builder.append(str3 + "\n");
                    } else {
                        builder.append(str3);
                    }
                }
            }
            try {
                bufferedReader.close();
            } catch (Exception unused) {
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to ").append(toSystemBinPath(str)).append(' ').append(str2);
        }
        // On an exception the output read so far, possibly empty, is still returned.
        String sb2 = builder.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "builder.toString()");
        return sb2;
    }
}
