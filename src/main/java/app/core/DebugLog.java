/*
 * Static logging helpers that all read one shared enabled flag, which setEnabled writes. printLine
 * prints to standard output, and the wtf methods pass messages on to Android's Log.wtf.
 * writeToFile appends a timestamped line to a file named after the tag, kept in the app's external
 * files directory or, failing that, in internal storage. Many of the other methods take arguments
 * but have empty bodies.
 */
package app.core;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

import kotlin.jvm.JvmStatic;

public final class DebugLog {

    @NonNull
    public static final DebugLog instance = new DebugLog();

    /**
     * Resolves to "DebugLog" and is the tag setEnabled passes along with a WebView failure.
     */
    public static final String tag = DebugLog.class.getSimpleName();

    /**
     * Starts true, so printLine and the wtf methods produce output until setEnabled(false, ...)
     * runs. The field is public and static, so any code can flip it.
     */
    public static boolean enabled = true;

    @JvmStatic()
    public static final void discardMessage(@NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void discardTagged(@NonNull String pTag, @NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void discardTaggedError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {

    }

    /**
     * Formats only when logging is on and at least one argument is given. A format string that
     * doesn't fit the arguments makes String.format throw IllegalFormatException out of this call.
     * The other format methods follow the same pattern.
     */
    @JvmStatic()
    public static final void formatAssert(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatCritical(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object pArgs[], @NonNull Throwable pThrowable) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatDebug(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatDebugThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatError(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatFatal(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatInfo(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatNotice(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatVerbose(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void formatWarning(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        if (enabled && pArgs.length != 0) {
            String formattedText = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
        }
    }

    @JvmStatic()
    public static final void ignoreCode(@NonNull String pTag, int pCode) {

    }

    @JvmStatic()
    public static final void ignoreMessage(@NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void ignoreTagged(@NonNull String pTag, @NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void ignoreTaggedError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {

    }

    @JvmStatic()
    public static final void ignoreThrowable(@NonNull String pTag, @NonNull Throwable pThrowable) {

    }

    @JvmStatic()
    public static final boolean isEnabled() {
        return enabled;
    }

    @JvmStatic()
    public static final void omitMessage(@NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void omitTagged(@NonNull String pTag, @NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void omitTaggedError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {

    }

    @JvmStatic()
    public static final void printLine(@NonNull String pTag, @NonNull String pString) {
        if (enabled) {
            // Tag and message are joined by two spaces, so tag "Net" and message "ok" print "Net
            // ok".
            String sb = pTag + "  " + pString;
            System.out.println(sb);
        }
    }

    @JvmStatic()
    public static final void setEnabled(boolean enable, boolean webContentsDebugging) {
        // The flag is stored first, whatever the second argument is. Passing false here does not
        // turn WebView debugging back off.
        enabled = enable;
        if (enable && webContentsDebugging) {
            // Any Throwable from the WebView call is caught and handed to discardTaggedError, so
            // setEnabled itself does not throw.
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Throwable e) {
                discardTaggedError(tag, "", e);
            }
        }
    }

    // bit 2 of mask selects the default (false) for webContentsDebugging
    public static void setEnabledDefault(boolean enable, boolean webContentsDebugging, int mask, Object unused) {
        // With mask 3, 3 & 2 is 2, so false is passed. With mask 1, 1 & 2 is 0, so
        // webContentsDebugging is used as given. unused is ignored.
        setEnabled(enable, (mask & 2) != 0 ? false : webContentsDebugging);
    }

    @JvmStatic()
    public static final void skipMessage(@NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void skipTagged(@NonNull String pTag, @NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void skipTaggedError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {

    }

    @JvmStatic()
    public static final void suppressMessage(@NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void suppressTagged(@NonNull String pTag, @NonNull String pMsg) {

    }

    @JvmStatic()
    public static final void suppressTaggedError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {

    }

    @JvmStatic()
    public static final void writeToFile(@NonNull Context context, @NonNull String pTag, @NonNull String pString) {
        File file = null;
        String rootDirPath = "";
        try {
            // getExternalFilesDir returns null when shared storage is not available, and the path
            // then falls back to getFilesDir.
            file = context.getExternalFilesDir(null);
            rootDirPath = file != null && file.getAbsolutePath() != null ?
                    file.getAbsolutePath() :
                    context.getFilesDir().getAbsolutePath();
            // For tag "Net" this gives "<root>/Net_log.txt", so each tag gets its own file.
            String mFilePath = rootDirPath + File.separator + pTag + "_log.txt";
            // Opens in append mode, so every call adds a line and keeps what is already in the
            // file.
            FileOutputStream fileOutputStream = new FileOutputStream(mFilePath, true);
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
            // Each line looks like "[MM/dd kk:mm:ss]   message", where kk runs from 1 to 24. The
            // writer uses the platform default charset.
            writer.write(DateFormat.format("[MM/dd kk:mm:ss]   ", System.currentTimeMillis()) + pString + "\n");
            writer.flush();
            writer.close();
            suppressMessage(pString);
        } catch (Exception exc) {
            skipMessage(exc.toString());
        }
    }

    @JvmStatic()
    public static final void wtf(@NonNull String pTag, @NonNull String pMsg) {
        if (enabled) {
            Log.wtf(pTag, pMsg);
        }
    }

    @JvmStatic()
    public static final void wtfWithThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        if (enabled) {
            Log.wtf(pTag, pMsg, pThrowable);
        }
    }

    @JvmStatic()
    public static final void wtfFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        if (enabled) {
            // With no arguments the message is logged unformatted, so a "%" in it stays literal
            // and cannot cause a format error.
            if (pArgs.length != 0) {
                pFormatMsg = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
            }
            Log.wtf(pTag, pFormatMsg);
        }
    }

    @JvmStatic()
    public static final void wtfFormattedWithThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        if (enabled) {
            if (pArgs.length != 0) {
                pFormatMsg = String.format(pFormatMsg, Arrays.copyOf(pArgs, pArgs.length));
            }
            Log.wtf(pTag, pFormatMsg, pThrowable);
        }
    }

    @JvmStatic()
    public static final void wtfThrowable(@NonNull String pTag, @NonNull Throwable pThrowable) {
        if (enabled) {
            Log.wtf(pTag, pThrowable);
        }
    }
}
