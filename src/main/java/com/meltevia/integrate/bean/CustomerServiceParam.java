package com.meltevia.integrate.bean;

import org.json.JSONObject;

public class CustomerServiceParam {
    private String type;
    private RoleParams roleParams;

    /**
     * Reads type and the role fields from one JSON object; broken text gives an empty param.
     */
    public static CustomerServiceParam parse(String json) {
        CustomerServiceParam param = new CustomerServiceParam();
        try {
            param.type = new JSONObject(json).optString("type");
            param.roleParams = RoleParams.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    public String getType() {
        return type;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }
}
