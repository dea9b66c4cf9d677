/*
 * Collects the string constants the app's other code looks up by name: key names for saved login,
 * user, payment and company data, relative paths of H5 agreement pages, server status codes and
 * second-level tab identifiers. Most are static final literals. A few groups (the status codes,
 * the tab keys, CUSTOM_TEL and NA) are plain static fields, so any code can reassign them at
 * runtime. A single instance, extending FinalDataBase, is reachable through getInstance.
 */
package com.selrorix.battery.utils;

import com.common.android.library_common.util_common.FinalDataBase;

public class FinalData extends FinalDataBase {

    /**
     * Null until the first getInstance call creates it.
     */
    private static FinalData instance;

    private FinalData() {

    }

    /**
     * The first call builds the instance inside the class lock; once the field is set, later calls
     * return that same object.
     */
    public static FinalData getInstance() {
        if (instance == null) {
            synchronized (FinalData.class) {
                instance = new FinalData();
            }
        }
        return instance;
    }

    public static final String AUTO_LOGIN = "auto_login";
    public static final String MOBILE = "mobile";
    public static final String PWD = "pwd";//登陆密码
    public static final String ISLOGIN = "isLogin";
    public static final String LOCATION = "location_info";
    public static final String RECOMMEND_PWD = "recommend_pwd";//请输入安全密码
    public static final String REMARK = "remark";
    /**
     * Several stored values differ from their field names (PASSPORTID is "S_USER_PASSPORTID",
     * VIP_PAGE is "PROTOCL"). Lookups depend on the value, not the field name, so renaming a field
     * is harmless, but changing a value breaks access to anything already saved under the old
     * string.
     */
    public static final String PASSPORTID = "S_USER_PASSPORTID";
    public static final String TOKEN = "S_USER_TOKEN";
    public static final String NICKNAME = "nickname";
    public static final String SEX = "sex";
    public static final String USER_IMG = "USER_IMG";
    public static final String USER_ID = "USER_ID";
    public static final String ADDRESS = "ADDRESS";
    public static final String H5_HYBIRD = "H5_HYBIRD";
    public static final String FROM_PAGE = "FROM_PAGE";
    public static final String WECHAT = "wechat";
    public static final String ALIPAY = "alipay";
    public static final String INFO = "INFO";
    public static final String UUID = "UUID";
    public static final String PAY_FILE = "PAY_FILE";// 支付文件
    public static final String RESET_PWD = "RESET_PWD";//重置密码
    public static final String HAVE_PAY_PWD = "HAVE_PAY_PWD";
    public static final String HAVE_PWD = "HAVE_PWD";
    public static final String RATE_1 = "RATE_1";
    public static final String RATE_2 = "RATE_2";
    public static final String VIP_PAGE = "PROTOCL";

    /**
     * These are paths beginning with "/", with no host, so a caller must prepend a base address
     * before loading one.
     */
    public static final String PROTOCL_1 = "/h5/userProtocol.html";
    public static final String PROTOCL_2 = "/h5/purchasesProtocol.html";
    public static final String PROTOCL_3 = "/h5/vipRule.html";
    public static final String PROTOCL_4 = "/h5/fxRule.html";
    public static final String PROVINCE = "PROVINCE";//选择省份名称
    public static final String CITY = "CITY";// 所选城市名称

    /**
     * These codes are not final and are compared as strings, so any code that reassigns one
     * changes how every later comparison against it behaves.
     */
    public static String code_1001 = "1001"; //企业状态异常
    public static String code_4001 = "4001"; //企业账号不存在
    public static String code_4002 = "4002"; //账号异常
    public static String code_4003 = "4003"; //账号停用
    public static String code_2001 = "2001"; //企业状态异常
    public static String code_2002 = "2002";//账号多次输入密码错误，已锁定账号。请联系企业管理员

    public static String code_3001 = "3001";//账户过期弹窗提示
    //二级页面 tab
    public static String code_firmware = "firmware";//固件管理
    public static String code_firmware_exist = "firmware_exist";//固件管理list是否
    public static String logistics = "logistics";//物流管理
    public static String logistics_exist = "logistics_exist";//物流管理list是否

    public static String subaccount = "subaccount";//子账号
    public static String subaccount_exist = "subaccount_exist";//子账号list是否
    public static String check_exist = "check_exist";//子账号状态list是否
    public static String check = "check";//子账号状态

    public static final String COMPANY_NAME = "companyName";//企业名称
    public static final String BUSINESS_PIC = "businessPic";//营业执照
    public static final String COMPANY_ADDRESS = "companyAddress";//企业地址
    public static final String BUSINESS_LICENSE_NO = "businessLicenseNo";//营业执照编号
    public static final String ID_CARD_No = "idCardNo";//身份证号码
    public static final String CARD_FRONT = "cardFront";//法人身份照正面
    public static final String CARD_CONTRARY = "cardContrary";//法人身份照反面
    public static final String VERSIONCODE = "versionCode";//版本号
    public static final String SERVER_ADDRESS = "serverAddress";//服务器切换地址
    public static final String SHOPPING_CART_DATA = "SHOPPING_CART_DATA";//购物车数据
    public static final String SHARE_CODE = "SHARE_CODE";//分享页面url
    /**
     * Not final, so its value can be set at runtime.
     */
    public static String CUSTOM_TEL = "";

    public static final String APP_VERSION = "VERSION"; //用于保存当前app版本
    //    高德地图包名
    public static final String GAO_DE_PKG = "com.autonavi.minimap";

    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT"; //用于保存登录账号，下次进入app登录时可以默认显示。
    public static final String LOGIN_MOBILE = "LOGIN_MOBILE"; //用于保存登录手机号
    public static final String ROLE = "ROLE";


    public static final String HISTORY_SEARCH_LIST = "HISTORY_SEARCH_LIST";//搜索历史
    public static final String HISTORY_NAME = "HISTORY_NAME"; //用于保存记录下用户名称叫什么。
    public static final String CART_CONTENT = "CART_CONTENT";//购物车


    /**
     * These four keys go together: the bound number, the start count N, the running total C summed
     * from the Ni, and the date the limit applies to.
     */
    public static final String VERIFY_MOBILE = "VERIFY_MOBILE"; //限制用户： 绑定手机号
    public static final String VERIFY_MOBILE_START = "VERIFY_MOBILE_START";//限制用户： 限制验证码开始次数N
    public static final String VERIFY_MOBILE_COUNT = "VERIFY_MOBILE_COUNT";//限制用户： 用户限制输入次数  C=N1+N2+N3....

    public static final String VERIFY_MOBILE_DATE = "VERIFY_MOBILE_DATE";//限制用户： 限制验证码日期
    public static String NA = "N/A";
    /**
     * A single comma, so any value joined with it must not itself contain a comma if it is later
     * split on this separator.
     */
    public static final String SPLIT = ",";
}
