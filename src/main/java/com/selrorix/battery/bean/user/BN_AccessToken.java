package com.selrorix.battery.bean.user;

/**
 * Reply of passportCheckPhoneNo: the token that lets bindPhoneNo change the phone number.
 */
public class BN_AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
