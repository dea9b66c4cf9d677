package com.selrorix.battery.bean.user;

/**
 * Reply of register and forgetPwdCheck. After register the token is the activation code; after
 * forgetPwdCheck it authorises changePwd.
 */
public class BN_Check_Info_Pwd {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
