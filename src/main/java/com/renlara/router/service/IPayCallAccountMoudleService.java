package com.renlara.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * PayCallAccountHelper resolves the "/pay/account" route and casts the result to this type, so
 * the account provider must implement it.
 */
public interface IPayCallAccountMoudleService extends IProvider {
    void openPersonalCenter(Activity activity);
}
