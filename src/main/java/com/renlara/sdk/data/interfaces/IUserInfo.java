/*
 * The analytics code here reads only the game user id and the account type; the ban and delete
 * checks default to false.
 */
package com.renlara.sdk.data.interfaces;

/**
 * The logged-in player, as analytics reports it.
 */
public interface IUserInfo {

    int getAccountType();

    String getGameUserId();

    String getPlatformAccount();

    String getEmail();

    String getPhoneNumber();

    String getRegisterTime();

    default boolean isBanned() {
        return false;
    }

    default boolean isDeleted() {
        return false;
    }
}
