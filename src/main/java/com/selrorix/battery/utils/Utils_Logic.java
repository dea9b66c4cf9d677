/*
 * Reads the signed-in user's permissions and login state from the "USER_INFO" shared preferences.
 * It also routes a home template to an H5 page, opens the login screen and reads an asset file as
 * text. Each check builds a new preferences wrapper on the application context, so results reflect
 * whatever was last stored and nothing is cached. The flag checks read a boolean that defaults to
 * false. Most operation checks read a stored code string and test whether it contains one code
 * from FinalData.
 */
package com.selrorix.battery.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.selrorix.battery.activity.my.FG_Login;
import com.selrorix.battery.bean.op.BN_TemplateVo;
import com.selrorix.battery.h5.plugin.PluginParams;
import com.selrorix.battery.h5.utils.H5_PageForward;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils_Logic {
    //用户是否拥有子帐号权限
    public static boolean haveSubAccountPermission() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        // Defaults to false, so a user whose info was never stored is treated as lacking
        // sub-account access.
        return utils_sp.getBoolean(FinalData.subaccount_exist, false);
    }

    //用户是否拥有物流权限
    public static boolean haveLogisticPermission() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        return utils_sp.getBoolean(FinalData.logistics_exist, false);
    }

    //用户是否拥有盘点权限
    public static boolean haveCheckPermission() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        return utils_sp.getBoolean(FinalData.check_exist, false);
    }

    //用户是否拥有子帐号操作权限
    public static boolean haveSubAccountPermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        // This is a substring test, not an exact match, so the stored value may hold several codes
        // and passes when code_1001 appears anywhere in it. A missing key falls back to an empty
        // string.
        String subaccount_code = utils_sp.getString(FinalData.subaccount, "");
        if (subaccount_code.contains(FinalData.code_1001)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 物流权限编辑
     **/
    public static boolean haveLogisticPermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        String logistics = utils_sp.getString(FinalData.logistics, "");
        // Same substring test as the sub-account check, on the logistics code string with
        // code_3001.
        if (logistics.contains(FinalData.code_3001)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设备升级权限
     **/
    public static boolean haveCheckUpdatePermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        // Unlike the firmware checks below it, this one reads a boolean flag rather than searching
        // the firmware code string.
        return utils_sp.getBoolean(FinalData.code_firmware_exist, false);
    }

    /**
     * 设备升级权限
     **/
    public static boolean haveCheckDeviceUpdatePermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        // The firmware checks below share this stored string and differ only in the code they look
        // for: 4001 here, then 4002 and 4003.
        String firmware_code = utils_sp.getString(FinalData.code_firmware, "");
        if (firmware_code.contains(FinalData.code_4001)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 电池升级在线权限
     **/
    public static boolean haveCheckBatteryUpdateOnlinePermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        String firmware_code = utils_sp.getString(FinalData.code_firmware, "");
        if (firmware_code.contains(FinalData.code_4002)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 电池升级离线权限
     **/
    public static boolean haveCheckBatteryUpdateOfflinePermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        String firmware_code = utils_sp.getString(FinalData.code_firmware, "");
        if (firmware_code.contains(FinalData.code_4003)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 盘点-提交
     **/
    public static boolean haveCheckSubmitPermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        // The two inventory-check operations share one stored string: code_2002 gates submit,
        // code_2001 gates edit.
        String check_code = utils_sp.getString(FinalData.check, "");
        if (check_code.contains(FinalData.code_2002)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 盘点-编辑
     **/
    public static boolean haveCheckPermissionOperation() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        String check_code = utils_sp.getString(FinalData.check, "");
        if (check_code.contains(FinalData.code_2001)) {
            return true;
        } else {
            return false;
        }
    }

    public static void toLogin(Context mContext) {
        // Delegates entirely to the login screen's own entry point.
        FG_Login.skipToLogin(mContext);
    }

    public static boolean loginSuccess() {
        Utils_SharedPreferences utils_sp = new Utils_SharedPreferences(SApplication.getContext(), "USER_INFO");
        // Login state is only the stored "isLogin" flag; an absent flag counts as logged out.
        if (utils_sp.getBoolean("isLogin", false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 首页模块跳转
     *
     * @param templateVo {@link BN_TemplateVo}
     */
    public static void forwardHomeTemplate(Context context, BN_TemplateVo templateVo) {
        // Only link type 7 is handled; any other type returns without doing anything. The
        // template's content is passed as the page to open and its title as the page title.
        if (templateVo.getLinkType() == 7) {
            H5_PageForward.h5ForwardToH5Page(context, templateVo.getContent(), templateVo.getTitle(), PluginParams.PAGE_OUTER_LINLK, true);
        }
    }

    /**
     * Reads the named file from the app's assets and returns its whole content as one string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取，读完或出错都关闭
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended with no separator, so line breaks are dropped: a file holding
                // "{", "\"a\":1" and "}" on three lines yields {"a":1}. This is harmless for JSON,
                // where newlines between tokens are only whitespace.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If opening or reading fails, the stack trace is printed and whatever was read so far
            // is returned. That is an empty string when the file could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
