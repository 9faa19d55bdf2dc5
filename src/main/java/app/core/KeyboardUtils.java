/*
 * Hides or shows the soft keyboard for a view through the input method system service. Both
 * methods return at once for a null view. They skip the keyboard call when the service is not an
 * InputMethodManager, and they log any exception instead of throwing it.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KeyboardUtils {
    @NonNull
    public static final KeyboardUtils INSTANCE = new KeyboardUtils();

    public static final String TAG = KeyboardUtils.class.getSimpleName();

    /**
     * Clears focus before hiding, so the view does not keep focus after the keyboard closes.
     */
    public static final void hideSoftInput(@Nullable View view) {
        if (view == null) {
            return;
        }
        try {
            view.clearFocus();
            Object object = view.getContext().getSystemService("input_method");
            InputMethodManager inputMethodManager = null;
            if (object instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) object;
            }

            if (inputMethodManager != null) {
                // Uses the view's window token, so this has effect only while the view is attached
                // to a window.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        } catch (Exception e) {
            Logger.error(TAG, "hideSoftInput ", e);
        }
    }

    /**
     * Makes the view focusable, in touch mode too, so that requestFocus can succeed before the
     * keyboard is toggled.
     */
    public static final void showSoftInput(@Nullable View view) {
        if (view == null) {
            return;
        }
        try {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            Object object = view.getContext().getSystemService("input_method");
            InputMethodManager inputMethodManager = null;
            if (object instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) object;
            }

            if (inputMethodManager != null) {
                // This is a toggle, so calling it while the keyboard is already shown can close
                // the keyboard.
                inputMethodManager.toggleSoftInput(0, 2);
            }
        } catch (Exception e) {
            Logger.error(TAG, "showSoftInput ", e);
        }
    }
}
