package com.selrorix.battery.bean.user;

/**
 * Body of login and passportCheckPhoneNo: {phone, code}. FG_Login and FG_Valide_Phone send the phone
 * number and the SMS code; FG_Register's login after registering sends the account name and the password
 * in the same two places.
 */
public class HM_Login {
    private String phone;
    private String code;

    public HM_Login(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
