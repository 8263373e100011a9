package com.selbelia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.selbelia";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.0";
}
