/*
 * Three authorization states, LOGIN, BIND and MIGRATION, carrying no data or behaviour.
 */
package com.renlara.sdk.overseas.user.authorization;

public enum AuthStatus {
    LOGIN,
    BIND,
    MIGRATION
}
