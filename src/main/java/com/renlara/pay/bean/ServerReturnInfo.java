/*
 * Holds server reply values for a payment: url, authCode, a sandbox flag and a token. getUrl maps
 * null to "", while the other getters return stored values as they are.
 */
package com.renlara.pay.bean;

public class ServerReturnInfo {

    private String url;
    private String authCode;
    private boolean sandBoxMode;
    private String token;

    public String getAuthCode() {
        return authCode;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public boolean isSandBoxMode() {
        return sandBoxMode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setSandBoxMode(boolean sandBoxMode) {
        this.sandBoxMode = sandBoxMode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints only url and authCode, leaving out sandBoxMode and token. It reads the url field
     * directly, so a null url prints as "null" rather than "".
     */
    @Override
    public String toString() {
        return "ServerReturnInfo{" +
                "url='" + url + '\'' +
                ", authCode='" + authCode + '\'' +
                '}';
    }
}
