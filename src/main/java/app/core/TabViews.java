/*
 * Builds custom tab views for a Material TabLayout from TabInfo and keeps their look in step with
 * selection. Each tab view holds two labels, a normal one and a selected one, and both are filled
 * with the same text and icon. The shared listener swaps which label is visible as tabs change.
 * The two builders differ only in the layout they inflate, and the listener relies on custom views
 * that contain both label ids.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.module.app.R;
import com.google.android.material.tabs.TabLayout;

public final class TabViews {
    /**
     * Every useful member is static; this instance carries no state.
     */
    @NotNull
    public static final TabViews INSTANCE = new TabViews();
    @JvmField
    @NotNull
    public static final TabLayout.OnTabSelectedListener tabStyleListener = new TabLayout.OnTabSelectedListener() {
        // Reselecting the current tab changes nothing.
        @Override
        public void onTabReselected(@Nullable TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(@Nullable TabLayout.Tab tab) {
            // Tabs without a custom view are skipped, so default tabs in the same layout stay
            // untouched.
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tabText);
                    TextView textSelectedView = customView.findViewById(R.id.tabTextSelected);
                    // INVISIBLE rather than GONE keeps the hidden label in the layout, so the
                    // tab's measured size does not change when the labels swap.
                    textView.setVisibility(View.INVISIBLE);
                    textSelectedView.setVisibility(View.VISIBLE);
                    ImageView redPoint = customView.findViewById(R.id.tabRedPoint);
                    // Selecting a tab hides its red point, and onTabUnselected does not restore
                    // it, so the dot stays hidden after the selection moves away.
                    redPoint.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onTabUnselected(@Nullable TabLayout.Tab tab) {
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tabText);
                    TextView textSelectedView = customView.findViewById(R.id.tabTextSelected);
                    // Reverses the swap made in onTabSelected, showing the normal label again.
                    textView.setVisibility(View.VISIBLE);
                    textSelectedView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Inflates the standard tab item and fills both labels, the red point and the badge from tab.
     * The returned view is meant to be installed as the tab's custom view.
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    @NotNull
    public static View createTabView(@Nullable Context context, @NotNull TabLayout.TabView view, @NotNull TabInfo tab) {
        // attachToRoot is false, so the TabView only supplies layout parameters; attaching is left
        // to whoever installs the returned view.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(context).inflate(R.layout.tab_item, view, false);
        TextView textView = customView.findViewById(R.id.tabText);
        // A positive string resource id wins; zero or a negative id falls back to the plain tab
        // name.
        if (tab.getTabNameResId() > 0) {
            textView.setText(tab.getTabNameResId());
        } else {
            textView.setText(tab.getTabName());
        }
        // Icons are drawn as compound drawables on the label itself; an id of 0 or less sets no
        // icon.
        if (tab.getTabIconResId() > 0) {
            // icon position: 0 left, 1 top, 2 right, 3 bottom
            switch (tab.getTabIconPosition()) {
                // Zeros in the other three slots clear them. A position outside 0 to 3 matches no
                // case and leaves the label without an icon.
                case 0:
                    textView.setCompoundDrawablesWithIntrinsicBounds(tab.getTabIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getTabIconResId(), 0, 0);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getTabIconResId(), 0);
                    break;
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getTabIconResId());
                    break;
            }
        }
        // The selected label gets identical text and icon, so the listener's swap changes only
        // which styled label shows, not the content.
        TextView textSelectedView = customView.findViewById(R.id.tabTextSelected);
        if (tab.getTabNameResId() > 0) {
            textSelectedView.setText(tab.getTabNameResId());
        } else {
            textSelectedView.setText(tab.getTabName());
        }
        if (tab.getTabIconResId() > 0) {
            switch (tab.getTabIconPosition()) {
                case 0:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(tab.getTabIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getTabIconResId(), 0, 0);
                    break;
                case 2:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getTabIconResId(), 0);
                    break;
                case 3:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getTabIconResId());
                    break;
            }
        }
        // The red point is only ever made visible here; a tab whose flag is false keeps the
        // layout's default visibility.
        if (tab.isTabHasRedPoint()) {
            ImageView redPoint = customView.findViewById(R.id.tabRedPoint);
            redPoint.setVisibility(View.VISIBLE);
        }
        // A non-empty tab mark shows the badge with that text; otherwise the badge keeps its
        // default state.
        if (!StringUtils.isEmpty(tab.getTabMak())) {
            TextView badgeText = customView.findViewById(R.id.tabBadgeText);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(tab.getTabMak());
        }
        return customView;
    }

    /**
     * Runs the same fill steps as createTabView but inflates the compact item layout, so any
     * difference between the two comes from the layout resources.
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    @NotNull
    public static View createCompactTabView(@Nullable Context context, @NotNull TabLayout.TabView view, @NotNull TabInfo tab) {
        // Inflated with attachToRoot false for the same reason as in createTabView.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(context).inflate(R.layout.tab_compact_item, view, false);
        TextView textView = customView.findViewById(R.id.tabText);
        if (tab.getTabNameResId() > 0) {
            textView.setText(tab.getTabNameResId());
        } else {
            textView.setText(tab.getTabName());
        }
        // Uses the same icon position codes as createTabView, and out-of-range codes set no icon.
        if (tab.getTabIconResId() > 0) {
            switch (tab.getTabIconPosition()) {
                case 0:
                    textView.setCompoundDrawablesWithIntrinsicBounds(tab.getTabIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getTabIconResId(), 0, 0);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getTabIconResId(), 0);
                    break;
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getTabIconResId());
                    break;
            }
        }
        // The selected twin is filled the same way, so the listener's swap keeps text and icon
        // unchanged.
        TextView textSelectedView = customView.findViewById(R.id.tabTextSelected);
        if (tab.getTabNameResId() > 0) {
            textSelectedView.setText(tab.getTabNameResId());
        } else {
            textSelectedView.setText(tab.getTabName());
        }
        if (tab.getTabIconResId() > 0) {
            switch (tab.getTabIconPosition()) {
                case 0:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(tab.getTabIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getTabIconResId(), 0, 0);
                    break;
                case 2:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getTabIconResId(), 0);
                    break;
                case 3:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getTabIconResId());
                    break;
            }
        }
        if (tab.isTabHasRedPoint()) {
            ImageView redPoint = customView.findViewById(R.id.tabRedPoint);
            redPoint.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(tab.getTabMak())) {
            TextView badgeText = customView.findViewById(R.id.tabBadgeText);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(tab.getTabMak());
        }
        return customView;
    }
}
