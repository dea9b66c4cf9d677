// Stand-in for the app's backend server (a server that can't be had), data kept in memory:
// the data and the rules of every endpoint. The maps are public so that test code can reach
// the records (for example set Order.paid, which no endpoint can set).
package com.selrorix.backend;

import com.selrorix.backend.Model.Account;
import com.selrorix.backend.Model.ApiException;
import com.selrorix.backend.Model.AppVersion;
import com.selrorix.backend.Model.Battery;
import com.selrorix.backend.Model.Car;
import com.selrorix.backend.Model.CarReturn;
import com.selrorix.backend.Model.CheckRecord;
import com.selrorix.backend.Model.Message;
import com.selrorix.backend.Model.Order;
import com.selrorix.backend.Model.Rider;
import com.selrorix.backend.Model.Session;
import com.selrorix.backend.Model.SmsCode;
import com.selrorix.backend.Model.StoredFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.selrorix.backend.Model.map;

/**
 * Keeps every record in plain maps and lists. The constructor seeds one main account with one
 * sub-account, four cars and two riders. Two of the cars are rented through orders booked offline
 * and by WeChat Pay, and those bookings add two finance messages. The seed also adds four
 * batteries with five check records, three messages for every account, an update package and three
 * HTML pages. Each endpoint method refuses by throwing the ApiException that fail() builds;
 * otherwise it changes the records and returns the data that BackendServer wraps. None of these
 * methods take a lock; BackendServer calls them inside synchronized(store), and other code that
 * touches the maps has to do the same. A car changes hands only in book, reached through
 * wxpayState once an order is paid or through payOffLine.
 */
public final class Store {

    // reply codes (200 = ok; the rest are refusals with a message)
    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int TOKEN_INVALID = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int CONFLICT = 409;
    public static final int SMS_WRONG = 1003;
    public static final int WRONG_PASSWORD = 1005;
    public static final int BAD_ACTIVATION = 1006;
    public static final int BAD_TICKET = 1007;
    public static final int LOCKED = 2002;
    public static final int UNPAID = 3002;
    public static final int NO_ACCOUNT = 4001;
    public static final int NOT_ACTIVE = 4002;
    public static final int STOPPED = 4003;
    public static final int BAD_SIGN = 10001;
    public static final int TOKEN_MISSING = 17031702;

    public static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;
    public static final long SMS_MILLIS = 5L * 60 * 1000;
    public static final long TICKET_MILLIS = 30L * 60 * 1000;
    public static final int MAX_WRONG_PASSWORDS = 5;
    public static final double BASE_LATITUDE = 23.129100;
    public static final double BASE_LONGITUDE = 113.264400;

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** phone -> the last code sent to it. */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** access token -> session. */
    public final Map<String, Session> sessions = new HashMap<>();
    /** one-off tickets: password reset (forgetPwdCheck) and phone rebinding (passportCheckPhoneNo). */
    public final Map<String, Session> tickets = new HashMap<>();
    public final Map<String, Rider> riders = new LinkedHashMap<>();
    public final Map<String, Car> cars = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<CarReturn> returns = new ArrayList<>();
    public final Map<String, Battery> batteries = new LinkedHashMap<>();
    /** Newest first. */
    public final List<CheckRecord> checkRecords = new ArrayList<>();
    public final Map<String, Message> messages = new LinkedHashMap<>();
    /** account id -> ids of the messages it has read. */
    public final Map<Long, Set<String>> readMessages = new HashMap<>();
    /** relative path ("upload/x.jpg", "download/...") -> file. */
    public final Map<String, StoredFile> files = new HashMap<>();
    public final AppVersion version = new AppVersion();

    private long nextAccountId = 10001;
    private long nextCarId = 1001;
    private long nextRiderId = 1;
    private long nextRecordId = 1;
    private long nextMessageId = 1;
    private final SecureRandom random = new SecureRandom();

    public Store() {
        seed();
    }

    // ------------------------------------------------------------------ helpers

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static ApiException fail(int code, String message) {
        return new ApiException(code, message);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static String need(String value, String what) {
        if (blank(value)) {
            throw fail(BAD_REQUEST, "请填写" + what);
        }
        return value.trim();
    }

    static void checkPhone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw fail(BAD_REQUEST, "手机号格式不正确");
        }
    }

    static void checkPassword(String password, String confirm) {
        if (blank(password) || password.length() < 6) {
            throw fail(BAD_REQUEST, "密码至少6位");
        }
        if (confirm != null && !password.equals(confirm)) {
            throw fail(BAD_REQUEST, "两次输入的密码不一致");
        }
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = pageSize < 1 ? 20 : pageSize;
        int from = (Math.max(pageNo, 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    Account byAccountName(String name) {
        for (Account a : accounts.values()) {
            if (a.account.equals(name)) {
                return a;
            }
        }
        return null;
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    Account mainOf(Account a) {
        return a.isMain() ? a : accounts.get(a.mainId);
    }

    void dropSessions(long accountId) {
        sessions.values().removeIf(s -> s.accountId == accountId);
    }

    String newTicket(Account a, String purpose, long millis) {
        Session t = new Session();
        t.accountId = a.id;
        t.purpose = purpose;
        t.expiresAt = System.currentTimeMillis() + millis;
        String token = randomHex(16);
        tickets.put(token, t);
        return token;
    }

    Session ticket(String token, String purpose) {
        Session t = token == null ? null : tickets.get(token.trim());
        if (t == null || !purpose.equals(t.purpose) || t.expiresAt < System.currentTimeMillis()) {
            throw fail(BAD_TICKET, "凭证无效或已过期，请重新验证");
        }
        return t;
    }

    // ------------------------------------------------------------------ SMS codes

    /** Issues a 6-digit code for the phone and prints it (this server stands in for the SMS gateway). */
    public void sendCode(String phone) {
        checkPhone(phone);
        SmsCode s = new SmsCode();
        s.code = randomDigits(6);
        s.expiresAt = System.currentTimeMillis() + SMS_MILLIS;
        smsCodes.put(phone.trim(), s);
        System.out.println("[SMS] " + phone.trim() + " 验证码 " + s.code + "（5分钟内有效）");
    }

    /** Checks and uses up the code sent to the phone. */
    public void checkCode(String phone, String code) {
        SmsCode s = phone == null ? null : smsCodes.get(phone.trim());
        if (s == null) {
            throw fail(SMS_WRONG, "请先获取验证码");
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            smsCodes.remove(phone.trim());
            throw fail(SMS_WRONG, "验证码已过期，请重新获取");
        }
        if (code == null || !s.code.equals(code.trim())) {
            throw fail(SMS_WRONG, "验证码错误");
        }
        smsCodes.remove(phone.trim());
    }

    // ------------------------------------------------------------------ accounts

    public Account sessionAccount(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        Account a = accounts.get(s.accountId);
        if (s.expiresAt < System.currentTimeMillis() || a == null) {
            sessions.remove(token);
            return null;
        }
        return a;
    }

    void checkUsable(Account a) {
        if (!a.active) {
            throw fail(NOT_ACTIVE, "账号未激活，请先激活");
        }
        if ("1".equals(a.isEnable)) {
            throw fail(STOPPED, "账号已停用，请联系企业管理员");
        }
        if (a.locked) {
            throw fail(LOCKED, "账号多次输入密码错误，已锁定账号。请联系企业管理员");
        }
    }

    public Map<String, Object> person(Account a) {
        Account main = mainOf(a);
        return map("id", a.id, "account", a.account, "realName", a.realName, "phoneNo", a.phone, "sex", a.sex,
                "idCardNo", a.idCardNo, "cardFront", a.cardFront, "cardContrary", a.cardContrary,
                "companyName", main.companyName, "companyAddress", main.address + main.detailAddress,
                "businessLicenseNo", main.businessLicenseNo, "businessPic", main.businessPic, "remark", a.remark,
                "isEnable", a.isEnable, "isMain", a.isMain() ? "1" : null);
    }

    /**
     * Both login screens send {phone, code}: the phone number and an SMS code, or the account name and
     * its password.
     */
    public Map<String, Object> login(String phone, String code) {
        String name = need(phone, "账号或手机号");
        need(code, "验证码或密码");
        Account byPhone = byPhone(name);
        SmsCode sms = smsCodes.get(name);
        Account who;
        if (byPhone != null && sms != null && sms.code.equals(code.trim())) {
            checkCode(name, code);
            who = byPhone;
        } else {
            Account byName = byAccountName(name);
            if (byName == null) {
                if (byPhone != null) {
                    checkCode(name, code);
                }
                throw fail(NO_ACCOUNT, "账号不存在");
            }
            if (byName.locked) {
                checkUsable(byName);
            }
            if (byName.password == null || !byName.password.equals(code)) {
                byName.wrongPasswords++;
                if (byName.wrongPasswords >= MAX_WRONG_PASSWORDS) {
                    byName.locked = true;
                    checkUsable(byName);
                }
                throw fail(WRONG_PASSWORD, "密码错误，还可尝试" + (MAX_WRONG_PASSWORDS - byName.wrongPasswords) + "次");
            }
            byName.wrongPasswords = 0;
            who = byName;
        }
        checkUsable(who);
        Session s = new Session();
        s.accountId = who.id;
        s.purpose = "login";
        s.expiresAt = System.currentTimeMillis() + SESSION_MILLIS;
        String token = randomHex(16);
        sessions.put(token, s);
        Map<String, Object> p = person(who);
        p.put("accessToken", token);
        return p;
    }

    /** Creates an inactive account; its activation code comes back as "token". */
    public Map<String, Object> register(String account, String password, String phone, String realName,
                                        String provinceCode, String cityCode, String countyCode,
                                        String address, String detailAddress) {
        String name = need(account, "账号");
        checkPassword(password, null);
        checkPhone(phone);
        need(realName, "姓名");
        if (byAccountName(name) != null) {
            throw fail(CONFLICT, "账号已被注册");
        }
        if (byPhone(phone.trim()) != null) {
            throw fail(CONFLICT, "该手机号已被其他账号绑定");
        }
        Account a = newAccount(name, password, phone.trim(), realName.trim());
        a.provinceCode = nz(provinceCode);
        a.cityCode = nz(cityCode);
        a.countyCode = nz(countyCode);
        a.address = nz(address);
        a.detailAddress = nz(detailAddress);
        a.activationCode = randomHex(4).toUpperCase(Locale.ROOT);
        return map("token", a.activationCode);
    }

    public void hasAccount(String account) {
        if (byAccountName(need(account, "账号")) != null) {
            throw fail(CONFLICT, "账号已被注册");
        }
    }

    public void activeUser(String code) {
        String c = need(code, "激活码");
        for (Account a : accounts.values()) {
            if (!a.active && c.equalsIgnoreCase(a.activationCode)) {
                a.active = true;
                a.activationCode = null;
                return;
            }
        }
        throw fail(BAD_ACTIVATION, "激活码无效");
    }

    public Map<String, Object> forgetPwdCheck(String account, String realName, String phone) {
        Account a = byAccountName(need(account, "账号"));
        if (a == null) {
            throw fail(NO_ACCOUNT, "账号不存在");
        }
        if (!nz(realName).equals(a.realName) || !nz(phone).equals(a.phone)) {
            throw fail(BAD_REQUEST, "姓名或手机号与账号不符");
        }
        return map("token", newTicket(a, "resetPwd", TICKET_MILLIS));
    }

    public void changePwd(String token, String password, String confirmPassword) {
        Session t = ticket(token, "resetPwd");
        checkPassword(password, confirmPassword);
        Account a = accounts.get(t.accountId);
        a.password = password;
        a.locked = false;
        a.wrongPasswords = 0;
        tickets.remove(token.trim());
        dropSessions(a.id);
    }

    public Map<String, Object> personInfo(Account me, String userId) {
        long id;
        try {
            id = Long.parseLong(need(userId, "用户编号"));
        } catch (NumberFormatException e) {
            throw fail(BAD_REQUEST, "用户编号不正确");
        }
        Account a = accounts.get(id);
        if (a == null) {
            throw fail(NO_ACCOUNT, "账号不存在");
        }
        if (a.id != me.id && !(a.mainId != null && a.mainId == me.id)) {
            throw fail(FORBIDDEN, "无权查看该用户");
        }
        return person(a);
    }

    public void updateUserName(Account me, String realName) {
        me.realName = need(realName, "昵称");
    }

    public void updateUserAddress(Account me, String provinceCode, String cityCode, String countyCode,
                                  String address, String detailAddress) {
        me.address = need(address, "所在地区");
        me.provinceCode = nz(provinceCode);
        me.cityCode = nz(cityCode);
        me.countyCode = nz(countyCode);
        me.detailAddress = nz(detailAddress);
    }

    public Map<String, Object> passportCheckPhoneNo(Account me, String phone, String code) {
        checkPhone(phone);
        if (!phone.trim().equals(me.phone)) {
            throw fail(BAD_REQUEST, "手机号与当前账号绑定的手机号不一致");
        }
        checkCode(phone, code);
        return map("accessToken", newTicket(me, "bindPhone", TICKET_MILLIS));
    }

    public void bindPhoneNo(Account me, String phone, String code, String ticket) {
        Session t = ticket(ticket, "bindPhone");
        if (t.accountId != me.id) {
            throw fail(BAD_TICKET, "凭证无效或已过期，请重新验证");
        }
        checkPhone(phone);
        if (phone.trim().equals(me.phone)) {
            throw fail(BAD_REQUEST, "新手机号与原手机号相同");
        }
        if (byPhone(phone.trim()) != null) {
            throw fail(CONFLICT, "该手机号已被其他账号绑定");
        }
        checkCode(phone, code);
        me.phone = phone.trim();
        tickets.remove(ticket.trim());
    }

    public void changePTo(Account me, String oldPassword, String password, String confirmPassword) {
        if (me.password == null || !me.password.equals(oldPassword)) {
            throw fail(WRONG_PASSWORD, "原密码错误");
        }
        checkPassword(password, confirmPassword);
        if (password.equals(oldPassword)) {
            throw fail(BAD_REQUEST, "新密码不能与原密码相同");
        }
        me.password = password;
    }

    public Map<String, Object> powerInfo(Account me) {
        if (me.isMain()) {
            return map("power", map("subaccount", new String[]{"1001"}, "check", new String[]{"2001", "2002"},
                    "logistics", new String[]{"3001"}));
        }
        return map("power", map("subaccount", null, "check", new String[]{"2001", "2002"}, "logistics", null));
    }

    public void deviceInit(Account me, String registrationId) {
        me.registrationId = need(registrationId, "推送注册ID");
    }

    // ------------------------------------------------------------------ sub-accounts

    void requireMain(Account me) {
        if (!me.isMain()) {
            throw fail(FORBIDDEN, "子账号无权管理子账号");
        }
    }

    Account mySub(Account me, String subId) {
        requireMain(me);
        Account a = null;
        try {
            a = accounts.get(Long.parseLong(need(subId, "子账号")));
        } catch (NumberFormatException ignored) {
            // answered below
        }
        if (a == null || a.mainId == null || a.mainId != me.id) {
            throw fail(NOT_FOUND, "子账号不存在");
        }
        return a;
    }

    /** A sub-account logs in by its phone + SMS code, or by its phone as account name once a password is set. */
    public void subAdd(Account me, String realName, String phoneNo) {
        requireMain(me);
        need(realName, "姓名");
        checkPhone(phoneNo);
        if (byPhone(phoneNo.trim()) != null || byAccountName(phoneNo.trim()) != null) {
            throw fail(CONFLICT, "该手机号已被其他账号绑定");
        }
        Account a = newAccount(phoneNo.trim(), null, phoneNo.trim(), realName.trim());
        a.active = true;
        a.mainId = me.id;
    }

    public Map<String, Object> childAccountList(Account me, int pageNo, int pageSize) {
        requireMain(me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.mainId != null && a.mainId == me.id) {
                list.add(person(a));
            }
        }
        return map("list", page(list, pageNo, pageSize));
    }

    public int manageChildAccount(Account me, String id, String isEnable) {
        Account sub = mySub(me, id);
        if (!"0".equals(isEnable) && !"1".equals(isEnable)) {
            throw fail(BAD_REQUEST, "账号状态不正确");
        }
        sub.isEnable = isEnable;
        if ("1".equals(isEnable)) {
            dropSessions(sub.id);
        }
        return 1;
    }

    public int subUpdate(Account me, String id, String realName, String phoneNo) {
        Account sub = mySub(me, id);
        if (!blank(phoneNo) && !phoneNo.trim().equals(sub.phone)) {
            checkPhone(phoneNo);
            if (byPhone(phoneNo.trim()) != null) {
                throw fail(CONFLICT, "该手机号已被其他账号绑定");
            }
            sub.phone = phoneNo.trim();
        }
        if (!blank(realName)) {
            sub.realName = realName.trim();
        }
        return 1;
    }

    public void subChangePwd(Account me, String subId, String password, String confirmPassword) {
        Account sub = mySub(me, subId);
        checkPassword(password, confirmPassword);
        sub.password = password;
        sub.locked = false;
        sub.wrongPasswords = 0;
        dropSessions(sub.id);
    }

    // ------------------------------------------------------------------ cars, riders, orders

    public Map<String, Object> car(Car c) {
        Rider r = c.riderId == null ? null : riders.get(c.riderId);
        return map("id", c.id, "carInfoId", c.id, "gpsNo", c.gpsNo, "chassisNo", c.chassisNo, "carName", c.carName,
                "motorPhoneNo", c.motorPhoneNo, "carStatus", c.carStatus, "lockStatus", c.lockStatus,
                "gpsStatus", c.gpsStatus, "realName", r == null ? "" : r.realName, "phoneNo", r == null ? "" : r.phoneNo,
                "contractEndTime", c.contractEndTime, "carInfoPics", c.carInfoPics,
                "cardFront", r == null ? "" : r.cardFront, "cardContrary", r == null ? "" : r.cardContrary,
                "latitude", String.format(Locale.ROOT, "%.6f", c.latitude),
                "longitude", String.format(Locale.ROOT, "%.6f", c.longitude), "monthRent", c.monthRent);
    }

    Car carById(String id) {
        Car c = cars.get(need(id, "车辆编号"));
        if (c == null) {
            throw fail(NOT_FOUND, "车辆不存在");
        }
        return c;
    }

    Car carByGps(String gpsNo) {
        String g = need(gpsNo, "GPS编号");
        for (Car c : cars.values()) {
            if (c.gpsNo.equalsIgnoreCase(g)) {
                return c;
            }
        }
        throw fail(NOT_FOUND, "未找到GPS编号为" + g + "的车辆");
    }

    public Map<String, Object> carDetail(String id) {
        return car(carById(id));
    }

    public Map<String, Object> queryCarInfobyGpsNo(String gpsNo) {
        return car(carByGps(gpsNo));
    }

    public Map<String, Object> selectCarPage(int pageNo, int pageSize, String carStatus, String searchValue) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Car c : cars.values()) {
            if (!blank(carStatus) && !carStatus.trim().equals(c.carStatus)) {
                continue;
            }
            if (!blank(searchValue)) {
                Rider r = c.riderId == null ? null : riders.get(c.riderId);
                String text = c.gpsNo + "|" + c.carName + "|" + c.chassisNo + "|" + c.motorPhoneNo
                        + (r == null ? "" : "|" + r.realName + "|" + r.phoneNo);
                if (!text.toLowerCase(Locale.ROOT).contains(searchValue.trim().toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            list.add(car(c));
        }
        return map("list", page(list, pageNo, pageSize));
    }

    static String joinPics(String pics) {
        List<String> parts = new ArrayList<>();
        for (String p : nz(pics).split(",")) {
            if (!p.trim().isEmpty()) {
                parts.add(p.trim());
            }
        }
        return String.join(",", parts);
    }

    /** Puts a car into stock, or updates the car already known by its GPS number. */
    public Map<String, Object> recordCarInfo(String carInfoPics, String carName, String chassisNo, String gpsNo,
                                             String motorPhoneNo) {
        String gps = need(gpsNo, "GPS编号");
        need(carName, "车辆名称");
        Car c = null;
        for (Car x : cars.values()) {
            if (x.gpsNo.equalsIgnoreCase(gps)) {
                c = x;
            }
        }
        if (c == null) {
            c = new Car();
            c.id = String.valueOf(nextCarId++);
            c.gpsNo = gps;
            c.latitude = Math.round((BASE_LATITUDE + 0.001 * (cars.size() % 10)) * 1e6) / 1e6;
            c.longitude = Math.round((BASE_LONGITUDE + 0.001 * (cars.size() % 7)) * 1e6) / 1e6;
            cars.put(c.id, c);
        }
        c.carName = carName.trim();
        c.chassisNo = nz(chassisNo);
        c.motorPhoneNo = nz(motorPhoneNo);
        if (!joinPics(carInfoPics).isEmpty()) {
            c.carInfoPics = joinPics(carInfoPics);
        }
        return car(c);
    }

    public void backCar(Account me, String carInfoId, String backRecord, String carInfoPics) {
        Car c = carById(carInfoId);
        if (!"1".equals(c.carStatus)) {
            throw fail(CONFLICT, "车辆未出租，无需退车");
        }
        Rider r = riders.get(c.riderId);
        CarReturn back = new CarReturn();
        back.carId = c.id;
        back.riderId = c.riderId;
        back.backRecord = nz(backRecord);
        back.carInfoPics = joinPics(carInfoPics);
        back.time = now();
        back.operator = me.id;
        returns.add(back);
        c.carStatus = "0";
        c.riderId = null;
        c.contractEndTime = "";
        c.lockStatus = "1";
        addMessage(me.id, "prompt", "退车完成", "车辆" + c.carName + "（GPS " + c.gpsNo + "）已由"
                + (r == null ? "骑手" : r.realName) + "退还入库。");
    }

    public Map<String, Object> gpsPosition(String gpsNo) {
        Car c = carByGps(gpsNo);
        return map("latitude", c.latitude, "longitude", c.longitude);
    }

    /** controlType "1" unlock, "2" lock, "3" find the car (it beeps). */
    public void gpsControl(String gpsNo, String controlType) {
        Car c = carByGps(gpsNo);
        if ("0".equals(c.gpsStatus)) {
            throw fail(CONFLICT, "设备离线，指令无法下发");
        }
        if ("1".equals(controlType)) {
            c.lockStatus = "0";
        } else if ("2".equals(controlType)) {
            c.lockStatus = "1";
        } else if ("3".equals(controlType)) {
            c.lastFindTime = now();
        } else {
            throw fail(BAD_REQUEST, "未知的控制类型");
        }
    }

    public Map<String, Object> addUserRider(Account me, String realName, String idCardNo, String phoneNo, String code,
                                            String cardFront, String cardContrary) {
        need(realName, "骑手姓名");
        checkPhone(phoneNo);
        String idCard = need(idCardNo, "身份证号").toUpperCase(Locale.ROOT);
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw fail(BAD_REQUEST, "身份证号格式不正确");
        }
        need(cardFront, "身份证正面照片");
        need(cardContrary, "身份证反面照片");
        checkCode(phoneNo, code);
        Rider r = null;
        for (Rider x : riders.values()) {
            if (x.idCardNo.equals(idCard)) {
                r = x;
            }
        }
        if (r == null) {
            r = new Rider();
            r.id = String.valueOf(nextRiderId++);
            r.idCardNo = idCard;
            r.createdBy = me.id;
            riders.put(r.id, r);
        }
        r.realName = realName.trim();
        r.phoneNo = phoneNo.trim();
        r.cardFront = cardFront.trim();
        r.cardContrary = cardContrary.trim();
        return map("id", r.id);
    }

    static int months(String leaseType) {
        if ("0".equals(leaseType)) {
            return 1;
        } else if ("1".equals(leaseType)) {
            return 3;
        } else if ("2".equals(leaseType)) {
            return 6;
        }
        return 12;
    }

    /** rentType "0" rents a car in stock, "1" renews the rider's running rental (the car's renter when riderId is blank). */
    public Map<String, Object> getRentOrder(Account me, String carInfoId, String leaseType, String rentType,
                                            String riderId, double monthFee, double orderAmount) {
        Car c = carById(carInfoId);
        String type = blank(rentType) ? "0" : rentType.trim();
        // A renewal may leave the rider out: it is the car's current renter.
        if ("1".equals(type) && blank(riderId)) {
            if (c.riderId == null) {
                throw fail(CONFLICT, "车辆未出租，无法续租");
            }
            riderId = c.riderId;
        }
        Rider r = riders.get(need(riderId, "骑手"));
        if (r == null) {
            throw fail(NOT_FOUND, "骑手不存在");
        }
        int months = months(need(leaseType, "租期"));
        if (monthFee <= 0) {
            throw fail(BAD_REQUEST, "月租金必须大于0");
        }
        if (Math.abs(monthFee * months - orderAmount) > 0.005) {
            throw fail(BAD_REQUEST, "订单金额与租期不符，应为" + round2(monthFee * months));
        }
        if ("0".equals(type)) {
            if ("1".equals(c.carStatus)) {
                throw fail(CONFLICT, "车辆已出租");
            }
        } else if ("1".equals(type)) {
            if (!"1".equals(c.carStatus) || !r.id.equals(c.riderId)) {
                throw fail(CONFLICT, "该骑手没有在租此车，无法续租");
            }
        } else {
            throw fail(BAD_REQUEST, "未知的租赁类型");
        }
        Order o = new Order();
        o.orderNo = "ZC" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + randomDigits(4);
        o.carId = c.id;
        o.riderId = r.id;
        o.leaseType = leaseType.trim();
        o.rentType = type;
        o.months = months;
        o.monthFee = monthFee;
        o.orderAmount = round2(orderAmount);
        // This code URL is built from random hex and is never registered with WeChat Pay, so
        // scanning it pays nothing, whereas a real WeChat Pay code URL is issued by WeChat Pay for
        // the order; here only setting Order.paid lets wxpayState book the order.
        o.codeUrl = "weixin://wxpay/bizpayurl?pr=" + randomHex(5);
        o.createdBy = me.id;
        o.createTime = now();
        orders.put(o.orderNo, o);
        return map("orderNo", o.orderNo, "leaseType", o.leaseType, "orderAmount", o.orderAmount, "codeUrl", o.codeUrl);
    }

    Order order(String orderNo) {
        Order o = orders.get(need(orderNo, "订单号"));
        if (o == null) {
            throw fail(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    Map<String, Object> payState(Order o) {
        return map("orderNo", o.orderNo, "payWay", o.payWay, "payTime", o.payTime, "expireTime", o.expireTime);
    }

    /** WeChat Pay state: unpaid unless the order's paid flag is set; a paid order is booked once. */
    public Map<String, Object> wxpayState(String orderNo) {
        Order o = order(orderNo);
        if (!o.paid) {
            throw fail(UNPAID, "订单未支付");
        }
        if (o.payWay.isEmpty()) {
            book(o, "wxpay");
        }
        return payState(o);
    }

    /** The operator's own record of a payment taken offline. */
    public Map<String, Object> payOffLine(String orderNo) {
        Order o = order(orderNo);
        if (!o.payWay.isEmpty()) {
            throw fail(CONFLICT, "订单已支付");
        }
        book(o, "offline");
        return payState(o);
    }

    /** A paid order hands the car to the rider until the end its months give. */
    void book(Order o, String way) {
        Car c = cars.get(o.carId);
        LocalDateTime start = LocalDateTime.now();
        if ("1".equals(o.rentType)) {
            if (!"1".equals(c.carStatus) || !o.riderId.equals(c.riderId)) {
                throw fail(CONFLICT, "该骑手已不在租此车，无法续租");
            }
            LocalDateTime end = LocalDateTime.parse(c.contractEndTime, DATE_TIME);
            if (end.isAfter(start)) {
                start = end;
            }
        } else if ("1".equals(c.carStatus)) {
            throw fail(CONFLICT, "车辆已被出租");
        }
        String end = start.plusMonths(o.months).format(DATE_TIME);
        c.carStatus = "1";
        c.riderId = o.riderId;
        c.contractEndTime = end;
        c.monthRent = o.monthFee;
        c.lockStatus = "0";
        o.payWay = way;
        o.payTime = now();
        o.expireTime = end;
        Rider r = riders.get(o.riderId);
        addMessage(o.createdBy, "finance", "租金到账", "订单" + o.orderNo + "（" + ("wxpay".equals(way) ? "微信支付" : "线下支付")
                + "）收到租金" + o.orderAmount + "元，骑手" + r.realName + "租用" + c.carName + "至" + end + "。");
    }

    /** The figures of one month (year, month 1 to 12): the payments booked in it, and the cars as they are now. */
    public Map<String, Object> businessData(int year, int month) {
        if (month < 1 || month > 12 || year < 1) {
            throw fail(BAD_REQUEST, "统计月份不正确");
        }
        String prefix = String.format(Locale.ROOT, "%04d-%02d-", year, month);
        double offline = 0, online = 0, rent = 0, relet = 0;
        Set<String> rentUsers = new HashSet<>();
        Set<String> reletUsers = new HashSet<>();
        Map<String, double[]> byDay = new TreeMap<>();
        for (Order o : orders.values()) {
            if (o.payWay.isEmpty() || !o.payTime.startsWith(prefix)) {
                continue;
            }
            if ("offline".equals(o.payWay)) {
                offline += o.orderAmount;
            } else {
                online += o.orderAmount;
            }
            if ("1".equals(o.rentType)) {
                relet += o.orderAmount;
                reletUsers.add(o.riderId);
            } else {
                rent += o.orderAmount;
                rentUsers.add(o.riderId);
            }
            byDay.computeIfAbsent(o.payTime.substring(0, 10), k -> new double[1])[0] += o.orderAmount;
        }
        int rented = 0, inStock = 0;
        for (Car c : cars.values()) {
            if ("1".equals(c.carStatus)) {
                rented++;
            } else {
                inStock++;
            }
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, double[]> e : byDay.entrySet()) {
            days.add(map("date", e.getKey(), "amount", round2(e.getValue()[0])));
        }
        return map("dateComeList", days, "offLineAmount", round2(offline), "onLineAmount", round2(online),
                "reletAmount", round2(relet), "rentAmount", round2(rent), "totalAmount", round2(offline + online),
                "reletUserNum", reletUsers.size(), "rentCarNum", rented, "rentUserNum", rentUsers.size(),
                "unUseCarNum", inStock);
    }

    // ------------------------------------------------------------------ batteries and check records

    Battery battery(String barCode) {
        Battery b = batteries.get(need(barCode, "电池条码"));
        if (b == null) {
            throw fail(NOT_FOUND, "未找到该电池：" + barCode.trim());
        }
        return b;
    }

    /** The warranty texts the record list colours: within 15 months, beyond 15 months, out of warranty. */
    static String warrantyText(Battery b) {
        LocalDateTime factory = java.time.LocalDate.parse(b.exFactoryDate, DATE).atStartOfDay();
        LocalDateTime now = LocalDateTime.now();
        if (now.isAfter(factory.plusMonths(b.warrantyMonths))) {
            return "已经超出质保期";
        }
        return now.isAfter(factory.plusMonths(15)) ? "超出15个月，仍在质保期内" : "15个月以内";
    }

    public Map<String, Object> eqpInfo(String barCode) {
        Battery b = battery(barCode);
        return map("info", map("warranty_num", b.warrantyMonths, "ex_factory_date", b.exFactoryDate, "status", b.status));
    }

    CheckRecord newRecord(Account me, Battery b) {
        Account main = mainOf(me);
        CheckRecord r = new CheckRecord();
        r.id = nextRecordId++;
        r.ctm_id = String.valueOf(me.id);
        r.bar_code = b.barCode;
        r.sku = b.sku;
        r.warranty_status = warrantyText(b);
        r.overhaul_clerk = me.realName;
        r.phone = me.phone;
        r.city = main.address;
        r.address = main.detailAddress;
        r.repair_time = now();
        checkRecords.add(0, r);
        return r;
    }

    public void eqpDetectionResult(Account me, int type, String barCode, String sku, String faultName,
                                   String dischargeVoltage, String warrantyStatus, String detector,
                                   String noLoadData, String loadData, String faultCode) {
        Battery b = battery(barCode);
        CheckRecord r = newRecord(me, b);
        r.type = type;
        if (!blank(sku)) {
            r.sku = sku.trim();
        }
        if (!blank(warrantyStatus)) {
            r.warranty_status = warrantyStatus.trim();
        }
        r.fault_name = nz(faultName);
        r.fault_code = nz(faultCode);
        r.discharge_voltage = nz(dischargeVoltage);
        r.detector = nz(detector);
        r.no_load_data = nz(noLoadData);
        r.load_data = nz(loadData);
        r.abnormal = !r.fault_code.isEmpty() && !r.fault_code.matches("0+");
        if (r.abnormal && !"已更换".equals(b.status)) {
            b.status = "故障";
        } else if (!r.abnormal && "故障".equals(b.status)) {
            b.status = "在用";
        }
    }

    /** Replaces a battery: the old one is marked replaced and its latest check record gets the new code. */
    public void eqpBand(Account me, String barCode, String newBarCode) {
        Battery old = battery(barCode);
        String code = need(newBarCode, "新电池条码");
        if (code.equals(old.barCode)) {
            throw fail(BAD_REQUEST, "新旧电池条码相同");
        }
        if ("已更换".equals(old.status)) {
            throw fail(CONFLICT, "该电池已被更换");
        }
        Battery fresh = batteries.get(code);
        if (fresh != null && !"库存".equals(fresh.status)) {
            throw fail(CONFLICT, "新电池已在使用中");
        }
        if (fresh == null) {
            fresh = battery(code, old.sku, LocalDateTime.now().format(DATE), old.warrantyMonths, "在用");
        }
        fresh.status = "在用";
        old.status = "已更换";
        CheckRecord latest = null;
        for (CheckRecord r : checkRecords) {
            if (r.bar_code.equals(old.barCode) && r.new_bar_code.isEmpty()) {
                latest = r;
                break;
            }
        }
        if (latest == null) {
            latest = newRecord(me, old);
            latest.type = 1;
            latest.fault_name = "更换电池";
            latest.abnormal = true;
        }
        latest.new_bar_code = code;
    }

    public Map<String, Object> checkRecords(boolean abnormal, int pageNo, int pageSize) {
        List<CheckRecord> list = new ArrayList<>();
        for (CheckRecord r : checkRecords) {
            if (r.abnormal == abnormal) {
                list.add(r);
            }
        }
        return map("data", page(list, pageNo, pageSize), "filter", map());
    }

    // ------------------------------------------------------------------ messages

    public static final String[][] MESSAGE_TYPES = {{"expressage", "物流消息"}, {"finance", "财务消息"}, {"prompt", "提醒消息"}};

    public Message addMessage(Long accountId, String type, String title, String content) {
        Message m = new Message();
        m.id = String.valueOf(nextMessageId++);
        m.accountId = accountId;
        m.messageType = type;
        m.messageTitle = title;
        m.messageContent = content;
        m.messageTime = now();
        messages.put(m.id, m);
        return m;
    }

    Map<String, Object> message(Account me, Message m) {
        boolean read = readMessages.getOrDefault(me.id, new HashSet<>()).contains(m.id);
        return map("id", m.id, "messageTitle", m.messageTitle, "messageContent", m.messageContent,
                "messageType", m.messageType, "messageTime", m.messageTime, "unreadStatus", read ? 0 : 1);
    }

    Message visibleMessage(Account me, String id) {
        Message m = messages.get(need(id, "消息编号"));
        if (m == null || (m.accountId != null && m.accountId != me.id)) {
            throw fail(NOT_FOUND, "消息不存在");
        }
        return m;
    }

    public Map<String, Object> smsList(Account me, int pageNo, int pageSize, String msgTypeCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Message> all = new ArrayList<>(messages.values());
        java.util.Collections.reverse(all);
        for (Message m : all) {
            if (m.accountId != null && m.accountId != me.id) {
                continue;
            }
            if (!blank(msgTypeCode) && !msgTypeCode.trim().equals(m.messageType) && !msgTypeCode.trim().equals(typeName(m.messageType))) {
                continue;
            }
            list.add(message(me, m));
        }
        return map("sms", page(list, pageNo, pageSize));
    }

    static String typeName(String code) {
        for (String[] t : MESSAGE_TYPES) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return code;
    }

    public Map<String, Object> smsType() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (String[] t : MESSAGE_TYPES) {
            types.add(map("param_name", t[1], "param_value", t[0]));
        }
        return map("type", types);
    }

    public void smsRead(Account me, String smsNo) {
        Message m = visibleMessage(me, smsNo);
        readMessages.computeIfAbsent(me.id, k -> new HashSet<>()).add(m.id);
    }

    public Map<String, Object> messageDetail(Account me, String smsNo) {
        return map("sms", message(me, visibleMessage(me, smsNo)));
    }

    // ------------------------------------------------------------------ files, version

    static String contentType(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "html":
                return "text/html; charset=UTF-8";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    void putFile(String path, byte[] data) {
        StoredFile f = new StoredFile();
        f.data = data;
        f.contentType = contentType(path.substring(path.lastIndexOf('.') + 1));
        files.put(path, f);
    }

    /** Stores an uploaded file and answers its path relative to the server's base. */
    public String saveUpload(String fileName, byte[] data) {
        if (data == null || data.length == 0) {
            throw fail(BAD_REQUEST, "上传的文件为空");
        }
        String name = nz(fileName);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "") : "";
        String path = "upload/" + randomHex(8) + "." + (ext.isEmpty() ? "bin" : ext.toLowerCase(Locale.ROOT));
        putFile(path, data);
        return path;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i]) : 0;
            int q = i < y.length ? parseIntOr(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The version record; updateFlag says whether it is newer than the client's version. */
    public Map<String, Object> appVersion(String clientVersion, String base) {
        boolean newer = blank(clientVersion) || compareVersions(version.version, clientVersion) > 0;
        StoredFile f = files.get(version.filePath);
        return map("updateFlag", newer, "compel", version.compel, "version", version.version, "remark", version.remark,
                "downLoadUrl", base + version.filePath, "size", String.format(Locale.ROOT, "%.1fKB", f.data.length / 1024.0));
    }

    // ------------------------------------------------------------------ seed data

    Account newAccount(String account, String password, String phone, String realName) {
        Account a = new Account();
        a.id = nextAccountId++;
        a.account = account;
        a.password = password;
        a.phone = phone;
        a.realName = realName;
        accounts.put(a.id, a);
        return a;
    }

    Battery battery(String barCode, String sku, String factoryDate, int warrantyMonths, String status) {
        Battery b = new Battery();
        b.barCode = barCode;
        b.sku = sku;
        b.exFactoryDate = factoryDate;
        b.warrantyMonths = warrantyMonths;
        b.status = status;
        batteries.put(barCode, b);
        return b;
    }

    /** A small solid-colour PNG (seed photos), encoded by hand so no imaging library is needed. */
    static byte[] png(int rgb) {
        int w = 160, h = 100;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            z.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteBuffer header = ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", header.array());
        pngChunk(out, "IDAT", deflated.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    Car seedCar(String name, String gpsNo, String chassisNo, String motorPhoneNo, String lockStatus, String gpsStatus) {
        Map<String, Object> c = recordCarInfo("", name, chassisNo, gpsNo, motorPhoneNo);
        Car car = cars.get((String) c.get("id"));
        String pic = "upload/seed_car_" + car.id + ".png";
        putFile(pic, png(0x2878C8));
        car.carInfoPics = pic;
        car.lockStatus = lockStatus;
        car.gpsStatus = gpsStatus;
        return car;
    }

    Rider seedRider(String name, String idCard, String phone) {
        Rider r = new Rider();
        r.id = String.valueOf(nextRiderId++);
        r.realName = name;
        r.idCardNo = idCard;
        r.phoneNo = phone;
        r.cardFront = "upload/seed_card_front_" + r.id + ".png";
        r.cardContrary = "upload/seed_card_back_" + r.id + ".png";
        putFile(r.cardFront, png(0xC8503C));
        putFile(r.cardContrary, png(0x787878));
        riders.put(r.id, r);
        return r;
    }

    void seed() {
        Account admin = newAccount("admin01", "admin123", "13800000000", "管理员");
        admin.active = true;
        admin.companyName = "示例电动车租赁行";
        admin.businessLicenseNo = "91440101MA59XXXX1K";
        admin.provinceCode = "440000";
        admin.cityCode = "440100";
        admin.countyCode = "440106";
        admin.address = "广东省广州市天河区";
        admin.detailAddress = "体育西路1号";
        Account clerk = newAccount("13800000001", "clerk123", "13800000001", "店员小王");
        clerk.active = true;
        clerk.mainId = admin.id;

        seedCar("绿源 TDR-01", "GPS0001", "LY2023000001", "14700000001", "1", "1");
        seedCar("雅迪 DE3", "GPS0002", "YD2023000002", "14700000002", "0", "1");
        Car c3 = seedCar("爱玛 A500", "GPS0003", "AM2023000003", "14700000003", "1", "1");
        Car c4 = seedCar("台铃 T2", "GPS0004", "TL2023000004", "14700000004", "1", "1");
        Rider zhang = seedRider("张三", "440106199001011234", "13900000001");
        Rider li = seedRider("李四", "44010619920202567X", "13900000002");
        Map<String, Object> o1 = getRentOrder(admin, c3.id, "1", "0", zhang.id, 300, 900);
        book(orders.get((String) o1.get("orderNo")), "offline");
        Map<String, Object> o2 = getRentOrder(admin, c4.id, "0", "0", li.id, 260, 260);
        Order wx = orders.get((String) o2.get("orderNo"));
        book(wx, "wxpay");
        c4.gpsStatus = "0";
        c4.latitude = 23.118800;
        c4.longitude = 113.324500;

        LocalDateTime now = LocalDateTime.now();
        Battery b1 = battery("BT2023000001", "48V20Ah-LFP", now.minusMonths(4).format(DATE), 24, "在用");
        Battery b2 = battery("BT2021000002", "48V20Ah-LFP", now.minusMonths(30).format(DATE), 24, "在用");
        Battery b3 = battery("BT2022000003", "60V24Ah-NCM", now.minusMonths(17).format(DATE), 24, "在用");
        battery("BT2024000004", "48V20Ah-LFP", now.minusMonths(1).format(DATE), 24, "库存");
        Object[][] records = {
                {b1, "", "", 2}, {b3, "", "", 9}, {b1, "", "", 35},
                {b2, "E01", "电芯压差过大", 5}, {b3, "E02", "温度过高保护", 40}};
        for (int i = records.length - 1; i >= 0; i--) {
            Object[] x = records[i];
            eqpDetectionResult(admin, 0, ((Battery) x[0]).barCode, "", (String) x[2], "52.1", "", "DET-01",
                    "{\"总电压\":\"53.2V\",\"最高单体\":\"3.36V\",\"最低单体\":\"3.30V\"}",
                    "{\"总电压\":\"51.8V\",\"放电电流\":\"10A\"}", (String) x[1]);
            checkRecords.get(0).repair_time = now.minusDays((Integer) x[3]).format(DATE_TIME);
        }
        checkRecords.sort((p, q) -> q.repair_time.compareTo(p.repair_time));

        addMessage(null, "expressage", "电池已发货", "您订购的10组48V20Ah电池已发货，顺丰单号SF1234567890，预计2天内送达。");
        addMessage(null, "prompt", "车辆即将到期", "车辆台铃 T2（GPS0004）的租期即将到期，请提醒骑手续租或退车。");
        addMessage(null, "prompt", "系统维护通知", "本周日凌晨2:00-4:00系统维护，期间暂停服务。");

        version.version = "1.0.6";
        version.compel = 0;
        version.remark = "<p>1. 租车流程优化</p><p>2. 修复已知问题</p>";
        version.filePath = "download/battery_manager_1.0.6.apk";
        putFile(version.filePath, ("Update package 1.0.6 served by the backend stand-in.\n").getBytes(StandardCharsets.UTF_8));
        putFile("help/index.html", htmlPage("帮助中心", "<p>租车：首页点击“租车”，依次录入车辆、骑手信息并支付。</p>"
                + "<p>退车：在车辆管理中选择已出租车辆，填写退车记录并上传照片。</p>"));
        putFile("h5/userProtocol.html", htmlPage("用户协议", "<p>使用本应用即表示您同意遵守平台的各项规则。</p>"));
        putFile("h5/purchasesProtocol.html", htmlPage("隐私政策", "<p>我们只在提供服务所需的范围内使用您的信息。</p>"));
    }

    static byte[] htmlPage(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
