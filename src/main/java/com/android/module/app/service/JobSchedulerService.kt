/*
 * A JobService whose only job is to start MainService with its alarm intent each time the periodic
 * job fires. buildJobInfo describes that job with a fixed id, so scheduling it again replaces the
 * existing job rather than adding another.
 */
package com.android.module.app.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context

/**
 * The periodic "alive" job that MainService.scheduleAliveJob schedules: each run starts
 * MainService with its alarm action, which keeps the monitor running and reports it alive.
 */
class JobSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        MainService.startMainService(this, MainService.createAlarmIntent(this))
        // Returning false ends the job at once: the work is handed to MainService, so the job
        // holds no wake time.
        return false
    }

    /**
     * Returns false, so a stopped run is not retried; the next periodic run still happens.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false

    companion object {
        const val JOB_ID = 333999666
        /**
         * 15 minutes, the shortest period that JobScheduler allows for periodic jobs.
         */
        private const val PERIOD_MILLIS = 15 * 60 * 1000L

        /**
         * Persisted jobs survive a reboot, which needs the RECEIVE_BOOT_COMPLETED permission.
         */
        @JvmStatic
        fun buildJobInfo(context: Context): JobInfo =
            JobInfo.Builder(JOB_ID, ComponentName(context, JobSchedulerService::class.java))
                .setPeriodic(PERIOD_MILLIS)
                .setPersisted(true)
                .build()
    }
}
