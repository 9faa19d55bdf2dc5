/*
 * Wraps the internal web browser layout in typed fields so callers get its views without repeated
 * lookups. inflate builds the view tree and passes its root to bind. bind finds each required
 * child in a fixed order and hands the included progress, failure and toolbar views to their own
 * binding classes. It throws an exception naming the first absent ID, and it exposes the root
 * ConstraintLayout twice, as rootLayout and as contentLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class ActivityInternalWebBrowserBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * When built by bind this is the same object as rootLayout; the public constructor accepts a
     * different layout, but bind never passes one.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final WebView customWebView;

    @NonNull
    public final CircularProgressBinding dataLoad;

    @NonNull
    public final ListItemBinding3 dataLoadFail;

    @NonNull
    public final FrameLayout videoFullScreenContainer;

    @NonNull
    public final LinearProgressIndicator webProgress;

    @NonNull
    public final PtrFrameLayout webPtr;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityInternalWebBrowserBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull WebView customWebView,
            @NonNull CircularProgressBinding dataLoad,
            @NonNull ListItemBinding3 dataLoadFail,
            @NonNull FrameLayout videoFullScreenContainer,
            @NonNull LinearProgressIndicator webProgress,
            @NonNull PtrFrameLayout webPtr,
            @NonNull WebView webView,
            @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.customWebView = customWebView;
        this.dataLoad = dataLoad;
        this.dataLoadFail = dataLoadFail;
        this.videoFullScreenContainer = videoFullScreenContainer;
        this.webProgress = webProgress;
        this.webPtr = webPtr;
        this.webView = webView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityInternalWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams from a parent, and
        // nothing is attached; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInternalWebBrowserBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never handed to LayoutInflater, because a true value there would
        // return the parent instead of the inflated root, and bind needs the root itself.
        View root = inflater.inflate(R.layout.activity_internal_web_browser, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the returned root the layout's own; passing true with a null
            // parent throws a NullPointerException at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInternalWebBrowserBinding bind(@NonNull View rootView) {
        // The root view doubles as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // The cast just above runs before any lookup, so a root that is not a ConstraintLayout
        // throws ClassCastException even when every child exists; id always holds the last ID
        // searched so the final throw can name it.
        int id = R.id.internalCustomWebView;
        // Each result is cast to its field type, so a view with the right ID but another class
        // throws ClassCastException here rather than the missing-view error.
        WebView customWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (customWebView != null) {
            id = R.id.internalDataLoad;
            View dataLoadView = ViewBindings.findChildViewById(rootView, id);
            if (dataLoadView != null) {
                // The included view is bound as soon as it is found, so any exception from that
                // bind propagates before later IDs are checked.
                CircularProgressBinding dataLoad = CircularProgressBinding.bind(dataLoadView);

                id = R.id.internalDataLoadFail;
                View dataLoadFailView = ViewBindings.findChildViewById(rootView, id);
                if (dataLoadFailView != null) {
                    ListItemBinding3 dataLoadFail = ListItemBinding3.bind(dataLoadFailView);

                    id = R.id.internalVideoFullScreenContainer;
                    FrameLayout videoFullScreenContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (videoFullScreenContainer != null) {
                        id = R.id.internalWebProgress;
                        LinearProgressIndicator webProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                        if (webProgress != null) {
                            id = R.id.internalWebPtr;
                            PtrFrameLayout webPtr = (PtrFrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (webPtr != null) {
                                id = R.id.internalWebView;
                                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                                if (webView != null) {
                                    id = R.id.toolbar;
                                    View toolbarView = ViewBindings.findChildViewById(rootView, id);
                                    // Only reached when all eight lookups succeed;
                                    // ToolbarBinding.bind runs last, after every other view is
                                    // known to be present.
                                    if (toolbarView != null) {
                                        return new ActivityInternalWebBrowserBinding(
                                                contentLayout,
                                                contentLayout,
                                                customWebView,
                                                dataLoad,
                                                dataLoadFail,
                                                videoFullScreenContainer,
                                                webProgress,
                                                webPtr,
                                                webView,
                                                ToolbarBinding.bind(toolbarView)
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returned null, and only the first absent ID in lookup order is
        // reported. Example: with both internalWebPtr and toolbar absent, the message names
        // internalWebPtr in the resources' package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
