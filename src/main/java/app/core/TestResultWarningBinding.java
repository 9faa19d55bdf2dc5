/*
 * Binds the four required children of a test-result warning layout to typed fields named after
 * their view ids. inflate inflates the layout detached, adds it to the parent only on request, and
 * hands the root to bind. bind checks the children in declaration order and throws with the
 * resource name of the first missing id. Otherwise it wraps the root, which must be a
 * ConstraintLayout.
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

public final class TestResultWarningBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ImageViewWarning;

    @NonNull
    public final TextView TextViewContent;

    @NonNull
    public final TextView TextViewTitle;

    @NonNull
    public final View ViewSeparator;

    public TestResultWarningBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView ImageViewWarning, @NonNull TextView TextViewContent,
                                     @NonNull TextView TextViewTitle, @NonNull View ViewSeparator) {
        this.rootView = rootView;
        this.ImageViewWarning = ImageViewWarning;
        this.TextViewContent = TextViewContent;
        this.TextViewTitle = TextViewTitle;
        this.ViewSeparator = ViewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestResultWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestResultWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so calling with attachToParent true and a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.item_test_result_warning_suspicious, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestResultWarningBinding bind(@NonNull View view) {
        // Tracks the current lookup so the error can name the missing view. For example, if
        // TextViewTitle is absent, id is R.id.TextViewTitle when the block is left.
        int id;
        missingId:
        {
            id = R.id.ImageViewWarning;
            ImageView ImageViewWarning = ViewBindings.findChildViewById(view, id);
            if (ImageViewWarning == null) {
                break missingId;
            }

            id = R.id.TextViewContent;
            TextView TextViewContent = ViewBindings.findChildViewById(view, id);
            if (TextViewContent == null) {
                break missingId;
            }

            id = R.id.TextViewTitle;
            TextView TextViewTitle = ViewBindings.findChildViewById(view, id);
            if (TextViewTitle == null) {
                break missingId;
            }

            id = R.id.ViewSeparator;
            // Looked up as a plain View, so a view of any type with this id satisfies the binding.
            View ViewSeparator = ViewBindings.findChildViewById(view, id);
            if (ViewSeparator == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new TestResultWarningBinding((ConstraintLayout) view, ImageViewWarning,
                    TextViewContent, TextViewTitle, ViewSeparator);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
