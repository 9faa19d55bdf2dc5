package com.android.module.app.utils.downloader;

/** StopActivity for the 3D plug-in's download (type 1). */
public class Stop3DPluginActivity extends StopActivity {
}
