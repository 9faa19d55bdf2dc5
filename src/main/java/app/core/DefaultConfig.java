/*
 * Holds a singleton INSTANCE and a static factory that returns a new KotlinVersion of 1.8.20 on
 * each call.
 */
package app.core;

public final class DefaultConfig {
   @NonNull2
   public static final DefaultConfig INSTANCE = new DefaultConfig();

   @kotlin.jvm.JvmStatic
   @NonNull2
   public static final kotlin.KotlinVersion createDefault() {
      return new kotlin.KotlinVersion(1, 8, 20);
   }
}
