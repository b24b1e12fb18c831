/*
 * String identifiers for BI data platforms: "1" to "4" for the four named platforms and "999" for
 * custom events.
 */
package com.renlara.gameEvent.constant;

/**
 *游戏的bi数据 平台类别
 */
public class EventType {
    //BI数据标识
    public static final String ADJUST = "1";
    public static final String APPSFLYER = "2";
    public static final String FACEBOOK = "3";
    public static final String FIREBASE = "4";
    public static final String CUSTOM = "999";
}
