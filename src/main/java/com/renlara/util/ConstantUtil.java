/*
 * Holds shared constants: relative request paths for init, the notice list and the game-user-id
 * log, a preferences name, numeric account-type codes, the source and user-type codes, and an
 * operator code string.
 */
package com.renlara.util;

public class ConstantUtil {
	public final static String URL_INIT = "config-sdk/road7/config/init";
	public final static String URL_NOTICE ="extend-sdk/road7/extend/notice/list";
	public final static String URL_UPLOADDATA = "extend-sdk/road7/extend/gameuserid/log";

	public final static String ACCOUNT_PREFERENCES = "live_account";

	/**
	 * These int codes are not final and could be reassigned at runtime. The values 7, 9 and 10 are
	 * not used here.
	 */
	public static int ACCOUNTTYPE_NORMAL = 0;
	public static int ACCOUNTTYPE_EMAIL = 1;
	public static int ACCOUNTTYPE_FACEBOOK = 2;
	public static int ACCOUNTTYPE_GAMECENT = 3;
	public static int ACCOUNTTYPE_GOOGLE = 4;
	public static int ACCOUNTTYPE_LINE = 5;
	public static int ACCOUNTTYPE_VK = 6;
	public static int ACCOUNTTYPE_PHONE = 8;
	public static int ACCOUNTTYPE_KAKAO = 11;

	public static int SOURCE_ANDROID = 1;
	public static int USER_TYPE_POSITIVE = 1;
	public static int USER_TYPE_VISTOR = 0;

	public final static String COUNTRY_MOBILE_OPERATORS ="452";
}
