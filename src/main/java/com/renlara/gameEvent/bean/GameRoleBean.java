/*
 * Plain mutable holder of a game role's user, role, zone, level and VIP level, plus two strings
 * named init_event and loading, each with a getter and setter and no checks.
 */
package com.renlara.gameEvent.bean;

/**
 * The game's role as the event trackers see it.
 */
public class GameRoleBean {

    private String userId;
    private String roleId;
    private String roleName;
    private String gameZoneId;
    /**
     * Both levels are ints, so a level never set reads as 0 rather than null, unlike the string
     * fields.
     */
    private int level;
    private int vipLevel;
    /**
     * The underscore is kept in the accessor names as well, getInit_event and setInit_event.
     */
    private String init_event;
    private String loading;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getGameZoneId() {
        return gameZoneId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getInit_event() {
        return init_event;
    }

    public void setInit_event(String init_event) {
        this.init_event = init_event;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }
}
