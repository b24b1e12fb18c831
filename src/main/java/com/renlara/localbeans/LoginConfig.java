/*
 * Holds login screen settings: two URLs, two int flags, and two strings naming the types to hide
 * on register and bind.
 */
package com.renlara.localbeans;

public class LoginConfig {
    /**
     * orderListShowFlag : 0
     * registerNotShowType : 3
     * bindNotShowType : 3,4
     * RegisterShow7road : 1
     */

    private String cs_url;
    private String official_url;
    private int orderListShowFlag;/* 是否显示历史订单按钮 1 显示 其它不显示*/
    private int RegisterShow7road;/*是否显示7road注册 1显示 其它不显示*/
    /**
     * Kept as raw text; nothing here splits the list, so readers must parse it themselves.
     */
    private String registerNotShowType;
    private String bindNotShowType;

    public String getCs_url() {
        return cs_url;
    }

    public String getOfficial_url() {
        return official_url;
    }

    /**
     * An unset flag reads as 0, which the field comment counts as not shown.
     */
    public int getOrderListShowFlag() {
        return orderListShowFlag;
    }

    public String getRegisterNotShowType() {
        return registerNotShowType;
    }

    public int getRegisterShow7road() {
        return RegisterShow7road;
    }

    public void setBindNotShowType(String bindNotShowType) {
        this.bindNotShowType = bindNotShowType;
    }

    public void setCs_url(String cs_url) {
        this.cs_url = cs_url;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public void setOrderListShowFlag(int orderListShowFlag) {
        this.orderListShowFlag = orderListShowFlag;
    }

    public void setRegisterNotShowType(String registerNotShowType) {
        this.registerNotShowType = registerNotShowType;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this.
     */
    public void setRegisterShow7road(int registerShow7road) {
        RegisterShow7road = registerShow7road;
    }

    public String getBindNotShowType() {

        return bindNotShowType;
    }
}
