package app.core;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Helpers for looking up views in activities, fragments and views.
 */
public class ViewUtils {

    /**
     * Finds a view inside the fragment's root view.
     */
    public static final <E extends View> E findFragmentView(Fragment receiver, int id) {
        // Throws NullPointerException when the fragment has no view, such as before onCreateView
        // or after onDestroyView.
        return receiver.getView().findViewById(id);
    }

    /**
     * Finds a view inside the activity.
     */
    public static final <E extends View> E findActivityView(Activity receiver, int id) {
        // Returns null when no view has this id; the cast to E is unchecked.
        return receiver.findViewById(id);
    }

    /**
     * Finds a child view inside the given view.
     */
    public static final <E extends View> E findChildView(View receiver, int id) {
        return receiver.findViewById(id);
    }
}
