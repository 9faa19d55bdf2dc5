package app.core;

import kotlin.jvm.internal.Intrinsics;



import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.module.common.provider.MyFileProvider;

import java.io.File;

public final class StoreLauncher {

    @NonNull2
    public static final String PLAY_STORE_DETAIL_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Log tag, equal to the class's simple name, used wherever a caught exception is logged.
     */
    public static final String TAG = StoreLauncher.class.getSimpleName();

    @NonNull2
    public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    @NonNull2
    public static final String GOOGLE_PLAY_ACTIVITY = "com.android.vending.AssetBrowserActivity";

    /**
     * Single shared instance that the static methods pass to openBrowserDefault, because
     * openBrowser is an instance method.
     */
    @NonNull2
    public static final StoreLauncher INSTANCE = new StoreLauncher();

    /**
     * Tries the Play Store app's explicit component with the detail URL for the package. If the
     * store is not installed, no activity resolves, or starting it throws, it falls back to
     * openMarket with the same package and URL and with useBrowser false.
     */
    public static final void openPlayStore(@NonNull2 Context pContext, @NonNull2 String pPackageName) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(pPackageName, "pPackageName");
        if (GpuInfo.isPackageInstalled(pContext, "com.android.vending")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pPackageName));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a
            // Context that is not an Activity.
            intent.setFlags(268435456);
            // Checks that the explicit component exists before starting it, so an intent that
            // cannot resolve goes to the fallback instead of throwing.
            if (intent.resolveActivity(pContext.getPackageManager()) != null) {
                try {
                    pContext.startActivity(intent);
                } catch (Exception e) {
                    // Mask 8 sets only the useBrowser default, so the package and URL pass through
                    // unchanged and openMarket tries other stores before the browser.
                    openMarketDefault(pContext, pPackageName, "https://play.google.com/store/apps/details?id=" + pPackageName, false, 8, null);
                }
            } else {
                openMarketDefault(pContext, pPackageName, "https://play.google.com/store/apps/details?id=" + pPackageName, false, 8, null);
            }
        } else {
            openMarketDefault(pContext, pPackageName, "https://play.google.com/store/apps/details?id=" + pPackageName, false, 8, null);
        }
    }

    /**
     * Does nothing when pContext or pMarketWebUrl is null. A package name that StringUtils does
     * not report as empty pins the intent to that app. Any exception from starting the intent,
     * such as having no handler for the URL, is caught and logged rather than thrown.
     */
    public final void openBrowser(Context pContext, String pMarketWebUrl, String packageName) {
        if ((pContext != null) && (pMarketWebUrl != null)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pMarketWebUrl));
                intent.setFlags(268435456);
                if (!StringUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                pContext.startActivity(intent);
            } catch (Exception e) {
                String TAG2 = TAG;
                Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
                Logger.error(TAG2, "openBrowser ", e);
            }
        }
    }

    /**
     * Bit 4 of i replaces packageName with an empty string, the value openBrowser checks before
     * pinning a package. obj is ignored.
     */
    public static /* synthetic */ void openBrowserDefault(StoreLauncher storeLauncher, Context pContext, String pMarketWebUrl, String packageName, int i, Object obj) {
        storeLauncher.openBrowser(pContext, pMarketWebUrl, (i & 4) != 0 ? "" : packageName);
    }

    /**
     * Fills in defaults from the bitmask: bit 2 uses the caller's own package name, bit 4 a fixed
     * home URL, and bit 8 sets useBrowser to false. obj is ignored. For example, i = 8 keeps
     * pPackageName and pUrl and forces useBrowser to false.
     */
    public static /* synthetic */ boolean openMarketDefault(Context pContext, String pPackageName, String pUrl, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            pPackageName = pContext.getPackageName();
            Intrinsics.checkNotNullExpressionValue(pPackageName, "pContext.packageName");
        }
        return openMarket(pContext, pPackageName, (i & 4) != 0 ? "http://www.store-home.example/" : pUrl, (i & 8) != 0 ? false : z);
    }

    // Opens the Samsung store or a market:// link, falling back to the browser when nothing handles it.
    public static final boolean openMarket(@NonNull2 Context pContext, @NonNull2 String pPackageName, @NonNull2 String pUrl, boolean useBrowser) {
        // Returns true only when a store activity was started. It returns false when the browser
        // was used or requested, or when an exception was caught and logged.
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(pPackageName, "pPackageName");
        Intrinsics.checkNotNullParameter(pUrl, "pUrl");
        try {
            if (useBrowser) {
                openBrowserDefault(INSTANCE, pContext, pUrl, null, 4, null);
                return false;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(268435456);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            boolean is3XStore = false;

            // When the Samsung store is installed, the intent gets that store's own detail URL and
            // an explicit Main component, and is3XStore records this for the retry below.
            if (GpuInfo.isPackageInstalled(pContext, "com.sec.android.app.samsungapps")) {
                intent.setData(Uri.parse("https://www.samsungapps.com/appquery/appDetail.as?appId=" + pPackageName));
                intent.setPackage("com.sec.android.app.samsungapps");
                intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                is3XStore = true;
            } else {
                intent.setData(Uri.parse("market://details?id=" + pPackageName));
            }

            // First attempt: the intent is started, and success is reported, only if some activity
            // resolves it.
            if (intent.resolveActivity(pContext.getPackageManager()) != null) {
                pContext.startActivity(intent);
                return true;
            }
            if (!is3XStore) {
                intent.setData(Uri.parse("market://details?id=" + pPackageName));
            }
            // If nothing resolves on the retry, pUrl is opened in a browser and false is returned.
            if (intent.resolveActivity(pContext.getPackageManager()) == null) {
                openBrowserDefault(INSTANCE, pContext, pUrl, null, 4, null);
                return false;
            }
            pContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            String TAG2 = TAG;
            Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
            Logger.error(TAG2, "", e);
            return false;
        }
    }

    // Directories in which downloaded APK files may be found.
    @NonNull2
    public static final String[] getDownloadDirs(@Nullable3 Context context) {
        String downloadDir;
        if (context != null) {
            // 0 is PackageManager.PERMISSION_GRANTED. With write permission the app's external
            // cache holds the Download folder; otherwise the internal cache does.
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                File externalCacheDir = context.getExternalCacheDir();
                // A null external cache, for example when external storage is unavailable, falls
                // back to the internal cache path.
                if (externalCacheDir == null || (downloadDir = externalCacheDir.getAbsolutePath() + "/Download/") == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getCacheDir().getAbsolutePath());
                    sb.append("/Download/");
                    downloadDir = sb.toString();
                }
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(context.getCacheDir().getAbsolutePath());
                sb2.append("/Download/");
                downloadDir = sb2.toString();
            }
            if (downloadDir == null) {
                downloadDir = "/Download/";
            }
        } else {
            // Without a context only the bare "/Download/" path is used. For example, a null
            // context on API 30 yields {"/Download/"}.
            downloadDir = "/Download/";
        }
        // API levels above 28 return only the app's own directory. Older versions return 13 paths:
        // the shared-storage Download folder first, the app's directory second, then folders that
        // various third-party apps use under external storage.
        if (Build.VERSION.SDK_INT > 28) {
            return new String[]{downloadDir};
        }
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return new String[]{absolutePath + "/Download/", downloadDir, absolutePath + "/MiMarket/files/apk/", absolutePath + "/MiMarket/files/apk/AutoUpdate/", absolutePath + "/Download/AppCenter/Apk/", absolutePath + "/tencent/qqfile_recv/", absolutePath + "/tencent/MicroMsg/Download/", absolutePath + "/wandoujia/app/", absolutePath + "/baidu/AppSearch/downloads/", absolutePath + "/360Download/", absolutePath + "/tencent/tassistant/apk/", absolutePath + "/LetvAppstore/", absolutePath + "/appcenter/downloader/apk/"};
    }

    /**
     * Does nothing unless file and context are non-null and the file exists. The file is exposed
     * through a FileProvider content URI whose authority comes from
     * ProviderAuthority.resolveAuthority, and the installer is opened with the APK MIME type.
     */
    public static final void installApk(@Nullable3 Context context, @Nullable3 File file) {
        if (file != null && file.exists() && context != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(268435456);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the
            // content URI.
            intent.addFlags(1);
            String name = MyFileProvider.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "MyFileProvider::class.java.name");
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths, and nothing here catches it.
            Uri uriForFile = FileProvider.getUriForFile(context, ProviderAuthority.resolveAuthority(context, name, "com.example.benchmark.auto.fileprovider"), file);
            Intrinsics.checkNotNullExpressionValue(uriForFile, "{\n                      \u2026le)\n                    }");
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Copies the bundled asset named fileName into the app's external Downloads directory, then
     * opens the installer on the copy. A null or empty name, or a failed copy, does nothing.
     */
    public static final void installDownloadedApk(@NonNull2 Context pContext, @Nullable3 String fileName) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        if (fileName != null && fileName.length() > 0) {
            File externalFilesDir = pContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // Throws NullPointerException when the external files directory is unavailable, before
            // any copy takes place.
            Intrinsics.checkNotNull(externalFilesDir);
            String dirPath = AssetPaths.directoryPrefix(externalFilesDir.getAbsolutePath());
            Intrinsics.checkNotNull(dirPath);
            // For example, fileName "a.apk" becomes the directory prefix from AssetPaths followed
            // by "a.apk".
            String filePath = dirPath + fileName;
            // The empty folder argument reads from the asset root. The installer starts only when
            // the copy reports success.
            if (AssetUtils.copyAssetToFile(pContext, "", fileName, filePath)) {
                File file = new File(filePath);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(268435456);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile = FileProvider.getUriForFile(pContext, ProviderAuthority.resolveAuthority(pContext, MyFileProvider.class.getName(), "com.example.benchmark.auto.fileprovider"), file);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                pContext.startActivity(intent);
            }
        }
    }

    /**
     * Same flow as openPlayStore, but with a full URL from the caller, and every failure path goes
     * straight to the browser with no package pinned.
     */
    public static final void openGooglePlayUrl(@NonNull2 Context pContext, @NonNull2 String pMarketGPUrl) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(pMarketGPUrl, "pMarketGPUrl");
        if (GpuInfo.isPackageInstalled(pContext, "com.android.vending")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pMarketGPUrl));
            intent.setFlags(268435456);
            if (intent.resolveActivity(pContext.getPackageManager()) != null) {
                try {
                    pContext.startActivity(intent);
                } catch (Exception e) {
                    openBrowserDefault(INSTANCE, pContext, pMarketGPUrl, null, 4, null);
                }
            } else {
                openBrowserDefault(INSTANCE, pContext, pMarketGPUrl, null, 4, null);
            }
        } else {
            openBrowserDefault(INSTANCE, pContext, pMarketGPUrl, null, 4, null);
        }
    }

    public static final void openAmazonStore(@NonNull2 Context context, @NonNull2 String pkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(268435456);
            intent.setData(Uri.parse("amzn://apps/android?p=" + pkg));
            context.startActivity(intent);
        } catch (Exception e) {
            String TAG2 = TAG;
            Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
            Logger.error(TAG2, "", e);
        }
    }

    /**
     * Asks the system to uninstall the package using ACTION_DELETE and a package: URI. It sets
     * neither the new-task flag nor a try block, so pContext must be able to start activities
     * itself, and exceptions reach the caller.
     */
    public static final void uninstallApp(@NonNull2 Context pContext, @NonNull2 String pPackageName) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(pPackageName, "pPackageName");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + pPackageName));
        pContext.startActivity(intent);
    }

    /**
     * Bit 2 of i substitutes the caller's own package name for pPackageName. obj is ignored.
     */
    public static /* synthetic */ void openPlayStoreDefault(Context context, String pPackageName, int i, Object obj) {
        if ((i & 2) != 0) {
            pPackageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(pPackageName, "pContext.packageName");
        }
        openPlayStore(context, pPackageName);
    }
}
