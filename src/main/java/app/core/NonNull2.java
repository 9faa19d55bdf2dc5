package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null (the code's own name for androidx NonNull). */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull2 {
}
