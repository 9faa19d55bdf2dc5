package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

/**
 * Opt-in marker annotation.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@DocumentedMarker
@RetentionMarker(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceVersion(version = "1.3")
public @interface MonitoringOptIn {
}
