/*
 * Wraps the main auto screen layout in typed fields. It covers a logo, app name and version
 * labels, device-info and screen-test containers, and a test panel with re-test and start-test
 * buttons, a background image and car model and total score labels. bind resolves all twelve
 * children in one fixed order, each searched from the root rather than from its enclosing group.
 * It returns the binding only when every one exists, and otherwise throws an exception naming the
 * first absent ID.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;

public final class ActivityMainAutoBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView appVersionNameText;

    @NonNull
    public final TextView appVersionValueText;

    @NonNull
    public final FrameLayout deviceInfoGroup;

    @NonNull
    public final FrameLayout screenTestGroup;

    /**
     * The fields from reTestButton onward are found by searching from the root, not inside this
     * group, so bind succeeds wherever they sit under the root.
     */
    @NonNull
    public final ConstraintLayout testGroup;

    @NonNull
    public final Button reTestButton;

    @NonNull
    public final Button startTestButton;

    @NonNull
    public final ImageView testBackgroundImage;

    @NonNull
    public final TextView carModelText;

    @NonNull
    public final TextView totalScoreText;

    public ActivityMainAutoBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView logoImage,
            @NonNull TextView appNameText,
            @NonNull TextView appVersionNameText,
            @NonNull TextView appVersionValueText,
            @NonNull FrameLayout deviceInfoGroup,
            @NonNull FrameLayout screenTestGroup,
            @NonNull ConstraintLayout testGroup,
            @NonNull Button reTestButton,
            @NonNull Button startTestButton,
            @NonNull ImageView testBackgroundImage,
            @NonNull TextView carModelText,
            @NonNull TextView totalScoreText) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.appNameText = appNameText;
        this.appVersionNameText = appVersionNameText;
        this.appVersionValueText = appVersionValueText;
        this.deviceInfoGroup = deviceInfoGroup;
        this.screenTestGroup = screenTestGroup;
        this.testGroup = testGroup;
        this.reTestButton = reTestButton;
        this.startTestButton = startTestButton;
        this.testBackgroundImage = testBackgroundImage;
        this.carModelText = carModelText;
        this.totalScoreText = totalScoreText;
    }

    /**
     * Returns the object bind cast from rootView, which is the top view of the inflated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMainAutoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived LayoutParams and stays
        // unattached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainAutoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // LayoutInflater always receives false so it returns the inflated root, not the parent; a
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_main_auto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainAutoBinding bind(@NonNull View rootView) {
        // The lookups are nested, so each runs only if the previous one succeeded; id is updated
        // before every search so the final throw can name the failing one.
        int id = R.id.ImageViewLogo;
        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (logoImage != null) {
            id = R.id.TextViewAppName;
            TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (appNameText != null) {
                id = R.id.TextViewAppVersionName;
                TextView appVersionNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (appVersionNameText != null) {
                    id = R.id.TextViewAppVersionValue;
                    TextView appVersionValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (appVersionValueText != null) {
                        id = R.id.ViewGroupDeviceInfo;
                        FrameLayout deviceInfoGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (deviceInfoGroup != null) {
                            id = R.id.ViewGroupScreenTest;
                            FrameLayout screenTestGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (screenTestGroup != null) {
                                id = R.id.ViewGroupTest;
                                ConstraintLayout testGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (testGroup != null) {
                                    id = R.id.ViewGroupTest_ButtonReTest;
                                    Button reTestButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (reTestButton != null) {
                                        id = R.id.ViewGroupTest_ButtonStartTest;
                                        Button startTestButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                        if (startTestButton != null) {
                                            id = R.id.ViewGroupTest_ImageViewBG;
                                            ImageView testBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (testBackgroundImage != null) {
                                                id = R.id.ViewGroupTest_TextViewCarModel;
                                                TextView carModelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (carModelText != null) {
                                                    id = R.id.ViewGroupTest_TextViewTotalScore;
                                                    TextView totalScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (totalScoreText != null) {
                                                        // Reached only with all twelve views non-null; the
                                                        // root is cast here, so a root that is not a
                                                        // ConstraintLayout throws ClassCastException only
                                                        // after every child has been found.
                                                        return new ActivityMainAutoBinding(
                                                                (ConstraintLayout) rootView,
                                                                logoImage,
                                                                appNameText,
                                                                appVersionNameText,
                                                                appVersionValueText,
                                                                deviceInfoGroup,
                                                                screenTestGroup,
                                                                testGroup,
                                                                reTestButton,
                                                                startTestButton,
                                                                testBackgroundImage,
                                                                carModelText,
                                                                totalScoreText
                                                        );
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

        // Example: if ViewGroupScreenTest and ViewGroupTest_ButtonReTest are both absent, the
        // search stops at ViewGroupScreenTest and only that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
