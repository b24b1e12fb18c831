/*
 * String keys naming role attributes: VIP level, role id, role name, level and game zone id.
 */
package com.renlara.gameEvent.constant;

/**
*游戏数据常量类
*/
public class Constants {

    public static final String VIP_LEVEL = "vipLevel";

    public static final String ROLE_ID = "roleId";

    public static final String ROLE_NAME = "roleName";

    public static final String LEVEL = "level";

    public static final String GAME_ZONE_ID = "gameZoneId";
}
