package com.renlara.plugin.im.interfaces;

/**
 * Login and logout contract, which VoiceManager implements over YIMClient.
 */
public interface ILogin {

    /**
     * 登陆
     *
     * @param userId
     * @param password
     * @param token
     */
    void login(String userId, String password, String token);

    /**
     * 登出
     */
    void logout();
}
