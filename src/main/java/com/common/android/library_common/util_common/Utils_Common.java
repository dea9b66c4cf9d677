/*
 * Stateless helpers for phone dialing, regex checks on names, codes and phone numbers, and lookups
 * of device id, manifest meta-data and version name. Each check returns false for null, and the
 * meta-data and version lookups return "" instead of throwing when the package cannot be found.
 */
package com.common.android.library_common.util_common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具: 拨号, 输入校验, 设备和应用信息
 */
public class Utils_Common {

    /** 中文姓名/昵称: 汉字或"·", 2到20个字符(提示语 user_name_text_validate: 只能填写中文) */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    /** 只有字母和数字(不检查长度) */
    private static final Pattern CHAR_OR_NUM = Pattern.compile("^[A-Za-z0-9]+$");
    /** 大陆手机号: 1开头, 第二位3-9, 共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 获取验证码前的号码检查: 1开头的11位数字 */
    private static final Pattern PHONE_NUM = Pattern.compile("^1\\d{10}$");

    /**
     * 拨打电话: 有CALL_PHONE权限时直接拨出, 否则打开拨号界面并填好号码
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL needs CALL_PHONE and ACTION_DIAL does not, so this check picks the action
        // that starts without a SecurityException.
        boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The check counts characters, so a one-character name fails and so does a 21-character one.
     */
    public static boolean chineseNameValidate(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * The + in the pattern means an empty string is rejected.
     */
    public static boolean isCharOrNum(String str) {
        return str != null && CHAR_OR_NUM.matcher(str).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * PHONE_NUM is looser than MOBILE: an 11-digit number starting 1 then 2 passes here but fails
     * isMobileNO, which needs a second digit of 3 to 9.
     */
    public static boolean isPhoneNumValid(String phone) {
        return phone != null && PHONE_NUM.matcher(phone).matches();
    }

    /**
     * 设备标识(放在请求头里, 只含ASCII): ANDROID_ID, 取不到时生成一个UUID并保存
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID is preferred; the stored fallback is read only when ANDROID_ID is empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        Utils_SharedPreferences sp = new Utils_SharedPreferences(context, "sugarBean");
        id = sp.getString("S_DEVICE_ID", "");
        if (TextUtils.isEmpty(id)) {
            // Dashes are removed, leaving 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.put("S_DEVICE_ID", id);
        }
        return id;
    }

    /**
     * 读取AndroidManifest中application的meta-data, 没有时返回""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf also handles values that are not strings; for example, integer
                // meta-data of 5 comes back as "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用的版本名, 取不到时返回""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
