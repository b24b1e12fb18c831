/*
 * String keys for the fields of RData tracking events; the class holds no logic. The keys use two
 * styles: ones that start with '#', such as #event_name and #device_id, and plain snake_case ones,
 * such as game_user_id. The exact text, including the '#', is the key every user of the constant
 * writes. Changing a value therefore renames that field everywhere it is used.
 */
package com.renlara.sdk.data.config;

/**
 * RData埋点Key
 */
public class RDataKey {

    /**
     * Starts with '#', while PACKAGE_ID has no prefix; the two are separate keys.
     */
    public final static String BUNDLE_ID = "#bundle_id";
    /**
     * Has no '#' prefix, unlike most of the fixed event fields.
     */
    public final static String PROPERTIES = "properties";
    public final static String GAME_USER_ID = "game_user_id";
    public final static String GAME_ZONE_ID = "game_zone_id";
    public final static String ROLE_ID = "role_id";
    public final static String ROLE_NICKNAME = "role_nickname";
    public final static String PACKAGE_ID = "package_id";
    public final static String LIFECYCLE_ID = "lifecycle_id";
    /**
     * Starts with '#', while EVENT_DESCRIPTION and the process keys have no prefix.
     */
    public final static String EVENT_NAME = "#event_name";
    public final static String CHANNEL_ID = "channel_id";
    public final static String SUB_CHANNEL_ID = "sub_channel_id";
    public final static String OS_SOURCE = "os_source";
    public final static String EVENT_DESCRIPTION = "event_description";
    public final static String PROCESS_DESCRIPTION = "process_description";
    public final static String PROCESS_NAME = "process_name";
    public final static String PROCESS_TYPE = "process_type";
    public final static String PROCESS_GROUP = "process_group";
    public final static String CLIENT_VERSION = "client_version";
    public final static String ROLE_LEVEL = "role_level";
    public final static String TIME = "#time";
    public final static String TYPE = "#type";
    public final static String CARRIER = "#carrier";
    public final static String ACCOUNT_ID = "#account_id";
    public final static String PROCESS_CODE = "process_code";
    public final static String EVENT_SOURCE = "event_source";
    public final static String CLICK_NAME = "click_name";
    public final static String CLICK_DESCRIPTION = "click_description";
    public final static String PAGE_NAME = "page_name";
    public final static String PAGE_DESCRIPTION = "page_description";
    public final static String SDK_VERSION = "sdk_version";
    public final static String FUNNEL_VERSION = "funnel_version";
    public final static String SDK_ABSTRACT_VERSION = "sdk_abstract_version";
    public final static String APP_ID = "#app_id";
    public final static String APP_VERSION = "#app_version";
    public final static String DEVICE_ID = "#device_id";
    /**
     * A separate key from DEVICE_ID; both can appear in the same map.
     */
    public final static String DISTINCT_ID = "#distinct_id";
    public final static String IP = "#ip";
    public final static String MANUFACTURER = "#manufacturer";
    public final static String DEVICE_MODEL = "#device_model";
    public final static String NETWORK_TYPE = "#network_type";
    public final static String OS = "#os";
    public final static String OS_VERSION = "#os_version";
    public final static String SCREEN_HEIGHT = "#screen_height";
    public final static String SCREEN_WIDTH = "#screen_width";
    public final static String SIMULATOR = "#simulator";
    public final static String SYSTEM_LANGUAGE = "#system_language";
    public final static String UUID = "#uuid";
    public final static String ZONE_OFFSET = "#zone_offset";
    /**
     * Has no prefix, unlike ACCOUNT_ID, which is "#account_id".
     */
    public final static String ACCOUNT_LOGIN_TYPE ="account_login_type";

}
