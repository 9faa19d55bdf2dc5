/*
 * An annotation kept only in source, declaring the int constants 1 and 0.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlags {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_ZERO = 0;
}
