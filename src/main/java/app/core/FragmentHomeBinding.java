/*
 * Binds the views of the fragment_home layout to typed fields so callers can reach them without
 * repeated lookups. A binding comes either from an already inflated view through bind, or from
 * inflating the layout through inflate or inflateWithParent, both of which end in bind. bind looks
 * up each child by its resource ID in a fixed order and stops at the first required view that is
 * absent; only the homeLeft and homeRight containers may be missing. The finished object holds
 * nothing but the final view references, and getRoot hands back the layout's root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.android.module.app.view.PromptView;
import com.android.module.common.widget.layout.LinearLayoutAspectRatio;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy: the very view given to bind, cast to ConstraintLayout, and the
     * value getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout home3DContent;
    @NonNull
    public final TextView homeBatteryCurrentTemp;
    @NonNull
    public final RelativeLayout homeBatteryTemp;
    @NonNull
    public final TextView homeBatteryTempDesc;
    @NonNull
    public final TextView homeCpuLoadCurrent;
    @NonNull
    public final TextView homeCpuLoadDesc;
    @NonNull
    public final LinearLayout homeDevice;
    @NonNull
    public final TextView homeDeviceName;
    /**
     * May be null because bind looks this container up without a null check, so a layout without
     * it still binds.
     */
    @Nullable
    public final ConstraintLayout homeLeft;
    @NonNull
    public final RecyclerView homeMainFeatures;
    @NonNull
    public final RecyclerView homeMoreFeatures;
    /**
     * Filled from the view with ID homeNOPublicDesc. The casing of the field name differs from the
     * ID, as it does for homeNoPublicLine1 and homeNoPublicLine2.
     */
    @NonNull
    public final TextView homeNoPublicDesc;
    @NonNull
    public final View homeNoPublicLine1;
    @NonNull
    public final View homeNoPublicLine2;
    @NonNull
    public final PromptView homePrompt;
    @NonNull
    public final ImageView homePublicTT;
    /**
     * Filled from the view with ID homePublicWX. The two description fields below come from
     * homePublicWX_textViewDesc1 and homePublicWX_textViewDesc2.
     */
    @NonNull
    public final LinearLayout homePublicWx;
    @NonNull
    public final TextView homePublicWxTextViewDesc1;
    @NonNull
    public final TextView homePublicWxTextViewDesc2;
    /**
     * May be null for the same reason as homeLeft.
     */
    @Nullable
    public final ConstraintLayout homeRight;
    @NonNull
    public final ScrollView homeScrollView;
    @NonNull
    public final LinearLayoutAspectRatio homeUpperContainer;

    /**
     * Stores each reference as given, with no checks. Only bind guarantees that the non-null
     * fields are filled, so code calling this directly must supply them itself.
     */
    public FragmentHomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout home3DContent, @NonNull TextView homeBatteryCurrentTemp, @NonNull RelativeLayout homeBatteryTemp, @NonNull TextView homeBatteryTempDesc, @NonNull TextView homeCpuLoadCurrent, @NonNull TextView homeCpuLoadDesc, @NonNull LinearLayout homeDevice, @NonNull TextView homeDeviceName, @Nullable ConstraintLayout homeLeft, @NonNull RecyclerView homeMainFeatures, @NonNull RecyclerView homeMoreFeatures, @NonNull TextView homeNoPublicDesc, @NonNull View homeNoPublicLine1, @NonNull View homeNoPublicLine2, @NonNull PromptView homePrompt, @NonNull ImageView homePublicTT, @NonNull LinearLayout homePublicWx, @NonNull TextView homePublicWxTextViewDesc1, @NonNull TextView homePublicWxTextViewDesc2, @Nullable ConstraintLayout homeRight, @NonNull ScrollView homeScrollView, @NonNull LinearLayoutAspectRatio homeUpperContainer) {
        this.rootLayout = rootLayout;
        this.home3DContent = home3DContent;
        this.homeBatteryCurrentTemp = homeBatteryCurrentTemp;
        this.homeBatteryTemp = homeBatteryTemp;
        this.homeBatteryTempDesc = homeBatteryTempDesc;
        this.homeCpuLoadCurrent = homeCpuLoadCurrent;
        this.homeCpuLoadDesc = homeCpuLoadDesc;
        this.homeDevice = homeDevice;
        this.homeDeviceName = homeDeviceName;
        this.homeLeft = homeLeft;
        this.homeMainFeatures = homeMainFeatures;
        this.homeMoreFeatures = homeMoreFeatures;
        this.homeNoPublicDesc = homeNoPublicDesc;
        this.homeNoPublicLine1 = homeNoPublicLine1;
        this.homeNoPublicLine2 = homeNoPublicLine2;
        this.homePrompt = homePrompt;
        this.homePublicTT = homePublicTT;
        this.homePublicWx = homePublicWx;
        this.homePublicWxTextViewDesc1 = homePublicWxTextViewDesc1;
        this.homePublicWxTextViewDesc2 = homePublicWxTextViewDesc2;
        this.homeRight = homeRight;
        this.homeScrollView = homeScrollView;
        this.homeUpperContainer = homeUpperContainer;
    }

    /**
     * Takes a view already inflated from fragment_home, or any view with the same IDs. It does not
     * inflate or attach anything itself.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so that when a required view turns out null the
        // message after the nesting names exactly that ID. Each lookup casts to the field's type,
        // so a view of another class under the same ID fails with ClassCastException rather than
        // the missing-view error.
        int i = R.id.home3DContent;
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.home3DContent);
        if (layout != null) {
            i = R.id.homeBatteryCurrentTemp;
            TextView view1 = (TextView) ViewBindings.findChildViewById(view, R.id.homeBatteryCurrentTemp);
            if (view1 != null) {
                i = R.id.homeBatteryTemp;
                RelativeLayout layout1 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.homeBatteryTemp);
                if (layout1 != null) {
                    i = R.id.homeBatteryTempDesc;
                    TextView view2 = (TextView) ViewBindings.findChildViewById(view, R.id.homeBatteryTempDesc);
                    if (view2 != null) {
                        i = R.id.homeCpuLoadCurrent;
                        TextView view3 = (TextView) ViewBindings.findChildViewById(view, R.id.homeCpuLoadCurrent);
                        if (view3 != null) {
                            i = R.id.homeCpuLoadDesc;
                            TextView view4 = (TextView) ViewBindings.findChildViewById(view, R.id.homeCpuLoadDesc);
                            if (view4 != null) {
                                i = R.id.homeDevice;
                                LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.homeDevice);
                                if (layout2 != null) {
                                    i = R.id.homeDeviceName;
                                    TextView view5 = (TextView) ViewBindings.findChildViewById(view, R.id.homeDeviceName);
                                    if (view5 != null) {
                                        // Optional lookup: i is not set and the result is not
                                        // tested. A missing homeLeft therefore yields null instead
                                        // of an error, and a failure on the next view still
                                        // reports homeMainFeatures.
                                        ConstraintLayout layout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.homeLeft);
                                        i = R.id.homeMainFeatures;
                                        RecyclerView view6 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.homeMainFeatures);
                                        if (view6 != null) {
                                            i = R.id.homeMoreFeatures;
                                            RecyclerView view7 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.homeMoreFeatures);
                                            if (view7 != null) {
                                                // The resource IDs of this group are spelled
                                                // homeNOPublic, unlike the field names, and renaming
                                                // either side must keep this mapping.
                                                i = R.id.homeNOPublicDesc;
                                                TextView view8 = (TextView) ViewBindings.findChildViewById(view, R.id.homeNOPublicDesc);
                                                if (view8 != null) {
                                                    i = R.id.homeNOPublicLine1;
                                                    View view9 = ViewBindings.findChildViewById(view, R.id.homeNOPublicLine1);
                                                    if (view9 != null) {
                                                        i = R.id.homeNOPublicLine2;
                                                        View view10 = ViewBindings.findChildViewById(view, R.id.homeNOPublicLine2);
                                                        if (view10 != null) {
                                                            i = R.id.homePrompt;
                                                            PromptView view11 = (PromptView) ViewBindings.findChildViewById(view, R.id.homePrompt);
                                                            if (view11 != null) {
                                                                i = R.id.homePublicTT;
                                                                ImageView view12 = (ImageView) ViewBindings.findChildViewById(view, R.id.homePublicTT);
                                                                if (view12 != null) {
                                                                    i = R.id.homePublicWX;
                                                                    LinearLayout layout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.homePublicWX);
                                                                    if (layout4 != null) {
                                                                        i = R.id.homePublicWX_textViewDesc1;
                                                                        TextView view13 = (TextView) ViewBindings.findChildViewById(view, R.id.homePublicWX_textViewDesc1);
                                                                        if (view13 != null) {
                                                                            i = R.id.homePublicWX_textViewDesc2;
                                                                            TextView view14 = (TextView) ViewBindings.findChildViewById(view, R.id.homePublicWX_textViewDesc2);
                                                                            if (view14 != null) {
                                                                                // Optional like homeLeft, so null goes straight into
                                                                                // the constructor when the layout has no homeRight.
                                                                                ConstraintLayout layout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.homeRight);
                                                                                i = R.id.homeScrollView;
                                                                                ScrollView view15 = (ScrollView) ViewBindings.findChildViewById(view, R.id.homeScrollView);
                                                                                if (view15 != null) {
                                                                                    i = R.id.homeUpperContainer;
                                                                                    LinearLayoutAspectRatio ratio = (LinearLayoutAspectRatio) ViewBindings.findChildViewById(view, R.id.homeUpperContainer);
                                                                                    if (ratio != null) {
                                                                                        // Reached only when every required lookup has
                                                                                        // succeeded. The root itself is cast to
                                                                                        // ConstraintLayout, so binding a view whose root is
                                                                                        // of another class throws ClassCastException.
                                                                                        return new FragmentHomeBinding((ConstraintLayout) view, layout, view1, layout1, view2, view3, view4, layout2, view5, layout3, view6, view7, view8, view9, view10, view11, view12, layout4, view13, view14, layout5, view15, ratio);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required lookup returned null. For example, if homeDeviceName is
        // absent, i still holds R.id.homeDeviceName, and the message ends with that ID's full
        // resource name in package:type/entry form.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and stays
     * detached until the caller attaches it.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * onlyParent decides whether the new root is also added to parent. parent must be non-null
     * whenever it is true, since addView is called on it.
     */
    @NonNull
    public static FragmentHomeBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean onlyParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // parameters here and adding the view is left to the onlyParent branch.
        View view = layoutInflater.inflate(R.layout.fragment_home, parent, false);
        if (onlyParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same ConstraintLayout that bind received, which is the view to hand to a
     * fragment or to attach.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
