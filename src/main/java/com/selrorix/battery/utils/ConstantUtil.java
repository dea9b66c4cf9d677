/*
 * Collects the app's shared constants (integer result codes, string keys, action names and date
 * patterns) with static helpers. The helpers read the installed version name, turn objects into
 * non-null strings, test strings for emptiness and check input formats with regular expressions.
 * No method keeps state, and none has to be called before another; isNotEmpty only negates
 * isEmpty. The integer codes are grouped by feature but are not unique across groups, so code that
 * branches on a received number has to know which group sent it.
 */
package com.selrorix.battery.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConstantUtil {
	/**
	 * The first group runs 0 to 4 as general outcomes, and later groups reuse the same numbers.
	 * For example, LOGIN_SECCESS is 0 and VALIDATE_SUCCESS is 4, so 4 means either server
	 * unavailable or validation success depending on the sender.
	 */
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int UNKNOWERROR = 2;
	public static final int NETWORKERROR = 3;
	public static final int SERVER_UNAVAILABLE = 4;

	public static final int VALIDATE_SUCCESS = 4;
	public static final int VALIDATE_FAIL = 3;
	public static final int REGISTER_SUCCESS = 1;
	public static final int REGISTER_FAIL = 2;
	/**
	 * Two login-success codes exist with different values, 0 here and 5 on the next line, so a
	 * receiver checking only one of them misses results sent with the other.
	 */
	public static final int LOGIN_SECCESS = 0;
	public static final int LOGIN_SUCCESS = 5;
	public static final int LOGIN_ERROR = 24;
	public static final int LOGIN_ERROR_ACCOUNT_PASS = 3;
	public static final int LOGIN_FAIL = 6;
	public static final int VALIDATE_PWD_SUCCESS = 7;
	public static final int VALIDATE_PWD_FAIL = 8;
	public static final int CHANGE_PWD_SUCCESS = 9;
	public static final int CHANGE_PWD_FAIL = 10;
	public static final int MODIFY_ACCOUNT_SUCCESS = 11;
	public static final int MODIFY_ACCOUNT_FAIL = 12;
	public static final int FETCH_AREA_SUCCESS = 13;
	public static final int QUERY_ACCOUNT_FAIL = 14;
	public static final int QUERY_ACCOUNT_SUCCESS = 15;

	public static final int BAR_CODE_RESULT = 16;
	public static final int QUERY_CAR_SUCCESS = 17;
	public static final int QUERY_DEVICE_SUCCESS = 18;
	public static final int UPLOAD_DEVICE_INFO_SUCCESS = 19;
	public static final int UPLOAD_DEVICE_INFO_FAIL = 20;
	public static final int CHANGE_DEVICE_BARCODE_SUCCESS = 21;
	public static final int CHANGE_DEVICE_BARCODE_FAIL = 22;
	public static final int QUERY_DEVICE_FAIL = 23;
	/**
	 * 1001 is also the value of QUERY_BATTERY_SUCCESS, so the two names cannot both be case labels
	 * in one switch, and a receiver of 1001 cannot tell them apart by value.
	 */
	public static final int QUERY_CHILD_SUCCESS = 1001;

	public static final int QUERY_DEVICES_FAIL = 31;
	public static final int QUERY_DEVICES_SUCCESS = 30;
	
	public static final int INSERT_RETURN_FACTORY_SUCCESS = 40;
	public static final int INSERT_RETURN_FACTORY_FAIL = 41;
	public static final int QUERY_RETURN_FACTORY_SUCCESS = 200;
	
	public static final int ADD_RETURN_FACTORY_SUCCESS = 100;
	public static final int CHILD_REGISTER_SUCCESS = 101;
	public static final int CHILD_REGISTER_FAIL = 102;
	public static final int SING_BATTERY_SUCCESS = 1000;
	public static final int QUERY_RETURN_FACTORY_2_SUCCESS = 210;
	public static final int QUERY_WAY_BILL_SUCCESS = 511;
	public static final int QUERY_BATTERY_FROM_BARCODE_SUCCESS = 1002;
	public static final int QUERY_BATTERY_FROM_BARCODE_SUCCESS_3 = 1003;	
	
	public static final int FETCH_WAIT_PAY_LIST = 500;
	public static final int CHECK_SEND_BATTERY = 606;
	
	public static final int ADD_RETURN_FACTORY_2_SUCCESS = 110;
	
	public static final int VALIDATE_USERNAME_SUCCESS = 71;
	public static final int VALIDATE_USERNAME_FAIL = 72;
	
	public static final int DELETE_USERNAME_SUCCESS = 81;
	public static final int DELETE_USERNAME_FAIL = 82;
	
	public static final int THIRD_LOGIN_SUCCESS = 88;
	public static final int THIRD_LOGIN_FAIL = 44;
	
	public static final int QUERY_BANK_LIST_SUCCESS = 91;
	public static final int QUERY_BANK_LIST_FAIL = 92;
	
	public static final int QUERY_NEAR_BY_ORG_SUCCESS = 51;
	public static final int QUERY_NEAR_BY_ORG_FAIL = 52;
	
	public static final int QUERY_TRANSPORT_LIST_SUCCESS = 61;
	public static final int QUERY_TRANSPORT_LIST_FAIL = 62;
	
	public static final int QUERY_BATTERY_SUCCESS = 1001;
	public static final int QUERY_SEND_BATTERY_SUCCESS = 523;
	public static final int QUERY_SEND_BATTERY_3_SUCCESS = 709;
	/**
	 * 623 is shared with SURE_SEND_BATTERY_FAIL further down, so the same collision as with 1001
	 * applies.
	 */
	public static final int QUERY_BATTERY_2_SUCCESS = 623;
	public static final int QUERY_BATTERY_OFFICE_SUCCESS = 2003;
	
	public static final int RETURN_FACTORY_SIGN_SUCCESS = 310;
	public static final int RETURN_FACTORY_SIGN_FAIL = 320;
	
	/**
	 * These keys are matched by exact text wherever they are read or written, so editing a value
	 * here changes which entry every user of the constant refers to.
	 */
	public static final String LOGIN_SET = "eim_login_set";
	public static final String XMPP_HOST = "xmpp_host";
	public static final String XMPP_PORT = "xmpp_port";
	public static final String XMPP_SEIVICE_NAME = "xmpp_service_name";
	public static final String XMPP_CONNECTION_CLOSED = "xmpp_connection_closed";

	public static final String MESSAGE_UNREAD_COUNT = "com.phylion.battery.star.received_unread_msg";
	public static final String RECEIVED_MESSAGE = "com.phylion.battery.star.received_msg";
	public static final String GUGLE_ERROR = "Gugle application error:";
	
	public static final int LOGIN_SERVICE_FAIL = 66;

	public static final String LOGIN = "login";
	public static final String RELOGIN = "relogin";
	public static final String REGISTER = "register";

	public static final String ACTION_RECONNECT_STATE = "action_reconnect_state";
	public static final String RECONNECT_STATE = "reconnect_state";
	public static final boolean RECONNECT_STATE_SUCCESS = true;
	public static final boolean RECONNECT_STATE_FAIL = false;

	public final static String NEW_MESSAGE_ACTION = "roster.newmessage";

	public static final String PREFENCE_USER_STATE = "prefence_user_state";
	/**
	 * DATE_FORMAT is the same pattern DateFormat falls back to by default; MS_FORMART adds a
	 * three-digit millisecond field.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss" ;
	public static final String MS_FORMART = "yyyy-MM-dd HH:mm:ss SSS";
	public static final String MY_NEWS = "my.news";
	public static final String APP_SHARE_REFREENCE = "Star";
	public static final String IS_ONLINE = "is_online";
	public static final String MY_NEWS_DATE = "my.news.date";
	public static final String IS_FIRSTSTART = "isFirstStart";
	public static final String IS_NOVISIBLE = "isNovisible";
	public static final String IS_REMEMBER = "isRemember";
	public static final String IS_AUTOLOGIN = "isAutoLogin";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";

	public static final String ROSTER_SUBSCRIPTION = "roster.subscribe";
	public static final String ROSTER_SUB_FROM = "roster.subscribe.from";
	public static final String ROSTER_ADDED_KEY = "roster.added.key";
	public static final String ADD_FRIEND_QEQUEST = "好友请求";
	public static final String NO_GROUP_FRIEND = "未分组好友";
	public static final String ALL_FRIEND = "客服";
	public static final String SYS_MSG = "sysMsg";
	public static final String SYS_MSG_DIS = "系统消息";
	public static final String ACTION_SYS_MSG = "action_sys_msg";
	public static final String MSG_TYPE = "broadcast";
	public static final String ROSTER_ADDED = "roster.added";
	public static final String ROSTER_UPDATED = "roster.updated";
	public static final String ROSTER_UPDATED_KEY = "roster.updated.key";
	public static final String ROSTER_PRESENCE_CHANGED = "roster.presence.changed";
	public static final String ROSTER_PRESENCE_CHANGED_KEY = "roster.presence.changed.key";
	public static final String ROSTER_DELETED = "roster.deleted";
	public static final String ROSTER_DELETED_KEY = "roster.deleted.key";
	public static final String currentpage = "1";
	public static final String pagesize = "1000";

	public static final int PAY_BATTERY_SUCCESS = 500;
	public static final int QUERY_CARS_CODE = 9003;
	public static final String FORWARD_TO_MAINTAN_PAGE = "com.phylion.battery.star.maintanpage";
	public static final String UPDATE_NEW_VERSION = "com.phylion.battery.star.update";
	public static final int CHECK_VERSION = 6003;
	public static final int QUERY_FUNCTION_CODE = 5003;
	public static final int QUERY_TRANSPORT_CODE = 1033;
	public static final String NOTICE_ID = "notice.id";
	/**
	 * Version-check results 1 and 2 share their values with FAIL and REGISTER_SUCCESS (1) and with
	 * UNKNOWERROR and REGISTER_FAIL (2), so they can only be read correctly in the version-check
	 * context.
	 */
	public static final int HAS_NEW_VERSION = 1;
	public static final int IS_NEW_VERSION = 2;
	
	/**
	 * Looks up this app's own package with no extra flags and returns its versionName. If the
	 * package manager reports the name as not found, the stack trace is printed and null is
	 * returned, so callers must handle null.
	 */
	public static String getCurrVersion(Context context) {
		PackageInfo pi;
		String result = null;
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			result = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Null input becomes an empty string and never reaches a toString call; any other object
	 * returns its own toString result.
	 */
	public static String toString(Object obj) {
		if (obj != null) {
			return obj.toString();
		} else {
			return "";
		}
	}

	/**
	 * 判断字符串是否为空、长度为0或为"null"
	 */

	public static boolean isEmpty(String str) {

		// The literal text "null" counts as empty. The comparison is case-sensitive and nothing is
		// trimmed, so "NULL" and " " both return false.
		if (str == null || str.length() == 0 || "null".equals(str)) {

			return true;

		}

		return false;

	}

	/**
	 * 判断字符串是否非空并且长度不为0
	 */

	public static boolean isNotEmpty(String str) {

		// Because isEmpty treats "null" as empty, isNotEmpty("null") is false, while "NULL" or a
		// single space gives true.
		return !isEmpty(str);

	}
	
	public static final int SORT_BY_WORD = 1;
	public static final int SORT_BY_TIME = 2;

	public static final int containsZz = 0;
	public static final int CHECK_BATTERY_NUM_SUCCESS = 421;
	public static final int CHECK_BATTERY_NUM_Fail = 431;
	public static final int SURE_SIGN_BATTERY_SUCCESS = 422;
	public static final int SURE_SIGN_BATTERY_FAIL = 423;
	public static final int RETURN_FACTORY_WAIT_FOR_PAY_SUCCESS = 410;
	public static final int RETURN_FACTORY_WAIT_FOR_PAY_FAIL = 420;
	public static final int PRE_QUERY_BUSINESS = 800;
	public static final int QUERY_BUSINESS = 900;
	public static final int SEND_SING_BATTERY_SUCCESS = 700;
	public static final int PAY_FOR_SEND_BATTERY_HISTROY_SUCCESS = 1042;
	/**
	 * 租电查询历史记录成功
	 */	
	public static final int SEND_BATTERY_HISTROY_SUCCESS = 1032;

	/**
	 * 单台电池分配历史记录成功
	 */	
	public static final int SIGN_BATTERY_HISTROY_SUCCESS = 1049;
	
	/**
	 * 确认租电
	 */
	public static final int SURE_SEND_BATTERY_FAIL = 623;
	public static final int SURE_SEND_BATTERY_SUCCESS = 624;
	
	public static final int BpQs_FAIL = 723;
	public static final int BpQs_SUCCESS = 724;
	public static final int queryBpSigned1_FAIL = 923;
	public static final int queryBpSigned1_SUCCESS = 924;
	public static final int queryBpSigned2_FAIL = 823;
	public static final int queryBpSigned2_SUCCESS = 824;
	public static final int FETCH_STATICITES_SUCCESS = 3090;
	public static final int FETCH_BLUEBOOTH_TIMES = 10;
	public static final int PAY_HISTROY_SUCCESS = 10055;
	public static final int TRANSPORT_SUCCESS = 10056;
	public static final int INTEGRAL_DETAIL_FAIL = 1570;
	public static final int INTEGRAL_DETAIL_SUCCESS = 1571;
	public static final int QUERYEDUQS_RECORD_FAIL = 1574;
	public static final int QUERYEDUQS_RECORD_SUCCESS = 1575;
	
	public static final int WXOPENID_FAIL = 1569;
	public static final int WXOPENID_SUCCESS = 1568;
	

	/**
	 * Operation codes are two-digit strings compared as text. By value, add is 00, rename 01 and
	 * remove 02, so the declaration order here differs from value order.
	 */
	public static final String add = "00";
	public static final String remove = "02";
	public static final String rename = "01";
	
	public static final int RECYCLING_RECORD_FAIL = 1572;
	public static final int RECYCLING_RECORD_SUCCESS = 1573;
	
	
	public static final int SET_MESSAGE_READ_FAIL = 1723;
	public static final int SET_MESSAGE_READ_SUCCESS = 1724;

	public static final int BILL_TYPE_PAPER = 1;
	public static final int BILL_TYPE_VAT = 2;

	public static final int DEVICE_V1 = 1;
	public static final int DEVICE_V2 = 2;
	public static final int DEVICE_V3 = 3;




	/**
	 * Accepts exactly 11 digits whose first three are 130-139, 145, 147, 150-159, 176-178 or
	 * 180-189. For example, 13812345678 passes, while 17512345678 and any 10-digit number fail.
	 * The input must not be null.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9]{1})|(147)|(145)|(15[0-9]{1})|(17[6-8]{1})|(18[0-9]{1}))\\d{8}$");
		// matches() requires the whole string to fit the pattern, so surrounding spaces or a
		// leading country code make it fail.
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isEmail(String str) {
		String regex = "^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
		return Pattern.matches(regex, str);
	}

	public static boolean isCharOrNum(String str) {
		// Six to twelve ASCII letters or digits and nothing else: abc123 passes, abc12 is too
		// short and abc_123 fails on the underscore.
		String pattern = "^[A-Za-z0-9]{6,12}$";
		return str.matches(pattern);
	}

	public static boolean ChineseNameValidate(String username) {
		// Two to eight characters, all from the CJK range U+4E00 to U+9FA5, so a name containing a
		// space, a middle dot or any Latin letter fails.
		String chinese = "[\u4e00-\u9fa5]{2,8}";
		return username.matches(chinese);
	}

	public static boolean idCardValidate(String cardNo) {
		// Only length and character classes are checked: 15 digits, 18 digits, or 17 digits
		// followed by x or X. A 17-digit run plus X passes, while 16 digits or a trailing Y fail,
		// and no check digit is computed.
		String icCard = "[0-9]{17}x";
		String icCard1 = "[0-9]{15}";
		String passCard1 = "[0-9]{18}";
		String icCard2 = "[0-9]{17}X";
		return cardNo.matches(icCard) || cardNo.matches(icCard1)
				|| cardNo.matches(passCard1) || cardNo.matches(icCard2);
	}
}
