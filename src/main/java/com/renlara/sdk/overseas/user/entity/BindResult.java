/*
 * Serializable holder of two ints, a first-login value and a user id, with plain accessors. Both
 * fields stay 0 until they are set.
 */
package com.renlara.sdk.overseas.user.entity;

import java.io.Serializable;

@SuppressWarnings("all")
public class BindResult  implements Serializable {
    
    private int firstLogin;
    private int userId;
    
    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }
    
    public int getFirstLogin() {
        return firstLogin;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public int getUserId() {
        return userId;
    }
}
