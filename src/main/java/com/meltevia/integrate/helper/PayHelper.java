/*
 * Runs one in-app payment at a time. createOrder asks the server for an order, copies the returned
 * order fields into the PayParams and hands it to PocketPayComponent.pay. gameCoinPayment deducts
 * through the server only for game-coin orders, then passes the shared gameCoinPaymentCallback on
 * to the component; a request failure calls that callback directly. The mPayState field is shared
 * by these paths and blocks a second createOrder while one is WAITING. Entering WAITING also posts
 * a main-thread message that returns the state to NONE after a configurable delay, and FINISHED
 * cancels that message. The payParams field keeps the order from the latest create attempt, so the
 * failure callback and getPayParams can reach it.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AbsExceptionOrderBean;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.meltevia.integrate.component.PocketPayComponent;
import com.meltevia.integrate.constant.PayState;
import com.meltevia.integrate.floatview.LoadingDialog;
import com.meltevia.integrate.network.request.AbsCreateOrderRequest;
import com.meltevia.integrate.network.request.AbsExceptionOrderFinishRequest;
import com.meltevia.integrate.network.request.AbsPlatformCoinRequest;
import com.meltevia.integrate.util.ErrorMessageUtil;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.config.Constants;

import org.json.JSONObject;

public class PayHelper {
    /**
     * Starts as NONE; createOrder sets WAITING, the shared callback sets FINISHED, and the delayed
     * reset message turns WAITING back into NONE. Only WAITING blocks createOrder, so both NONE
     * and FINISHED allow a new order.
     */
    private PayState mPayState = PayState.NONE;
    /**
     * The what value of the Handler message that resets the pay state; only this class posts or
     * removes it.
     */
    private static final int MSG_PAY_STATE_RESET = 10;
    /**
     * Fallback reset delay of 30 * 1000 = 30000 ms, used when the payIntervalTime parameter is
     * empty or not all digits.
     */
    private static final long DEFAULT_DELAY_TIME = 30 * 1000L;
    /**
     * Holds the order of the most recent create attempt, set by both createOrderSuccess and
     * createOrderFailure; it stays null until the first createOrder response or failure.
     */
    private PayParams payParams;

    private PayHelper() {

    }

    /**
     * Holder idiom: the JVM initializes Holder, and so builds the single instance, on the first
     * getInstance call, and that class initialization is thread-safe.
     */
    private static class Holder {
        private static final PayHelper instance = new PayHelper();
    }

    public static PayHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Delegates to the component without touching mPayState.
     */
    public void queryProductList(Activity activity) {
        PocketPayComponent.getInstance().queryProductList(activity);
    }

    /**
     * Tracks a start event, then a success event as soon as appendPayInfo returns; if
     * appendPayInfo throws, neither a success nor a failure event is recorded.
     */
    public PayParams appendChannelPayInfo(PayParams payParams) {
        AbsProcessEventHelper.trackProcessEvent(51000);
        PayParams params = PocketPayComponent.getInstance().appendPayInfo(payParams);
        AbsProcessEventHelper.trackProcessEvent(52000, Constants.getSuccessExtraMap());
        return params;
    }

    /**
     * While an earlier order is still WAITING, the call is rejected at once with code 111102 and
     * no request is sent.
     */
    public void createOrder(Activity activity, PayParams param) {
        if (mPayState == PayState.WAITING) {
            LogUtils.w("PayState is WAITING, do not createOrder");
            GameCallBackHelper.payFail(param, 111102, "正在支付中");
        } else {
            // Set before the request is enqueued, so a second call made during the network round
            // trip is rejected. The reset timer started here is the only thing that clears WAITING
            // if no later step sets FINISHED.
            changePayState(PayState.WAITING);

            AbsCreateOrderRequest createOrderRequest = new AbsCreateOrderRequest(new LoadingDialog(activity), param);
            createOrderRequest.enqueue(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Any exception below is caught at the end and reported as 111101. This
                        // covers a malformed body, a missing data object, and an exception thrown
                        // from createOrderSuccess.
                        JSONObject object = new JSONObject(response);
                        int code = object.optInt("code");
                        // Only code 200 counts as success; any other code goes to this callback's
                        // own onFailure, keeping the server's code.
                        if (code == 200) {
                            //创建订单成功
                            String data = object.optString("data");
                            JSONObject dataJson = new JSONObject(data);
                            param.setTransactionId(dataJson.optString("transactionId"));
                            param.setoExInfo(dataJson.optString("channelResponse"));
                            //服务端动态返回商品属性值
                            String channelProductId = dataJson.optString("channelProductId");
                            if (!TextUtils.isEmpty(channelProductId)) {
                                param.setProductId(channelProductId);
                            }
                            String channelProductType = dataJson.optString("channelProductType");
                            if (!TextUtils.isEmpty(channelProductType)) {
                                param.setChannelProductType(channelProductType);
                            }
                            String currency = dataJson.optString("currency");
                            if (!TextUtils.isEmpty(currency)) {
                                param.setCoinType(currency);
                            }
                            String gameMoney = dataJson.optString("gameMoney");
                            if (!TextUtils.isEmpty(gameMoney)) {
                                param.setMoney(gameMoney);
                            }
                            // A showGameCoin value that does not parse as an int, such as "12a",
                            // throws and is swallowed here. The existing show-coin value is kept
                            // and the order still proceeds.
                            try {
                                String showGameCoin = dataJson.optString("showGameCoin");
                                if (!TextUtils.isEmpty(showGameCoin)) {
                                    param.setShowCoin(Integer.parseInt(showGameCoin));
                                }
                            } catch (Exception e) {
                                //ignore
                            }

                            createOrderSuccess(activity, param);
                        } else {
                            // getString throws if error_msg is missing; that lands in the catch
                            // below, which reports 111101 instead of the server code.
                            onFailure(code, "abstract create order error:" + object.getString("error_msg"));
                        }
                    } catch (Exception e) {
                        onFailure(111101, "abstract create order exception--" + e.getMessage());
                    }
                }

                // Receives both transport failures and the failures redirected above. It only logs
                // and reports through createOrderFailure, so mPayState stays WAITING until the
                // reset message fires.
                @Override
                public void onFailure(int code, String message) {
                    LogUtils.e(ErrorMessageUtil.errorToString(code, message));
                    createOrderFailure(param, code, message);
                }
            });
        }
    }

    /**
     * For game-coin orders, the server must accept the deduction before the component continues;
     * other orders skip the request and go straight to the component.
     */
    public void gameCoinPayment(PayParams payParams) {
        Activity activity = SDKMeltevia.getInstance().getContext();
        // With no activity, no request is sent and no callback fires, so the caller gets no result
        // and mPayState is unchanged.
        if (null == activity) {
            return;
        }

        if (!payParams.isGameCoin()) {
            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams, gameCoinPaymentCallback);
            return;
        }

        AbsProcessEventHelper.trackProcessEvent(57000);
        AbsPlatformCoinRequest absPlatformCoinRequest = new AbsPlatformCoinRequest(payParams);
        absPlatformCoinRequest.enqueue(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    // A 200 code hands the order to the component together with the shared
                    // callback. Any other code is reported through onFailure with the raw body as
                    // the message, and an unparsable body is reported as 111101.
                    if(code == 200){
                        PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams, gameCoinPaymentCallback);
                    } else {
                        onFailure(code, data);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    onFailure(111101, e.toString());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure goes straight to the shared callback, which sets FINISHED and reports
                // payFail.
                gameCoinPaymentCallback.onFailed(code, message);
            }
        });

    }

    /**
     * Shared by every payment. onFailed reports with the payParams field from the last create
     * attempt rather than with a parameter, so it depends on createOrder having run for this
     * order.
     */
    private final GameCoinPaymentCallback gameCoinPaymentCallback = new GameCoinPaymentCallback() {
        @Override
        public void onSucceed(PayParams data) {
            LogUtils.d("====聚合层扣款成功====:");

            // The 58000 success event is tracked only for game-coin orders, while onFailed tracks
            // 58000 for every order.
            if(data.isGameCoin()) {
                AbsProcessEventHelper.trackProcessEvent(58000, Constants.getSuccessExtraMap());
            }
            // FINISHED cancels the pending reset message before the game is told of success.
            changePayState(PayState.FINISHED);
            GameCallBackHelper.paySuccess(data);
        }

        @Override
        public void onFailed(int code, String message) {
            changePayState(PayState.FINISHED);
            LogUtils.d("====聚合层扣款失败====:" + code + "," + message);

            AbsProcessEventHelper.trackProcessEvent(58000, Constants.getFailExtraMap(code, message));
            GameCallBackHelper.payFail(payParams, code, message);
        }
    };

    /**
     * Fire-and-forget: the outcome is only logged, so neither success nor failure changes the pay
     * state or reaches a game callback.
     */
    public void finishExceptionOrder(AbsExceptionOrderBean exceptionOrderBean) {
        AbsExceptionOrderFinishRequest request = new AbsExceptionOrderFinishRequest(exceptionOrderBean);
        request.enqueue(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("finishExceptionOrder onSuccess:" + data);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.d("finishExceptionOrder onFailure:" + ErrorMessageUtil.errorToString(code, message));
            }
        });
    }

    /**
     * WAITING restarts the reset timer, FINISHED cancels it, and NONE only stores the value. For
     * example, payIntervalTime "5" gives 5 * 1000 = 5000 ms, while "" or "5s" keeps the 30000 ms
     * default.
     */
    public void changePayState(PayState payState) {
        mPayState = payState;
        if (mPayState == PayState.WAITING) {
            long delayTime = DEFAULT_DELAY_TIME;
            String value = SDKMeltevia.getInstance().getSDKParams().getValue("payIntervalTime");
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                delayTime = Long.parseLong(value) * 1000;
            }

            // Clearing any earlier message first keeps at most one reset pending, so the delay
            // always counts from the latest WAITING.
            if(mHandler.hasMessages(MSG_PAY_STATE_RESET)) {
                mHandler.removeMessages(MSG_PAY_STATE_RESET);
            }

            mHandler.sendEmptyMessageDelayed(MSG_PAY_STATE_RESET, delayTime);
        } else if (mPayState == PayState.FINISHED) {
            LogUtils.d("removeResetPayStateMessage");
            if(mHandler.hasMessages(MSG_PAY_STATE_RESET)) {
                mHandler.removeMessages(MSG_PAY_STATE_RESET);
            }
        }
    }

    /**
     * Bound to the main looper, so the reset runs on the UI thread whichever thread entered
     * WAITING.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PAY_STATE_RESET) {
                LogUtils.d("reset pay state");
                // Resets only if the state is still WAITING, so a late message cannot undo
                // FINISHED. getInstance returns this same singleton.
                if (PayHelper.getInstance().mPayState == PayState.WAITING) {
                    changePayState(PayState.NONE);
                }
            }
        }
    };

    /**
     * Returns the order from the last create attempt, or null if there has been none.
     */
    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * Stores the order, records the create-success and pay-start events, then starts the
     * component's payment; the pay state stays WAITING.
     */
    private void createOrderSuccess(Activity activity, PayParams params){
        LogUtils.d("====聚合层创建订单成功====:");
        payParams = params;
        AbsProcessEventHelper.trackProcessEvent(54000, Constants.getSuccessExtraMap());

        AbsProcessEventHelper.trackProcessEvent(55000);
        PocketPayComponent.getInstance().pay(activity, params);
    }

    /**
     * Stores the failed order as well, so payParams may hold an order that never reached the
     * component.
     */
    private void createOrderFailure(PayParams params, int code, String message) {
        LogUtils.d("====聚合层创建订单失败====:" + code + "," + message);
        payParams = params;
        AbsProcessEventHelper.trackProcessEvent(54000, Constants.getFailExtraMap(code, message));
        GameCallBackHelper.payFail(params, code, message);
    }
}
