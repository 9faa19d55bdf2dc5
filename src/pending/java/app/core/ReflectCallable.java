package app.core;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;

public interface ReflectCallable<R> extends wo1 {
    /**
     * Arguments are positional and must match getParameters() in number and order.
     */
    R call(@mj2 Object... args);

    /**
     * Arguments are keyed by parameter, so parameters with defaults can be left out.
     */
    R callBy(@mj2 Map<KParameter, ? extends Object> args);

    @mj2
    String getName();

    @mj2
    List<KParameter> getParameters();

    @mj2
    vq1 getReturnType();

    @mj2
    List<xq1> getTypeParameters();

    @qo2
    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    // Static stubs that carry marker annotations.
    final class SinceVersionMarkers {
        /**
         * The bodies are empty; only the annotations on these methods matter.
         */
        @kg1
        public static void markerBase() {
        }

        @a24(version = "1.1")
        public static void markerSince11A() {
        }

        @a24(version = "1.1")
        public static void markerSince11B() {
        }

        @a24(version = "1.1")
        public static void markerSince11C() {
        }

        @a24(version = "1.1")
        public static void markerSince11D() {
        }

        @a24(version = "1.1")
        public static void markerSince11E() {
        }

        @a24(version = "1.3")
        public static void markerSince13() {
        }
    }
}
