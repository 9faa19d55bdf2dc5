/*
 * Abstract base activity whose onCreate applies window-mode settings, inflates a subclass-supplied
 * view binding as the content view, colors the status bar and installs the toolbar, then calls the
 * subclass hooks initData, initViews and initObservers in that order. A shared activity counter
 * goes up in onCreate and down in onDestroy, where the binding is also cleared. Subclasses steer
 * the setup by overriding isEdgeToEdge, isImmersiveMode and isToolbarEnabled. Permission results
 * for three request codes become booleans posted to LiveData on an optional PermissionViewModel.
 */
package app.core;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;

import com.module.theme.permission.PermissionViewModel;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nBaseActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BaseActivity.kt\ncom/module/theme/base/BaseActivity\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,181:1\n12774#2,2:182\n12774#2,2:184\n12774#2,2:186\n*S KotlinDebug\n*F\n+ 1 BaseActivity.kt\ncom/module/theme/base/BaseActivity\n*L\n116#1:182,2\n119#1:184,2\n122#1:186,2\n*E\n")
public abstract class BaseActivity2<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Filled by initToolbar from the view with id toolbar. It stays null when the toolbar is
     * disabled or edge-to-edge is on, unless a subclass calls initToolbar itself.
     */
    @Nullable3
    public Toolbar toolbar;
    /**
     * Never assigned in this class, so onRequestPermissionsResult posts nothing until a subclass
     * sets it.
     */
    @JvmField
    @Nullable3
    public PermissionViewModel permissionViewModel;
    @JvmField
    @Nullable3
    public FragmentManager fragmentManager;
    /**
     * Set from inflateBinding in onCreate and cleared in onDestroy, so it is null before onCreate
     * and after destruction.
     */
    @Nullable3
    public T binding;

    /**
     * Resolves a theme attribute, following references, and returns its raw data, which for a
     * color attribute is the packed color. It returns 0, a fully transparent color, when the theme
     * lacks the attribute, rather than failing.
     */
    public int getColorByAttrName(int attrName) {
        TypedValue v = new TypedValue();
        Resources.Theme theme = getTheme();
        return theme.resolveAttribute(attrName, v, true) ? v.data : 0;
    }

    /**
     * Needs a view with id toolbar in the content, so it must run after setContentView. If no such
     * view exists, null is passed to setSupportActionBar.
     */
    public void initToolbar() {
        this.setToolbar((Toolbar) findViewById(R.id.toolbar));
        this.setSupportActionBar(getToolbar());
    }

    /**
     * On API 30 and later, the insets controller sets the status bar icon appearance, but only
     * while DayNightHelper reports the app is not in night mode. Below 30, the translucent flag is
     * cleared and system-bar background drawing is enabled, which setStatusBarColor needs in order
     * to take effect; then the light-status-bar bit follows isNightMode. Any exception is logged
     * under getSimpleName and swallowed.
     */
    public void setStatusColor(boolean isNightMode, int statusBarColor) {
        try {
            Window window = this.getWindow();
            if (Build.VERSION.SDK_INT >= 30) {
                if (!DayNightHelper.isNightMode(this)) {
                    WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                    windowInsetsController.setAppearanceLightStatusBars(isNightMode);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (isNightMode) {
                    // Replaces all system UI visibility bits with just the light-status-bar flag,
                    // while the other branch clears only that bit and keeps the rest.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            // A positive statusBarColor is treated as a color resource id. Otherwise the theme's
            // colorBackground is used when isNightMode is true and colorPrimary when it is false.
            // The call from onCreate passes false and 0, so the bar gets colorPrimary.
            int color = statusBarColor > 0
                    ? ColorHelper.getColor(this, statusBarColor)
                    : isNightMode
                    ? getColorByAttrName(android.R.attr.colorBackground)
                    : getColorByAttrName(androidx.appcompat.R.attr.colorPrimary);
            window.setStatusBarColor(color);
        } catch (Exception e) {
            LogUtil.e(getSimpleName(), "", e);
        }
    }

    @Override
    public void onCreate(@Nullable3 Bundle savedInstanceState) {
        // Window-mode changes run before super.onCreate and before any content view is set.
        // Edge-to-edge takes precedence, so isImmersiveMode is not consulted when isEdgeToEdge
        // returns true.
        if (isEdgeToEdge()) {
            ImmersiveModeHelper.setImmersiveMode$default(this, false, 2, null);
        } else if (isImmersiveMode()) {
            ImmersiveModeHelper.toggleHideNavigation(this);
        }

        super.onCreate(savedInstanceState);

        binding = inflateBinding();
        // Everything later in onCreate, including findViewById in initToolbar, relies on this
        // content view already being in place.
        setContentView(binding == null ? null : binding.getRoot());

        // Edge-to-edge activities skip both the status bar coloring and the toolbar setup.
        if (!isEdgeToEdge()) {
            // Flags 3 sets both low bits, so this amounts to setStatusColor(false, 0).
            setStatusColor$default(this, false, 0, 3, null);
            if (isToolbarEnabled()) {
                initToolbar();
            }
        }

        incrementActiveCount();
        // The hooks run in a fixed order: data first, then views, then observers. The saved state
        // goes to the first and the last.
        initData(savedInstanceState);
        initViews();
        initObservers(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so this activity no longer holds the inflated view tree.
        binding = null;
        ActivityCounter.Companion companion = ActivityCounter.Companion;
        companion.setActiveCount(companion.getActiveCount() - 1);
        super.onDestroy();
    }

    public boolean isEdgeToEdge() {
        return false;
    }

    public boolean isImmersiveMode() {
        return false;
    }

    /**
     * Called once per onCreate; the root of the returned binding becomes the content view.
     */
    @NonNull2
    public abstract T inflateBinding();

    public void initData(@Nullable3 Bundle savedInstanceState) {
    }

    // Counts this activity as alive; undone in onDestroy.
    public void incrementActiveCount() {
        ActivityCounter.Companion companion = ActivityCounter.Companion;
        companion.setActiveCount(companion.getActiveCount() + 1);
    }

    public void initViews() {
    }

    public void initObservers(@Nullable3 Bundle savedInstanceState) {
    }

    @Nullable3
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    public final void setToolbar(@Nullable3 Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Used as the log tag in setStatusColor. Because getClass gives the runtime class, each
     * subclass reports its own name.
     */
    @NonNull2
    public String getSimpleName() {
        String simpleName = this.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        return simpleName;
    }
    @Nullable3
    public final T getBinding() {
        return binding;
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Sends framework up navigation to the support handler so both paths behave the same.
     */
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /**
     * Up navigation is treated as a back press through the back dispatcher, so any enabled back
     * callbacks get to handle it. Returning true marks the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Bit 1 of flags substitutes colorPrimary for attrId; for example, flags 1 resolves
     * colorPrimary whatever attrId holds. A non-null last argument throws instead.
     */
    public static int getColorByAttrName$default(BaseActivity2 instance, int attrId, int flags, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getColorByAttrName");
        } else {
            return instance.getColorByAttrName((flags & 1) != 0 ? androidx.appcompat.R.attr.colorPrimary : attrId);
        }
    }

    /**
     * Bit 1 of flags forces isNightMode to false and bit 2 forces statusBarColor to 0. A non-null
     * last argument throws instead.
     */
    public static void setStatusColor$default(BaseActivity2 instance, boolean isNightMode, int statusBarColor, int flags, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setStatusColor");
        } else {
            instance.setStatusColor((flags & 1) != 0 ? false : isNightMode, (flags & 2) != 0 ? 0 : statusBarColor);
        }
    }

    /**
     * For each handled request code, the matching LiveData receives true when any entry of
     * grantResults is 0 and false otherwise, including when grantResults is empty. Nothing is
     * posted if the view model or its LiveData is null, and other codes are ignored. postValue
     * allows the call from any thread and delivers the value on the main thread.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull2 String[] permissions, @NonNull2 int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length;
        MutableLiveData data;
        switch (requestCode) {
            case 21845:
                if (this.permissionViewModel != null) {
                    data = this.permissionViewModel.getDismissLocationPermissionTip();
                    if (data != null) {
                        length = grantResults.length;
                        boolean granted = false;
                        for (int index = 0; index < length; ++index) {
                            // 0 is PackageManager.PERMISSION_GRANTED, and one granted entry is
                            // enough, so the scan stops at the first. For example, {-1, 0} posts
                            // true and {-1} posts false.
                            if (grantResults[index] == 0) {
                                granted = true;
                                break;
                            }
                        }

                        data.postValue(granted);
                    }
                }
                break;
            case 13107:
                if (this.permissionViewModel != null) {
                    data = this.permissionViewModel.getDismissStoragePermissionTip();
                    if (data != null) {
                        length = grantResults.length;
                        boolean granted = false;

                        for (int index = 0; index < length; ++index) {
                            if (grantResults[index] == 0) {
                                granted = true;
                                break;
                            }
                        }

                        data.postValue(granted);
                    }
                }
                break;
            case 17476:
                if (this.permissionViewModel != null) {
                    data = this.permissionViewModel.getDismissPhonePermissionTip();
                    if (data != null) {
                        length = grantResults.length;
                        boolean granted = false;

                        for (int index = 0; index < length; ++index) {
                            if (grantResults[index] == 0) {
                                granted = true;
                                break;
                            }
                        }

                        data.postValue(granted);
                    }
                }
                break;
            default:
                break;
        }
    }

}
