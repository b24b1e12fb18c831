/*
 * Plain data holder for three strings, a token, a user id and a user name, each exposed through a
 * getter and setter pair.
 */
package com.renlara.plugin.im.entity;

public class YimLoginEntity {

    /**
     * All three fields stay null until their setter runs; setters store the argument as given,
     * with no checks.
     */
    private String youmiToken;
    private String youmiUserId;
    private String youmiUserName;

    public String getYoumiUserName() {
        return youmiUserName;
    }

    public void setYoumiUserName(String youmiUserName) {
        this.youmiUserName = youmiUserName;
    }

    public String getYoumiToken() {
        return youmiToken;
    }

    public void setYoumiToken(String youmiToken) {
        this.youmiToken = youmiToken;
    }

    public String getYoumiUserId() {
        return youmiUserId;
    }

    public void setYoumiUserId(String youmiUserId) {
        this.youmiUserId = youmiUserId;
    }

}
