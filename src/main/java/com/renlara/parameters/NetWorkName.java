/*
 * Collects string constants used as parameter keys. General app, device and request keys sit at
 * the top level, with user-account keys in User and game-role keys in Role. Every reference reads
 * the literal value, so changing a value changes the key for all callers at once, while renaming a
 * constant leaves the key text unchanged.
 */
package com.renlara.parameters;

public class NetWorkName {
    public final static String APPID = "appId";
    public final static String PACKAGEID = "packageId";

    public final static String VERSION = "version";

    public final static String SDKVERSION = "sdkVersion";

    public final static String PACKAGENAME = "packageName";

    public final static String DEVICENO = "deviceNo";

    public final static String NETWORK = "network";
    public final static String OPERATOROS = "operatorOs";

    public final static String ISP = "isp";

    public final static String MODEL = "model";

    public final static String CLIENTTIME = "clientTime";

    public final static String SIGN = "sign";

    public final static String REPORT = "report";

    public final static String SOURCE = "source";

    public final static String EXINFO = "exInfo";

    public final static String DEVICE = "device";


    /**
     * Account keys, including password, third-party token and login-token names, kept apart from
     * the role keys below.
     */
    public static class User {
        public final static String USERID = "userId";
        public final static String USERNAME = "userName";
        public final static String PASSWORD = "password";
        public final static String NICKNAME = "nickName";
        public final static String TELEPHONE = "telephone";
        public final static String EMAIL = "email";
        public final static String UNIONID = "unionId";

        public final static String ACCOUNTTYPE = "accountType";
        public final static String SDK_LOGIN_TOKEN = "sdkLoginToken";
        public final static String USERCHANNEL = "userChannel";
        public final static String THIRDTOKEN = "thirdToken";
        public final static String THIRDPARTYID = "thirdPartyId";
        public final static String GAMEUSERID = "gameUserId";
    }


    /**
     * Role keys. gameZoneId and level here match the field names that PayParamsBean holds for the
     * same data.
     */
    public static class Role {
        public final static String ROLEID = "roleId";
        public final static String ROLENAME = "roleName";

        public final static String GAMEZONEID = "gameZoneId";

        public final static String TYPE = "type";
        public final static String LEVEL = "level";
        public final static String VIPLEVEL = "vipLevel";
        public final static String ROLECREATETIME = "roleCreateTime";
    }

}
