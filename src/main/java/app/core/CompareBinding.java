/*
 * Holds typed references to the views of the activity_compare layout: two phone panels, their name
 * and score text views, and a RecyclerView for score details. Callers either inflate the layout
 * through one of the two inflate overloads, which end in bind, or call bind directly on a view
 * they already have. bind looks up seven required children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The binding only collects views; it
 * sets no text, adapter or listener.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class CompareBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayoutMyPhone;

    @NonNull
    public final LinearLayout linearLayoutOtherPhone;

    @NonNull
    public final RecyclerView recyclerViewScoreDetails;

    @NonNull
    public final TextView textViewMyPhoneName;

    @NonNull
    public final TextView textViewMyPhoneScore;

    @NonNull
    public final TextView textViewOtherPhoneName;

    @NonNull
    public final TextView textViewOtherPhoneScore;

    public CompareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutMyPhone, @NonNull LinearLayout linearLayoutOtherPhone, @NonNull RecyclerView recyclerViewScoreDetails, @NonNull TextView textViewMyPhoneName, @NonNull TextView textViewMyPhoneScore, @NonNull TextView textViewOtherPhoneName, @NonNull TextView textViewOtherPhoneScore) {
        this.rootView = rootView;
        this.linearLayoutMyPhone = linearLayoutMyPhone;
        this.linearLayoutOtherPhone = linearLayoutOtherPhone;
        this.recyclerViewScoreDetails = recyclerViewScoreDetails;
        this.textViewMyPhoneName = textViewMyPhoneName;
        this.textViewMyPhoneScore = textViewMyPhoneScore;
        this.textViewOtherPhoneName = textViewOtherPhoneName;
        this.textViewOtherPhoneScore = textViewOtherPhoneScore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompareBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: no parent supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so bind always receives the
        // inflated root itself. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_compare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompareBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each lookup overwrites id before searching, so on a break id names exactly the view that
        // was missing, and later views are not searched.
        missingId: {
            id = R.id.linearLayoutMyPhone;
            LinearLayout linearLayoutMyPhone = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutMyPhone == null) {
                break missingId;
            }

            id = R.id.linearLayoutOtherPhone;
            LinearLayout linearLayoutOtherPhone = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutOtherPhone == null) {
                break missingId;
            }

            id = R.id.recyclerViewScoreDetails;
            // Only found here, not configured; this class gives the RecyclerView no adapter or
            // layout manager.
            RecyclerView recyclerViewScoreDetails = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewScoreDetails == null) {
                break missingId;
            }

            id = R.id.textViewMyPhoneName;
            TextView textViewMyPhoneName = ViewBindings.findChildViewById(rootView, id);
            if (textViewMyPhoneName == null) {
                break missingId;
            }

            id = R.id.textViewMyPhoneScore;
            TextView textViewMyPhoneScore = ViewBindings.findChildViewById(rootView, id);
            if (textViewMyPhoneScore == null) {
                break missingId;
            }

            id = R.id.textViewOtherPhoneName;
            TextView textViewOtherPhoneName = ViewBindings.findChildViewById(rootView, id);
            if (textViewOtherPhoneName == null) {
                break missingId;
            }

            id = R.id.textViewOtherPhoneScore;
            TextView textViewOtherPhoneScore = ViewBindings.findChildViewById(rootView, id);
            if (textViewOtherPhoneScore == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new CompareBinding((LinearLayout) rootView, linearLayoutMyPhone,
                    linearLayoutOtherPhone, recyclerViewScoreDetails, textViewMyPhoneName,
                    textViewMyPhoneScore, textViewOtherPhoneName, textViewOtherPhoneScore);
        }
        // Example: if textViewMyPhoneScore is absent, the first four lookups succeed, id is
        // R.id.textViewMyPhoneScore, and getResourceName turns it into the full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
