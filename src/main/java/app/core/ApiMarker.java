/*
 * Declares a marker annotation for Java methods and for Kotlin functions and property accessors;
 * it has no members, and with source retention it does not appear in compiled class files.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
@Documented
@kotlin.annotation.Target(allowedTargets = {
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.MustBeDocumented
public @interface ApiMarker {
}
