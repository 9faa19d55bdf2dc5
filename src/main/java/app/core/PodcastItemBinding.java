/*
 * Holds direct references to the views of one inflated podcast card, so list code can fill them
 * without repeated lookups. inflate builds the layout and passes its root to bind. bind finds each
 * required child by id and then either returns a binding holding all nineteen views or throws,
 * naming the first id it could not find. Every field is final, so a binding keeps the views it was
 * built with, and getRoot gives the card to place in a list or parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for podcast_item, the podcast card of the UI lag test list: title, host description, user
 * count, five hosts with avatar and name, three tags, a snowflake layer and an avatar stack.
 */
public final class PodcastItemBinding implements ViewBinding {
    /**
     * This is the card itself; bind casts the layout's root to MaterialCardView, so the layout's
     * top element must be one.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hostDesc;

    @NonNull
    public final TextView userCount;

    /**
     * The five hosts come as avatar and name pairs that share a number, from hostAvatar1 with
     * hostName1 through hostAvatar5 with hostName5.
     */
    @NonNull
    public final ImageView hostAvatar1;

    @NonNull
    public final TextView hostName1;

    @NonNull
    public final ImageView hostAvatar2;

    @NonNull
    public final TextView hostName2;

    @NonNull
    public final ImageView hostAvatar3;

    @NonNull
    public final TextView hostName3;

    @NonNull
    public final ImageView hostAvatar4;

    @NonNull
    public final TextView hostName4;

    @NonNull
    public final ImageView hostAvatar5;

    @NonNull
    public final TextView hostName5;

    @NonNull
    public final TextView tag1;

    @NonNull
    public final TextView tag2;

    @NonNull
    public final TextView tag3;

    /**
     * Both layouts are bound as ConstraintLayout; a view of another type under these ids fails
     * with ClassCastException in bind.
     */
    @NonNull
    public final ConstraintLayout snowflakeLayout;

    @NonNull
    public final ConstraintLayout avatarStackLayout;

    /**
     * Stores the views as given; bind is the usual way in, since it first checks that every view
     * exists.
     */
    public PodcastItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText, @NonNull TextView hostDesc, @NonNull TextView userCount, @NonNull ImageView hostAvatar1, @NonNull TextView hostName1, @NonNull ImageView hostAvatar2, @NonNull TextView hostName2, @NonNull ImageView hostAvatar3, @NonNull TextView hostName3, @NonNull ImageView hostAvatar4, @NonNull TextView hostName4, @NonNull ImageView hostAvatar5, @NonNull TextView hostName5, @NonNull TextView tag1, @NonNull TextView tag2, @NonNull TextView tag3, @NonNull ConstraintLayout snowflakeLayout, @NonNull ConstraintLayout avatarStackLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.hostDesc = hostDesc;
        this.userCount = userCount;
        this.hostAvatar1 = hostAvatar1;
        this.hostName1 = hostName1;
        this.hostAvatar2 = hostAvatar2;
        this.hostName2 = hostName2;
        this.hostAvatar3 = hostAvatar3;
        this.hostName3 = hostName3;
        this.hostAvatar4 = hostAvatar4;
        this.hostName4 = hostName4;
        this.hostAvatar5 = hostAvatar5;
        this.hostName5 = hostName5;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.snowflakeLayout = snowflakeLayout;
        this.avatarStackLayout = avatarStackLayout;
    }

    /**
     * Returns the card, the same view that bind received.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters on the card's root element are not resolved
     * against any container.
     */
    @NonNull
    public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the inflater returns the card rather than
        // the parent; it is added by hand below, and bind runs on the card's own root.
        View root = inflater.inflate(R.layout.podcast_item, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodcastItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        // The labelled block turns every missing view into one break to the shared error path
        // after it; reaching the return at its end is the only way to get a binding.
        missingId: {
            // id is set before each lookup, so after a failed lookup it still holds the id that
            // failed.
            id = R.id.titleText;
            // Only descendants of rootView are searched, so the card's own id never matches here.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.hostDesc;
            TextView hostDesc = ViewBindings.findChildViewById(rootView, id);
            if (hostDesc == null) {
                break missingId;
            }

            id = R.id.userCount;
            TextView userCount = ViewBindings.findChildViewById(rootView, id);
            if (userCount == null) {
                break missingId;
            }

            id = R.id.hostAvatar1;
            ImageView hostAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar1 == null) {
                break missingId;
            }

            id = R.id.hostName1;
            TextView hostName1 = ViewBindings.findChildViewById(rootView, id);
            if (hostName1 == null) {
                break missingId;
            }

            id = R.id.hostAvatar2;
            ImageView hostAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar2 == null) {
                break missingId;
            }

            id = R.id.hostName2;
            TextView hostName2 = ViewBindings.findChildViewById(rootView, id);
            if (hostName2 == null) {
                break missingId;
            }

            id = R.id.hostAvatar3;
            ImageView hostAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar3 == null) {
                break missingId;
            }

            id = R.id.hostName3;
            TextView hostName3 = ViewBindings.findChildViewById(rootView, id);
            if (hostName3 == null) {
                break missingId;
            }

            id = R.id.hostAvatar4;
            ImageView hostAvatar4 = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar4 == null) {
                break missingId;
            }

            id = R.id.hostName4;
            TextView hostName4 = ViewBindings.findChildViewById(rootView, id);
            if (hostName4 == null) {
                break missingId;
            }

            id = R.id.hostAvatar5;
            ImageView hostAvatar5 = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar5 == null) {
                break missingId;
            }

            id = R.id.hostName5;
            TextView hostName5 = ViewBindings.findChildViewById(rootView, id);
            if (hostName5 == null) {
                break missingId;
            }

            id = R.id.tag1;
            TextView tag1 = ViewBindings.findChildViewById(rootView, id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.id.tag2;
            TextView tag2 = ViewBindings.findChildViewById(rootView, id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.id.tag3;
            TextView tag3 = ViewBindings.findChildViewById(rootView, id);
            if (tag3 == null) {
                break missingId;
            }

            id = R.id.snowflakeLayout;
            ConstraintLayout snowflakeLayout = ViewBindings.findChildViewById(rootView, id);
            if (snowflakeLayout == null) {
                break missingId;
            }

            id = R.id.avatarStackLayout;
            ConstraintLayout avatarStackLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarStackLayout == null) {
                break missingId;
            }

            // The cast needs the layout root to be a MaterialCardView; any other type throws
            // ClassCastException here, after all children were found.
            return new PodcastItemBinding((MaterialCardView) rootView, titleText, hostDesc, userCount, hostAvatar1, hostName1, hostAvatar2, hostName2, hostAvatar3, hostName3, hostAvatar4, hostName4, hostAvatar5, hostName5, tag1, tag2, tag3, snowflakeLayout, avatarStackLayout);
        }
        // Turns the failed numeric id into its resource name, in package:id/name form, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding ends with a NullPointerException rather than returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
