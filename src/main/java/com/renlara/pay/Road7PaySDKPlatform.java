/*
 * Singleton front for payments. initPay, startPay, onActivityResult, consumerOrder and onDestroy
 * each forward to the object returned by b.b(), passing the same arguments on. This class itself
 * only stores the current PayBean, the channel list and the selected channel for other code to
 * read back.
 */
package com.renlara.pay;

import android.app.Activity;
import android.content.Intent;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.manager.b;

import java.util.List;

public class Road7PaySDKPlatform {

    private static Road7PaySDKPlatform instance;
    private PayBean payBean;
    /**
     * The list and the selected channel are independent fields, so setting one does not update the
     * other.
     */
    private List<PayChannelBean> payChannelBeanList;
    private PayChannelBean payChannelBean;

    public static Road7PaySDKPlatform getInstance() {
        if (instance == null) {
            instance = new Road7PaySDKPlatform();
        }
        return instance;
    }


    public void consumerOrder() {
        b.b().a();
    }

    public PayBean getPayBean() {
        return payBean;
    }

    public PayChannelBean getPayChannelBean() {
        return payChannelBean;
    }


    public List<PayChannelBean> getPayChannelBeanList() {
        return payChannelBeanList;
    }

    /**
     * 初始化pay
     *
     * @param activity
     */
    public void initPay(Activity activity) {
        b.b().a(activity);
    }

    /**
     * The hosting Activity must pass its own onActivityResult arguments here so that they reach
     * b.b() unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        b.b().a(requestCode, resultCode, data);
    }

    public void onDestroy() {
        b.b().c();
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;
    }

    public void setPayChannelBean(PayChannelBean payChannelBean) {
        this.payChannelBean = payChannelBean;
    }

    public void setPayChannelBeanList(List<PayChannelBean> payChannelBeanList) {
        this.payChannelBeanList = payChannelBeanList;
    }

    /**
     * 进行支付
     *
     * @param activity
     * @param gameRoleBean 角色信息
     * @param payCallBack
     */
    public void startPay(final Activity activity, final GameRoleBean gameRoleBean, final PayCallBack payCallBack) {
        // Passes the activity, role and callback straight to b.b(); no stored bean or channel is
        // read here.
        b.b().a(activity, gameRoleBean, payCallBack);
    }
}
