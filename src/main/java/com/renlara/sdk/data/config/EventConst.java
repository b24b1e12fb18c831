/*
 * Holds constants only: integer codes in TrackEventType and string event keys in EventKey. The
 * nested classes hold no logic.
 */
package com.renlara.sdk.data.config;

public class EventConst {

    /**
     * 事件code
     */
    public static final class TrackEventType {
        /**
         * 流程跟踪
         */
        public static final int PROCESS_EVENT_CODE = 0;
        /**
         * 页面访问
         */
        public static final int PAGE_EVENT_CODE = 1;

        /**
         * 外围操作，如弹框等
         */
        public static final int CLICK_EVENT_CODE = 2;

        /**
         * 其他
         */
        public static final int OTHER_EVENT_CODE = 9999;

    }

    /**
     * 事件账户eventKey 常量
     */
    public static final class EventKey {
        /**
         * SDK 外围按钮 点击 事件 key
         */
        public static final String KEY_SDK_CLICK = "sdkClick";
        /**
         * SDK内部流程跟踪 事件key
         */
        public static final String KEY_SDK_FUNNEL = "sdkFunnel";
        /**
         * SDK页面 埋点记录
         */
        public static final String KEY_SDK_PAGE = "sdkPage";
        /**
         * Still present but marked deprecated, so existing references compile with a warning.
         */
        @Deprecated
        public static final String KEY_CLIENT_CUSTOM = "customEvent";
        // 登录
        public static final String KEY_CLIENT_LOGIN = "client_Login";
        /**
         * Values are matched as exact strings. Case and prefixes such as the capital L in
         * "client_Login" must stay unchanged for the keys to keep matching.
         */
        public static final String KEY_CLIENT_LOGOUT = "logout";
        //创建角色
        public static final String KEY_CREATE_ROLE = "createRole";
        //游戏中角色升级
        public static final String KEY_ROLE_LEVEL_UP = "roleLevel";
        //进入游戏
        public static final String KEY_ENTER_GAME = "enterGame";
        // RData数据采集
        public static final String KEY_RDATA_APP_INSTALL = "ta_app_install";
        /**
         * The install key carries a "ta_" prefix and the start key does not. Each is used exactly
         * as written.
         */
        public static final String KEY_RDATA_APP_START = "appStart";


    }
}
