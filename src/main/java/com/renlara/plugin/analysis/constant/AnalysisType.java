/*
 * Numeric codes 1 to 4 and matching lowercase name strings identifying four analytics channels,
 * one code and one name for each channel.
 */
package com.renlara.plugin.analysis.constant;

public class AnalysisType {
    public static final int ADJUST = 1;
    public static final int APPSFLYER = 2;
    public static final int FACEBOOK = 3;
    public static final int FIREBASE = 4;

    public static final String CHANNEL_ADJUST = "adjust";
    public static final String CHANNEL_FIREBASE = "firebase";
    public static final String CHANNEL_APPSFLYER = "appsflyer";
    public static final String CHANNEL_FACEBOOK = "facebook";
}
