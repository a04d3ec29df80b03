package com.sollara;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kvernelandgroup.spreader.kubota";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 304073;
  public static final String VERSION_NAME = "4.0.0";
  public static final String APP = "kubota";
  public static final String API_URL = "https://www.api-host.example";
  public static final String FLAVOR = "kubota";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean IS_HERMES_ENABLED = true;
}
