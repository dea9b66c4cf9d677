package com.selrorix.battery.bean.message;

/**
 * A saved login account, one row of the local account table (UserAccountManager). rememberPwd and
 * autoLogin hold "true" or "false" as text, as the table stores them.
 */
public class StarUserInfo {
    private String userName;
    private String userPwd;
    private String rememberPwd;
    private String autoLogin;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(String rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public String getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }
}
