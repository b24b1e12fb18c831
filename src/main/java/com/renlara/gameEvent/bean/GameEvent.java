/*
 * Generic data holder for a game event. It carries an app token, an encrypted-info string and two
 * payloads of caller-chosen types: one for level-up data and one for other event data. It also
 * defines int codes 0 to 11 that name the kinds of events.
 */
package com.renlara.gameEvent.bean;

/**
 *游戏事件数据实体类
 */

public class GameEvent<T, M> {
    //游戏AppToken
    private String appToken;
    //加密字段
    private String secretInfo;
    //游戏升级数据
    private T levelUpData;
    //游戏其他事件数据
    private M eventData;

    /**
     * Codes 0 to 8 are player or ad actions, and 9 to 11 mark loading, init and upgrade uploads.
     * Each value is distinct, so one int can tell them apart.
     */
    public static final int GAMEEVENT_CREATE_ROLE = 0; // 创建角色
    public static final int GAMEEVENT_ENTERGAME = 1; // 进入游戏
    public static final int GAMEEVENT_ROLE_LEVELUP = 2; // 角色升级
    public static final int GAMEEVENT_LOGIN = 3; // 登录
    public static final int GAMEEVENT_PAY = 4; // 充值
    public static final int GAMEEVENT_REGISTER = 5; // 注册
    public static final int GAMEEVENT_INTERSTIALAD_CLICKED = 6; // 插屏广告点击
    public static final int GAMEEVENT_LEAD = 7; // 获取线索
    public static final int GAMEEVENT_REWARDVIDEO_CLICKED = 8; // 激励视频点击

    public static final int LOADING_EVENT = 9;  //loading数据上传
    public static final int INIT_EVENT = 10;  //init数据上传
    public static final int UPGRADE = 11;  //升级数据上传

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken= appToken;
    }

    public String getSecretInfo() {
        return secretInfo;
    }

    public void setSecretInfo(String secretInfo) {
        this.secretInfo = secretInfo;
    }

    public T getLevelUpData() {
        return levelUpData;
    }

    public void setLevelUpData(T levelUpData) {
        this.levelUpData = levelUpData;
    }

    public M getEventData() {
        return eventData;
    }

    public void setEventData(M eventData) {
        this.eventData = eventData;
    }
}
