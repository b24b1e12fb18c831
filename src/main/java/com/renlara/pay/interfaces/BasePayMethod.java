/*
 * Shared base for channel payment methods: a subclass supplies init, pay and onConsumeOrder, and
 * this class wraps them with a support check, result callbacks, a local order database and
 * server-side order consumption. A typical flow is doPay running pay on the UI thread, makeOrder
 * creating a server order and saving it locally, then requestServerForConsumeOrder reporting the
 * outcome to the server and deleting or keeping the local row. Order data and the result callback
 * are read from the PayComponent singleton, so startPay must have set its parameters and callback
 * first. queryLocalDBOrder replays every stored order through the consume path.
 */
package com.renlara.pay.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.bean.PayGameEventBean;
import com.renlara.gson.JsonUtil;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.manager.Response;
import com.renlara.pay.bean.PayParamsBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.bean.Road7OrderInfo;
import com.renlara.pay.db.PayOrderDbHelper;
import com.renlara.pay.manager.PayComponent;
import com.renlara.pay.manager.PayOrderService;
import com.renlara.sdk.utils.DateUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.ui.LoadingActivity;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BasePayMethod {

    /**
     * 是否支持该渠道支付方式
     */
    private boolean mIsSupported;

    /**
     * Server error codes from a failed consume call that keep the local order row so it can be
     * consumed again later; any other failure code deletes the row.
     */
    private final int[] mShouldRetryCodes = new int[]{205, 215, 207, 70000, 30501};

    protected final Activity mActivity;
    /**
     * One result object shared by every failure report. The message and the code are both set on
     * the UI thread.
     */
    private final PayResult mPayResult = new PayResult();

    /**
     * isSupported and init are called from this constructor, so a subclass override runs before
     * that subclass's own field initializers and constructor body; init runs only when isSupported
     * returns true, and that answer is fixed for the object's life.
     */
    public BasePayMethod(Activity activity) {
        this.mActivity = activity;
        this.mIsSupported = isSupported();
        if (!mIsSupported) {
            LogUtils.d("This pay method is not Supported");
        } else {
            init();
        }
    }

    /**
     * 对渠道 SDK 进行初始化
     */
    protected abstract void init();

    /**
     * 在主线程中发起渠道支付
     */
    protected abstract void pay();

    /**
     * 由渠道实现的订单消耗逻辑
     */
    protected abstract void onConsumeOrder();

    /**
     * Unsupported methods report code 1008 through the shared failure result instead of calling
     * the channel.
     */
    public final void consumeOrder() {
        if (mIsSupported) {
            onConsumeOrder();
        } else {
            callbackPayFailed(1008, "This pay method is not Supported");
        }
    }

    /**
     * pay is posted to the activity's UI thread; with a null activity a supported method returns
     * without any callback.
     */
    public final void doPay() {
        if (mIsSupported) {
            if (this.mActivity == null) {
                return;
            }
            this.mActivity.runOnUiThread(this::pay);
        } else {
            callbackPayFailed(1008, "This pay method is not Supported");
        }
    }

    protected void onConsumeOrderSucceed(int payStatus, Road7OrderInfo orderInfo) {

    }

    protected void onConsumeOrderFailed(int payStatus, int errorCode, String errorMsg) {

    }

    protected boolean isSupported() {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The message, the code and the callback are all set on the UI thread.
     */
    protected void callbackPayFailed(int errorCode, String errorMsg) {
        mActivity.runOnUiThread(() -> {
            mPayResult.setMsg(errorMsg);
            callbackPayFailed(errorCode);
        });
    }

    /**
     * The order is saved under its transactionId before the callback is posted, so the row exists
     * even if the callback throws. Currency and money come from the current PayParamsBean, while
     * transactionId, channel and pending state come from orderInfo; any exception in the posted
     * block, such as a missing callback, is swallowed.
     */
    protected void callbackPaySucceed(final Road7OrderInfo orderInfo) {

        PayOrderDbHelper.getInstance(mActivity).saveOrder(orderInfo.transactionId, orderInfo);

        mActivity.runOnUiThread(() -> {
            try {
                LogUtils.e("callbackPaySucceed================");
                PayParamsBean payParamsBean = PayComponent.getInstance().getPayParamsBean();
                PayResult result = new PayResult();
                result.setCode(200);
                result.setCurrency(payParamsBean.getCurrency());
                result.setTransactionId(orderInfo.transactionId);
                result.setMoney(payParamsBean.getMoney());
                result.setChannel(orderInfo.channel);
                result.setPending(orderInfo.isPending);
                LogUtils.e("callbackPaySucceed=======result===" + result);
                PayComponent.getInstance().getCallBack().response(result);
            } catch (Exception ignored) {
            }
        });

    }

    /**
     * Writes the code into the shared result and sends it synchronously on the caller's thread;
     * the overload with a message reaches here through the UI thread.
     */
    protected void callbackPayFailed(int errorCode) {
        mPayResult.setCode(errorCode);
        PayComponent.getInstance().getCallBack().response(mPayResult);
    }

    protected void requestServerForConsumeOrder(int clientPayStatus, String message, Road7OrderInfo orderInfo) {

        LogUtils.e("requestServerForConsumeOrder: " + orderInfo);

        // Any nonzero status reaches the game callback here, before the server is contacted, so -1
        // and -2 are reported even though they skip consumption.
        if (clientPayStatus != 0) {
            callbackPayFailed(clientPayStatus, message);
        }

        // isSuccess 2 marks the consume attempt; the callbacks below log 1 or 0 for its outcome.
        gameEvent("finish_pay_consume", orderInfo, 2);

        // 状态为 -1 或 -2 时不向服务端消耗订单
        if (clientPayStatus == -1 || clientPayStatus == -2) {
            return;
        }

        PayOrderService.getInstance().consumeOrder(clientPayStatus, message, orderInfo, new ParseResultCallBack() {
            @Override
            public void success(Response response) {
                LogUtils.e("requestServerForConsumeOrder success");
                gameEvent("finish_pay_consume", orderInfo, 1);
                // Only a client-confirmed payment, status 0, is tracked and removed from the local
                // database; other statuses leave their row in place after a successful server
                // call.
                if (clientPayStatus == 0) {
                    trackPaymentEvent(orderInfo);
                    PayOrderDbHelper.getInstance(mActivity).deleteOrder(orderInfo.transactionId);
                    onConsumeOrderSucceed(clientPayStatus, orderInfo);
                }
            }

            @Override
            public void fail(int code, String msg) {

                gameEvent("finish_pay_consume", orderInfo, 0);

                // 首先我们抛出消耗订单失败的错误
                onConsumeOrderFailed(clientPayStatus, code, msg);

                // 如果需要进行重试
                boolean shouldRetry = false;
                // Linear scan of the retry list; for example code 207 keeps the local row, while
                // code 500 leads to its deletion.
                for (int shouldRetryCode : mShouldRetryCodes) {
                    if (shouldRetryCode == code) {
                        shouldRetry = true;
                        break;
                    }
                }

                // 不重试的话删除本地订单orderInfo.transactionId
                if (!shouldRetry) {
                    PayOrderDbHelper.getInstance(mActivity).deleteOrder(orderInfo.transactionId);
                }

                if (clientPayStatus == 0) {
                    onConsumeOrderSucceed(clientPayStatus, orderInfo);
                }

            }
        });

    }

    /**
     * Sends event id 4 with the order's own currency, money and transactionId; any failure is
     * printed and does not affect consumption.
     */
    private void trackPaymentEvent(final Road7OrderInfo orderInfo) {
        try {

            PayGameEventBean payGameEventBean = new PayGameEventBean();
            payGameEventBean.setCurrency(orderInfo.currency);
            payGameEventBean.setMoney(orderInfo.money);
            payGameEventBean.setGameOrderId(orderInfo.transactionId);
            EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(4, payGameEventBean,
                    DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh order snapshot from the current PayParamsBean each call; extInfo stays unset
     * when there is no response or no role.
     */
    protected Road7OrderInfo getBaseOrderInfo() {
        Road7OrderInfo baseInfo = new Road7OrderInfo();
        PayParamsBean payParamsBean = PayComponent.getInstance().getPayParamsBean();
        baseInfo.transactionId = payParamsBean.getPlatTransactionId();
        Response response = SDKFunctionHelper.getInstance().getResponse();
        if (response != null) {
            if (response.getGameRoleBean() != null) {
                baseInfo.extInfo = response.getGameRoleBean().getGameExt();
            }
        }
        baseInfo.realCurrency = payParamsBean.getRealCurrency();
        baseInfo.realAmount = payParamsBean.getRealAmount();
        baseInfo.money = payParamsBean.getMoney();
        baseInfo.currency = payParamsBean.getCurrency();
        baseInfo.channel = payParamsBean.getChannel();
        return baseInfo;
    }

    /***
     * 用于渠道下单
     * @param amount 当前的渠道订单金额
     * @param callBack 下单结果回调
     */
    public void makeOrder(String amount, InnerCallback<Road7OrderInfo> callBack) {

        // 下单接口请求
        PayOrderService.getInstance().createOrder(amount, new ParseResultCallBack() {
            @Override
            public void success(Response response) {

                LogUtils.e("OfficialPay 下单成功 " + response);

                LoadingActivity.getInstance().doShow();

                // note: 您首先需要将当前的订单信息，写到数据库中

                // 获取当前的订单信息
                Road7OrderInfo baseInfo = getBaseOrderInfo();

                // The order is stored locally before the caller hears of success, so
                // queryLocalDBOrder can still consume it if the flow is interrupted.
                PayOrderDbHelper.getInstance(mActivity).saveOrder(baseInfo.transactionId, baseInfo);

                if (callBack != null) {
                    callBack.onSucceed(baseInfo);
                }
            }

            // Creation failure reaches both the game callback and callBack, and nothing is saved
            // locally.
            @Override
            public void fail(int code, String msg) {

                // 抛出订单创建失败的错误：直接抛出 但不用走服务端上报
                callbackPayFailed(code, msg);

                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
                LogUtils.e("OfficialPay 失败 ");
            }

        });
    }

    /**
     * A null orderInfo is replaced by a snapshot from getBaseOrderInfo; the real currency and
     * amount fall back to empty strings, and any exception, such as a missing user response, drops
     * the event silently.
     */
    protected void gameEvent(String dotPoint, Road7OrderInfo orderInfo, int isSuccess) {
        if (orderInfo == null) {
            orderInfo = getBaseOrderInfo();
        }
        try {
            PayParamsBean payParamsBean = PayComponent.getInstance().getPayParamsBean();
            Bundle bundle = new Bundle();
            //游戏id
            bundle.putString("appId", String.valueOf(SDKFunctionHelper.getInstance().getConfigBean().getAppId()));
            //渠道包
            bundle.putString("packageId", String.valueOf(SDKFunctionHelper.getInstance().getConfigBean().getPackageId()));
            bundle.putString("roleId", payParamsBean.getRoleId());
            bundle.putString("roleName", payParamsBean.getRoleName());
            bundle.putString("productId", payParamsBean.getProductId());
            bundle.putString("productName", payParamsBean.getProductName());
            bundle.putString("currency", payParamsBean.getCurrency());
            bundle.putString("money", payParamsBean.getMoney());
            bundle.putString("payCurrency", TextUtils.isEmpty(orderInfo.realCurrency) ? "" : orderInfo.realCurrency);
            bundle.putString("payMoney", TextUtils.isEmpty(orderInfo.realAmount) ? "" : orderInfo.realAmount);
            bundle.putString("gameOrderId", payParamsBean.getGameOrderId());
            bundle.putString("gameZoneId", payParamsBean.getGameZoneId());
            bundle.putString("thirdUserId", SDKFunctionHelper.getInstance().getResponse().getUserInfo().getGameUserId());
            bundle.putString("isSuccess", String.valueOf(isSuccess));
            Activity context = mActivity;
            EvveNixGameEventPlatform.getInstance(context).gameEventByRData(dotPoint, bundle);
        } catch (Exception ignored) {
        }


    }

    /**
     * amount is in millionths of a unit, for example 4990000 gives "4.99". The decimal separator
     * is always a dot.
     */
    protected String parseRealMoney(long amount) {
        try {
            double v = Double.parseDouble(String.valueOf(amount / 1000000d));
            // Formatting rounds to two decimals, so 1234567 gives "1.23"; anything that fails to
            // format returns "0.00".
            return String.format(Locale.US, "%.2f", v);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public void onDestroy() {

    }

    /**
     * Each stored order is sent as a client success, status 0, with an empty message, so rows the
     * server accepts are deleted and retryable failures stay for the next call; a null or empty
     * list does nothing.
     */
    protected void queryLocalDBOrder() {

        // 通过当前本地订单数据库，获取未消耗订单
        final ArrayList<Road7OrderInfo> orderList = PayOrderDbHelper.getInstance(mActivity).getAllOrders();
        LogUtils.d("queryLocalDBOrder: " + JsonUtil.toJson(orderList));

        if (orderList == null) {
            return;
        }

        if (orderList.isEmpty()) {
            return;
        }

        for (Road7OrderInfo orderInfo : orderList) {
            requestServerForConsumeOrder(0, "", orderInfo);
        }
    }


}
