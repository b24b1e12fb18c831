/*
 * Game-side payment callback; CallBackHelper forwards a success as payFinish.
 */
package com.renlara.interfaces;

import com.renlara.localbeans.PayResultBean;

public interface PayCallBack {
    void payCancel();
    void payFail(String msg);
    void payFinish(PayResultBean bean);
}
