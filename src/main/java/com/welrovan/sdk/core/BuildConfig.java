package com.welrovan.sdk.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welrovan.sdk.core";
  public static final String WELROVAN_WALLET_PACKAGE_NAME = "com.appcoins.wallet";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1001;
  public static final String VERSION_NAME = "1.1.0";
}
