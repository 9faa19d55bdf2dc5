/*
 * Binds the views of the item_test_result_sid_sum_score layout, a score card whose root is a
 * MaterialCardView. inflate creates the layout and passes its root to bind. bind looks up
 * seventeen required children by id, in declaration order, and hands them to the constructor,
 * which stores them in final fields. The first absent id ends the lookup and throws
 * NullPointerException naming that resource, so the layout and this class must list the same ids.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.app.view.ScoreTextView;
import com.google.android.material.card.MaterialCardView;

public final class SidSumScoreBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind gets it by casting the view it was given, not through a child
     * lookup.
     */
    @NonNull
    public final MaterialCardView rootView;

    /**
     * ConstraintLayout Group helpers are views too, so they are found by id like the other
     * children and each must be declared in the layout.
     */
    @NonNull
    public final Group groupCheat;

    @NonNull
    public final Group groupScore;

    @NonNull
    public final Group groupSuspicious;

    @NonNull
    public final ImageView imageViewArrowDown;

    @NonNull
    public final ImageView imageViewArrowUp;

    @NonNull
    public final ImageView imageViewLite;

    @NonNull
    public final ImageView imageViewScoreIcon;

    @NonNull
    public final TextView textViewCheat;

    @NonNull
    public final TextView textViewCheatScoreUnit;

    /**
     * One of three ScoreTextView fields, along with textViewScoreValue and
     * textViewSuspiciousScoreValue; the other labels are plain TextViews.
     */
    @NonNull
    public final ScoreTextView textViewCheatScoreValue;

    @NonNull
    public final TextView textViewPercent;

    @NonNull
    public final TextView textViewScoreUnit;

    @NonNull
    public final ScoreTextView textViewScoreValue;

    @NonNull
    public final TextView textViewSuspicious;

    @NonNull
    public final TextView textViewSuspiciousScoreUnit;

    @NonNull
    public final ScoreTextView textViewSuspiciousScoreValue;

    /**
     * A LinearLayoutCompat: the layout must declare this class, or a subclass of it, at the
     * ViewGroupArrow id.
     */
    @NonNull
    public final LinearLayoutCompat viewGroupArrow;

    /**
     * Stores the views without checks; the non-null annotations hold only when the instance comes
     * from bind.
     */
    public SidSumScoreBinding(@NonNull MaterialCardView rootView,
                              @NonNull Group groupCheat,
                              @NonNull Group groupScore,
                              @NonNull Group groupSuspicious,
                              @NonNull ImageView imageViewArrowDown,
                              @NonNull ImageView imageViewArrowUp,
                              @NonNull ImageView imageViewLite,
                              @NonNull ImageView imageViewScoreIcon,
                              @NonNull TextView textViewCheat,
                              @NonNull TextView textViewCheatScoreUnit,
                              @NonNull ScoreTextView textViewCheatScoreValue,
                              @NonNull TextView textViewPercent,
                              @NonNull TextView textViewScoreUnit,
                              @NonNull ScoreTextView textViewScoreValue,
                              @NonNull TextView textViewSuspicious,
                              @NonNull TextView textViewSuspiciousScoreUnit,
                              @NonNull ScoreTextView textViewSuspiciousScoreValue,
                              @NonNull LinearLayoutCompat viewGroupArrow) {
        this.rootView = rootView;
        this.groupCheat = groupCheat;
        this.groupScore = groupScore;
        this.groupSuspicious = groupSuspicious;
        this.imageViewArrowDown = imageViewArrowDown;
        this.imageViewArrowUp = imageViewArrowUp;
        this.imageViewLite = imageViewLite;
        this.imageViewScoreIcon = imageViewScoreIcon;
        this.textViewCheat = textViewCheat;
        this.textViewCheatScoreUnit = textViewCheatScoreUnit;
        this.textViewCheatScoreValue = textViewCheatScoreValue;
        this.textViewPercent = textViewPercent;
        this.textViewScoreUnit = textViewScoreUnit;
        this.textViewScoreValue = textViewScoreValue;
        this.textViewSuspicious = textViewSuspicious;
        this.textViewSuspiciousScoreUnit = textViewSuspiciousScoreUnit;
        this.textViewSuspiciousScoreValue = textViewSuspiciousScoreValue;
        this.viewGroupArrow = viewGroupArrow;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SidSumScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the card's XML layout params are not applied to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SidSumScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always refused here and done afterwards with addView, so the view handed to
        // bind is the card itself and not the parent. If attachToParent is true and parent is
        // null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_test_result_sid_sum_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SidSumScoreBinding bind(@NonNull View rootView) {
        
        int id;
        // Labelled block around the whole lookup chain. id is updated before each search, so a
        // break leaves it at the id that failed. Control never falls off the end of the block,
        // because the last step returns.
        missingId: {
            // The lookup order follows the fields, so when several ids are absent the message
            // names the earliest in this order, starting with GroupCheat.
            id = R.id.GroupCheat;
            Group groupCheat = ViewBindings.findChildViewById(rootView, id);
            if (groupCheat == null) {
                break missingId;
            }

            id = R.id.GroupScore;
            Group groupScore = ViewBindings.findChildViewById(rootView, id);
            if (groupScore == null) {
                break missingId;
            }

            id = R.id.GroupSuspicious;
            Group groupSuspicious = ViewBindings.findChildViewById(rootView, id);
            if (groupSuspicious == null) {
                break missingId;
            }

            id = R.id.ImageViewArrowDown;
            ImageView imageViewArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrowDown == null) {
                break missingId;
            }

            id = R.id.ImageViewArrowUp;
            ImageView imageViewArrowUp = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrowUp == null) {
                break missingId;
            }

            id = R.id.ImageViewLite;
            ImageView imageViewLite = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLite == null) {
                break missingId;
            }

            id = R.id.ImageViewScoreIcon;
            ImageView imageViewScoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewScoreIcon == null) {
                break missingId;
            }

            id = R.id.TextViewCheat;
            TextView textViewCheat = ViewBindings.findChildViewById(rootView, id);
            if (textViewCheat == null) {
                break missingId;
            }

            id = R.id.TextViewCheatScoreUnit;
            TextView textViewCheatScoreUnit = ViewBindings.findChildViewById(rootView, id);
            if (textViewCheatScoreUnit == null) {
                break missingId;
            }

            // findChildViewById is generic, so the cast to ScoreTextView happens on this
            // assignment; a different view class at this id throws ClassCastException rather than
            // the missing-id error.
            id = R.id.TextViewCheatScoreValue;
            ScoreTextView textViewCheatScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (textViewCheatScoreValue == null) {
                break missingId;
            }

            id = R.id.TextViewPercent;
            TextView textViewPercent = ViewBindings.findChildViewById(rootView, id);
            if (textViewPercent == null) {
                break missingId;
            }

            id = R.id.TextViewScoreUnit;
            TextView textViewScoreUnit = ViewBindings.findChildViewById(rootView, id);
            if (textViewScoreUnit == null) {
                break missingId;
            }

            id = R.id.TextViewScoreValue;
            ScoreTextView textViewScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (textViewScoreValue == null) {
                break missingId;
            }

            id = R.id.TextViewSuspicious;
            TextView textViewSuspicious = ViewBindings.findChildViewById(rootView, id);
            if (textViewSuspicious == null) {
                break missingId;
            }

            id = R.id.TextViewSuspiciousScoreUnit;
            TextView textViewSuspiciousScoreUnit = ViewBindings.findChildViewById(rootView, id);
            if (textViewSuspiciousScoreUnit == null) {
                break missingId;
            }

            id = R.id.TextViewSuspiciousScoreValue;
            ScoreTextView textViewSuspiciousScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (textViewSuspiciousScoreValue == null) {
                break missingId;
            }

            // Last lookup; control reaches the constructor call only after it succeeds.
            id = R.id.ViewGroupArrow;
            LinearLayoutCompat viewGroupArrow = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupArrow == null) {
                break missingId;
            }

            // The root cast requires a MaterialCardView; any other root class throws
            // ClassCastException even when every child id was found.
            return new SidSumScoreBinding((MaterialCardView) rootView, groupCheat, groupScore,
                    groupSuspicious, imageViewArrowDown, imageViewArrowUp, imageViewLite,
                    imageViewScoreIcon, textViewCheat, textViewCheatScoreUnit,
                    textViewCheatScoreValue, textViewPercent, textViewScoreUnit,
                    textViewScoreValue, textViewSuspicious, textViewSuspiciousScoreUnit,
                    textViewSuspiciousScoreValue, viewGroupArrow);
        }
        // Reachable only through a break; getResourceName turns the numeric id into a resource
        // name, so a missing GroupScore, for example, puts that id's resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
