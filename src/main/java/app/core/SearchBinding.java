/*
 * Wraps the views of the activity_search layout so callers reach them through typed fields instead
 * of repeated id lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up four required children by id in a fixed order and fails on the first one that is
 * absent. The resulting object only holds references to views owned by that tree, and getRoot
 * returns the LinearLayout at its top.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class SearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewRank;

    @NonNull
    public final TextView noResultText;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final ImageView startSearchButton;

    public SearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewRank,
            @NonNull TextView noResultText, @NonNull EditText searchEditText,
            @NonNull ImageView startSearchButton) {
        this.rootView = rootView;
        this.recyclerViewRank = recyclerViewRank;
        this.noResultText = noResultText;
        this.searchEditText = searchEditText;
        this.startSearchButton = startSearchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent's layout params are still
        // applied while attaching happens by hand below. Passing attachToParent true with a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that came back null.
        int id;
        missingId: {
            id = R.id.RecyclerViewRank;
            RecyclerView recyclerViewRank = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewRank == null) {
                break missingId;
            }

            id = R.id.no_result;
            TextView noResultText = ViewBindings.findChildViewById(rootView, id);
            if (noResultText == null) {
                break missingId;
            }

            id = R.id.search_edit_text;
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.start_search_btn;
            ImageView startSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (startSearchButton == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; any other root class
            // throws ClassCastException even after all four lookups succeeded.
            return new SearchBinding((LinearLayout) rootView, recyclerViewRank, noResultText,
                    searchEditText, startSearchButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // text names the missing view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
