/*
 * Relays SDK outcomes (init, order check, login, pay, register, account switch) to whichever game
 * callback Road7CallManager currently holds, and does nothing when that callback is unset. After
 * the game has been told, init success, order-check success, login success and registration also
 * report a numbered event through EvveNixGameEventPlatform, stamped with the current formatted
 * time. Any exception from that report is caught and printed, so it cannot reach the caller.
 * Failures, cancels, pay finish and switch are relayed with no event.
 */
package com.renlara.helper;

import com.renlara.SDKFunctionHelper;
import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.PayGameEventBean;
import com.renlara.localbeans.PayResultBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.netbeans.Road7CallManager;
import com.renlara.sdk.utils.DateUtil;

public class CallBackHelper {

    /**
     * Read once when the class loads and used only in the null checks; each relay fetches
     * Road7CallManager.getInstance() again for the actual callback.
     */
    private static Road7CallManager manager = Road7CallManager.getInstance();

    /**
     * The order-check result goes to the init callback, not the pay callback, and the game hears
     * it first. The event then carries the currency, the money as text and the game order id, with
     * status "1". A money of 6.99 is sent as "6.99", and a null money as "null". A null bean still
     * reaches the game as is; the NullPointerException from reading it afterwards is swallowed by
     * the catch.
     */
    public static void initCheckOrderSuccess(PayResultBean bean) {
        if (manager != null && manager.getInitCallBack() != null) {
            Road7CallManager.getInstance().getInitCallBack().initCheckOrderSuccess(bean);
            try {
                PayGameEventBean logPayGameEventBean = new PayGameEventBean();
                logPayGameEventBean.setCurrency(bean.getCurrency());
                logPayGameEventBean.setMoney(bean.getMoney() + "");
                logPayGameEventBean.setGameOrderId(bean.getGameOrderId());
                logPayGameEventBean.setStatus("1");
                // 支付成功
                EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext())
                        .gameEvent(4, logPayGameEventBean, DateUtil.getCurrentTimeFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure and cancel relays pass the message through unchanged and report no event.
     */
    public static void initFail(String message) {
        if (manager != null && manager.getInitCallBack() != null) {
            Road7CallManager.getInstance().getInitCallBack().initFail(message);
        }
    }

    /**
     * Reports event 10 with only init_event set to "1"; no user id is put on the bean.
     */
    public static void initSuccess() {
        if (manager != null && manager.getInitCallBack() != null) {
            Road7CallManager.getInstance().getInitCallBack().initSuccess();
            try {
                GameRoleBean logGameRoleBean = new GameRoleBean();
                logGameRoleBean.setInit_event("1");
                // 初始化成功
                EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(10, logGameRoleBean, DateUtil.getCurrentTimeFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loginCancel() {
        if (manager != null && manager.getLoginCallBack() != null) {
            Road7CallManager.getInstance().getLoginCallBack().loginCancel();
        }
    }

    public static void loginFail(String message) {
        if (manager != null && manager.getLoginCallBack() != null) {
            Road7CallManager.getInstance().getLoginCallBack().loginFail(message);
        }
    }

    /**
     * The login callback runs first, then the int user id becomes text (1024 becomes "1024") for
     * event 3. A null info throws inside the try after the game has already been called, so that
     * event is dropped with only a printed stack trace.
     */
    public static void loginSuccess(String token, UserInfo info) {
        if (manager != null && manager.getLoginCallBack() != null) {
            Road7CallManager.getInstance().getLoginCallBack().loginSuccess(token, info);
            try {
                GameRoleBean logGameRoleBean = new GameRoleBean();
                logGameRoleBean.setUserId(info.getUserId() + "");
                logGameRoleBean.setInit_event("1");
                // 登陆成功登陆接口的回调
                EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(3, logGameRoleBean, DateUtil.getCurrentTimeFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void payCancel() {
        if (manager != null && manager.getPayCallBack() != null) {
            Road7CallManager.getInstance().getPayCallBack().payCancel();
        }
    }

    public static void payFail(String message) {
        if (manager != null && manager.getPayCallBack() != null) {
            Road7CallManager.getInstance().getPayCallBack().payFail(message);
        }
    }

    /**
     * Success on the pay path is forwarded as payFinish with the bean untouched, and unlike
     * initCheckOrderSuccess it reports no event.
     */
    public static void paySuccess(PayResultBean bean) {
        if (manager != null && manager.getPayCallBack() != null) {
            Road7CallManager.getInstance().getPayCallBack().payFinish(bean);
        }
    }

    /**
     * Registration goes to the init callback's registerAccount, not to the login callback, and
     * reports event 5 with the given user id unchanged.
     */
    public static void registerSuccess(String userId) {
        if (manager != null && manager.getInitCallBack() != null) {
            Road7CallManager.getInstance().getInitCallBack().registerAccount(userId);
            try {
                GameRoleBean logGameRoleBean = new GameRoleBean();
                logGameRoleBean.setUserId(userId);
                logGameRoleBean.setInit_event("1");
                // 注册
                EvveNixGameEventPlatform.getInstance(SDKFunctionHelper.getInstance().getContext()).gameEvent(5, logGameRoleBean, DateUtil.getCurrentTimeFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switching is also delivered through the init callback, as doSwitch, and reports nothing.
     */
    public static void switchSuccess() {
        if (manager != null && manager.getInitCallBack() != null) {
            Road7CallManager.getInstance().getInitCallBack().doSwitch();
        }
    }

}
