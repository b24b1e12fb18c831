/*
 * Routes game event calls through one lazily created instance that keeps the Context from its
 * first getInstance call. Each gameEvent overload and initGameEvent forwards to the LogEventHelper
 * instance, and all of them silently do nothing if that context is null. The int type codes and
 * the role and pay beans are passed through unchanged. setDebug also mirrors its flag into the
 * shared LogUtils switch.
 */
package com.renlara.gameEvent;

import android.content.Context;
import android.os.Bundle;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.PayGameEventBean;
import com.renlara.gameEvent.helper.LogEventHelper;
import com.renlara.sdk.utils.LogUtils;

/**
 * 游戏事件数据接口平台
 */
public class EvveNixGameEventPlatform {
    private boolean debug = false;
    private Context context;
    private static EvveNixGameEventPlatform instance;

    private EvveNixGameEventPlatform(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, so any context passed to later calls is ignored
     * and the stored one is reused.
     */
    public static EvveNixGameEventPlatform getInstance(Context context) {
        if (instance == null) {
            instance = new EvveNixGameEventPlatform(context);
        }
        return instance;
    }

    public void initGameEvent() {
        if (context != null) {
            LogEventHelper.getInstance(context.getApplicationContext()).init();
        }
    }

    //游戏角色数据事件
    public void gameEvent(final int type, final GameRoleBean roleInfo, final String createTime) {
        if (context != null) {
            LogEventHelper.getInstance(context.getApplicationContext()).gameEvent(type, roleInfo, createTime);
        }
    }

    //角色支付数据事件
    public void gameEvent(final int type, final PayGameEventBean eventBean, final String createTime) {
        // Unlike the init and role-event paths, which hand LogEventHelper the application context,
        // this and the later overloads pass the stored context as given.
        if (context != null) {
            LogEventHelper.getInstance(context).gameEvent(type, eventBean, createTime);
        }
    }

    /**
     * 用户自定义游戏事件
     *
     * @param eventName
     * @param params
     */
    public void gameEvent(String eventName, Bundle params) {
        if (context != null) {
            LogEventHelper.getInstance(context).gameEvent(eventName, params);
        }
    }

    /**
     * 自定义游戏事件上传是否要添加的角色信息
     *
     * @param eventName
     * @param roleInfo
     * @param params
     */
    public void gameEvent(String eventName, GameRoleBean roleInfo, Bundle params) {
        if (context != null) {
            LogEventHelper.getInstance(context).gameEvent(eventName, roleInfo, params);
        }
    }

    /**
     * 根据渠道数据是否上传游戏事件作标志
     *
     * @param eventName
     * @param values
     */
    public void gameEventByRData(String eventName, Bundle values) {
        if (context != null) {
            LogEventHelper.getInstance(context).gameEventByRData(eventName, values);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The flag is also written into the static LogUtils.isDebug, so one call switches logging for
     * all code that reads that field.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        LogUtils.isDebug = debug;
    }
}
