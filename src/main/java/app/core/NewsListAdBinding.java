/*
 * Binds the ad list item layout to a holder exposing its root RelativeLayout and the FrameLayout
 * that receives ad views. Both inflate overloads end in bind, which looks up the container and
 * throws if it is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class NewsListAdBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsContainer;

    public NewsListAdBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adsContainer) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsListAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsListAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the result is always the layout's own root; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_news_list_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsListAdBinding bind(@NonNull View rootView) {
        // Holds the id last looked up, so the exception names the view that was missing.
        int id;
        missingId: {
            id = R.id.framelayout_ads_container;
            FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer != null) {
                // The cast requires the layout's root to be a RelativeLayout.
                return new NewsListAdBinding((RelativeLayout) rootView, adsContainer);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
