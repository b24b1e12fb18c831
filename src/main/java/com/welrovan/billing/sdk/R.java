package com.welrovan.billing.sdk;

public final class R {
  private R() {
  }

  public static final class bool {
    public static int isTablet = 2130968578;

    private bool() {
    }
  }

  public static final class color {
    public static int webViewPaymentTopBarColor = 2131034321;

    private color() {
    }
  }

  public static final class dimen {
    public static int webViewPortraitHeight = 2131100494;
    public static int webViewRoundCornersRadius = 2131100495;
    public static int webViewTabletMaxHeight = 2131100496;
    public static int webViewTabletMaxWidth = 2131100497;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int dialog_wallet_install_empty_image = 2131165343;
    public static int round_corners_background = 2131165455;
    public static int yellow_rounded_button_background = 2131165458;

    private drawable() {
    }
  }

  public static final class id {
    public static int base_constraint_layout = 2131230949;
    public static int button_close = 2131231033;
    public static int button_update = 2131231034;
    public static int container_for_web_view = 2131231063;
    public static int text_view_unavailable_billing_error_message = 2131231266;
    public static int web_view = 2131231313;

    private id() {
    }
  }

  public static final class layout {
    public static int transparent_activity = 2131427475;
    public static int unavailable_billing_dialog_activity = 2131427476;
    public static int update_dialog_activity = 2131427477;
    public static int web_payment_activity = 2131427478;

    private layout() {
    }
  }

  public static final class string {
    public static int welrovan_wallet = 2131624021;
    public static int iab_wallet_not_installed_popup_body = 2131624080;
    public static int iab_wallet_not_installed_popup_close_button = 2131624081;
    public static int iab_wallet_not_installed_popup_close_install = 2131624082;
    public static int iap_wallet_and_appstore_not_installed_popup_body = 2131624083;
    public static int iap_wallet_and_appstore_not_installed_popup_button = 2131624084;
    public static int igu_app_new_version_available_popup_body = 2131624085;
    public static int igu_app_new_version_available_popup_close_button = 2131624086;
    public static int igu_app_new_version_available_popup_update_button = 2131624087;
    public static int sdk_general_close_button = 2131624354;
    public static int sdk_unavailable_description_body = 2131624355;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_AppCompat_Transparent = 2131689864;
    public static int Theme_AppCompat_Transparent_FitAppWindow = 2131689865;

    private style() {
    }
  }
}
