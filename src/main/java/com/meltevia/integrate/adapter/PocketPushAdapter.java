package com.meltevia.integrate.adapter;

import android.app.Activity;

/**
 * Base of push plugins.
 */
public abstract class PocketPushAdapter {

	public void registerPush(Activity context, String openId) {

	}
}
