package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that may be null (the code's own name for androidx Nullable). */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable3 {
}
