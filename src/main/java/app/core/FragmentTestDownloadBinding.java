/*
 * Binds the fragment_test_download layout. inflate creates the view tree and passes it to bind,
 * which looks up the background image and the schedule and title text views by ID and wraps them
 * with the root. If any view is missing, bind fails at once with a NullPointerException naming
 * that view's ID.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class FragmentTestDownloadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView mainTestDownloadBg;

    @NonNull
    public final TextView mainTestDownloadSchedule;

    @NonNull
    public final TextView mainTestDownloadTitle;

    public FragmentTestDownloadBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView mainTestDownloadBg, @NonNull TextView mainTestDownloadSchedule,
            @NonNull TextView mainTestDownloadTitle) {
        this.rootView = rootView;
        this.mainTestDownloadBg = mainTestDownloadBg;
        this.mainTestDownloadSchedule = mainTestDownloadSchedule;
        this.mainTestDownloadTitle = mainTestDownloadTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTestDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTestDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so passing attachToParent as
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_test_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTestDownloadBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to a single error path. id keeps the last
        // ID tried, so the message names the view that was missing.
        missingId: {
            id = R.id.main_test_download_bg;
            ImageView mainTestDownloadBg = ViewBindings.findChildViewById(rootView, id);
            if (mainTestDownloadBg == null) {
                break missingId;
            }

            id = R.id.main_test_download_schedule;
            TextView mainTestDownloadSchedule = ViewBindings.findChildViewById(rootView, id);
            if (mainTestDownloadSchedule == null) {
                break missingId;
            }

            id = R.id.main_test_download_title;
            TextView mainTestDownloadTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTestDownloadTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentTestDownloadBinding((FrameLayout) rootView, mainTestDownloadBg,
                    mainTestDownloadSchedule, mainTestDownloadTitle);
        }
        // Turns the numeric ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
