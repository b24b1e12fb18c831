package com.renlara.sdk.overseas.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.module.pay.bean.PayProductDetails;
import com.renlara.sdk.common.callback.InnerCallback;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.entity.PurchaseItem;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.callback.OnPayCallBack;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;

import java.util.List;

/**
 * 进行初始化，支付，主动拉取历史订单
 */
public interface PayManager {

    /**
     * Takes a plain Context, whereas pay needs an Activity and must not be given an
     * ApplicationContext. queryProductDetails also takes an Activity, while queryPurchaseListAsync
     * takes no context at all and reports through an InnerCallback rather than a ResultCallback.
     */
    void init(Context context, InitializeEntity initializeEntity);


    /**
     * 支付
     *
     * @param activity       Activity上下文，不可使用ApplicationContext
     * @param purchaseParams 支付参数
     * @param payCallBack    支付回调
     */
    void pay(Activity activity, PurchaseParams purchaseParams, OnPayCallBack payCallBack);

    /**
     * Activity onActivityResult 回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果代码
     * @param data        数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 查询商品详情
     *
     * @param activity        activity
     * @param productId       商品id
     * @param purchaseType    商品类型
     * @param resultCallback  回调
     */
    void queryProductDetails(
            final Activity activity,
            final String productId,
            final int purchaseType,
            final ResultCallback<PayProductDetails> resultCallback
    );


    /**
     * 异步查询订单列表
     *
     * @param purchaseType   商品类型
     * @param callback       订单列表回调
     */
    void queryPurchaseListAsync(
            final int purchaseType,
            final InnerCallback<List<PurchaseItem>> callback
    );

}
