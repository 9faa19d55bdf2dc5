/*
 * Binds the search_footer_item layout, a RelativeLayout root holding a ProgressBar and a TextView.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up the two
 * children by ID and wraps them together with the root, or throws when either child is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class LoadMoreFooterBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView loadMoreTextView;

    public LoadMoreFooterBinding(@NonNull RelativeLayout rootView,
                               @NonNull ProgressBar progressBar, @NonNull TextView loadMoreTextView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.loadMoreTextView = loadMoreTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind always receives the
        // layout root. parent must not be null when attachToParent is true.
        final View root = inflater.inflate(R.layout.search_footer_item, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreFooterBinding bind(@NonNull View rootView) {
        // viewId always holds the ID currently being looked up, so a failed lookup reports the
        // first missing view.
        int viewId;

        viewId = R.id.item_footer_load_more_progress;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
        if (progressBar != null) {
            viewId = R.id.item_footer_load_more_text;
            TextView loadMoreTextView = ViewBindings.findChildViewById(rootView, viewId);
            if (loadMoreTextView != null) {
                // The root is cast to RelativeLayout; a root of any other type throws
                // ClassCastException.
                return new LoadMoreFooterBinding((RelativeLayout) rootView, progressBar, loadMoreTextView);
            }
        }

        // Reached only when one of the lookups returned null. The message carries that ID's
        // resource name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
