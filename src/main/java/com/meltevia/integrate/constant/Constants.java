package com.meltevia.integrate.constant;

/**
 * @Description :常量配置
 */
public class Constants {
    /**
     * 获取protocol地址的key
     */
    public final static String APP_CONFIG_PROTOCOL_URL = "protocolUrl";
}
