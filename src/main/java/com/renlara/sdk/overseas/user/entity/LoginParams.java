/*
 * Bundles the fields of one login request, with a RequestType that is fixed at construction and
 * cannot change. The UserInfo constructor derives the request from a saved user. Guests (user type
 * 0) become a LOGIN request with account type 9999, which isGuest treats as guest. Other users
 * become a TOKEN request that keeps their account type. getGuestLoginParams builds a SILENT_LOGIN
 * guest request with an empty account and password. email, telephone and exInfo start as empty
 * strings, and the other reference fields start as null.
 */
package com.renlara.sdk.overseas.user.entity;

import com.renlara.sdk.overseas.user.constant.RequestType;

import java.io.Serializable;
import java.util.Objects;

/**
 * @Description : 登录参数
 */
@SuppressWarnings("all")
public class LoginParams implements Serializable {
    
    /**
     * 请求方式
     */
    private final RequestType requestType;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * Unionid
     */
    private String unionid;
    /**
     * 第三方登录id
     */
    private String thirdPartyId;
    /**
     * 第三方token
     */
    private String thirdToken;
    /**
     * 用户id
     */
    private int userId;
    /**
     * 是否为静默登录
     */
    private boolean isSilentLogin;
    /**
     * 是否为自动登录
     */
    private boolean isAutoLogin;
    /**
     * 自动登录token
     */
    private String autoLoginToken;
    /**
     * 账号
     */
    private String account;
    /**
     * 账号类型
     */
    private int accountType;
    /**
     * pwd
     */
    private String pwd;
    /**
     * password 登录密码
     */
    private String password;
    /**
     * 邮箱
     */
    private String email = "";
    /**
     * 电话
     */
    private String telephone = "";
    /**
     * 额外信息
     */
    private String exInfo = "";
    /**
     * 绑定状态
     */
    private boolean bindState;
    
    /**
     * Sets only the request type. accountType starts at 0, both booleans at false, and the string
     * fields other than email, telephone and exInfo at null.
     */
    public LoginParams(RequestType requestType) {
        this.requestType = requestType;
    }
    
    /**
     * userInfo must not be null, because getUserType is called on it straight away.
     */
    public LoginParams(UserInfo userInfo, boolean isAutoLogin, boolean isSilentLogin) {
        setAutoLogin(isAutoLogin);
        setSilentLogin(isSilentLogin);
        // Only user type 0 counts as a guest here. Every other value, including unknown ones,
        // takes the TOKEN branch.
        if (userInfo.getUserType() == 0) {
            // 游客
            requestType = RequestType.LOGIN;
            setAccountType(9999);
        } else {
            // 非游客
            requestType = RequestType.TOKEN;
            setAccountType(userInfo.getAccountType());
        }
        setUserId(userInfo.getUserId());
        // The saved SDK login token becomes the auto-login token, which the TOKEN request uses
        // instead of asking for credentials again.
        setAutoLoginToken(userInfo.getSdkLoginToken());
        setAccount(userInfo.getUserName());
        setPassword(userInfo.getPassword());
        setNickName(userInfo.getNickName());
        // bindState is false when binds is null or exactly "[]". Any other value, such as a
        // non-empty JSON array string, counts as bound.
        setBindState(userInfo.getBinds() != null && !Objects.equals(userInfo.getBinds(), "[]"));
    }
    
    public RequestType getRequestType() {
        return requestType;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public String getUnionid() {
        return unionid;
    }
    
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    
    public String getThirdPartyId() {
        return thirdPartyId;
    }
    
    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }
    
    public String getThirdToken() {
        return thirdToken;
    }
    
    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public boolean isSilentLogin() {
        return isSilentLogin;
    }
    
    public void setSilentLogin(boolean silentLogin) {
        isSilentLogin = silentLogin;
    }
    
    public boolean isAutoLogin() {
        return isAutoLogin;
    }
    
    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }
    
    public String getAutoLoginToken() {
        return autoLoginToken;
    }
    
    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }
    
    public String getAccount() {
        return account;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public int getAccountType() {
        return accountType;
    }
    
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
    
    public String getPwd() {
        return pwd;
    }
    
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    
    public String getTelephone() {
        return telephone;
    }
    
    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }
    
    public boolean isBindState() {
        return bindState;
    }
    
    public String getExInfo() {
        return exInfo;
    }
    
    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }
    
    /**
     * True only for account type 9999, the value set by both guest paths in this class.
     */
    public boolean isGuest() {
        return this.accountType == 9999;
    }

    /**
     * The request type is always SILENT_LOGIN. isSilentLogin only sets the flag and does not
     * change the request type.
     */
    public static LoginParams getGuestLoginParams(boolean isSilentLogin) {
        LoginParams loginParams = new LoginParams(RequestType.SILENT_LOGIN);
        loginParams.setSilentLogin(isSilentLogin);
        loginParams.setAccountType(9999);
        loginParams.setAccount("");
        loginParams.setPassword("");
        return loginParams;
    }
}
