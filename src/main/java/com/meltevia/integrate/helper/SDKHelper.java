/*
 * Relays results that the channel integration reports, such as init, login, payment, account,
 * share, ads, chat and permission events, to the game's registered listeners. Most methods wrap
 * their work in a task handed to ThreadManager's or SDKMeltevia's runOnUIThread. Inside that task
 * they fetch the matching listener from the SDKListenerManager singleton and either invoke it or
 * log an error when it is null. Init, login and payment results first record a process event
 * through AbsProcessEventHelper and then go on to InitHelper, LoginHelper, PayHelper or
 * GameCallBackHelper, with channel error codes folded into a message under the fixed code 200000.
 * Payment handlers set PayHelper's shared pay state on the calling thread before they post.
 */
package com.meltevia.integrate.helper;

import android.util.Log;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AbsExceptionOrderBean;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.BindInfoResult;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.ProductBean;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.bean.TransResult;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameProductsCallBack;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.constant.PayState;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.meltevia.integrate.util.ErrorMessageUtil;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.List;
import java.util.Map;

/**
 * Every member is static and the class declares no fields, so it holds no state of its own. Any
 * state it changes lives in the singletons it calls: PayHelper's pay state, MelteviaState's stored
 * result and the privacy flags.
 */
public class SDKHelper {

    /**
     * Records consent in PrivacyUtils and then pushes true into the DataLogPlugin singleton, so
     * both places agree. initSuccess calls this inside its task, which means a successful channel
     * init is treated as privacy agreement.
     */
    public static void onPrivacyAgreed() {
        PrivacyUtils.onPrivacyAgreed();
        DataLogPlugin.getInstance().updatePrivacyState(true);
    }

    /**
     * 渠道初始化成功
     */
    public static void initSuccess() {
        // All of the init-success work runs inside the posted task. Consent is recorded before
        // event 16000 is tracked, so by the time the process event is sent, agreement is already
        // set.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道初始化成功====");
            onPrivacyAgreed();
            AbsProcessEventHelper.trackProcessEvent(16000,
                    Constants.getSuccessExtraMap());
            // When isAbstractFirst() is true, the game hears of success at once. Otherwise absInit
            // runs with a new InitParams holding only what its constructor sets, and this method
            // does not notify the game itself.
            if (SDKMeltevia.getInstance().isAbstractFirst()) {
                GameCallBackHelper.initSuccess();
            } else {
                InitHelper.getInstance().absInit(new InitParams());
            }
        });
    }

    /**
     * 渠道初始化失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误内容
     */
    public static void initFail(int errorCode, String errorMsg) {
        // Failure is tracked under the same event id 16000 as success. The two cases differ only
        // in the extra map, which here comes from Constants.getFailExtraMap with the raw code and
        // message.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道初始化失败====:" + errorCode + "," + errorMsg);
            AbsProcessEventHelper.trackProcessEvent(16000,
                    Constants.getFailExtraMap(errorCode, errorMsg));
            // The game never receives the channel's own code. It gets 200000 plus text built by
            // ErrorMessageUtil.errorToString from errorCode and errorMsg. For example, a channel
            // failure (-1, "timeout") reaches the game as 200000 with the converted text.
            GameCallBackHelper.initFail(200000, ErrorMessageUtil.errorToString(errorCode, errorMsg));
        });
    }


    /**
     * 渠道登录成功
     *
     * @param channelLoginResult 渠道登录结果
     */
    public static void loginSuccess(LoginResult channelLoginResult) {
        // Login success is tracked as event 34000, and the channel result then goes to
        // LoginHelper.absLogin. This method does not call the game directly. The whole result
        // object is serialised by JsonUtils.toJson for the debug log, so its fields appear in the
        // log.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道登录成功====:" + JsonUtils.toJson(channelLoginResult));
            AbsProcessEventHelper.trackProcessEvent(34000,
                    Constants.getSuccessExtraMap());
            LoginHelper.getInstance().absLogin(channelLoginResult);
        });
    }

    /**
     * 渠道登录失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误内容
     */
    public static void loginFail(int loginType,int errorCode, String errorMsg) {
        // loginType is not part of the tracked 34000 event. It is only forwarded to
        // GameCallBackHelper.loginFail, next to the fixed 200000 code and the converted message.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道登录失败====:" + errorCode + "," + errorMsg);
            Map<String, Object> extraData = Constants.getFailExtraMap(errorCode, errorMsg);
            AbsProcessEventHelper.trackProcessEvent(34000, extraData);
            GameCallBackHelper.loginFail(loginType,200000, ErrorMessageUtil.errorToString(errorCode, errorMsg));
        });
    }

    /**
     * 从渠道获取商品列表完成
     */
    public static void queryProductListComplete(Result<List<ProductBean>> result) {
        // There is no thread hop here. The listener runs on whichever thread reported the product
        // list, and the Result is passed on untouched. If no products listener is registered, the
        // result is dropped after the error log.
        Log.i("MelteviaSDK","====queryProductListComplete====");
        GameProductsCallBack productsCallBack = SDKListenerManager.getInstance().getProductsCallBack();
        if (productsCallBack != null) {
            productsCallBack.onComplete(result);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getProductsCallBack() == null");
        }
    }

    /**
     * 渠道支付成功
     *
     * @param payParams 支付参数
     */
    public static void paySuccess(PayParams payParams) {
        // The pay state becomes FINISHED synchronously, before the task is posted. Any later read
        // of PayHelper's state therefore sees the flow as ended, whenever the posted task actually
        // runs.
        PayHelper.getInstance().changePayState(PayState.FINISHED);
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付成功====:" + JsonUtils.toJson(payParams));
            AbsProcessEventHelper.trackProcessEvent(56000,
                    Constants.getSuccessExtraMap());
            // The game is not notified here. After the 56000 success event, the PayParams go to
            // PayHelper.gameCoinPayment.
            PayHelper.getInstance().gameCoinPayment(payParams);
        });
    }

    /**
     * 渠道支付失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误内容
     */
    public static void payFail(int errorCode, String errorMsg) {
        // Same order as paySuccess: the state is set first.
        PayHelper.getInstance().changePayState(PayState.FINISHED);
        // The PayParams are read from PayHelper on the calling thread and captured by the lambda.
        // The task therefore works with the params current at this call, not with whatever
        // PayHelper holds when the task runs.
        PayParams payParams = PayHelper.getInstance().getPayParams();
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付失败====:" + errorCode + "," + errorMsg);
            AbsProcessEventHelper.trackProcessEvent(56000,
                    Constants.getFailExtraMap(errorCode, errorMsg));
            // The exception order is keyed by the captured transaction id and carries the
            // converted error text. finishExceptionOrder runs before the game's payFail, so the
            // order is handed to PayHelper before the game hears of the failure.
            AbsExceptionOrderBean exceptionOrder = AbsExceptionOrderBean.getFailExceptionOrder(payParams.getTransactionId(), ErrorMessageUtil.errorToString(errorCode, errorMsg));
            PayHelper.getInstance().finishExceptionOrder(exceptionOrder);
            // As in initFail, the game receives 200000 and the converted message, together with
            // the captured PayParams.
            GameCallBackHelper.payFail(payParams, 200000, ErrorMessageUtil.errorToString(errorCode, errorMsg));
        });
    }

    /**
     * 渠道支付取消
     */
    public static void payCancel() {
        // Cancel follows the payFail sequence. The FINISHED state and the PayParams snapshot are
        // taken on the calling thread. Then, in the task, come the 56000 event with the cancel
        // extra map, a cancel exception order for the same transaction id, and finally the game's
        // payCancel.
        PayHelper.getInstance().changePayState(PayState.FINISHED);
        PayParams payParams = PayHelper.getInstance().getPayParams();
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付取消====");
            AbsProcessEventHelper.trackProcessEvent(56000,
                    Constants.getCancelExtraMap());
            AbsExceptionOrderBean exceptionOrder = AbsExceptionOrderBean.getCancelExceptionOrder(payParams.getTransactionId());
            PayHelper.getInstance().finishExceptionOrder(exceptionOrder);
            GameCallBackHelper.payCancel(payParams);
        });
    }

    /**
     * 切换账号接口
     */
    public static void doSwitch(boolean loginAfterRestart) {
        // loginAfterRestart is passed through as given. The switch listener is fetched inside the
        // task, so the one registered when the task runs is used. If none is registered, the
        // switch request is only logged.
        ThreadManager.getInstance().runOnUIThread(() -> {
            GameSwitchCallBack gameCallBack = SDKListenerManager.getInstance().getGameSwitchCallBack();
            if (gameCallBack != null) {
                gameCallBack.doSwitch(loginAfterRestart);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameSwitchCallBack == null");
            }
        });
    }

    /**
     * 注销账号检测结果回调
     */
    public static void checkDeleteAccountResult(int delCode, String errorMsg) {
        // This posts through SDKMeltevia rather than ThreadManager. The listener is looked up inside
        // the task, so it is the one registered when the task runs.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            GameDeleteAccountCheckCallBack gameCallBack = SDKListenerManager.getInstance().getGameDeleteAccountCheckCallBack();
            if (gameCallBack != null) {
                // delCode and errorMsg reach the game exactly as the channel supplied them. Unlike
                // login or pay, no process event is tracked for the deletion check.
                gameCallBack.checkDeleteAccountResult(delCode, errorMsg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameDeleteAccountCheckCallBack() == null");
            }
        });
    }

    /**
     * 注销账号操作结果回调
     *
     * @param statusCode 注销状态
     * @param errorMsg   错误提示
     */
    public static void deleteAccountResult(int statusCode, String errorMsg) {
        // This posts through SDKMeltevia as well, and statusCode and errorMsg are handed to the game
        // unchanged.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            GameDeleteAccountCallBack gameCallBack = SDKListenerManager.getInstance().getGameDeleteAccountCallBack();
            if (gameCallBack != null) {
                gameCallBack.deleteAccountResult(statusCode, errorMsg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameDeleteAccountCallBack() == null");
            }
        });
    }

    /**
     * 渠道实现推送注册失败回调
     *
     * @param code  错误码
     * @param error 错误内容
     */
    public static void registerPushFail(int code, String error) {
        // This method relays only push-registration failures. code and error go to onFail
        // unchanged, and the getter is called twice inside the task, once for the null check and
        // once for the call.
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getRegisterPushCallBack() != null) {
                SDKListenerManager.getInstance().getRegisterPushCallBack().onFail(code, error);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getRegisterPushCallBack == null");
            }
        });
    }

    /**
     * Despite its get prefix, this method returns nothing. It delivers screenShotPath to the
     * screenshot listener from inside a posted task.
     */
    public static void getScreenShotPath(String screenShotPath) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getScreenShotCallBack() != null) {
                SDKListenerManager.getInstance().getScreenShotCallBack().getScreenShotPath(screenShotPath);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getScreenShotCallBack == null");
            }
        });
    }

    /**
     * state and filePath are delivered together, unchanged, to savePhotoResult on the save-photo
     * listener.
     */
    public static void getSavePhotoCallBack(boolean state,String filePath){
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSavePhotoCallBack() != null) {
                SDKListenerManager.getInstance().getSavePhotoCallBack().savePhotoResult(state,filePath);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSavePhotoCallBack == null");
            }
        });
    }

    /**
     * The three submitData methods share one listener and differ only in which method they call on
     * it: success, fail or cancel. None of them carries a code or message.
     */
    public static void submitDataSuccess() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataSuccess();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    public static void submitDataFail() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataFail();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    public static void submitDataCancel() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataCancel();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }


    /**
     * exitSuccess maps to didExit.
     */
    public static void exitSuccess() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getExitCallBack() != null) {
                SDKListenerManager.getInstance().getExitCallBack().didExit();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getExitCallBack() == null");
            }
        });
    }

    /**
     * exitFail maps to cancelExit, so a failed exit reaches the game as a cancelled exit.
     */
    public static void exitFail() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getExitCallBack() != null) {
                SDKListenerManager.getInstance().getExitCallBack().cancelExit();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getExitCallBack() == null");
            }
        });
    }

    /**
     * Unlike most relays here, the bind-check and bind methods call the listener on the caller's
     * thread without posting, so the game's code runs wherever the channel reported from.
     * listResult is handed over as is, whether empty or null.
     */
    public static void checkBindSuccess(List<BindInfoResult> listResult) {
        if (SDKListenerManager.getInstance().getGameCheckBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameCheckBindCallBack().checkBindSuccess(listResult);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameCheckBindCallBack() == null");
        }
    }

    /**
     * code and msg are forwarded raw, without the 200000 mapping used for init, login and pay.
     */
    public static void checkBindFail(int code, String msg) {
        if (SDKListenerManager.getInstance().getGameCheckBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameCheckBindCallBack().checkBindFail(code, msg);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameCheckBindCallBack() == null");
        }
    }


    /**
     * This runs synchronously like checkBindSuccess. bindInfo goes straight to the bind listener.
     */
    public static void bindSuccess(BindInfoResult bindInfo) {
        if (SDKListenerManager.getInstance().getGameBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameBindCallBack().bindSuccess(bindInfo);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameBindCallBack() == null");
        }
    }

    /**
     * bindType is passed next to code and message, so the game can tell which binding failed.
     */
    public static void bindFail(int bindType, int code, String message) {
        if (SDKListenerManager.getInstance().getGameBindCallBack() != null) {
            SDKListenerManager.getInstance().getGameBindCallBack().bindFail(bindType, code, message);
        } else {
            LogUtils.e("SDKListenerManager.getInstance().getGameBindCallBack() == null");
        }
    }

    /**
     * Unbinding is posted, unlike binding above, and the unbind listener is looked up inside the
     * task.
     */
    public static void unBindAccSuccess(BindAccResult bindInfo) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
                SDKListenerManager.getInstance().getUnBindAccCallback().unBindSuccess(bindInfo);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getUnBindAccCallback() == null");
            }
        });
    }

    /**
     * The arguments mirror bindFail, but delivery is posted rather than synchronous.
     */
    public static void unBindAccFail(int bindType, int code, String message) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
                SDKListenerManager.getInstance().getUnBindAccCallback().unBindFail(bindType, code, message);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getUnBindAccCallback() == null");
            }
        });
    }

    /**
     * The share methods fetch the listener before posting and return early when it is null, so no
     * task is queued in that case. The lambda captures that instance, so if the listener is
     * replaced before the task runs, the earlier one still receives the event.
     */
    public static void onShareStart(String decs) {
        GameShareCallBack gameShareCallBack = SDKListenerManager.getInstance().getGameShareCallBack();
        if (gameShareCallBack == null) {
            LogUtils.e("SDKListenerManager.getInstance().getGameShareCallBack() == null");
            return;
        }

        ThreadManager.getInstance().runOnUIThread(() -> gameShareCallBack.onShareStart(decs));
    }

    /**
     * Same early-return and capture pattern. decs is passed unchanged.
     */
    public static void onShareSuccess(String decs) {
        GameShareCallBack gameShareCallBack = SDKListenerManager.getInstance().getGameShareCallBack();
        if (gameShareCallBack == null) {
            LogUtils.e("SDKListenerManager.getInstance().getGameShareCallBack() == null");
            return;
        }

        ThreadManager.getInstance().runOnUIThread(() -> gameShareCallBack.onShareSuccess(decs));
    }

    /**
     * The code and msg of a failed share reach the game raw, with no 200000 mapping.
     */
    public static void onShareFail(int code, String msg) {
        GameShareCallBack gameShareCallBack = SDKListenerManager.getInstance().getGameShareCallBack();
        if (gameShareCallBack == null) {
            LogUtils.e("SDKListenerManager.getInstance().getGameShareCallBack() == null");
            return;
        }

        ThreadManager.getInstance().runOnUIThread(() -> gameShareCallBack.onShareFail(code, msg));
    }

    /**
     * Cancellation carries a message, handled with the same capture-then-post pattern.
     */
    public static void onShareCancel(String msg) {
        GameShareCallBack gameShareCallBack = SDKListenerManager.getInstance().getGameShareCallBack();
        if (gameShareCallBack == null) {
            LogUtils.e("SDKListenerManager.getInstance().getGameShareCallBack() == null");
            return;
        }

        ThreadManager.getInstance().runOnUIThread(() -> gameShareCallBack.onShareCancel(msg));
    }

    /**
     * The back-pressed listener is always called with the fixed argument 1 from here.
     */
    public static void gameExit() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
                SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(1);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBackPressedCallback() == null");
            }
        });
    }

    /**
     * exInfoBack and localGoodsCallback both go through the game init listener rather than a
     * dedicated one, so they are lost if no init listener is registered.
     */
    public static void exInfoBack(String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "exInfoBack");
            if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
                SDKListenerManager.getInstance().getGameInitCallBack().exInfoBack(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameInitCallBack() == null");
            }
        });
    }

    /**
     * productId is forwarded unchanged to the init listener's localGoodsCallback.
     */
    public static void localGoodsCallback(String productId) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "localGoodsCallBack");
            if (SDKListenerManager.getInstance().getGameInitCallBack() != null) {
                SDKListenerManager.getInstance().getGameInitCallBack().localGoodsCallback(productId);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameInitCallBack() == null");
            }
        });
    }

    /**
     * bindType and exinfo are forwarded unchanged to the personal-center listener.
     */
    public static void openPersonalCenterCallback(int bindType,String exinfo) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openPersonalCenterCallback");
            if (SDKListenerManager.getInstance().getOpenPersonalCenterCallback() != null) {
                SDKListenerManager.getInstance().getOpenPersonalCenterCallback().openPersonalCenterBack(bindType,exinfo);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenPersonalCenterCallback() == null");
            }
        });
    }

    /**
     * type, statusCode and remark pass straight through to the achievement listener.
     */
    public static void openAchievementSystemCallback(int type, int statusCode, String remark) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openAchievementSystemCallback");
            if (SDKListenerManager.getInstance().getOpenAchievementSystemCallback() != null) {
                SDKListenerManager.getInstance().getOpenAchievementSystemCallback().openAchievementSystemBack(type, statusCode, remark);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenAchievementSystemCallback() == null");
            }
        });
    }


    /**
     * This has the same three-argument shape as the achievement relay but uses the
     * customer-service listener.
     */
    public static void openCustomerServiceCallback(int type, int statusCode, String remark) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openCustomerServiceCallback");
            if (SDKListenerManager.getInstance().getOpenCustomerServiceCallback() != null) {
                SDKListenerManager.getInstance().getOpenCustomerServiceCallback().openCustomerServiceBack(type, statusCode, remark);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenCustomerServiceCallback() == null");
            }
        });
    }

    /**
     * statusCode and message pass unchanged to the evaluation listener.
     */
    public static void openEvaluationSystemCallback(int statusCode, String message) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openEvaluationSystemCallback");
            if (SDKListenerManager.getInstance().getOpenEvaluationSystemCallback() != null) {
                SDKListenerManager.getInstance().getOpenEvaluationSystemCallback().openEvaluationSystemBack(statusCode, message);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getOpenEvaluationSystemCallback() == null");
            }
        });
    }

    /**
     * The five video-ad methods share the video-ads listener. Only onVideoAdDontReward carries
     * data, a message string.
     */
    public static void onRewardVideoLoaded() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "VideoAdClickedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onRewardVideoLoaded();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void VideoAdClicked() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "VideoAdClickedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().VideoAdClicked();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void onVideoAdClosed() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdClosedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdClosed();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void onVideoAdDisplayed() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdDisplayedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDisplayed();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void onVideoAdReward() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdRewardCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdReward();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * msg is forwarded as given when a reward is withheld.
     */
    public static void onVideoAdDontReward(String msg) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdDontReward");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDontReward(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * The three banner methods share the banner listener, and only the load failure carries a
     * payload.
     */
    public static void onAdLoadFail(String msg){
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdLoadFail(msg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    public static void onAdLoaded(){
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdLoaded();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    public static void onAdShow(){
        ThreadManager.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdShow();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getBannerAdCallback() == null");
            }
        });
    }


    /**
     * Asking and checking permissions use separate listeners, but each delivers a single result
     * string unchanged.
     */
    public static void askPermissionCallback(String result) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "askPermissionCallback");
            if (SDKListenerManager.getInstance().getAskPermissionCallBack() != null) {
                SDKListenerManager.getInstance().getAskPermissionCallBack().result(result);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getAskPermissionCallBack() == null");
            }
        });
    }

    public static void checkPermissionCallback(String result) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "checkPermissionCallback");
            if (SDKListenerManager.getInstance().getCheckPermissionCallBack() != null) {
                SDKListenerManager.getInstance().getCheckPermissionCallBack().result(result);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getCheckPermissionCallBack() == null");
            }
        });
    }

    /**
     * The stored result in MelteviaState is cleared to null before the logout listener runs, and
     * even when no listener is registered. Code reading it from inside the listener already sees
     * no result.
     */
    public static void logoutSuccessCallback() {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "checkPermissionCallback");
            MelteviaState.getInstance().setResult(null);
            if (SDKListenerManager.getInstance().getGameLogoutCallBack() != null) {
                SDKListenerManager.getInstance().getGameLogoutCallBack().logoutSuccessCallback();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameLogoutCallBack() == null");
            }
        });
    }

    /**
     * The four chat methods share one listener. param is an Object passed through without
     * inspection or cast.
     */
    public static void talkOnEvent(int eventType, int iErrorCode, String roomid, Object param) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnEvent");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onEvent(eventType, iErrorCode, roomid, param);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * requestID lets the game match this reply to its request. The query and result strings are
     * passed as given.
     */
    public static void talkOnRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnRequestRestAPI");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onRequestRestAPI(requestID, iErrorCode, strQuery, strResult);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * The member-change array is handed over as the same reference, together with bUpdate.
     */
    public static void talkOnMemberChange(String channelID, TalkMemberChange[] listMemberChange, boolean bUpdate) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnMemberChange");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onMemberChange(channelID, listMemberChange, bUpdate);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * All five broadcast fields reach onBroadcast in the same order.
     */
    public static void talkOnBroadcast(int broadcastType, String param1, String param2, String param3, String content) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnBroadcast");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onBroadcast(broadcastType, param1, param2, param3, content);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    public static void transSuccess(TransResult transResult) {
        // Trans results are posted through SDKMeltevia's UI-thread runner rather than ThreadManager.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getGameTransCallback() != null) {
                SDKListenerManager.getInstance().getGameTransCallback().transSuccess(transResult);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTransCallback() == null");
            }
        });
    }

    /**
     * transFail keeps the channel's own code and message, whereas payFail replaces the code with
     * 200000.
     */
    public static void transFail(int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getGameTransCallback() != null) {
                SDKListenerManager.getInstance().getGameTransCallback().transFail(errorCode, errorMsg);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTransCallback() == null");
            }
        });
    }

    public static void queryRegionComplete(int retCode, String regionInfo){
        // This also posts through SDKMeltevia. retCode and regionInfo are passed through unchanged.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getQueryRegionCallback() != null) {
                SDKListenerManager.getInstance().getQueryRegionCallback().onComplete(retCode,regionInfo);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getQueryRegionCallback() == null");
            }
        });
    }
}
