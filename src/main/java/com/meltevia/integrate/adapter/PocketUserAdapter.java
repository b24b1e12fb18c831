/*
 * Abstract IUser base in which nearly every method is empty, so a subclass overrides only the
 * account features it provides. The two exceptions with behaviour are the login result methods,
 * which pass the outcome to an optional callback. getSupportedFuncNames returns an empty list.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.TransParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;
import com.renlara.achievement.bean.AchievementParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户系统适配器空实现
 */
public abstract class PocketUserAdapter implements IUser {
	@Override
	public void init(Activity context, SDKConfigData initParam) {

	}

	@Override
	public void showLogin(Activity context, int flag) {

	}

	@Override
	public void autoLogin(Activity context) {

	}

	@Override
	public void silentLogin(Activity context, int callbackId) {

	}

	@Override
	public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
		// A null callback silently drops the result; otherwise the LoginResult is passed on
		// unchanged.
		if (loginExCallback != null)
			loginExCallback.loginExSuccess(loginResult);
	}

	@Override
	public void loginFail(int code, String msg, LoginFailExCallback loginExCallback) {
		// Like loginSuccess, a null callback drops the failure; otherwise the code and message are
		// passed on unchanged.
		if (loginExCallback != null)
			loginExCallback.loginExFail(code, msg);
	}

	@Override
	public void switchAccount(Activity activity, int flag) {

	}

	@Override
	public void deleteAccountEnabled(Activity context) {

	}

	@Override
	public void deleteAccount(Activity context) {

	}

	@Override
	public void exit(Activity context) {

	}

	@Override
	public void logout(Activity context) {

	}

	@Override
	public void submitExtraData(Activity context, SubmitExtraDataParams submitExtraDataParams) {

	}

	@Override
	public void setFloatVisible(Activity context, boolean visible) {

	}

	@Override
	public void openPersonalCenter(Activity context, String params) {

	}

	@Override
	public void openAchievementSystem(Activity context, AchievementParams params) {

	}

	@Override
	public void openCustomerService(Activity context, CustomerServiceParam params) {

	}

	@Override
	public void openEvaluationSystem(Activity context, String params) {

	}

	@Override
	public void checkBindState(Activity context) {

	}

	@Override
	public void bindAccount(Activity context, int mBindAccType) {

	}

	@Override
	public void unBindAccount(Activity context, int mUnBindAccType) {

	}

	@Override
	public void gameEvent(Activity context, SubmitExtraDataParams gameEventDataParams, String callback) {

	}

	@Override
	public List<String> getSupportedFuncNames() {
		// A new list is built on each call, so a caller that adds to it does not affect later
		// calls; empty means no function names are listed.
		return new ArrayList<>();
	}

	@Override
	public void translate(TransParams transParams) {

	}

	@Override
	public void updateAccSuccess() {
	}

	@Override
	public void queryClientRegion() {

	}
}
