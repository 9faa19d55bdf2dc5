/*
 * Runtime-retained class annotation mirroring Kotlin's metadata annotation; each element's JVM
 * name equals its own short name. By default k is 1, bv is {1, 0, 3}, xi is 0, and the other
 * arrays and strings are empty. The nested class holds only empty static methods whose meaning
 * lies in their SinceKotlin or Deprecated annotations.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.jvm.JvmName;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@SinceKotlin(
		version = "1.3"
)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(
		allowedTargets = {AnnotationTarget.CLASS}
)
public @interface KotlinMetadata {
	@JvmName(
			name = "k"
	)
	int k() default 1;

	@JvmName(
			name = "mv"
	)
	int[] mv() default {};

	@JvmName(
			name = "bv"
	)
	int[] bv() default {1, 0, 3};

	@JvmName(
			name = "d1"
	)
	String[] d1() default {};

	@JvmName(
			name = "d2"
	)
	String[] d2() default {};

	@JvmName(
			name = "xs"
	)
	String xs() default "";

	@JvmName(
			name = "pn"
	)
	String pn() default "";

	@JvmName(
			name = "xi"
	)
	int xi() default 0;

	public static final class SinceVersionsKt {
		@SinceKotlin(
				version = "1.1"
		)
		public static void version11Marker() {
		}

		@SinceKotlin(
				version = "1.2"
		)
		public static void version12Marker() {
		}

		/**
		 * Calls to this marker produce a deprecation warning, not an error.
		 */
		@Deprecated(
				level = DeprecationLevel.WARNING,
				message = "Bytecode version had no significant use in Kotlin metadata and it will be removed in a future version."
		)
		public static void bytecodeVersionMarker() {
		}
	}
}
