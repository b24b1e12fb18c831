package com.rallabex.wartuneh5;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.rallabex.wartuneh5";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "5.1.0";
  public static final boolean LOG_DEBUG = true;
  public static final String TEST_PRODUCT_ID = "wartuneh5.gem.pay0.99";
}
