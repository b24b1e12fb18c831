/*
 * Serializable set of server-side switches and links read by other SDK code. Each value is a
 * private field with a plain getter and setter and no validation. Most values are strings;
 * RegisterShow7road and orderListShowFlag are ints, so they default to 0 rather than null when
 * never set.
 */
package com.renlara.sdk.overseas.init.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding, removing
 * or retyping a field makes earlier serialized copies fail to deserialize.
 */
public class Publics implements Serializable {

    /**
     * Several fields start with a capital letter, and their accessors are named after the field,
     * such as setFacebookFlag for FacebookFlag.
     */
    private String FacebookFlag;
    private String NoticeFlag;
    private String VisitorFlag;
    private String registerNotShowType;
    /**
     * cs_url and official_url keep their underscores, which carry into getCs_url and
     * getOfficial_url.
     */
    private String cs_url;
    private String bindNotShowType;
    private String PlatformFlag;
    private String official_url;
    private String ThirdFlag;
    private String is7roadLogin;
    private String isVisiterLogin;
    private String accountDeleteNewFlag;
    /**
     * Changing either int field to String, or the reverse, alters every caller of its getter and
     * setter.
     */
    private int RegisterShow7road;
    private int orderListShowFlag;
    private String agreementDisplayFlag; // 游戏用户协议
    /**
     * contactUsEmail is stored as given, with no format check here.
     */
    private String contactUsEmail;

    public void setOrderListShowFlag(int orderListShowFlag) {
        this.orderListShowFlag = orderListShowFlag;
    }

    public int getOrderListShowFlag() {
        return orderListShowFlag;
    }

    public void setFacebookFlag(String FacebookFlag) {
        this.FacebookFlag = FacebookFlag;
    }

    public String getFacebookFlag() {
        return FacebookFlag;
    }

    public void setNoticeFlag(String NoticeFlag) {
        this.NoticeFlag = NoticeFlag;
    }

    public String getNoticeFlag() {
        return NoticeFlag;
    }

    public void setVisitorFlag(String VisitorFlag) {
        this.VisitorFlag = VisitorFlag;
    }

    public String getVisitorFlag() {
        return VisitorFlag;
    }

    public void setRegisterNotShowType(String registerNotShowType) {
        this.registerNotShowType = registerNotShowType;
    }

    public String getRegisterNotShowType() {
        return registerNotShowType;
    }

    public void setCs_url(String cs_url) {
        this.cs_url = cs_url;
    }

    public String getCs_url() {
        return cs_url;
    }

    public void setBindNotShowType(String bindNotShowType) {
        this.bindNotShowType = bindNotShowType;
    }

    public String getBindNotShowType() {
        return bindNotShowType;
    }

    public void setPlatformFlag(String PlatformFlag) {
        this.PlatformFlag = PlatformFlag;
    }

    public String getPlatformFlag() {
        return PlatformFlag;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public void setThirdFlag(String ThirdFlag) {
        this.ThirdFlag = ThirdFlag;
    }

    public String getThirdFlag() {
        return ThirdFlag;
    }

    public void setIs7roadLogin(String is7roadLogin) {
        this.is7roadLogin = is7roadLogin;
    }

    public String getIs7roadLogin() {
        return is7roadLogin;
    }

    /**
     * Spelled isVisiterLogin, as in the field; VisitorFlag is a separate value.
     */
    public void setIsVisiterLogin(String isVisiterLogin) {
        this.isVisiterLogin = isVisiterLogin;
    }

    public String getIsVisiterLogin() {
        return isVisiterLogin;
    }

    public void setRegisterShow7road(int RegisterShow7road) {
        this.RegisterShow7road = RegisterShow7road;
    }

    public int getRegisterShow7road() {
        return RegisterShow7road;
    }

    /**
     * Like the other setters, this accepts null and overwrites any earlier value.
     */
    public void setAccountDeleteNewFlag(String accountDeleteNewFlag) {
        this.accountDeleteNewFlag = accountDeleteNewFlag;
    }

    public String getAccountDeleteNewFlag() {
        return accountDeleteNewFlag;
    }

    public String getAgreementDisplayFlag() {
        return agreementDisplayFlag;
    }

    public void setAgreementDisplayFlag(String agreementDisplayFlag) {
        this.agreementDisplayFlag = agreementDisplayFlag;
    }

    public void setContactUsEmail(String contactUsEmail) {
        this.contactUsEmail = contactUsEmail;
    }

    public String getContactUsEmail() {
        return contactUsEmail;
    }
}
