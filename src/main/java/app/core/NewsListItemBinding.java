/*
 * Binds the views of the item_news_list_one layout for a news list row. inflate builds the layout
 * and passes its root to bind, which looks up the six required child views by id and stores them,
 * with the root, in final fields. The lookup stops at the first absent id and throws
 * NullPointerException naming that resource, so the ids in the layout must stay in step with this
 * class.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.common.widget.image.ImageViewAspectRatio;

public final class NewsListItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageViewAspectRatio ivNewsListItemImage;

    @NonNull
    public final RelativeLayout rlNewsListItemOneIcon;

    @NonNull
    public final TextView tvNewsListItemBrowse;

    @NonNull
    public final TextView tvNewsListItemComment;

    @NonNull
    public final TextView tvNewsListItemDate;

    @NonNull
    public final TextView tvNewsListItemTitle;

    /**
     * Only stores the given views; bind is the path that checks that they exist.
     */
    public NewsListItemBinding(@NonNull RelativeLayout rootLayout,
                               @NonNull ImageViewAspectRatio ivNewsListItemImage,
                               @NonNull RelativeLayout rlNewsListItemOneIcon,
                               @NonNull TextView tvNewsListItemBrowse,
                               @NonNull TextView tvNewsListItemComment,
                               @NonNull TextView tvNewsListItemDate,
                               @NonNull TextView tvNewsListItemTitle) {
        this.rootLayout = rootLayout;
        this.ivNewsListItemImage = ivNewsListItemImage;
        this.rlNewsListItemOneIcon = rlNewsListItemOneIcon;
        this.tvNewsListItemBrowse = tvNewsListItemBrowse;
        this.tvNewsListItemComment = tvNewsListItemComment;
        this.tvNewsListItemDate = tvNewsListItemDate;
        this.tvNewsListItemTitle = tvNewsListItemTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not applied to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand below; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_news_list_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsListItemBinding bind(@NonNull View rootView) {
        
        int id;
        // Labelled block: each lookup writes its id first, so a break leaves id holding the view
        // that was not found.
        missingId: {
            id = R.id.iv_news_list_item_image;
            ImageViewAspectRatio ivNewsListItemImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsListItemImage == null) {
                break missingId;
            }

            id = R.id.rl_news_list_item_one_icon;
            RelativeLayout rlNewsListItemOneIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlNewsListItemOneIcon == null) {
                break missingId;
            }

            id = R.id.tv_news_list_item_browse;
            TextView tvNewsListItemBrowse = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsListItemBrowse == null) {
                break missingId;
            }

            id = R.id.tv_news_list_item_comment;
            TextView tvNewsListItemComment = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsListItemComment == null) {
                break missingId;
            }

            id = R.id.tv_news_list_item_date;
            TextView tvNewsListItemDate = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsListItemDate == null) {
                break missingId;
            }

            id = R.id.tv_news_list_item_title;
            TextView tvNewsListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsListItemTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new NewsListItemBinding((RelativeLayout) rootView, ivNewsListItemImage,
                    rlNewsListItemOneIcon, tvNewsListItemBrowse, tvNewsListItemComment,
                    tvNewsListItemDate, tvNewsListItemTitle);
        }
        // Reached only through a break; getResourceName turns the failing numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
