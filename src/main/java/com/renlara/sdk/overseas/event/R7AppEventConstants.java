/*
 * Shared keys and codes for ad tracking. The first group are Bundle keys for event parameters. The
 * second group are event names that BaseAdChannel.track matches against configured event keys. The
 * last group are chained int type codes.
 */
package com.renlara.sdk.overseas.event;

public class R7AppEventConstants {

    public static final String CURRENCY = "currency";
    public static final String MONEY = "money";
    public static final String LEVEL = "level";
    public static final String VIP_LEVEL = "vipLevel";
    public static final String STATUS = "status";
    public static final String UUID = "uuid";
    public static final String DEVICE = "device";
    public static final String APP_ID = "appId";
    public static final String DEVICE_NO = "deviceNo";
    public static final String IS_SUCCESS = "isSuccess";
    /**
     * Carries the resolved channel token from track to trackWithCustom inside the Bundle.
     */
    public static final String REAL_EVENT_NAME = "realEventName";
    public static final String GAME_ZONE_ID = "gameZoneId";
    public static final String GAME_USER_ID = "gameUserId";
    public static final String USER_ID = "r7UserId";
    public static final String USER_NAME = "r7UserName";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";
    public static final String GAME_ORDER_ID = "gameOrderId";
    public static final String TRANSACTION_ID = "transactionId";

    /**
     * Same text as LEVEL; any event key starting with it is routed to levelUp, so a new non-level
     * event name must not begin with "level".
     */
    public static final String LEVEL_PREFIX = "level";
    public static final String UPGRADE = "upgrade";
    public static final String CREATE_ROLE = "createRole";
    public static final String LOGIN = "login";
    public static final String ENTER_GAME = "enterGame";
    public static final String PAY = "pay";
    public static final String COMPLETED_TUTORIAL = "completedTutorial";
    public static final String LOADING = "loading";
    public static final String REGISTER = "register";
    /**
     * These three names have no case in the track switch, so they go through its default path.
     */
    public static final String ACTIVATION = "activation";
    public static final String AGREEMENT_ACCEPT = "agreement_accept";
    public static final String AGREEMENT_REJECT = "agreement_reject";
    public static final String INIT_EVENT = "initEvent";



    /**
     * Each code is derived from the previous one: create role 0, enter game 1, level up 2, login
     * 3, pay 4, register 5, completed tutorial 7, loading 9, init event 10, upgrade 11. Values 6
     * and 8 are skipped, and changing any step shifts every later code.
     */
    public static final int TYPE_CREATE_ROLE = 0;
    public static final int TYPE_ENTER_GAME = TYPE_CREATE_ROLE + 1;
    public static final int TYPE_LEVEL_UP = TYPE_ENTER_GAME + 1;
    public static final int TYPE_LOGIN = TYPE_LEVEL_UP + 1;
    public static final int TYPE_PAY = TYPE_LOGIN + 1;
    public static final int TYPE_REGISTER = TYPE_PAY + 1;
    public static final int TYPE_COMPLETED_TUTORIAL = TYPE_REGISTER + 2;
    public static final int TYPE_LOADING = TYPE_COMPLETED_TUTORIAL + 2;
    public static final int TYPE_INIT_EVENT = TYPE_LOADING + 1;
    public static final int TYPE_UPGRADE = TYPE_INIT_EVENT + 1;
}
