/*
 * A dialog whose content sits in a Material side sheet. It plugs side-sheet choices into
 * SheetDialogBase: the default style and theme attribute, the layout and content view IDs, the
 * behavior built for the container, and the edge value. attachCallbacks ties the sheet's state
 * changes back to the dialog, so the sheet and the dialog close together.
 */
package app.core;

import com.google.android.material.sidesheet.SheetCallback;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class SideSheetDialog extends SheetDialogBase<SheetCallback> {
    public static final int defaultStyleRes = AttrRes2.Style.sideSheetDialogStyle;

    public static final int defaultThemeAttr = AttrRes2.Theme.sideSheetDialogTheme;

    public SideSheetDialog(@NonNull Context context) {
        // Passes theme 0 on to SheetDialogBase together with defaultThemeAttr, leaving the theme
        // choice to the base class.
        this(context, 0);
    }

    public SideSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId, defaultStyleRes, defaultThemeAttr);
    }

    @NonNull
    @Override
    public SheetBehavior<SheetCallback> createBehavior(@NonNull FrameLayout container) {
        // SideSheetBehavior.from throws IllegalArgumentException when the container's layout
        // params are not CoordinatorLayout params that carry a SideSheetBehavior.
        return SideSheetBehavior.from(container);
    }

    @NonNull
    @Override
    public SideSheetBehavior<? extends View> getBehavior() {
        SheetBehavior<?> behavior = super.getBehavior();

        // Checks the type before narrowing, so a behavior of another kind fails with a clear
        // IllegalStateException instead of a ClassCastException.
        if (!(behavior instanceof SideSheetBehavior)) {
            throw new IllegalStateException(
                    "The view is not associated with SideSheetBehavior");
        }
        return (SideSheetBehavior<? extends View>) behavior;
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return AttrRes2.Layout.sideSheetDialogLayout;
    }

    @IdRes
    @Override
    public int getContentViewId() {
        return AttrRes2.ResourceTags.sideSheetContentId;
    }

    @Override
    public void attachCallbacks(SheetBehavior<SheetCallback> behavior) {
        // Each call registers one more listener, so calling it twice on the same behavior makes
        // cancel run twice.
        behavior.addCallback(new SheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                // cancel the dialog once the sheet reports state 5
                if (state == 5) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {}
        });
    }

    @Override
    public int getEdge() {
        return 3;
    }
}
