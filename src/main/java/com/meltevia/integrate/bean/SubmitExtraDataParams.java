package com.meltevia.integrate.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A game event: its code (1020 login, 1024 enter game, 1040 create role, 1042 level up, 1090
 * logout, 9999 custom, ...), the role, and extras.
 */
public class SubmitExtraDataParams {
    private int code;
    private RoleParams roleParams;
    private String exInfo;
    private HashMap<String, Object> extraParamsMap;

    public static SubmitExtraDataParams parse(int code, RoleParams roleParams) {
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.code = code;
        params.roleParams = roleParams;
        return params;
    }

    /**
     * The role comes from the game's role JSON; broken or empty text leaves it null.
     */
    public static SubmitExtraDataParams parse(int code, String roleJson) {
        return parse(code, RoleParams.parse(roleJson));
    }

    public int getCode() {
        return code;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public Map<String, Object> getExtraParamsMap() {
        return extraParamsMap;
    }

    public void setExtraParamsMap(HashMap<String, Object> extraParamsMap) {
        this.extraParamsMap = extraParamsMap;
    }
}
