/*
 * Contract for the account side of an integration: init, several login paths, account switching
 * and deletion, exit and logout, data and event reporting, UI entry points, account binding,
 * translation and a region query. Nearly every operation takes the current Activity and returns
 * void. Only getSupportedFuncNames returns a value, and login outcomes go through loginSuccess and
 * loginFail, which carry a callback to hand them on to.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;
import com.renlara.achievement.bean.AchievementParams;

import java.util.List;

public interface IUser {

	void init(Activity context, SDKConfigData initParam);

	void showLogin(Activity context, int flag);

	/**
	 * 自动登录
	 *
	 * @param context
	 */
	void autoLogin(Activity context);

	/**
	 * 静默登录
	 *
	 * @param context
	 */
	void silentLogin(Activity context, int callbackId);

	/**
	 * Receives a finished login along with the callback to pass it to; PocketUserAdapter forwards
	 * only when that callback is non-null.
	 */
	void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback);

	void loginFail(int code, String msg, LoginFailExCallback loginExCallback);

	/**
	 * The int parameter is named callbackId here, while PocketUserAdapter names it flag.
	 */
	void switchAccount(Activity context, int callbackId);

	void deleteAccountEnabled(Activity context);

	void deleteAccount(Activity context);

	void exit(Activity context);

	void logout(Activity context);

	void submitExtraData(Activity context, SubmitExtraDataParams submitExtraDataParams);

	void setFloatVisible(Activity context, boolean visible);

	void openPersonalCenter(Activity context, String params);

	//打开成就系统
	void openAchievementSystem(Activity context, AchievementParams params);

	/**
	 * 打开客服界面
	 *
	 * @param context
	 * @param params
	 */
	void openCustomerService(Activity context, CustomerServiceParam params);

	void openEvaluationSystem(Activity context, String params);

	/**
	 * 查询账号绑定状态
	 *
	 * @param context
	 */
	void checkBindState(Activity context);

	/**
	 * 绑定账号
	 *
	 * @param context
	 * @param mBindAccType
	 */
	void bindAccount(Activity context, int mBindAccType);

	/**
	 * Takes no arguments; PocketUserAdapter leaves it empty.
	 */
	void updateAccSuccess();

	/**
	 * 解绑
	 *
	 * @param context
	 * @param mUnBindAccType
	 */
	void unBindAccount(Activity context, int mUnBindAccType);

	/**
	 * @param context
	 * @param gameEventDataParams
	 * @param callback            上报事件
	 */
	void gameEvent(Activity context, SubmitExtraDataParams gameEventDataParams, String callback);

	/**
	 * PocketUserAdapter returns a new empty list here.
	 */
	List<String> getSupportedFuncNames();

	void translate(TransParams param);

	/**
	 * 查询当前地理位置信息
	 */
	void queryClientRegion();
}
