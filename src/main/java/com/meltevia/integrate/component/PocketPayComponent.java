/*
 * Forwards payment calls to the type 2 pay plugin, held in a singleton made on first use. When no
 * plugin is present, each call still produces an answer. Product queries complete with a Result
 * carrying code 1008 and the not-supported message, while payments and game-coin payments fail
 * with that code. appendPayInfo returns its input unchanged.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.api.IPay;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.ProductBean;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.callback.Result;

import java.util.List;

/**
 * Hands payment calls to the pay plugin (type 2).
 */
public class PocketPayComponent extends BaseComponent<IPay> {
    public static final int PLUGIN_TYPE = 2;
    private static PocketPayComponent instance;

    private PocketPayComponent() {
        super(PLUGIN_TYPE, IPay.class);
    }

    public static PocketPayComponent getInstance() {
        if (instance == null) {
            instance = new PocketPayComponent();
        }
        return instance;
    }

    public void queryProductList(Activity activity) {
        IPay pay = getPlugin();
        if (pay == null) {
            // The query is completed at once with a failing Result, so a caller waiting on
            // products is not left hanging.
            SDKHelper.queryProductListComplete(new Result<List<ProductBean>>(CODE_NOT_SUPPORT, notSupportMessage()));
            return;
        }
        pay.queryProductList(activity);
    }

    /**
     * Without a pay plugin the order goes on unchanged.
     */
    public PayParams appendPayInfo(PayParams payParams) {
        IPay pay = getPlugin();
        if (pay == null) {
            return payParams;
        }
        return pay.appendPayInfo(payParams);
    }

    public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
        IPay pay = getPlugin();
        if (pay == null) {
            // The callback is called directly, so it must not be null when no plugin is present.
            callback.onFailed(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        pay.onGameCoinPaymentSuccess(payParams, callback);
    }

    public void pay(Activity activity, PayParams payParams) {
        IPay pay = getPlugin();
        if (pay == null) {
            // A missing plugin reports pay failure through SDKHelper, with code 1008 and no order
            // id.
            SDKHelper.payFail(CODE_NOT_SUPPORT, notSupportMessage());
            return;
        }
        pay.pay(activity, payParams);
    }
}
