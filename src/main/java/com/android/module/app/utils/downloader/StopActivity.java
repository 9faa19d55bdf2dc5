/*
 * Reads the DownloadInfos parcel from its intent and asks DownloadsService to stop that download
 * by id and URL. It finishes at once in every case, so without the extra it only closes.
 */
package com.android.module.app.utils.downloader;

import android.app.Activity;
import android.os.Bundle;

/** Opened from a download's notification: stops that download ("info"). */
public class StopActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadInfos info = getIntent().getParcelableExtra("info");
        if (info != null) {
            DownloadsService.sendStopDownloadWithUid(this, info.getId(), info.getUrl());
        }
        finish();
    }
}
