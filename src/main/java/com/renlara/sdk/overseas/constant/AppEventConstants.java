/*
 * Integer codes for the event types a game reports, such as role creation, entering the game,
 * payment and SDK init. The values skip 6 and 8, so they cannot be used as a dense index.
 */
package com.renlara.sdk.overseas.constant;

public class AppEventConstants {
    /**
     * 创建角色
     */
    public static final int TYPE_CREATE_ROLE = 0;

    /**
     * 进入游戏
     */
    public static final int TYPE_ENTER_GAME = 1;

    /**
     * 等级提升
     */
    public static final int TYPE_LEVEL_UP = 2;

    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 3;

    /**
     * 支付
     */
    public static final int TYPE_PAY = 4;

    /**
     * 注册
     */
    public static final int TYPE_REGISTER = 5;

    /**
     * 完成新手引导
     */
    public static final int TYPE_COMPLETED_TUTORIAL = 7;

    /**
     * 游戏加载事件
     */
    public static final int TYPE_LOADING = 9;

    /**
     * sdk初始化事件
     */
    public static final int TYPE_INIT_EVENT = 10;

    /**
     * The one code here without a description; it is the highest value, 11.
     */
    public static final int TYPE_UPGRADE = 11;

}
