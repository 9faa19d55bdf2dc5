/*
 * View binding for the download_stop_3dplugin layout, whose root must be a RelativeLayout. Both
 * inflate overloads end in bind, which wraps the root view and exposes it through getRoot.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.module.app.R;

public final class DownloadStop3dPluginBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    
    @NonNull
    public static DownloadStop3dPluginBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the view is not a RelativeLayout.
        return new DownloadStop3dPluginBinding((RelativeLayout) view);
    }
    
    @NonNull
    public static DownloadStop3dPluginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static DownloadStop3dPluginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so the returned view is
        // the layout root and not the parent.
        View view = layoutInflater.inflate(R.layout.download_stop_3dplugin, viewGroup, false);
        if (attachToParent) {
            // attachToParent set to true needs a non-null viewGroup.
            viewGroup.addView(view);
        }
        return bind(view);
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
    
    public DownloadStop3dPluginBinding(@NonNull RelativeLayout root) {
        this.root = root;
    }
}
