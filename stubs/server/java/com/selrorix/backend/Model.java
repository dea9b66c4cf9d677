// Stand-in for the app's backend server (a server that can't be had), data kept in memory:
// the records it keeps. Fields are public so that test code can read and set them directly.
package com.selrorix.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Model {

    private Model() {
    }

    /** A refused call: answered as HTTP 200 with {"code": code, "message": message}. */
    public static class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A login account: a main (company) account, or a sub-account when mainId is set. */
    public static class Account {
        public long id;
        public String account;
        public String password;
        public String phone;
        public String realName;
        public String sex = "";
        public String idCardNo = "";
        public String cardFront = "";
        public String cardContrary = "";
        public String companyName = "";
        public String businessLicenseNo = "";
        public String businessPic = "";
        public String remark = "";
        public String provinceCode = "";
        public String cityCode = "";
        public String countyCode = "";
        /** Province + city + county names joined. */
        public String address = "";
        public String detailAddress = "";
        public boolean active;
        /** Given by register, consumed by activeUser. */
        public String activationCode;
        /** null for a main account, else the id of its main account. */
        public Long mainId;
        /** "0" enabled, "1" stopped. */
        public String isEnable = "0";
        public int wrongPasswords;
        public boolean locked;
        public String registrationId = "";

        public boolean isMain() {
            return mainId == null;
        }
    }

    /** An SMS code sent to a phone, valid until expiresAt, used once. */
    public static class SmsCode {
        public String code;
        public long expiresAt;
    }

    /** A login session (token) or a one-off ticket (password reset, phone rebinding). */
    public static class Session {
        public long accountId;
        public long expiresAt;
        public String purpose;
    }

    public static class Rider {
        public String id;
        public String realName;
        public String idCardNo;
        public String phoneNo;
        public String cardFront;
        public String cardContrary;
        public long createdBy;
    }

    public static class Car {
        public String id;
        public String gpsNo;
        public String chassisNo = "";
        public String carName = "";
        public String motorPhoneNo = "";
        /** Comma-separated relative paths. */
        public String carInfoPics = "";
        /** "0" in stock, "1" rented. */
        public String carStatus = "0";
        /** "0" unlocked, "1" locked. */
        public String lockStatus = "1";
        /** "0" offline, "1" online. */
        public String gpsStatus = "1";
        public double latitude;
        public double longitude;
        /** The renter while rented, else null. */
        public String riderId;
        /** yyyy-MM-dd HH:mm:ss while rented, else "". */
        public String contractEndTime = "";
        public double monthRent;
        public String lastFindTime = "";
    }

    /** A rent ("0") or renewal ("1") order of one car for one rider. */
    public static class Order {
        public String orderNo;
        public String carId;
        public String riderId;
        /** "0" 1 month, "1" 3 months, "2" 6 months, other 12 months. */
        public String leaseType;
        public String rentType;
        public int months;
        public double monthFee;
        public double orderAmount;
        public String codeUrl;
        public long createdBy;
        public String createTime;
        /**
         * Set when WeChat Pay has been paid. No endpoint, setting or start option sets it (WeChat Pay stands
         * behind the real backend and is billing); only test code writes it on this object.
         */
        public volatile boolean paid;
        /** "" unpaid, "wxpay" or "offline" once the payment is booked. */
        public String payWay = "";
        public String payTime = "";
        /** The contract end the booked payment gave the car. */
        public String expireTime = "";
    }

    /** A car taken back from its renter. */
    public static class CarReturn {
        public String carId;
        public String riderId;
        public String backRecord;
        public String carInfoPics;
        public String time;
        public long operator;
    }

    /** A battery warranty record. */
    public static class Battery {
        public String barCode;
        public String sku;
        /** yyyy-MM-dd. */
        public String exFactoryDate;
        public int warrantyMonths;
        public String status;
    }

    /** A check record; the fields carry the JSON keys of the app's BN_Fault. */
    public static class CheckRecord {
        public long id;
        public String ctm_id;
        public int type;
        public String bar_code;
        public String sku = "";
        public String fault_name = "";
        public String fault_code = "";
        public String discharge_voltage = "";
        public String warranty_status = "";
        public String detector = "";
        public String overhaul_clerk = "";
        public String address = "";
        public String phone = "";
        public String city = "";
        public String no_load_data = "";
        public String load_data = "";
        /** yyyy-MM-dd HH:mm:ss. */
        public String repair_time;
        public String new_bar_code = "";
        public transient boolean abnormal;
    }

    public static class Message {
        public String id;
        public String messageTitle;
        public String messageContent;
        /** "expressage", "finance" or "prompt". */
        public String messageType;
        public String messageTime;
        /** null = every account, else the one account it is for. */
        public Long accountId;
    }

    /** A stored file served back by GET. */
    public static class StoredFile {
        public byte[] data;
        public String contentType;
    }

    /** The version record answered to the update check. */
    public static class AppVersion {
        public String version;
        public int compel;
        public String remark;
        /** Relative path of the package under the server's base. */
        public String filePath;
    }

    /** A reply object built from key/value pairs, keys in order. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
