package de.cyverix.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.acmesports.sponsor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sponsor";
  public static final int VERSION_CODE = 527;
  public static final String VERSION_NAME = "sponsor-A-1-0fcd2c89-527";
}
