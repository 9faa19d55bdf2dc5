/*
 * Declares a callable contract that restates KCallable's members: invocation, name, parameters,
 * return type, type parameters, visibility and modifier flags. A nested holder of empty static
 * methods carries only SinceKotlin version annotations.
 */
package app.core;
import kotlin.SinceKotlin;
import kotlin.reflect.KCallable;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;

public interface ReflectCallable<R> extends KCallable<R> {
    /**
     * Arguments are passed by position, in parameter order. callBy instead maps each KParameter to
     * a value, so parameters left out of the map use their defaults.
     */
    R call(@NotNull Object... args);

    R callBy(@NotNull Map<KParameter, ? extends Object> args);

    @NotNull
    String getName();

    @NotNull
    List<KParameter> getParameters();

    @NotNull
    KType getReturnType();

    @NotNull
    List<KTypeParameter> getTypeParameters();

    /**
     * May be null when a callable has no visibility to report.
     */
    @org.jetbrains.annotations.Nullable
    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    // Static stubs that carry marker annotations.
    final class SinceVersionMarkers {
        public static void markerBase() {
        }

        @SinceKotlin(version = "1.1")
        public static void markerSince11A() {
        }

        @SinceKotlin(version = "1.1")
        public static void markerSince11B() {
        }

        @SinceKotlin(version = "1.1")
        public static void markerSince11C() {
        }

        @SinceKotlin(version = "1.1")
        public static void markerSince11D() {
        }

        @SinceKotlin(version = "1.1")
        public static void markerSince11E() {
        }

        @SinceKotlin(version = "1.3")
        public static void markerSince13() {
        }
    }
}
