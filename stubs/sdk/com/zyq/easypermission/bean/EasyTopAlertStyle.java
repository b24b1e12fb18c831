/*
 * Stores the top-alert look through setters that each return this same object, so calls chain,
 * with a getter for every value except the constructor's style; unset numbers read 0 and unset
 * colours null.
 */
package com.zyq.easypermission.bean;

/**
 * Part of the small replacement for the EasyPermission library (not served by Maven Central): the
 * look of the note shown at the top of the screen while a permission is asked for.
 */
public class EasyTopAlertStyle {

    public enum AlertStyle {
        STYLE_DEFAULT,
        STYLE_CUSTOM
    }

    private final AlertStyle style;
    private int titleGravity;
    private int titleSize;
    private String titleColor;
    private int messageSize;
    private String messageColor;
    private String backgroundColor;
    private int backgroundRadius;
    private int backgroundElevation;
    private int topMargin;
    private int sideMargin;

    public EasyTopAlertStyle(AlertStyle style) {
        this.style = style;
    }

    public EasyTopAlertStyle setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        return this;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public EasyTopAlertStyle setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public EasyTopAlertStyle setTitleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public EasyTopAlertStyle setMessageSize(int messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    public int getMessageSize() {
        return messageSize;
    }

    public EasyTopAlertStyle setMessageColor(String messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public String getMessageColor() {
        return messageColor;
    }

    public EasyTopAlertStyle setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public EasyTopAlertStyle setBackgroundRadius(int backgroundRadius) {
        this.backgroundRadius = backgroundRadius;
        return this;
    }

    public int getBackgroundRadius() {
        return backgroundRadius;
    }

    public EasyTopAlertStyle setBackgroundElevation(int backgroundElevation) {
        this.backgroundElevation = backgroundElevation;
        return this;
    }

    public int getBackgroundElevation() {
        return backgroundElevation;
    }

    public EasyTopAlertStyle setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public EasyTopAlertStyle setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
        return this;
    }

    public int getSideMargin() {
        return sideMargin;
    }
}
