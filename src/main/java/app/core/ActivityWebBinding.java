/*
 * Binds the activity_web layout to typed fields. inflate builds the view tree, then bind finds the
 * list view and the web view under the root and wraps them, throwing if either is missing. The
 * root must be a LinearLayout, because bind casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final WebView webView;

    public ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
                               @NonNull WebView webView) {
        this.rootView = rootView;
        this.listView = listView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the layout root, not the parent, is returned
        // and handed to bind; attaching is done by hand after, and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // Breaking out of this labelled block skips the return and reaches the exception below;
        // only a complete pair of views returns from inside it.
        missingId: {
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebBinding((LinearLayout) rootView, listView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
