package com.meltevia.integrate;

import com.meltevia.integrate.bean.LoginResult;

/**
 * Whether the SDK is initialized, and the current login.
 */
public class MelteviaState {
    private static MelteviaState instance;
    private boolean init;
    private LoginResult result;

    private MelteviaState() {
    }

    public static MelteviaState getInstance() {
        if (instance == null) {
            instance = new MelteviaState();
        }
        return instance;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public LoginResult getResult() {
        return result;
    }

    public void setResult(LoginResult result) {
        this.result = result;
    }

    /**
     * The platform user id of the current login, or null when nobody is logged in.
     */
    public String getThirdUserId() {
        return result == null ? null : result.getUserId();
    }
}
