/*
 * Lists the files in the app's native library directory, logging each absolute path under the tag
 * and joining the paths into one string, each optionally followed by a newline.
 */
package app.core;

import android.content.Context;

import java.io.File;

public class NativeLibraryLister {

    public static final String tag = "sh2";

    public static String listNativeLibraries(Context context, boolean newLines ){
        String resultStr = "";

        File test = new File(context.getApplicationInfo().nativeLibraryDir);
        File[] list = test.listFiles();
        // listFiles gives null when the directory is missing or unreadable, and the result is then
        // empty.
        if (list == null)
            return resultStr;
        for (File f : list){
            Logger.d(tag, f.getAbsolutePath());
            resultStr += f.getAbsolutePath();
            if (newLines)
                resultStr += "\n";
        }

        return resultStr;
    }
}
