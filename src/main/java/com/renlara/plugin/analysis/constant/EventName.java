/*
 * Generic event name strings; GameEventProxy passes whatever name an event carries through the
 * channel's getRealEventName before dispatch, so these are not sent as they stand.
 */
package com.renlara.plugin.analysis.constant;

public class EventName {
    /**
     * Only a prefix, not a full name: text is appended after it, e.g. "level_" + 5 gives
     * "level_5".
     */
    public final static String LEVEL_PREFIX = "level_";/*等级*/
    public final static String LOGIN = "login";/*登录*/
    public final static String REGISTER = "register";/*注册*/
    public final static String CREATE_ROLE = "createRole";/*创建角色*/
    public final static String ACTIVATION = "activation";/*激活*/
    public final static String ENTER_GAME = "enterGame";/*进入游戏*/
    public final static String UPGRADE = "upgrade";/*用户升级*/
    public final static String LOADING = "loading";/*加载*/
    public final static String PAY = "pay";
    public final static String AGREEMENT_ACCEPT = "agreement_accept";
    public final static String AGREEMENT_REJECT = "agreement_reject";
    public final static String INIT_EVENT = "initEvent";/*初始化广告event*/
    public final static String COMPLETED_TUTORIAL = "completedTutorial";
}
