/*
 * Holds typed references to the VideoResources.Layouts.videoTexture layout, which has a
 * ConstraintLayout root, three labels and a VideoTextureView. inflate creates the layout and
 * passes the root to bind. bind resolves the four children by ID and builds the binding only when
 * all are found; otherwise it throws, naming the first one that is missing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.graphics.video.VideoResources;
import com.android.module.graphics.video.widget.VideoTextureView;

public final class VideoTextureBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final VideoTextureView videoView;

    public VideoTextureBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull VideoTextureView videoView) {
        this.rootLayout = rootLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoTextureBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are ignored at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoTextureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. parent only shapes the root's layout params, and the addView
        // below attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(VideoResources.Layouts.videoTexture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoTextureBinding bind(@NonNull View rootView) {
        // id always tracks the latest lookup, so the throw reports the view that failed.
        int id;
        id = VideoResources.Ids.textureLabelOne;
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne != null) {
            id = VideoResources.Ids.textureLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo != null) {
                id = VideoResources.Ids.textureLabelThree;
                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                if (labelThree != null) {
                    id = VideoResources.Ids.textureVideo;
                    VideoTextureView videoView = ViewBindings.findChildViewById(rootView, id);
                    if (videoView != null) {
                        // The cast requires the videoTexture root to be a ConstraintLayout; any
                        // other type throws ClassCastException.
                        return new VideoTextureBinding((ConstraintLayout) rootView, labelOne, labelTwo, labelThree, videoView);
                    }
                }
            }
        }
        // Example: if all three labels are found but textureVideo is missing, id still holds
        // VideoResources.Ids.textureVideo, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
