package com.selrorix.battery.bean.user;

/**
 * Body of bindPhoneNo (绑定手机号): the new phone number, its SMS code, and the access token that
 * passportCheckPhoneNo returned for the old number (API_ServiceHome calls that third value openId).
 */
public class HM_BindPhone {
    private String phone;
    private String code;
    private String accessToken;

    public HM_BindPhone(String phone, String code, String accessToken) {
        this.phone = phone;
        this.code = code;
        this.accessToken = accessToken;
    }
}
