/*
 * Lazily builds one shared AnalyticsManager and hands back that same object on every later
 * request. The manager is set up with two event loggers, each paired with a list of SDK event
 * names built by the same helper, plus a KeysNormalizer. The event names are grouped by the SDK
 * feature that emits them, such as connection, purchase, query, update and web payment flows.
 */
package com.welrovan.sdk.core.analytics;

import com.welrovan.sdk.core.analytics.indicative.IndicativeEventLogger;
import com.welrovan.sdk.core.analytics.manager.AnalyticsManager;
import com.welrovan.sdk.core.analytics.matomo.MatomoEventLogger;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManagerProvider {

  /**
   * Stays null until the first provideAnalyticsManager call, then holds the built manager for the
   * life of the class.
   */
  private static AnalyticsManager analyticsManagerInstance = null;

  /**
   * Only the first call runs the builder; every later call skips the null check's body and returns
   * the cached manager, so the loggers, event lists and normalizer chosen then stay fixed.
   */
  public static AnalyticsManager provideAnalyticsManager() {
    if (analyticsManagerInstance == null) {
      // provideIndicativeEventList is called once per addLogger, so each of the two loggers is
      // given its own new list with identical contents rather than one shared list object.
      analyticsManagerInstance = new AnalyticsManager.Builder().addLogger(IndicativeEventLogger.INSTANCE, provideIndicativeEventList())
          .addLogger(MatomoEventLogger.INSTANCE, provideIndicativeEventList())
          .setAnalyticsNormalizer(new KeysNormalizer())
          .build();
    }

    return analyticsManagerInstance;
  }

  /**
   * Assembles the event names in a fixed insertion order, group by group, and returns a new
   * ArrayList each time it is called.
   */
  private static List<String> provideIndicativeEventList() {
    List<String> analyticsEvents = new ArrayList<>();

    //AppUpdateAvailable
    analyticsEvents.add("sdk_app_update_available_request");
    analyticsEvents.add("sdk_app_update_available_result");
    analyticsEvents.add("sdk_app_update_available_main_thread_failure");
    analyticsEvents.add("sdk_app_update_available_failure_to_obtain_result");
    analyticsEvents.add("sdk_app_update_available_failure_to_obtain_result");
    //CallBackend
    analyticsEvents.add("sdk_call_backend_request");
    analyticsEvents.add("sdk_call_backend_response");
    analyticsEvents.add("sdk_call_backend_mapping_failure");
    analyticsEvents.add("sdk_call_backend_error");
    //ConsumePurchase
    analyticsEvents.add("sdk_consume_purchase_request");
    analyticsEvents.add("sdk_consume_purchase_result");
    //Exceptions
    analyticsEvents.add("sdk_unexpected_failure");
    analyticsEvents.add("sdk_purchase_signature_verification_failure");
    analyticsEvents.add("sdk_service_connection_exception");
    //ReferralDeeplink
    analyticsEvents.add("sdk_referral_deeplink_request");
    analyticsEvents.add("sdk_referral_deeplink_result");
    analyticsEvents.add("sdk_referral_deeplink_main_thread_failure");
    //Referrer
    analyticsEvents.add("sdk_attribution_request");
    analyticsEvents.add("sdk_attribution_result");
    analyticsEvents.add("sdk_attribution_request_failure");
    analyticsEvents.add("sdk_attribution_retry_attempt");
    // PayFlow
    analyticsEvents.add("sdk_payflow_request");
    analyticsEvents.add("sdk_payflow_result");

    //Service connection
    analyticsEvents.add("sdk_start_connection");
    analyticsEvents.add("sdk_service_connected");
    analyticsEvents.add("sdk_service_connection_failed");
    analyticsEvents.add("sdk_finish_connection");

    //InstallWallet
    analyticsEvents.add("sdk_app_installation_trigger");
    analyticsEvents.add("sdk_install_wallet_dialog");
    analyticsEvents.add("sdk_install_wallet_dialog_action");
    analyticsEvents.add("sdk_install_wallet_dialog_download_wallet_vanilla");
    analyticsEvents.add("sdk_install_wallet_dialog_download_wallet_fallback");
    analyticsEvents.add("sdk_install_wallet_dialog_success");

    //IsFeatureSupported
    analyticsEvents.add("sdk_is_feature_supported_request");
    analyticsEvents.add("sdk_is_feature_supported_result");

    //LaunchAppUpdate
    analyticsEvents.add("sdk_launch_app_update_dialog_request");
    analyticsEvents.add("sdk_launch_app_update_dialog_action");
    analyticsEvents.add("sdk_launch_app_update_store_request");
    analyticsEvents.add("sdk_launch_app_update_result");
    analyticsEvents.add("sdk_launch_app_update_deeplink_failure");

    //LaunchPurchase
    analyticsEvents.add("sdk_launch_purchase");
    analyticsEvents.add("sdk_purchase_result");
    analyticsEvents.add("sdk_launch_purchase_main_thread_failure");
    analyticsEvents.add("sdk_launch_purchase_type_not_supported_failure");

    //PurchasesQuery
    analyticsEvents.add("sdk_query_puchases_request");
    analyticsEvents.add("sdk_query_purchases_result");
    analyticsEvents.add("sdk_query_purchases_type_not_supported_error");

    //SKUQuery
    analyticsEvents.add("sdk_query_sku_details_request");
    analyticsEvents.add("sdk_query_sku_details_result");
    analyticsEvents.add("sdk_query_sku_details_failure_on_parsing_skus");

    // WalletPayment
    analyticsEvents.add("sdk_wallet_payment_start");
    analyticsEvents.add("sdk_wallet_payment_empty_data");

    //WebPayment
    analyticsEvents.add("sdk_web_payment_start");
    analyticsEvents.add("sdk_web_payment_open_deeplink");
    analyticsEvents.add("sdk_web_payment_failure_to_open_deeplink");
    analyticsEvents.add("sdk_web_payment_failure_to_obtain_url");
    analyticsEvents.add("sdk_web_payment_allow_external_apps");
    analyticsEvents.add("sdk_web_payment_launch_external_payment");
    analyticsEvents.add("sdk_web_payment_external_payment_result");
    analyticsEvents.add("sdk_web_payment_wallet_payment_result");
    analyticsEvents.add("sdk_web_payment_execute_external_deeplink");
    analyticsEvents.add("sdk_web_payment_error_processing_purchase_result");
    analyticsEvents.add("sdk_web_payment_purchase_result_empty");

    // Because the list is freshly built on each call, a caller that changes it does not affect the
    // list given to the other logger.
    return analyticsEvents;
  }
}
