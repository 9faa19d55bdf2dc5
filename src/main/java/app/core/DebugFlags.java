/*
 * Global static on/off flag with a setter and getter; starts false.
 */
package app.core;

@Deprecated
public class DebugFlags {
    public static boolean enabled;

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
