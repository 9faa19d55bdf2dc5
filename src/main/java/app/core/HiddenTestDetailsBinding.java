package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * A view binding class for the layout `R.layout.activity_hidden_test_details`. Provides
 * direct access to the views defined in the layout file, enabling efficient interaction with UI components.
 */
public final class HiddenTestDetailsBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the root view to LinearLayout, so a layout whose
     * root is another type fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Found by R.id.testCode. Never null when the binding is built through bind, because bind
     * throws instead.
     */
    @NonNull
    public final ImageView testCodeView;

    @NonNull
    public final TextView testResultDetailView;

    /**
     * Initializes a binding instance for a specific layout root and its associated views.
     *
     * @param rootLayout          The root LinearLayout of the layout.
     * @param testCodeView        The ImageView displaying the test code.
     * @param testResultDetailView The TextView displaying detailed test results.
     */
    public HiddenTestDetailsBinding(@NonNull LinearLayout rootLayout,
                                    @NonNull ImageView testCodeView,
                                    @NonNull TextView testResultDetailView) {
        this.rootLayout = rootLayout;
        this.testCodeView = testCodeView;
        this.testResultDetailView = testResultDetailView;
    }

    /**
     * Retrieves the root view of the layout as a LinearLayout.
     *
     * @return The root LinearLayout of the associated layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout for this binding and attaches it to a parent view if specified.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param parent   The parent view to which this layout will be attached, or null.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A new instance of `HiddenTestDetailsBinding` with views initialized.
     */
    @NonNull
    public static HiddenTestDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params for the
        // root. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_hidden_test_details, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // before any child is bound.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates the layout for this binding without attaching it to a parent view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of `HiddenTestDetailsBinding` with views initialized.
     */
    @NonNull
    public static HiddenTestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds the provided root view to a new instance of `HiddenTestDetailsBinding`,
     * initializing references to its child views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of `HiddenTestDetailsBinding` with views initialized.
     * @throws NullPointerException If any required view is missing from the root view.
     */
    @NonNull
    public static HiddenTestDetailsBinding bind(@NonNull View rootView) {
        int testCodeId = R.id.testCode;
        ImageView testCodeView = ViewBindings.findChildViewById(rootView, testCodeId);
        // A missing child throws NullPointerException naming the resource. A layout edit that
        // drops or renames the ID therefore fails here rather than at first use.
        if (testCodeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(testCodeId));
        }

        int testResultDetailId = R.id.testResultDetail;
        TextView testResultDetailView = ViewBindings.findChildViewById(rootView, testResultDetailId);
        if (testResultDetailView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(testResultDetailId));
        }

        // The cast runs only after both children are found, so a missing child is reported before
        // a root type mismatch.
        return new HiddenTestDetailsBinding((LinearLayout) rootView, testCodeView, testResultDetailView);
    }
}
