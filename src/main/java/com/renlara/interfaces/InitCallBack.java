package com.renlara.interfaces;

import com.renlara.localbeans.PayResultBean;

/**
 * The host's answer to the old SDK's init; the SDK also reports here an order finished at init,
 * a registered account and a switch of account.
 */
public interface InitCallBack {
    void initSuccess();

    void initFail(String message);

    void initCheckOrderSuccess(PayResultBean bean);

    void registerAccount(String accountInfo);

    void doSwitch();
}
