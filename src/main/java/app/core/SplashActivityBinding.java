/*
 * Maps the activity_splash_auto layout onto typed fields: a logo image, three text views and a
 * FrameLayout named startGLSurface. The inflate overloads produce the root view and delegate to
 * bind; bind can also be called on its own with a root that is already inflated. Binding checks
 * five children in a fixed order and fails on the first missing one, so bind never builds an
 * instance with a missing child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class SplashActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ImageViewLogo;

    @NonNull
    public final TextView TextViewAppName1;

    @NonNull
    public final TextView TextViewAppName2;

    @NonNull
    public final TextView TextViewCopyRight;

    /**
     * bind only requires this FrameLayout to exist; this class adds nothing into it.
     */
    @NonNull
    public final FrameLayout startGLSurface;

    public SplashActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ImageViewLogo, @NonNull TextView TextViewAppName1, @NonNull TextView TextViewAppName2, @NonNull TextView TextViewCopyRight, @NonNull FrameLayout startGLSurface) {
        this.rootView = rootView;
        this.ImageViewLogo = ImageViewLogo;
        this.TextViewAppName1 = TextViewAppName1;
        this.TextViewAppName2 = TextViewAppName2;
        this.TextViewCopyRight = TextViewCopyRight;
        this.startGLSurface = startGLSurface;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places getRoot() in the hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the new root, which bind needs. An attach
        // request is handled by addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash_auto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Lookups run in field order. The first null breaks out of this block with id still naming
        // that view.
        missingId: {
            id = R.id.ImageViewLogo;
            ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewLogo == null) {
                break missingId;
            }

            id = R.id.TextViewAppName1;
            TextView TextViewAppName1 = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAppName1 == null) {
                break missingId;
            }

            id = R.id.TextViewAppName2;
            TextView TextViewAppName2 = ViewBindings.findChildViewById(rootView, id);
            if (TextViewAppName2 == null) {
                break missingId;
            }

            id = R.id.TextViewCopyRight;
            TextView TextViewCopyRight = ViewBindings.findChildViewById(rootView, id);
            if (TextViewCopyRight == null) {
                break missingId;
            }

            id = R.id.startGLSurface;
            FrameLayout startGLSurface = ViewBindings.findChildViewById(rootView, id);
            if (startGLSurface == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other type makes this cast throw
            // ClassCastException.
            return new SplashActivityBinding((ConstraintLayout) rootView, ImageViewLogo, TextViewAppName1,
                    TextViewAppName2, TextViewCopyRight, startGLSurface);
        }
        // For example, if TextViewAppName2 is missing, the logo and first name lookups succeed and
        // the message names R.id.TextViewAppName2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
