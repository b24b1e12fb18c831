package com.appsflyer;

/**
 * Stand-in for AppsFlyer's AppsFlyerConversionListener (af-android-sdk); the code passes none.
 */
public interface AppsFlyerConversionListener {
}
