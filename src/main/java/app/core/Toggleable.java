/*
 * Extends Checkable with a nested callback interface receiving one boolean.
 */
package app.core;

public interface Toggleable extends android.widget.Checkable {
    interface Listener {
        void onChanged(boolean changed);
    }
}
