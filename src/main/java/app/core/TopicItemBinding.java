/*
 * Caches the eight views of one topic card so that list code can fill them without lookups.
 * inflate builds the card unattached, adds it to parent when asked, and passes the root to bind.
 * bind finds the seven children by id, stops at the first one that is absent with a
 * NullPointerException naming it, and casts the root to MaterialCardView. Unlike the other
 * bindings here, the root field and the constructor are public, so callers can also build one from
 * views they already hold.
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

import com.android.module.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for topic_item, the topic card of the UI lag test list: title, user count, three tags,
 * an avatar stack and a snowflake layer.
 */
public final class TopicItemBinding implements ViewBinding {
    /**
     * Being public, the card can be read directly as well as through getRoot.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView topicTitle;

    @NonNull
    public final TextView topicUserCount;

    @NonNull
    public final TextView tag1;

    @NonNull
    public final TextView tag2;

    @NonNull
    public final TextView tag3;

    @NonNull
    public final ConstraintLayout firstContainer;

    @NonNull
    public final ConstraintLayout secondContainer;

    /**
     * This constructor makes no checks, so a caller who builds the binding directly must supply
     * each view itself.
     */
    public TopicItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView topicTitle, @NonNull TextView topicUserCount, @NonNull TextView tag1, @NonNull TextView tag2, @NonNull TextView tag3, @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer) {
        this.rootView = rootView;
        this.topicTitle = topicTitle;
        this.topicUserCount = topicUserCount;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TopicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The card is inflated unattached so that the inflater returns the card itself rather than
        // parent; addView then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.topic_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopicItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        // When a lookup returns null, break leaves the block with id still naming that view, and
        // the lines after the block report it.
        missingId: {
            id = R.id.topicTitle;
            TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
            if (topicTitle == null) {
                break missingId;
            }

            id = R.id.topicUserCount;
            TextView topicUserCount = ViewBindings.findChildViewById(rootView, id);
            if (topicUserCount == null) {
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

            id = R.id.firstContainer;
            ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.secondContainer;
            ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            // The layout's root must be a MaterialCardView; any other root type throws
            // ClassCastException here.
            return new TopicItemBinding((MaterialCardView) rootView, topicTitle, topicUserCount, tag1, tag2, tag3, firstContainer, secondContainer);
        }
        // The message carries the full "package:type/name" form of the first id that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
