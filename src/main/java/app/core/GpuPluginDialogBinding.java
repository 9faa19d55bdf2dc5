/*
 * Binds the views of the dialog_gpu_test_plugin layout to final fields so callers reach them
 * without lookups. inflate builds the view tree and hands it to bind, which finds each required
 * child by ID, binds the nested layout through GpuLayoutBinding, and casts the root to
 * NestedScrollView. If any child is missing, bind throws instead of returning a partial binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class GpuPluginDialogBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Holds a nested binding for the included layout, not the raw View.
     */
    @NonNull
    public final GpuLayoutBinding appDeveloperView;

    @NonNull
    public final ImageView gpuPluginBanner;

    @NonNull
    public final TextView gpuPluginDesc;

    @NonNull
    public final Button gpuPluginFromMarket;

    @NonNull
    public final Button gpuPluginFromOrg;

    @NonNull
    public final TextView gpuPluginTitleSub;

    /**
     * Stores the views as given; bind is the usual path and checks them first.
     */
    public GpuPluginDialogBinding(@NonNull NestedScrollView rootView,
            @NonNull GpuLayoutBinding appDeveloperView, @NonNull ImageView gpuPluginBanner,
            @NonNull TextView gpuPluginDesc, @NonNull Button gpuPluginFromMarket,
            @NonNull Button gpuPluginFromOrg, @NonNull TextView gpuPluginTitleSub) {
        this.rootView = rootView;
        this.appDeveloperView = appDeveloperView;
        this.gpuPluginBanner = gpuPluginBanner;
        this.gpuPluginDesc = gpuPluginDesc;
        this.gpuPluginFromMarket = gpuPluginFromMarket;
        this.gpuPluginFromOrg = gpuPluginFromOrg;
        this.gpuPluginTitleSub = gpuPluginTitleSub;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static GpuPluginDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GpuPluginDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params while attachment is done
        // separately; when attachToParent is true a non-null parent is required, since the root is
        // added to it below.
        View root = inflater.inflate(R.layout.dialog_gpu_test_plugin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpuPluginDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still naming the view that
        // was not found.
        missingId: {
            id = R.id.appDeveloperView;
            View appDeveloperView = ViewBindings.findChildViewById(rootView, id);
            if (appDeveloperView == null) {
                break missingId;
            }
            GpuLayoutBinding binding_appDeveloperView = GpuLayoutBinding.bind(appDeveloperView);

            id = R.id.gpuPluginBanner;
            ImageView gpuPluginBanner = ViewBindings.findChildViewById(rootView, id);
            if (gpuPluginBanner == null) {
                break missingId;
            }

            id = R.id.gpuPluginDesc;
            TextView gpuPluginDesc = ViewBindings.findChildViewById(rootView, id);
            if (gpuPluginDesc == null) {
                break missingId;
            }

            id = R.id.gpuPluginFromMarket;
            Button gpuPluginFromMarket = ViewBindings.findChildViewById(rootView, id);
            if (gpuPluginFromMarket == null) {
                break missingId;
            }

            id = R.id.gpuPluginFromOrg;
            Button gpuPluginFromOrg = ViewBindings.findChildViewById(rootView, id);
            if (gpuPluginFromOrg == null) {
                break missingId;
            }

            id = R.id.gpuPluginTitleSub;
            TextView gpuPluginTitleSub = ViewBindings.findChildViewById(rootView, id);
            if (gpuPluginTitleSub == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; rootView must be a NestedScrollView or
            // the cast fails.
            return new GpuPluginDialogBinding((NestedScrollView) rootView, binding_appDeveloperView,
                    gpuPluginBanner, gpuPluginDesc, gpuPluginFromMarket, gpuPluginFromOrg,
                    gpuPluginTitleSub);
        }
        // Turns the last tried ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
