/*
 * Static helpers built on Android system services. They check whether this app's process is in the
 * foreground, raise its task, cancel a scheduled job, start services and activities, and drop a
 * service's foreground state. bringAppToFront and startActivityInPackage call isAppInForeground
 * first and do nothing when it returns true. No state is shared; each call looks up the service it
 * needs.
 */
package app.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Service
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import kotlin.jvm.JvmStatic

object ServiceUtil {
  @JvmField
  val TAG: String = ServiceUtil::class.java.simpleName

  @JvmStatic
  fun isAppInForeground(context: Context): Boolean {
    val activityManager: ActivityManager =
      context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    // A process counts only if it matches on both importance and process name, so another
    // foreground app yields false.
    for (info in activityManager.runningAppProcesses) {
      if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
        info.processName == context.applicationInfo.processName
      ) {
        return true
      }
    }

    return false
  }

  @JvmStatic
  fun cancelJob(context: Context?, jobId: Int = 0) {
    context ?: return

    val baseJobScheduler =
      context.getSystemService(Context.JOB_SCHEDULER_SERVICE)
    // Any other service type becomes null, so the cancel block is skipped.
    val jobScheduler = if (baseJobScheduler is JobScheduler) baseJobScheduler else null

    jobScheduler?.let {
      it.getPendingJob(jobId)
      it.cancel(jobId)
      Logger.d(TAG, "JobScheduler cancel...." + jobId)
    }
  }

  @JvmStatic
  @SuppressLint("MissingPermission")
  fun bringAppToFront(context: Context) {
    if (isAppInForeground(context)) {
      return
    }

    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Scans at most 100 tasks and moves the first one whose top activity belongs to this package,
    // with home behind it.
    val appTasks = activityManager.getRunningTasks(100)

    for (task in appTasks) {
      if (task.topActivity!!.packageName == context.packageName) {
        activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME)
        break
      }
    }
  }

  @JvmStatic
  fun startServiceCompat(context: Context?, intent: Intent?) {
    if (context == null || intent == null) {
      return
    }

    // From Android O the started service must call startForeground soon after starting; older
    // versions use the plain call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(intent)
    } else {
      context.startService(intent)
    }
  }

  @JvmStatic
  fun startActivityInPackage(context: Context, packageName: String, activityPath: String) {
    if (isAppInForeground(context)) {
      return
    }

    val intent = Intent()
    intent.setPackage(packageName)

    // A missing package gives null here, so the ComponentName branch below is used instead.
    val packageContext = try {
      context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
    } catch (e: PackageManager.NameNotFoundException) {
      null
    }

    if (packageContext != null) {
      intent.setClassName(packageContext, activityPath)
    } else {
      intent.setComponent(ComponentName(packageName, activityPath))
    }

    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

    // The intent is launched only when some activity resolves it; launch exceptions are logged,
    // not thrown.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      try {
        context.startActivity(intent)
      } catch (e: Exception) {
        Logger.e(TAG, "setTopApp", e)
      }
    }
  }

  @JvmStatic
  fun stopForegroundService(service: Service?) {
    // REMOVE also dismisses the notification; a null service is ignored.
    service?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
  }

}
