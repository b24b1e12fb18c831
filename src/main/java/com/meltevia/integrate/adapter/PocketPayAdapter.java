package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IPay;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * Base of pay plugins: pay does nothing, the order is used as it is, and a paid order is
 * reported on at once.
 */
public abstract class PocketPayAdapter implements IPay {
	@Override
	public void pay(Activity context, PayParams payParams) {

	}

	@Override
	public void queryProductList(Activity context) {

	}

	@Override
	public PayParams appendPayInfo(PayParams payParams) {
		return payParams;
	}

	@Override
	public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
		if (callback != null)
			callback.onSucceed(payParams);
	}
}
