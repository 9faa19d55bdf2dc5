/*
 * Holds typed references to the thirteen views of the VideoResources.Layouts.playerScreen layout.
 * These are a ConstraintLayout root, nested controls and overlay layouts, two guidelines, a
 * progress indicator, a thumbnail, an ImageFullPlayerView and five text views. The inflate
 * overloads create the layout and pass its root to bind, which resolves every child by ID in a
 * fixed order. It builds the binding only when all children are present; a missing child stops the
 * bind with an exception naming that child's resource.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class PlayerScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final Guideline frameGuideline;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final ImageFullPlayerView playerView;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final Guideline endGuideline;

    /**
     * Filled from VideoResources.Ids.firstInfoText. subtitleText and totalText take secondInfoText
     * and thirdInfoText in that order; VideoPlayerBinding maps the same three IDs to different
     * fields.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView totalText;

    /**
     * Arguments follow the order in which bind finds the views, not the field order. There are
     * five TextView parameters, so passing two of them in the wrong order compiles but wires the
     * wrong text views.
     */
    public PlayerScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearProgressIndicator progressIndicator, @NonNull ImageView thumbnailView, @NonNull Guideline frameGuideline, @NonNull TextView durationText, @NonNull TextView positionText, @NonNull ConstraintLayout controlsLayout, @NonNull Guideline endGuideline, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView totalText, @NonNull ImageFullPlayerView playerView, @NonNull ConstraintLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.frameGuideline = frameGuideline;
        this.positionText = positionText;
        this.progressIndicator = progressIndicator;
        this.overlayLayout = overlayLayout;
        this.playerView = playerView;
        this.thumbnailView = thumbnailView;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are ignored and the root gets no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, even when attachToParent is true; parent is used only to build
        // the root's layout params. The explicit addView then does the attaching, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(VideoResources.Layouts.playerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerScreenBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so the code after the nested ifs always knows
        // which lookup failed.
        int id;
        id = VideoResources.Ids.playerProgress;
        LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator != null) {
            id = VideoResources.Ids.playerThumbnail;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView != null) {
                id = VideoResources.Ids.playerFrameGuideline;
                Guideline frameGuideline = ViewBindings.findChildViewById(rootView, id);
                if (frameGuideline != null) {
                    id = VideoResources.Ids.playerDurationText;
                    TextView durationText = ViewBindings.findChildViewById(rootView, id);
                    if (durationText != null) {
                        id = VideoResources.Ids.playerPositionText;
                        TextView positionText = ViewBindings.findChildViewById(rootView, id);
                        if (positionText != null) {
                            id = VideoResources.Ids.playerControls;
                            ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
                            if (controlsLayout != null) {
                                id = VideoResources.Ids.playerEndGuideline;
                                Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                                if (endGuideline != null) {
                                    // The three info texts use the same VideoResources IDs that
                                    // VideoPlayerBinding looks up, unlike the player-prefixed IDs
                                    // above.
                                    id = VideoResources.Ids.firstInfoText;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = VideoResources.Ids.secondInfoText;
                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = VideoResources.Ids.thirdInfoText;
                                            TextView totalText = ViewBindings.findChildViewById(rootView, id);
                                            if (totalText != null) {
                                                // VideoPlayerBinding also looks up fullPlayerView
                                                // and overlayLayout. Each of the two layouts must
                                                // contain views with these IDs for its binding to
                                                // succeed.
                                                id = VideoResources.Ids.fullPlayerView;
                                                ImageFullPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                if (playerView != null) {
                                                    id = VideoResources.Ids.overlayLayout;
                                                    ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (overlayLayout != null) {
                                                        // Reached only when all twelve lookups succeeded.
                                                        // The cast requires the playerScreen root to be a
                                                        // ConstraintLayout and throws ClassCastException
                                                        // otherwise.
                                                        return new PlayerScreenBinding((ConstraintLayout) rootView, progressIndicator, thumbnailView, frameGuideline, durationText, positionText, controlsLayout, endGuideline, titleText, subtitleText, totalText, playerView, overlayLayout);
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
        // Example: if every view through endGuideline is found but firstInfoText is missing, id
        // still holds VideoResources.Ids.firstInfoText here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
