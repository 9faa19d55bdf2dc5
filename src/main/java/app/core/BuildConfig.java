package app.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String DATABASE_PACKAGE = "com.android.module.database";
}
