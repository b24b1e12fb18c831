package com.renlara.sdk.overseas.constant;

/**
 * 网络通信传递的字段名
 */
public class NetWorkName {

    /**
     * These strings are the exact field names in request and response JSON. Renaming one changes
     * what the server receives. DEVICE and MODEL are separate keys despite sharing a description.
     */
    public static final String
            EXINFO = "exInfo", //自定义上报字段 Json格式
            SDK_DEVICE_HEADER = "sdkdeviceheader", //sdk头部 json格式
            DEVICENO = "deviceNo", //设备编号
            APPID = "appId", //游戏ID : sdk分配
            SOURCE = "source", //域名标识
            PACKAGEID = "packageId", //渠道标识
            VERSION = "version", //游戏版本号
            REPORT = "report", //是否上报
            SDKVERSION = "sdkVersion", //sdk版本号
            CLIENTTIME = "clientTime", //现在时间毫秒
            DEVICE = "device", //设备型号
            PACKAGENAME = "packageName", //游戏包名
            SIGN = "sign", //数字签名
            OPERATOROS = "operatorOs", //系统平台
            MODEL = "model", //设备型号
            LANGUAGE = "language", //语言
            ISP = "isp", //运营商
            NETWORK = "network", //网络类型
            EVENT_TYPE = "eventType"; //事件类型

    /**
     * Field names for account requests. These include credentials and tokens, so the same keys
     * carry passwords and login tokens.
     */
    public static class User {
        public static final String
                GAMEUSERID = "gameUserId", //游戏用户id
                CLIENT_DATE = "clientDate", //游戏当前时间
                USERID = "userId", //sdk用户ID
                USERCHANNEL = "userChannel", //用户渠道
                USERTYPE = "userType", //用户类型
                USERNAME = "userName", //用户名
                NICKNAME = "nickName", //用户昵称
                UNIONID = "unionId", //统一账号id
                PASSWORD = "password", //用户密码
                NEWPASSWORD = "newPassword", //用户新密码
                TELEPHONE = "telephone", //手机
                EMAIL = "email", //Email
                THIRDTOKEN = "thirdToken", //第三方授权码
                THIRDPARTYID = "thirdPartyId", //第三方平台用户id
                ACCOUNTTYPE = "accountType", //平台标识符
                SDK_LOGIN_TOKEN = "sdkLoginToken"; //登录token
    }

    public static class Billing {
        public static final String
                GAME_COIN = "gameCoin";
    }

    /**
     * Field names for role reports. TYPE carries the report type sent alongside the role data.
     */
    public static class Role {
        public static final String
                ROLECREATETIME = "roleCreateTime", //角色创建时间
                GAMEZONEID = "gameZoneId", //游戏区ID
                ROLEID = "roleId", //角色ID
                ROLENAME = "roleName" , //角色名
                LEVEL = "level", //角色等级
                TYPE = "type", //上报类型
                VIPLEVEL = "vipLevel"; //VIP等级
    }
}
