/*
 * String keys for entries in an event's parameter Bundle, covering user, app, role, order, money,
 * currency, package, status and level fields.
 */
package com.renlara.plugin.analysis.constant;

public class EventKey {
    public final static String USER_ID = "userId";
    public final static String APP_ID = "appId";
    public final static String ROLE_ID = "roleId";
    public final static String ROLE_NAME = "roleName";
    public final static String STATUS = "status";
    public final static String MONEY = "money";
    public final static String GAME_ORDER_ID = "gameOrderId";
    public final static String CURRENCY = "currency";
    public final static String PACKAGE_ID = "packageId";
    /**
     * Same text as EventName.LOADING, so one string appears both as a parameter key and as an
     * event name.
     */
    public final static String LOADING = "loading";
    public final static String IS_SUCCESS = "isSuccess";
    public final static String LEVEL = "level";
    public final static String GAME_ZONE_ID = "gameZoneId";
}
