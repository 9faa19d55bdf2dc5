/*
 * Reads the SAVE_DIR path from its start intent and, when the path is present, passes it as a File
 * to StoreLauncher.installApk.
 */
package com.android.module.app.ui.other;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

import app.core.StoreLauncher;

/** Opened by DownloadsService when a quiet download ends: hands the file (SAVE_DIR) to the installer. */
public class QuietUpdateFinishedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("SAVE_DIR");
        if (path != null) {
            StoreLauncher.installApk(this, new File(path));
        }
        // finish runs whether or not the extra was there, so the activity never stays on screen,
        // and a missing path only closes it.
        finish();
    }
}
