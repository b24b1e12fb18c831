/*
 * Stores the settings-dialog look through setters that each return this same object, so calls
 * chain; of the stored values, only the cancel and confirm texts have getters.
 */
package com.zyq.easypermission.bean;

/**
 * Part of the small replacement for the EasyPermission library (not served by Maven Central): the
 * look of the dialog that sends the user to the app's settings when a permission was refused for
 * good.
 */
public class EasyAppSettingDialogStyle {

    public enum DialogStyle {
        STYLE_DEFAULT,
        STYLE_CUSTOM
    }

    private final DialogStyle style;
    private int titleGravity;
    private int titleSize;
    private String titleColor;
    private int messageSize;
    private String messageColor;
    private int buttonTextSize;
    private String buttonThemeColor;
    private String cancelText;
    private String confirmText;

    public EasyAppSettingDialogStyle(DialogStyle style) {
        this.style = style;
    }

    public EasyAppSettingDialogStyle setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        return this;
    }

    public EasyAppSettingDialogStyle setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public EasyAppSettingDialogStyle setTitleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public EasyAppSettingDialogStyle setMessageSize(int messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    public EasyAppSettingDialogStyle setMessageColor(String messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public EasyAppSettingDialogStyle setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
        return this;
    }

    public EasyAppSettingDialogStyle setButtonThemeColor(String buttonThemeColor) {
        this.buttonThemeColor = buttonThemeColor;
        return this;
    }

    public EasyAppSettingDialogStyle setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public EasyAppSettingDialogStyle setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }
}
