package com.welrovan.billing.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String WALLET_APP_BROWSER_URL = "https://wallet.appcoins.io/";
  public static final String HOST_WS = "https://api.catappult.io";
  public static final String MMP_BASE_HOST = "https://welrovan-mmp.welrovan.com/api/v1";
  public static final String STORE_LINK_BASE_HOST = "https://store-link-mapper.welrovan.com";
  public static final String LIBRARY_PACKAGE_NAME = "com.welrovan.billing.sdk";
  public static final String WELROVAN_WALLET_IAB_BIND_ACTION = "com.appcoins.wallet.iab.action.BIND";
  public static final String WELROVAN_PACKAGE_NAME = "cm.welrovan.pt";
  public static final String WELROVAN_GAMES_PACKAGE_NAME = "com.welrovan.android.aptoidegames";
  public static final String WELROVAN_GAMES_IAB_BIND_ACTION = "com.welrovan.android.aptoidegames.iab.action.BIND";
  public static final String WELROVAN_WALLET_PACKAGE_NAME = "com.appcoins.wallet";
  public static final String GAMESHUB_IAB_BIND_ACTION_ALTERNATIVE = "com.dti.folderlauncher.iab.action.BIND";
  public static final String GAMESHUB_IAB_BIND_ACTION = "com.dti.folderlauncher.iab.action.BIND";
  public static final String GAMESHUB_PACKAGE_NAME_ALTERNATIVE = "com.dti.folderlauncher";
  public static final String GAMESHUB_PACKAGE_NAME = "com.dti.folderlauncher";
  public static final String BACKEND_BASE = "https://apichain.catappult.io";
  public static final int MIN_SDK_VERSION = 21;
  public static final String PAYFLOW_HOST = "https://payflowsdk.welrovan.com/api";
  public static final boolean URI_COMMUNICATION = true;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1001;
  public static final String VERSION_NAME = "1.1.0";
}
