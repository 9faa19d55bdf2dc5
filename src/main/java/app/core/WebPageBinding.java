/*
 * Wraps the web page layout in typed fields: a WebView, a linear progress indicator and an
 * included toolbar bound through ToolbarBinding. bind checks the three children in that order and
 * throws an exception naming the first absent one.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class WebPageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final WebView webView;

    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final ToolbarBinding toolbar;

    public WebPageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull WebView webView,
            @NonNull LinearProgressIndicator progress,
            @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // LayoutInflater always receives false so that bind gets the inflated root rather than the
        // parent; a true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // id advances with each lookup, first webView, then progress, then toolbar, so a failure
        // names the last ID tried.
        int id = R.id.webView;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            id = R.id.progress;
            LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.toolbar;
                View toolbarView = ViewBindings.findChildViewById(rootView, id);
                if (toolbarView != null) {
                    // The toolbar's own binding is created only here, after all three lookups
                    // succeed, and the root is cast to ConstraintLayout at the same point.
                    return new WebPageBinding(
                            (ConstraintLayout) rootView,
                            webView,
                            progress,
                            ToolbarBinding.bind(toolbarView)
                    );
                }
            }
        }

        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
