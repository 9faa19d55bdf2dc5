/*
 * Sets Glide's app-wide defaults: locked request options that prefer ARGB_8888 decoding, and a
 * fixed view tag id under which Glide stores each view's request.
 */
package com.android.module.common.glide;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import app.core.ResourceIds;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .lock());
        // With a tag id set, Glide's request bookkeeping on a view no longer takes the plain
        // setTag slot that other code may use.
        ViewTarget.setTagId(ResourceIds.Ids.CACHE_SIZE);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
