package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
public @interface ReplacementHint {
    /**
     * Replacement for the annotated method or constructor.
     */
    String replacement();

    /**
     * Imports needed by the replacement.
     */
    String[] imports() default {};

    /**
     * Static imports needed by the replacement.
     */
    String[] staticImports() default {};
}
