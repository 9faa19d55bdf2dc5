/*
 * Describes a Kotlin annotated element that also exposes a list of type projections, an optional
 * classifier source and an enabled flag. VersionMarkers only holds empty static methods tagged
 * with SinceKotlin.
 */
package app.core;

import java.util.List;

public interface MetadataProvider extends kotlin.reflect.KAnnotatedElement {
   @NonNull2
   List<kotlin.reflect.KTypeProjection> getItems();

   @Nullable3
   kotlin.reflect.KClassifier getSource();

   boolean isEnabledState();

   public static final class VersionMarkers {
      @kotlin.SinceKotlin(
         version = "1.1"
      )
      public static void markVersionOne() {
      }

      @kotlin.SinceKotlin(
         version = "1.1"
      )
      public static void markVersionTwo() {
      }
   }
}
