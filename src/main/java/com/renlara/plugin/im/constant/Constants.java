/*
 * Declares one public static string constant holding an HTTPS base address.
 */
package com.renlara.plugin.im.constant;

public class Constants {

    public static final String YIM_TOKEN_PATH = "https://im-sdk.example/";

}
