/*
 * Holds the game's role, built from the game's JSON by parse: server, role identity and level, VIP
 * level and extra details. Every field is text except vipLevel. parse fills the first eight
 * through their setters and assigns the last five directly, because those five have getters only.
 */
package com.meltevia.integrate.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class RoleParams {
    private String serverId;
    private String serverName;
    private String platformServerId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int vipLevel;
    private String rExInfo;
    private String roleType;
    private String roleTypeId;
    private String roleGender;
    private String fightPower;
    private String partyId;

    /**
     * Reads the game's role JSON. Returns null for empty or broken text; missing keys become "".
     */
    public static RoleParams parse(String json) {
        // TextUtils.isEmpty treats null and "" alike, so both return null with no exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Throws JSONException for text that is not a JSON object, such as an array or plain
            // words, and the catch turns that into null.
            JSONObject data = new JSONObject(json);
            RoleParams params = new RoleParams();
            // optString returns "" for a missing key and the text form of a non-string value, so
            // {"roleLevel":12} gives roleLevel "12".
            params.setServerId(data.optString("serverId"));
            params.setServerName(data.optString("serverName"));
            params.setPlatformServerId(data.optString("platformServerId"));
            params.setRoleId(data.optString("roleId"));
            params.setRoleName(data.optString("roleName"));
            params.setRoleLevel(data.optString("roleLevel"));
            // optInt gives 0 when the key is missing or not a number, and it converts numeric
            // text, so "5" gives 5.
            params.setVipLevel(data.optInt("vipLevel"));
            params.setrExInfo(data.optString("rExInfo"));
            params.roleType = data.optString("roleType");
            params.roleTypeId = data.optString("roleTypeId");
            params.roleGender = data.optString("roleGender");
            params.fightPower = data.optString("fightPower");
            params.partyId = data.optString("partyId");
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a caller gets null for both empty and malformed
        // input and must check for it.
        return null;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPlatformServerId() {
        return platformServerId;
    }

    public void setPlatformServerId(String platformServerId) {
        this.platformServerId = platformServerId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getRoleTypeId() {
        return roleTypeId;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getFightPower() {
        return fightPower;
    }

    public String getPartyId() {
        return partyId;
    }
}
