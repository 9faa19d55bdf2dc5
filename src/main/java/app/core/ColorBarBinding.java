/*
 * Binds the views of the activity_color_bar layout to typed final fields, so callers reach them
 * without repeated id lookups. The inflate overloads inflate the layout, optionally attach it to a
 * parent, and then hand the root to bind. bind looks up six required children by id and builds the
 * instance. The first child that cannot be found stops the lookup and raises a
 * NullPointerException naming that id, so bind never builds a partly filled binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ColorBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView colorBarClose;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout intro;

    @NonNull
    public final ImageView introAnim;

    @NonNull
    public final TextView titleTip;

    @NonNull
    public final LinearLayout ttp;

    public ColorBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView colorBarClose, @NonNull LinearLayout container, @NonNull RelativeLayout intro, @NonNull ImageView introAnim, @NonNull TextView titleTip, @NonNull LinearLayout ttp) {
        this.rootView = rootView;
        this.colorBarClose = colorBarClose;
        this.container = container;
        this.intro = intro;
        this.introAnim = introAnim;
        this.titleTip = titleTip;
        this.ttp = ttp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller adds getRoot() to the hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach because with true it would return parent instead of
        // the new root, and bind would then search and cast the wrong view. When attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_color_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorBarBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Every failed lookup breaks out of this labeled block straight to the error path below,
        // with id still holding the id that was being sought.
        missingId: {
            id = R.id.colorBarClose;
            ImageView colorBarClose = ViewBindings.findChildViewById(rootView, id);
            if (colorBarClose == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.intro;
            RelativeLayout intro = ViewBindings.findChildViewById(rootView, id);
            if (intro == null) {
                break missingId;
            }

            id = R.id.intro_anim;
            ImageView introAnim = ViewBindings.findChildViewById(rootView, id);
            if (introAnim == null) {
                break missingId;
            }

            id = R.id.title_tip;
            TextView titleTip = ViewBindings.findChildViewById(rootView, id);
            if (titleTip == null) {
                break missingId;
            }

            id = R.id.ttp;
            LinearLayout ttp = ViewBindings.findChildViewById(rootView, id);
            if (ttp == null) {
                break missingId;
            }

            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ColorBarBinding((RelativeLayout) rootView, colorBarClose, container, intro,
                    introAnim, titleTip, ttp);
        }
        // Reached only through a break. For example, if intro is absent, id equals R.id.intro and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
