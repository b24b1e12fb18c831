/*
 * Ad-attribution settings handed to each AdChannel.install: a debug flag, an Adjust app token and
 * secret, and an afDevKey.
 */
package com.renlara.sdk.overseas.entity;

public class AdvertisementEntity {

    public boolean isDebugMode;

    public String adjustAppToken;

    public String adjustSecret;

    public String afDevKey;

    @Override
    public String toString() {
        return "AdvertisementEntity{" +
                "isDebugMode=" + isDebugMode +
                ", adjustAppToken='" + adjustAppToken + '\'' +
                ", adjustSecret='" + adjustSecret + '\'' +
                ", afDevKey='" + afDevKey + '\'' +
                '}';
    }
}
