/*
 * Holder of one account binding's outcome, filled through setters and readable only through
 * toString, which prints the third-party id, bind value and account type.
 */
package com.meltevia.integrate.bean;

public class BindInfoResult {
    private String thirdPartyId;
    private int bind;
    private int accountType;

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return "BindInfoResult{thirdPartyId='" + thirdPartyId + "', bind=" + bind + ", accountType=" + accountType + "}";
    }
}
