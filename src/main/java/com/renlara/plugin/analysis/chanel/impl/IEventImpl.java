/*
 * Contract for one analytics channel: a setup call, then one method per event kind, each taking a
 * channel-specific event name and a Bundle of parameters, plus lookups for the channel's type code
 * and its name mapping.
 */
package com.renlara.plugin.analysis.chanel.impl;

import android.app.Application;
import android.os.Bundle;

public interface IEventImpl {
    /*事件执行入口*/
    void start();

    /*初始化广告event*/
    void initAnalysis(Application application, boolean debug);

    /*注册事件*/
    void register(String eventName, Bundle params);

    /*登录事件*/
    void login(String eventName, Bundle params);

    /*完成新手教程事件*/
    void completedTutorial(String eventName, Bundle params);

    /*支付事件*/
    void purchase(String eventName, Bundle params);

    /*等级事件*/
    void levelUp(String eventName, Bundle params);

    /*跟踪其他相关的事件*/
    void track(String eventName, Bundle params);

    /*获取event类型*/
    int getEventType();

    /*获取真实event名称*/
    String getRealEventName(String eventName);
}
