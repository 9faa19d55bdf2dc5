/*
 * Keeps all of the 3D plug-in's state in companion members; a TestGpuViewModel instance holds
 * nothing. Every installation check goes through isBenchmarkInstalled with the package name from
 * BenchmarkNewService. That same name builds the download URL, and the URL's last part is the APK
 * file name. The load masks and the start type live in GpuPreference under fixed keys, and each
 * setter and getter pair shares one key.
 */
package com.android.module.app.ui.test.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.core.GpuInfo
import app.core.TaskExecutor
import com.android.module.app.service.BenchmarkNewService
import com.android.module.app.utils.downloader.DownloadInfos
import com.android.module.app.utils.downloader.DownloadsService
import com.android.module.datastore.GpuPreference
import java.io.File

/**
 * The 3D tests' plug-in app: whether it is installed, the prompt to get it (download or market),
 * the downloaded APK, and the settings the plug-in reads back through DataContentProvider (which
 * scenes to load, how to start).
 */
class TestGpuViewModel : ViewModel() {

    companion object {
        @JvmField
        val TAG: String = TestGpuViewModel::class.java.simpleName

        /**
         * These key strings must match between the setters and getters. Renaming one leaves the
         * stored values under the old key, and the getters then return their defaults.
         */
        const val unityTestMaskKey = "gpu_test_load_type"
        const val ueTestMaskKey = "gpu_test_load_type_ue"
        const val startTypeKey = "gpu_test_start_type"
        const val downloadHost = "https://files.vendor.example/soft/"

        /** Path of the plug-in's APK once downloaded and not installed yet. */
        @Volatile
        private var localApkPath: String? = null

        @JvmStatic
        fun getLocalApkPath(): String? = localApkPath

        @JvmStatic
        fun setLocalApkPath(path: String?) {
            localApkPath = path
        }

        /** The APK's file name, from the download URL. */
        private fun apkFileName(context: Context) = getDownloadUrl(context).substringAfterLast('/')

        /**
         * The downloaded APK in the download folder, or null when it is not there.
         */
        @JvmStatic
        fun lookupLocalApkPath(context: Context): String? {
            // getExternalFilesDir returns null when shared storage is unavailable, and then there
            // is no APK to find.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
            // The file name is the URL's last segment, the package name plus ".apk". The lookup
            // and the download therefore agree as long as both take their names from
            // getDownloadUrl.
            val apk = File(dir, apkFileName(context))
            // A zero-length file, or a directory with that name, counts as absent.
            return if (apk.isFile && apk.length() > 0) apk.absolutePath else null
        }

        /**
         * All the installed checks below end here, using the package name from
         * BenchmarkNewService.
         */
        @JvmStatic
        fun isBenchmarkInstalled(context: Context): Boolean =
            GpuInfo.isInstalled(context, BenchmarkNewService.getBenchmarkPackage(context))

        /**
         * A null context reads as not installed.
         */
        @JvmStatic
        fun isGpuTestInstalled(context: Context?): Boolean = context != null && isBenchmarkInstalled(context)

        @JvmStatic
        fun isGpuPluginAvailable(context: Context): Boolean = isBenchmarkInstalled(context)

        /**
         * True when the plug-in is installed; without it no benchmark starts (the home screen
         * offers the download, DialogGpuTestPlugin / DialogGpuLiteTestPlugin).
         */
        @JvmStatic
        fun hasGpuPlugin(activity: FragmentActivity): Boolean = isBenchmarkInstalled(activity)

        /**
         * Where the plug-in's APK is offered: the file server's soft/ folder, one APK per package.
         */
        @JvmStatic
        fun getDownloadUrl(context: Context): String =
            downloadHost + BenchmarkNewService.getBenchmarkPackage(context) + ".apk"

        /**
         * Starts DownloadsService on the plug-in's APK, into the download folder.
         */
        @JvmStatic
        fun downloadPlugin(context: Context) {
            // The title is the bare package name, and the notification is switched on.
            val info = DownloadInfos()
            info.setUrl(getDownloadUrl(context))
            info.setTitle(BenchmarkNewService.getBenchmarkPackage(context))
            // Without an external files folder the directory is left unset, and the request goes
            // out with the DownloadInfos default.
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { info.setDir(it.absolutePath) }
            info.setShowNotification(true)
            // The request is sent only after every field is set.
            DownloadsService.sendStartDownload(context, info)
        }

        /**
         * At start-up, off the main thread: remembers an APK downloaded earlier but not installed.
         */
        @JvmStatic
        fun initGpuInfo(activity: Activity) {
            // The action runs on TaskExecutor, so this returns before the lookup ends, and
            // getLocalApkPath may still be null right afterwards.
            TaskExecutor.execute { SetLocalApkPathAction(activity).invoke() }
        }

        /** Scenes the Unity plug-in loads (bit 1, bit 2; +256 with loaded settings). */
        @JvmStatic
        fun setUnityTestMask(context: Context, mask: Int) {
            // Stored under unityTestMaskKey, which is where getGpuTestLoadType reads it back.
            GpuPreference(context).putSync(unityTestMaskKey, mask)
        }

        /** Scenes the UE plug-in loads (bit 1, bit 2; +8 with loaded settings). */
        @JvmStatic
        fun setUeTestMask(context: Context, mask: Int) {
            // Stored under ueTestMaskKey, which is where getGpuTestLoadTypeUe reads it back.
            GpuPreference(context).putSync(ueTestMaskKey, mask)
        }

        /**
         * Returns 0 when nothing is stored or the context is null.
         */
        @JvmStatic
        fun getGpuTestLoadType(context: Context?): Int =
            context?.let { GpuPreference(it).getSync(unityTestMaskKey, 0) } ?: 0

        /**
         * Returns 0 when nothing is stored or the context is null.
         */
        @JvmStatic
        fun getGpuTestLoadTypeUe(context: Context?): Int =
            context?.let { GpuPreference(it).getSync(ueTestMaskKey, 0) } ?: 0

        /**
         * How the plug-in starts: 1 hidden, 2 hidden and running, 3 shown, 4 shown and running.
         * Hidden unless set otherwise.
         */
        @JvmStatic
        fun getGpuTestStartType(context: Context?): Int =
            context?.let { GpuPreference(it).getSync(startTypeKey, 1) } ?: 1
    }
}
