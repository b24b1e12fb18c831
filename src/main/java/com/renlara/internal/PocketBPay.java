package com.renlara.internal;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;
import com.renlara.internal.helper.OverseasPayHelper;

/**
 * Pay plugin: hands the order the aggregation layer created to the overseas platform's payment.
 */
public class PocketBPay extends PocketPayAdapter {
    @Override
    public void pay(Activity activity, PayParams payParams) {
        OverseasPayHelper.getInstance().pay(activity, payParams);
    }
}
