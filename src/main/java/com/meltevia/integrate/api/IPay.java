/*
 * Payment calls a channel implements: start a payment, list products, return an order amended with
 * appendPayInfo, and confirm game-coin payments.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * Payment of a channel.
 */
public interface IPay {

	void pay(Activity context, PayParams payParams);

	void queryProductList(Activity context);

	PayParams appendPayInfo(PayParams payParams);

	void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback);
}
