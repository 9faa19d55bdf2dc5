/*
 * Feature switch whose isEnabled always returns false.
 */
package app.core;

public class FeatureFlags {
    static public boolean isEnabled() {
        return false;
    }
}
