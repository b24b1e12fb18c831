/*
 * Sends SDK log messages to an optional listener and, when isDebug is set, to Logcat under the
 * SDKUtils tag.
 */
package com.renlara.sdk.utils;

import android.util.Log;

import com.renlara.sdk.utils.interfaces.LogCallback;

public class LogUtils {
	public static final String TAG = "SDKUtils";
	
	public static boolean isDebug = false;

	/**
	 * Holds a single listener. Each addLogCallback call replaces the previous one, and passing
	 * null stops forwarding.
	 */
	private static LogCallback sCallback;

	public static void addLogCallback(LogCallback logCallback) {
		sCallback = logCallback;
	}

	private static void callback(String msg) {
		LogCallback logCallback = sCallback;
		if (logCallback != null) {
			logCallback.log(msg);
		}
	}

	public static void d(String text) {
		// The listener receives every message whether or not isDebug is set.
		callback(text);
		if (isDebug) {
			Log.d(TAG, text);
		}
	}

	public static void e(String text) {
		callback(text);
		if (isDebug) {
			Log.e(TAG, text);
		}
	}
}
