/*
 * Exposes only getters; nothing in this class assigns the title, message or requested permissions.
 */
package com.meltevia.integrate.bean;

public class PermissionInfo {
    private String title;
    private String message;
    private String[] reqPermissions;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String[] getReqPermissions() {
        return reqPermissions;
    }
}
