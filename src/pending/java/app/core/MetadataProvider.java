package app.core;

import java.util.List;

/**
 * Adds a list of items, an optional source and an enabled flag to TypeClassifier.
 */
public interface MetadataProvider extends TypeClassifier {
   @NonNull2
   List<ReflectedType> getItems();

   @Nullable3
   TypeVariance getSource();

   boolean isEnabledState();

   /**
    * Empty methods whose only content is their SinceVersion annotation.
    */
   public static final class VersionMarkers {
      @SinceVersion(
         version = "1.1"
      )
      public static void markVersionOne() {
      }

      @SinceVersion(
         version = "1.1"
      )
      public static void markVersionTwo() {
      }
   }
}
