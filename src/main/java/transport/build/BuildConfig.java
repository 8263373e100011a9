package transport.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BACKEND_PACKAGE = "com.google.android.datatransport.backend.cct";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.1.9";
}
