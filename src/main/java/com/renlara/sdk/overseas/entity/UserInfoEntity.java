/*
 * Groups a user id, a token and a numeric game user id.
 */
package com.renlara.sdk.overseas.entity;

public class UserInfoEntity {

    private int userId;
    private String token;
    private int gameUserId;
}
