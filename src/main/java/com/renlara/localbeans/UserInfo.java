/*
 * Account data passed to the game on login success. Five getters, for clientDate, nickName,
 * password, thirdPartyId and userName, turn null into an empty string. email, pwd, the two SDK
 * tokens and gameUserId come back as stored and may be null. The int fields read 0 when never set.
 */
package com.renlara.localbeans;

public class UserInfo {
    /**
     * userId : 获取唯一识别码
     * userName : 游戏用户名
     * nickName : sdk用户昵称
     * thirdPartyId : 第三方平台id
     * accountType : 账号类型 1.7road 2.facebook 3.google 4.snapshot 5.默认
     * userType : 0 注册用户 1游客账号
     * clientDate : 2019-07-19 création
     * <p>
     * bindState : 1   // 0 未设置绑定，1 成功绑定邮箱，2 正在绑定邮箱，3 没有邮箱可设置
     * emailValid : 1   // 0 = 未验证 1 = 已验证
     */

    private int userId;
    private String userName;
    private String nickName;
    private String thirdPartyId;
    private int accountType;
    private int userType;
    private String clientDate;

    private int bindState;
    private int emailValid;
    private String email;
    private String sdkLoginToken;
    private String sdkToken;
    /**
     * pwd and password are separate fields with separate accessors. Setting one leaves the other
     * as it was, and only getPassword hides a null.
     */
    private String pwd;
    private String password;
    /**
     * A text id, kept apart from the int userId.
     */
    private String gameUserId;

    public int getAccountType() {
        return accountType;
    }

    public int getBindState() {
        return bindState;
    }

    public String getClientDate() {
        return clientDate == null ? "" : clientDate;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailValid() {
        return emailValid;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSdkLoginToken() {
        return sdkLoginToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getThirdPartyId() {
        return thirdPartyId == null ? "" : thirdPartyId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setClientDate(String clientDate) {
        this.clientDate = clientDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailValid(int emailValid) {
        this.emailValid = emailValid;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSdkLoginToken(String sdkLoginToken) {
        this.sdkLoginToken = sdkLoginToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Prints only userId, userName and accountType, so email, tokens and passwords do not appear.
     * It reads the userName field directly, so a null name shows as 'null' rather than the empty
     * string getUserName gives, for example UserInfo{userId=1024, userName='null', accountType=0}.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", accountType=" + accountType +
                '}';
    }
}
