/*
 * Holds typed references to the five state containers of the item_test_result_sub_score row and to
 * their texts, so a caller can show one state and fill its title and score without looking up ids.
 * inflate inflates the layout and passes its root to bind. bind looks up the thirteen children in
 * field order, and a single missing one stops it with an exception that names that id. Nothing
 * here chooses which state is visible; callers do that on the returned views, and every field is
 * final and set once.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

/**
 * View binding for item_test_result_sub_score: one sub-score row in five states (normal, default,
 * warning, memory, cheat), each with its own title and, where a score is shown, score text.
 */
public final class ItemTestResultSubScoreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Fields follow the five states in order: normal with the first texts, default with the
     * second, warning with the third, memory with the fourth and cheat with the fifth.
     */
    @NonNull
    public final LinearLayout normalLayout;

    @NonNull
    public final TextView firstTitleText;

    @NonNull
    public final TextView firstScoreText;

    @NonNull
    public final LinearLayout defaultLayout;

    @NonNull
    public final TextView secondTitleText;

    @NonNull
    public final TextView secondScoreText;

    @NonNull
    public final LinearLayout warningLayout;

    @NonNull
    public final TextView thirdTitleText;

    @NonNull
    public final TextView thirdScoreText;

    /**
     * The memory and cheat states carry only a title. Unlike the first three states they have no
     * score text, so there is nothing to fill for a score there.
     */
    @NonNull
    public final LinearLayout memoryLayout;

    @NonNull
    public final TextView fourthTitleText;

    @NonNull
    public final LinearLayout cheatLayout;

    @NonNull
    public final TextView fifthTitleText;

    public ItemTestResultSubScoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout normalLayout, @NonNull TextView firstTitleText, @NonNull TextView firstScoreText, @NonNull LinearLayout defaultLayout, @NonNull TextView secondTitleText, @NonNull TextView secondScoreText, @NonNull LinearLayout warningLayout, @NonNull TextView thirdTitleText, @NonNull TextView thirdScoreText, @NonNull LinearLayout memoryLayout, @NonNull TextView fourthTitleText, @NonNull LinearLayout cheatLayout, @NonNull TextView fifthTitleText) {
        this.rootView = rootView;
        this.normalLayout = normalLayout;
        this.firstTitleText = firstTitleText;
        this.firstScoreText = firstScoreText;
        this.defaultLayout = defaultLayout;
        this.secondTitleText = secondTitleText;
        this.secondScoreText = secondScoreText;
        this.warningLayout = warningLayout;
        this.thirdTitleText = thirdTitleText;
        this.thirdScoreText = thirdScoreText;
        this.memoryLayout = memoryLayout;
        this.fourthTitleText = fourthTitleText;
        this.cheatLayout = cheatLayout;
        this.fifthTitleText = fifthTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTestResultSubScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params and never attaches. The root is added by
     * addView when attachToParent is true, which fails on a null parent.
     */
    @NonNull
    public static ItemTestResultSubScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_test_result_sub_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id just tried, so after a break it names the missing view. For example,
     * if warningLayout is absent, the six views before it are found, id becomes
     * R.id.warningLayout, the lookup returns null, and the message names warningLayout; the six
     * views after it are never looked up.
     */
    @NonNull
    public static ItemTestResultSubScoreBinding bind(@NonNull View rootView) {
        // Each required child is looked up in field order; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.normalLayout;
            LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalLayout == null) {
                break missingId;
            }

            id = R.id.firstTitleText;
            TextView firstTitleText = ViewBindings.findChildViewById(rootView, id);
            if (firstTitleText == null) {
                break missingId;
            }

            id = R.id.firstScoreText;
            TextView firstScoreText = ViewBindings.findChildViewById(rootView, id);
            if (firstScoreText == null) {
                break missingId;
            }

            id = R.id.defaultLayout;
            LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultLayout == null) {
                break missingId;
            }

            id = R.id.secondTitleText;
            TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
            if (secondTitleText == null) {
                break missingId;
            }

            id = R.id.secondScoreText;
            TextView secondScoreText = ViewBindings.findChildViewById(rootView, id);
            if (secondScoreText == null) {
                break missingId;
            }

            id = R.id.warningLayout;
            LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
            if (warningLayout == null) {
                break missingId;
            }

            id = R.id.thirdTitleText;
            TextView thirdTitleText = ViewBindings.findChildViewById(rootView, id);
            if (thirdTitleText == null) {
                break missingId;
            }

            id = R.id.thirdScoreText;
            TextView thirdScoreText = ViewBindings.findChildViewById(rootView, id);
            if (thirdScoreText == null) {
                break missingId;
            }

            id = R.id.memoryLayout;
            LinearLayout memoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (memoryLayout == null) {
                break missingId;
            }

            id = R.id.fourthTitleText;
            TextView fourthTitleText = ViewBindings.findChildViewById(rootView, id);
            if (fourthTitleText == null) {
                break missingId;
            }

            id = R.id.cheatLayout;
            LinearLayout cheatLayout = ViewBindings.findChildViewById(rootView, id);
            if (cheatLayout == null) {
                break missingId;
            }

            id = R.id.fifthTitleText;
            TextView fifthTitleText = ViewBindings.findChildViewById(rootView, id);
            if (fifthTitleText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views. The root is cast to
            // LinearLayout here, so a root of another type throws ClassCastException.
            return new ItemTestResultSubScoreBinding((LinearLayout) rootView, normalLayout, firstTitleText, firstScoreText, defaultLayout, secondTitleText, secondScoreText, warningLayout, thirdTitleText, thirdScoreText, memoryLayout, fourthTitleText, cheatLayout, fifthTitleText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
