package app.core;

public final class DefaultConfig {
   @NonNull2
   public static final DefaultConfig INSTANCE = new DefaultConfig();

   @StaticAccess
   @NonNull2
   public static final ConfigValues createDefault() {
      // Each call builds a new ConfigValues, so callers never share one.
      return new ConfigValues(1, 8, 20);
   }
}
