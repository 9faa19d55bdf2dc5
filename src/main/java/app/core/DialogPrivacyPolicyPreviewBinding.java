/*
 * Inflates a dialog layout and holds its root ConstraintLayout and six TextViews in one object, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout
 * unattached, add it to the parent themselves only when asked, and pass the root to bind. bind
 * looks up each child by ID in a fixed order and builds the binding only when all six are found.
 * Otherwise it stops at the first missing view and throws with that view's resource name.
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

public final class DialogPrivacyPolicyPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView contentSub;

    @NonNull
    public final TextView ok;

    @NonNull
    public final TextView quit;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public DialogPrivacyPolicyPreviewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView content, @NonNull TextView contentSub, @NonNull TextView ok,
            @NonNull TextView quit, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.contentSub = contentSub;
        this.ok = ok;
        this.quit = quit;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPrivacyPolicyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the XML root are not resolved against a
        // parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyPolicyPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout root itself rather than the
        // parent, which bind needs. When attachToParent is true, parent must be non-null, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.dialog_privacy_policy_peview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyPolicyPreviewBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a check fails it still holds the ID of the
        // view that was missing. For example, if content and contentSub are found but ok is not,
        // control falls through with id set to the ok ID, and the message names that resource.
        int id = R.id.start_privacy_policy_preview_content;
        TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = R.id.start_privacy_policy_preview_content_sub;
            TextView contentSub = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentSub != null) {
                id = R.id.start_privacy_policy_preview_ok;
                TextView ok = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (ok != null) {
                    id = R.id.start_privacy_policy_preview_quit;
                    TextView quit = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (quit != null) {
                        id = R.id.start_privacy_policy_preview_subtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = R.id.start_privacy_policy_preview_title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The cast requires rootView to be a ConstraintLayout, so bind
                                // must be given the root of this layout and not one of its
                                // children.
                                return new DialogPrivacyPolicyPreviewBinding((ConstraintLayout) rootView, content, contentSub, ok, quit, subtitle, title);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returned null, and getResourceName turns the numeric
        // ID into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
