/*
 * Wraps the inflated privacy policy dialog layout and keeps direct references to its scroll-view
 * root, its agree button and three text views. Callers can inflate the layout through either
 * inflate method, both of which end in bind, or pass an already inflated view to bind. bind looks
 * up each child by ID and throws an exception naming the first view it cannot find, so every
 * binding it builds has all four children set.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/** 隐私政策对话框绑定实现类 */
public final class PrivacyPolicyDialogBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final TextView continueText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    public PrivacyPolicyDialogBinding(@NonNull NestedScrollView root, @NonNull Button agreeButton,
            @NonNull TextView continueText, @NonNull TextView messageText, @NonNull TextView titleText) {
        this.root = root;
        this.agreeButton = agreeButton;
        this.continueText = continueText;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the parent does not supply the root
        // view's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed here is always false; when attachToParent is true, the view is
        // added below instead, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_preview_privary_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out leaves id holding the first missing
        // view's ID for the error message.
        missingId: {
            id = R.id.previewDialogAgree;
            Button agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.previewDialogContinue;
            TextView continueText = ViewBindings.findChildViewById(rootView, id);
            if (continueText == null) {
                break missingId;
            }

            id = R.id.previewDialogMessage;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.previewDialogTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root view is cast, so the layout's top view must be a NestedScrollView.
            return new PrivacyPolicyDialogBinding((NestedScrollView) rootView, agreeButton,
                    continueText, messageText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
