/*
 * Looks up the three child views of an inflated fragment_hardware_info by id and keeps them in
 * final fields, so callers can reach them without findViewById. inflate builds the layout and then
 * binds it, while bind alone suits a view that is already inflated. A missing view fails at once
 * with the name of its id.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binding for fragment_hardware_info: the hardware list inside its pull-to-refresh frame, and the
 * loading view shown until the first list is built.
 */
public final class FragmentHardwareInfoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CircularProgressBinding loadingLayout;

    @NonNull
    public final PtrFrameLayout ptrFrameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentHardwareInfoBinding(@NonNull FrameLayout rootView,
            @NonNull CircularProgressBinding loadingLayout, @NonNull PtrFrameLayout ptrFrameLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.ptrFrameLayout = ptrFrameLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHardwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHardwareInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root afterwards, so the layout params still come
        // from parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_hardware_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHardwareInfoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the error below names the first view that was
        // not found.
        int id;
        missingId: {
            id = R.id.hardwareInfoLoading;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The loading view is an included layout, bound through its own binding class.
            CircularProgressBinding loadingLayout = CircularProgressBinding.bind(loadingView);

            id = R.id.hardwareInfoPtr;
            PtrFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (ptrFrameLayout == null) {
                break missingId;
            }

            id = R.id.hardwareInfoRV;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The layout's root is taken to be a FrameLayout, so any other root type fails this
            // cast.
            return new FragmentHardwareInfoBinding((FrameLayout) rootView, loadingLayout,
                    ptrFrameLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached when the layout and these lookups disagree about a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
