/*
 * A FileProvider subclass whose no-argument constructor hands one XML resource id to the
 * FileProvider constructor.
 */
package com.android.module.common.provider;


import androidx.core.content.FileProvider;

import app.core.ResourceIds;

public class MyFileProvider extends FileProvider {
    public MyFileProvider() {
        super(ResourceIds.Xmls.xml_7f160000);
    }
}
