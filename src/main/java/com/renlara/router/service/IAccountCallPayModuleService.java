/*
 * Contract for an ARouter IProvider; AccountCallPayHelper resolves it by path and forwards init,
 * payment, order consumption and lifecycle calls to these methods.
 */
package com.renlara.router.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;

public interface IAccountCallPayModuleService extends IProvider {
    void initPay(Activity activity);
    void startPay(Activity activity, GameRoleBean gameRoleBean, PayCallBack payCallBack);
    void consumeOrder();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
