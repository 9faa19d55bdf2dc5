/*
 * View binding for the download_stop layout. inflate loads the layout without attaching it, adds
 * it to the parent only when asked, then hands the root to bind. bind wraps that root, which must
 * be a LinearLayout, in a new binding object.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.module.app.R;

public final class DownloadStopBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public DownloadStopBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot () {
        return rootView;
    }

    @NonNull
    public static DownloadStopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because false is passed here and addView is called afterwards, parent must be non-null
        // whenever attachToParent is true, or addView fails.
        @NonNull View root = inflater.inflate(R.layout.download_stop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadStopBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root view is not a LinearLayout.
        return new DownloadStopBinding((LinearLayout) rootView);
    }
}
