/*
 * Binds a dialog layout, a root ConstraintLayout holding a close button, a material card, a tab
 * layout and a view pager, to typed fields. inflate builds the layout from its resource and passes
 * the result to bind. bind looks up each child by ID in a fixed order and stops at the first one
 * absent. getRoot returns the root view the binding was built from.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.module.app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDialogStressTestSettingsBinding implements ViewBinding {


    @NonNull
    public final Button closeButton;

    @NonNull
    public final MaterialCardView materialCardView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;


    public FragmentDialogStressTestSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton, @NonNull MaterialCardView materialCardView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.materialCardView = materialCardView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


    @NonNull
    public static FragmentDialogStressTestSettingsBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the failure message names the first
        // missing view; each nested step sets it before its lookup.
        int i = R.id.button_close;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_close);

        if (button != null) {
            i = R.id.material_card_view;
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.material_card_view);

            if (materialCardView != null) {
                i = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);

                if (tabLayout != null) {
                    i = R.id.view_pager_2;
                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager_2);

                    if (viewPager != null) {
                        // The root is cast to ConstraintLayout, so binding a view whose root is
                        // another type throws ClassCastException.
                        return new FragmentDialogStressTestSettingsBinding((ConstraintLayout) view, button, materialCardView, tabLayout, viewPager);
                    }
                }
            }
        }

        // Reached when any lookup returns null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }


    @NonNull
    public static FragmentDialogStressTestSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentDialogStressTestSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so the parent only supplies layout parameters;
        // attaching, when z asks for it, happens through addView afterwards.
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_stress_test_settings, viewGroup, false);

        // With z true, viewGroup must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }

        return bind(inflate);
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
