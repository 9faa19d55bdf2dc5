/*
 * Holds typed references to the views of the item_test_result_total_score layout: the device name,
 * three score states and the rank row with its three badges. Callers can then pick a state and
 * fill it without looking up ids. inflate inflates the layout and passes its root to bind. bind
 * resolves twelve children in field order and throws an exception naming the first id that is
 * absent. Which state or badge is visible is not decided here; every field is final and set once.
 */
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
 * View binding for item_test_result_total_score: the device name, the total score in its normal, warning
 * and cheat states, and the percentile rank with its badges.
 */
public final class ItemTestResultTotalScoreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    /**
     * Each score state is a container followed by its own score text: normal with firstScoreText,
     * warning with secondScoreText and cheat with thirdScoreText.
     */
    @NonNull
    public final LinearLayout normalLayout;

    @NonNull
    public final TextView firstScoreText;

    @NonNull
    public final LinearLayout warningLayout;

    @NonNull
    public final TextView secondScoreText;

    @NonNull
    public final LinearLayout cheatLayout;

    @NonNull
    public final TextView thirdScoreText;

    /**
     * The rank row holds the rank text and the gold, silver and bronze icons. bind requires all
     * five views, even when a caller shows only one badge.
     */
    @NonNull
    public final LinearLayout rankLayout;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final ImageView goldIcon;

    @NonNull
    public final ImageView silverIcon;

    @NonNull
    public final ImageView bronzeIcon;

    public ItemTestResultTotalScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull LinearLayout normalLayout, @NonNull TextView firstScoreText, @NonNull LinearLayout warningLayout, @NonNull TextView secondScoreText, @NonNull LinearLayout cheatLayout, @NonNull TextView thirdScoreText, @NonNull LinearLayout rankLayout, @NonNull TextView rankText, @NonNull ImageView goldIcon, @NonNull ImageView silverIcon, @NonNull ImageView bronzeIcon) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.normalLayout = normalLayout;
        this.firstScoreText = firstScoreText;
        this.warningLayout = warningLayout;
        this.secondScoreText = secondScoreText;
        this.cheatLayout = cheatLayout;
        this.thirdScoreText = thirdScoreText;
        this.rankLayout = rankLayout;
        this.rankText = rankText;
        this.goldIcon = goldIcon;
        this.silverIcon = silverIcon;
        this.bronzeIcon = bronzeIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestResultTotalScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout params, with attaching set to false.
     * The root is added afterwards by addView when attachToParent is true, which needs a non-null
     * parent.
     */
    @NonNull
    public static ItemTestResultTotalScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_test_result_total_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id just tried, so after a break it names the missing view. For example,
     * if rankText is absent, nameText through rankLayout are found, id becomes R.id.rankText, the
     * lookup returns null, and the exception names rankText; the three icons are never looked up.
     */
    @NonNull
    public static ItemTestResultTotalScoreBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.normalLayout;
            LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalLayout == null) {
                break missingId;
            }

            id = R.id.firstScoreText;
            TextView firstScoreText = ViewBindings.findChildViewById(rootView, id);
            if (firstScoreText == null) {
                break missingId;
            }

            id = R.id.warningLayout;
            LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
            if (warningLayout == null) {
                break missingId;
            }

            id = R.id.secondScoreText;
            TextView secondScoreText = ViewBindings.findChildViewById(rootView, id);
            if (secondScoreText == null) {
                break missingId;
            }

            id = R.id.cheatLayout;
            LinearLayout cheatLayout = ViewBindings.findChildViewById(rootView, id);
            if (cheatLayout == null) {
                break missingId;
            }

            id = R.id.thirdScoreText;
            TextView thirdScoreText = ViewBindings.findChildViewById(rootView, id);
            if (thirdScoreText == null) {
                break missingId;
            }

            id = R.id.rankLayout;
            LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankLayout == null) {
                break missingId;
            }

            id = R.id.rankText;
            TextView rankText = ViewBindings.findChildViewById(rootView, id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.goldIcon;
            ImageView goldIcon = ViewBindings.findChildViewById(rootView, id);
            if (goldIcon == null) {
                break missingId;
            }

            id = R.id.silverIcon;
            ImageView silverIcon = ViewBindings.findChildViewById(rootView, id);
            if (silverIcon == null) {
                break missingId;
            }

            id = R.id.bronzeIcon;
            ImageView bronzeIcon = ViewBindings.findChildViewById(rootView, id);
            if (bronzeIcon == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned views. The root is cast here, so a
            // root that is not a LinearLayout throws ClassCastException.
            return new ItemTestResultTotalScoreBinding((LinearLayout) rootView, nameText, normalLayout, firstScoreText, warningLayout, secondScoreText, cheatLayout, thirdScoreText, rankLayout, rankText, goldIcon, silverIcon, bronzeIcon);
        }
        // getResourceName gives the package:type/name form of the numeric id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
