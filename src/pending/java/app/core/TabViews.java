package app.core;

import app.core.TabInfo;

import androidx.annotation.Nullable;
import com.google.zxing.common.StringUtils;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs built by createTabView or createCompactTabView hold two text views, one shown while the tab
 * is selected and one while it is not.
 */
public final class TabViews {
    @NotNull
    public static final TabViews INSTANCE = new TabViews();
    @JvmField
    @NotNull
    public static final TabLayout.OnTabSelectedListener tabStyleListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(@Nullable TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(@Nullable TabLayout.Tab tab) {
            // Tabs without a custom view are left alone. A custom view lacking tabText,
            // tabTextSelected or tabRedPoint makes findViewById return null, and this throws.
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(ResourceIds.ViewIds.tabText);
                    TextView textSelectedView = customView.findViewById(ResourceIds.ViewIds.tabTextSelected);
                    textView.setVisibility(View.INVISIBLE);
                    textSelectedView.setVisibility(View.VISIBLE);
                    // Selecting a tab hides its red point. onTabUnselected never shows it again,
                    // so it stays hidden for the life of that view.
                    ImageView redPoint = customView.findViewById(ResourceIds.ViewIds.tabRedPoint);
                    redPoint.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onTabUnselected(@Nullable TabLayout.Tab tab) {
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(ResourceIds.ViewIds.tabText);
                    TextView textSelectedView = customView.findViewById(ResourceIds.ViewIds.tabTextSelected);
                    textView.setVisibility(View.VISIBLE);
                    textSelectedView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    @JvmStatic
    @NotNull
    public static View createTabView(@Nullable Context context, @NotNull TabLayout.TabView view, @NotNull TabInfo tab) {
        // The parent is passed with attachToRoot false so the layout params resolve against the
        // tab view. The view is returned unattached.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.tabItem, view, false);
        TextView textView = customView.findViewById(ResourceIds.ViewIds.tabText);
        // A positive text resource id wins over plain text. An id of 0 or below falls back to
        // getText().
        if (tab.getTextResId() > 0) {
            textView.setText(tab.getTextResId());
        } else {
            textView.setText(tab.getText());
        }
        // An icon is set only for a positive id. A position outside 0..3 leaves the text without
        // an icon.
        if (tab.getIconResId() > 0) {
            // icon position: 0 left, 1 top, 2 right, 3 bottom
            switch (tab.getIconPosition()) {
                case 0:
                    textView.setCompoundDrawablesWithIntrinsicBounds(tab.getIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconResId(), 0, 0);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getIconResId(), 0);
                    break;
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getIconResId());
                    break;
            }
        }
        // The selected copy gets the same text and icon, so swapping the two views in the listener
        // changes style only, not content.
        TextView textSelectedView = customView.findViewById(ResourceIds.ViewIds.tabTextSelected);
        if (tab.getTextResId() > 0) {
            textSelectedView.setText(tab.getTextResId());
        } else {
            textSelectedView.setText(tab.getText());
        }
        if (tab.getIconResId() > 0) {
            switch (tab.getIconPosition()) {
                case 0:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(tab.getIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconResId(), 0, 0);
                    break;
                case 2:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getIconResId(), 0);
                    break;
                case 3:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getIconResId());
                    break;
            }
        }
        // The red point and badge are only switched on here; otherwise the layout's own visibility
        // applies. The badge shows only for non-empty text.
        if (tab.isShowRedPoint()) {
            ImageView redPoint = customView.findViewById(ResourceIds.ViewIds.tabRedPoint);
            redPoint.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(tab.getBadgeText())) {
            TextView badgeText = customView.findViewById(ResourceIds.ViewIds.tabBadgeText);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(tab.getBadgeText());
        }
        return customView;
    }

    @SuppressLint("InflateParams")
    @JvmStatic
    @NotNull
    public static View createCompactTabView(@Nullable Context context, @NotNull TabLayout.TabView view, @NotNull TabInfo tab) {
        // Same as createTabView but inflates the compact layout, which must contain the same view
        // ids.
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.tabCompactItem, view, false);
        TextView textView = customView.findViewById(ResourceIds.ViewIds.tabText);
        if (tab.getTextResId() > 0) {
            textView.setText(tab.getTextResId());
        } else {
            textView.setText(tab.getText());
        }
        if (tab.getIconResId() > 0) {
            switch (tab.getIconPosition()) {
                case 0:
                    textView.setCompoundDrawablesWithIntrinsicBounds(tab.getIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconResId(), 0, 0);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getIconResId(), 0);
                    break;
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getIconResId());
                    break;
            }
        }
        TextView textSelectedView = customView.findViewById(ResourceIds.ViewIds.tabTextSelected);
        if (tab.getTextResId() > 0) {
            textSelectedView.setText(tab.getTextResId());
        } else {
            textSelectedView.setText(tab.getText());
        }
        if (tab.getIconResId() > 0) {
            switch (tab.getIconPosition()) {
                case 0:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(tab.getIconResId(), 0, 0, 0);
                    break;
                case 1:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconResId(), 0, 0);
                    break;
                case 2:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.getIconResId(), 0);
                    break;
                case 3:
                    textSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tab.getIconResId());
                    break;
            }
        }
        if (tab.isShowRedPoint()) {
            ImageView redPoint = customView.findViewById(ResourceIds.ViewIds.tabRedPoint);
            redPoint.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(tab.getBadgeText())) {
            TextView badgeText = customView.findViewById(ResourceIds.ViewIds.tabBadgeText);
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(tab.getBadgeText());
        }
        return customView;
    }
}
