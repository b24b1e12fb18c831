package com.zyq.easypermission.bean;

/**
 * Part of the small replacement for the EasyPermission library (not served by Maven Central):
 * the title and message shown at the top of the screen while a permission is asked for.
 */
public class PermissionAlertInfo {
    private final String alertTitle;
    private String alertMessage;

    public PermissionAlertInfo(String alertTitle, String alertMessage) {
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
}
