package com.meltevia.integrate.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;

/**
 * Payment of the old channel entry.
 */
public interface PayInterface {

    void pay(Activity context, PayParams payParams);
}
