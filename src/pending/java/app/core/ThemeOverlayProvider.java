/*
 * Supplies one shared ThemeOverlay for Android R and later, which applies the overlay style only
 * when ThemeOverlayValidator accepts the style map. wrapContext returns a new themed wrapper
 * context, or the original context on rejection. applyTheme changes the given context in place
 * through ThemeApplier and reports whether it did.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

@RequiresApi(Build.VERSION_CODES.R)
public class ThemeOverlayProvider implements ThemeOverlay {

  public static ThemeOverlay getInstance() {
    return ThemeOverlayProvider.Holder.getInstance();
  }

  public static class Holder {
    /**
     * The nested holder creates the instance once, when Holder is first initialized.
     */
    public static final ThemeOverlayProvider INSTANCE = new ThemeOverlayProvider();
    public static ThemeOverlayProvider getInstance() {
      return INSTANCE;
    }
  }

  @NonNull
  @Override
  public Context wrapContext(Context context, Map<Integer, Integer> newStyleMap) {
    final ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, AppResources.Theme.overlayStyle);
    // An empty override configuration is applied before validation, because ContextThemeWrapper
    // accepts this only before its resources are first used.
    overlayContext.applyOverrideConfiguration(new Configuration());
    if (ThemeOverlayValidator.validate(overlayContext, newStyleMap)) {
      return overlayContext;
    }
    return context;
  }

  @Override
  public boolean applyTheme(Context context, Map<Integer, Integer> newStyleMap) {
    if (ThemeOverlayValidator.validate(context, newStyleMap)) {
      ThemeApplier.apply(context, AppResources.Theme.overlayStyle);
      return true;
    }
    return false;
  }
}
