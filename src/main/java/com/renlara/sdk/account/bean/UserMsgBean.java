/*
 * Carries a server reply for account operations. The code and message go to MsgBean, while this
 * subclass adds a token string and a nested User record with identity, contact, password and token
 * fields. User and its inner BindBean are plain mutable holders with getters and setters and no
 * checks, so any field may be null or zero unless the code that fills them sets it.
 */
package com.renlara.sdk.account.bean;

import com.renlara.netbeans.MsgBean;

public class UserMsgBean extends MsgBean {
    /**
     * User payload of the reply; it may be null, since the constructor and setter store whatever
     * they are given.
     */
    private User data;
    /**
     * Reply-level token, kept apart from the User's own sdkToken and sdkLoginToken; nothing in
     * this class copies one into another.
     */
    private String token;

    public UserMsgBean(int code, String message, String token, User data) {
        super(code, message);
        this.token = token;
        this.data = data;
    }

    public User getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public void setData(User data) {
        this.data = data;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested class, so a User can be created and filled without any enclosing UserMsgBean.
     */
    public static class User {
        private int accountType;
        private String binds;
        private String email;
        private int emailValid;
        private int firstLogin;
        private String gameUserId;
        private String pwd;
        private String sdkLoginToken;
        private String sdkToken;
        private String telephone;
        private int userId;
        private String userName;
        private int userType;

        /**
         * Non-static inner class, so each BindBean needs an enclosing User instance (user.new
         * BindBean()). User itself keeps binds only as a String and holds no BindBean references.
         */
        public class BindBean {
            private int accountType;
            private int bind;
            private String thirdPartyId;

            public int getAccountType() {
                return this.accountType;
            }

            public int getBind() {
                return this.bind;
            }

            public String getThirdPartyId() {
                return this.thirdPartyId;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }

            public void setBind(int bind) {
                this.bind = bind;
            }

            public void setThirdPartyId(String thirdPartyId) {
                this.thirdPartyId = thirdPartyId;
            }
        }

        /**
         * Leaves every field null or zero, to be filled through the setters.
         */
        public User() {
        }

        /**
         * sdkLoginToken has no constructor parameter and stays null until setSdkLoginToken runs.
         */
        public User(int userId, String userName, String email, String telephone, String pwd, int emailValid,
                int userType, int accountType, String binds, String gameUserId, int firstLogin, String sdkToken) {
            this.userId = userId;
            this.userName = userName;
            this.pwd = pwd;
            this.sdkToken = sdkToken;
            this.email = email;
            this.emailValid = emailValid;
            this.userType = userType;
            this.accountType = accountType;
            this.telephone = telephone;
            this.gameUserId = gameUserId;
            this.firstLogin = firstLogin;
        }

        public int getAccountType() {
            return this.accountType;
        }

        public String getBinds() {
            return this.binds;
        }

        public String getEmail() {
            return this.email;
        }

        public int getEmailValid() {
            return this.emailValid;
        }

        public int getFirstLogin() {
            return this.firstLogin;
        }

        public String getGameUserId() {
            return this.gameUserId;
        }

        /**
         * Returns the stored password exactly as held, with no masking or copying.
         */
        public String getPwd() {
            return this.pwd;
        }

        public String getSdkLoginToken() {
            return this.sdkLoginToken;
        }

        public String getSdkToken() {
            return this.sdkToken;
        }

        public String getTelephone() {
            return this.telephone;
        }

        public int getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public int getUserType() {
            return this.userType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public void setBinds(String binds) {
            this.binds = binds;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmailValid(int emailValid) {
            this.emailValid = emailValid;
        }

        public void setFirstLogin(int firstLogin) {
            this.firstLogin = firstLogin;
        }

        public void setGameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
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

        public void setTelephone(String telephone) {
            this.telephone = telephone;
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
    }
}
