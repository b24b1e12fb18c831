package com.renlara.sdk.overseas.user.constant;

/**
 * Which login request a LoginParams makes: password login, registration (also third-party
 * accounts), token login of a saved account, or a new guest.
 */
public enum RequestType {
    LOGIN,
    REGISTER,
    TOKEN,
    SILENT_LOGIN
}
