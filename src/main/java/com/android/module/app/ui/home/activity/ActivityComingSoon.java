/*
 * Shows a placeholder "coming soon" screen whose view comes from ComingSoonBinding and whose
 * action bar offers an up arrow.
 */
package com.android.module.app.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.BaseActivity;
import app.core.ComingSoonBinding;

public class ActivityComingSoon extends BaseActivity<ComingSoonBinding> {
    public static final String TAG = "ActivityComingSoon";
    /**
     * Class literal that createIntent targets.
     */
    public static final Class<?> CLASS = ActivityComingSoon.class;
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        // Callers start the screen with this intent; it carries no extras, so the screen needs
        // none.
        return new Intent(context, CLASS);
    }


    @NonNull
    @Override
    public ComingSoonBinding createBinding() {
        // Inflated with the activity's own layout inflater, as the base class requires a non-null
        // binding.
        return ComingSoonBinding.inflate(getLayoutInflater());
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
