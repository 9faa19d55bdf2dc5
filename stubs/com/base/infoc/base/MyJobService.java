/*
 * Stand-in for the "infoc" analytics SDK's upload job (com.base.infoc.base.MyJobService), which is
 * not served. The app schedules it (id 345); when it runs it hands the kept events to
 * AnalyticsSettings.flush, which sends nothing off the device.
 */
package com.base.infoc.base;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.core.AnalyticsSettings;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        AnalyticsSettings.flush();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
