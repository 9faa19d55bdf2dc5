/*
 * Holds typed references to the fourteen views of the VideoResources.Layouts.videoPlayer layout.
 * These are a ConstraintLayout root, nested controls and overlay layouts, two guidelines, a
 * progress indicator, a thumbnail, a VideoRangeSeekBar, an ImageFullPlayerView and five text
 * views. inflate creates the layout and hands the root to bind, which resolves each child by ID in
 * a fixed order. bind builds the binding only after every lookup succeeds; the first absent child
 * aborts it with an exception that names the child's resource.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.graphics.video.VideoResources;
import com.android.module.graphics.video.widget.ImageFullPlayerView;
import com.android.module.graphics.video.widget.VideoRangeSeekBar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class VideoPlayerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final VideoRangeSeekBar seekBar;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final Guideline frameGuideline;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final ImageFullPlayerView playerView;

    @NonNull
    public final ImageView thumbnailView;

    /**
     * Filled from VideoResources.Ids.rangeTitleText. The three shared info-text IDs then go to
     * subtitleText, totalText and positionText, one step off from the mapping PlayerScreenBinding
     * uses for the same IDs.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView totalText;

    /**
     * Filled from VideoResources.Ids.thirdInfoText rather than from an ID of its own, so in this
     * layout the third info text is the position text.
     */
    @NonNull
    public final TextView positionText;

    /**
     * Arguments follow the lookup order in bind, where seekBar comes between endGuideline and
     * titleText. Four TextView parameters sit next to each other, so a swapped argument compiles
     * but binds the wrong view.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearProgressIndicator progressIndicator, @NonNull ImageView thumbnailView, @NonNull Guideline frameGuideline, @NonNull TextView durationText, @NonNull ConstraintLayout controlsLayout, @NonNull Guideline endGuideline, @NonNull VideoRangeSeekBar seekBar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView totalText, @NonNull TextView positionText, @NonNull ImageFullPlayerView playerView, @NonNull ConstraintLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.endGuideline = endGuideline;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.frameGuideline = frameGuideline;
        this.progressIndicator = progressIndicator;
        this.overlayLayout = overlayLayout;
        this.playerView = playerView;
        this.thumbnailView = thumbnailView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
        this.positionText = positionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are dropped until a container
        // supplies its own layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on every path. The parent, when given, only shapes the root's
        // layout params, and the addView below does the real attaching, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(VideoResources.Layouts.videoPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID here. A null result skips the remaining lookups and
        // leaves this ID for the error message.
        int id;
        id = VideoResources.Ids.rangeProgress;
        LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator != null) {
            id = VideoResources.Ids.rangeThumbnail;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView != null) {
                id = VideoResources.Ids.rangeFrameGuideline;
                Guideline frameGuideline = ViewBindings.findChildViewById(rootView, id);
                if (frameGuideline != null) {
                    id = VideoResources.Ids.rangeDurationText;
                    TextView durationText = ViewBindings.findChildViewById(rootView, id);
                    if (durationText != null) {
                        id = VideoResources.Ids.rangeControls;
                        ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (controlsLayout != null) {
                            id = VideoResources.Ids.rangeEndGuideline;
                            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                            if (endGuideline != null) {
                                // The seek bar is resolved only after both guidelines and before
                                // any text view. A layout missing both the seek bar and a later
                                // view reports the seek bar.
                                id = VideoResources.Ids.rangeSeekBar;
                                VideoRangeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                                if (seekBar != null) {
                                    id = VideoResources.Ids.rangeTitleText;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        // The three info-text IDs are the same VideoResources IDs
                                        // that PlayerScreenBinding uses, so both layouts must
                                        // define views under them.
                                        id = VideoResources.Ids.firstInfoText;
                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = VideoResources.Ids.secondInfoText;
                                            TextView totalText = ViewBindings.findChildViewById(rootView, id);
                                            if (totalText != null) {
                                                id = VideoResources.Ids.thirdInfoText;
                                                TextView positionText = ViewBindings.findChildViewById(rootView, id);
                                                if (positionText != null) {
                                                    id = VideoResources.Ids.fullPlayerView;
                                                    ImageFullPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                    if (playerView != null) {
                                                        id = VideoResources.Ids.overlayLayout;
                                                        ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (overlayLayout != null) {
                                                            // Reached only when all thirteen child lookups
                                                            // succeeded. The cast requires the videoPlayer root
                                                            // to be a ConstraintLayout and throws
                                                            // ClassCastException otherwise.
                                                            return new VideoPlayerBinding((ConstraintLayout) rootView, progressIndicator, thumbnailView, frameGuideline, durationText, controlsLayout, endGuideline, seekBar, titleText, subtitleText, totalText, positionText, playerView, overlayLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if all views through rangeSeekBar are present but rangeTitleText is missing, id
        // equals VideoResources.Ids.rangeTitleText here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
