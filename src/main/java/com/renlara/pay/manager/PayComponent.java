/*
 * Process-wide singleton that holds the current payment parameters, game callback and activity,
 * and routes calls to one channel payment method. initPayComponent must run before startPay;
 * startPay then stores the callback and parameters, builds the method for the parameters' channel
 * and starts it, and BasePayMethod reads those values back through getInstance. Lifecycle and
 * consume calls go to the method from the latest startPay and do nothing before one exists.
 */
package com.renlara.pay.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renlara.helper.CallBackHelper;
import com.renlara.pay.bean.PayParamsBean;
import com.renlara.pay.interfaces.BasePayMethod;
import com.renlara.pay.interfaces.PayCallBack;
import com.renlara.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 支付调用入口
 */
public class PayComponent {
    
    private static PayComponent instance;
    
    /**
     * Set only by startPay; null until the first pay.
     */
    private BasePayMethod payClass;
    
    //渠道集合：会有多个渠道支付，需要同时加载
    private final List<String> mAllPayChannels = new ArrayList<>();
    
    private PayCallBack callBack;
    
    private PayParamsBean payParamsBean;
    
    private Activity activity;
    
    private boolean isPayComponentInit = false;
    
    private PayComponent() {
        // Channel ids that initPayComponent builds methods for.
        mAllPayChannels.add("1");
        mAllPayChannels.add("24");
        mAllPayChannels.add("121");
    }
    
    /**
     * 获取单例对象
     */
    public static PayComponent getInstance() {
        if (instance == null) {
            instance = new PayComponent();
        }
        return instance;
    }
    
    /**
     * 消耗订单
     */
    public void consumeOrder() {
        if (payClass != null) {
            payClass.consumeOrder();
        }
    }
    
    public PayCallBack getCallBack() {
        return callBack;
    }
    
    /**
     * 当前context
     */
    public Activity getContext() {
        return activity;
    }
    
    /**
     * 传递参数
     */
    public PayParamsBean getPayParamsBean() {
        // Never returns null: an empty bean is created when startPay has not yet supplied one, so
        // early readers see default values.
        if (payParamsBean == null) {
            payParamsBean = new PayParamsBean();
        }
        return payParamsBean;
    }
    
    /**
     * 初始化支付SDK
     */
    public void initPayComponent(Activity activity) {
        this.activity = activity;
        isPayComponentInit = true;
        // Builds a method for each listed channel; the returned objects are not kept.
        for (String channel : mAllPayChannels) {
            PayMethodFactory.create(this.activity, channel);
        }
    }
    
    /**
     * onActivityResult 回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payClass != null) {
            payClass.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * 销毁时调用
     */
    public void onDestroy() {
        if (payClass != null) {
            payClass.onDestroy();
        }
    }
    
    /**
     * 发起支付
     *
     * @param context    当前上下文
     * @param payChannel 当前传入渠道
     * @param callBack   支付结果回调
     */
    public void startPay(Activity context, String payChannel, PayParamsBean payParamsBean, PayCallBack callBack) {
        this.callBack = callBack;
        this.activity = context;
        LogUtils.e("===================" + payChannel);
        // Without init the callback is still stored but the parameters are not, and the failure
        // goes through CallBackHelper rather than the method classes.
        if (!isPayComponentInit) {
            Toast.makeText(context, "Pay SDK is not Init!", Toast.LENGTH_SHORT).show();
            CallBackHelper.payFail("Pay SDK is not Init!");
            return;
        }
        this.payParamsBean = payParamsBean;
        
        // The channel comes from the parameters, not from payChannel, which is only logged.
        String channel = payParamsBean.getChannel();
        LogUtils.e("payChannel：" + channel);
        payClass = PayMethodFactory.create(this.activity, channel);
        payClass.doPay();
    }
    
}
