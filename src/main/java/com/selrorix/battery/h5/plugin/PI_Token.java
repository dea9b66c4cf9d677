/*
 * Answers JS at once with a JSON string of session and device details: token, passport id and
 * account from QWJSBridgeFragment's static fields, app version, channel metadata, review flag and
 * home content from preferences, app code, device id and brand.
 */
package com.selrorix.battery.h5.plugin;

import android.os.Build;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.selrorix.battery.R;
import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;
import com.selrorix.battery.h5.droidpluginapi.QWJSBridgeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接返回TOKEN，PassPortId等信息
 */
public class PI_Token extends Plugin {
    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {

        JSONObject result = new JSONObject();
        // Its return value is not used; the fields read below are static.
        ctx.getUserInfo();
        try {

            // Preferences file "sugarBean"; VERIFY_TURN defaults to false and
            // APP_HOME_REGION_CONTENT to an empty string.
            Utils_SharedPreferences prefs = new Utils_SharedPreferences(ctx.getContext(), "sugarBean");
            boolean verify_turn_on = prefs.getBoolean("VERIFY_TURN", false);

            String homepage = prefs.getString("APP_HOME_REGION_CONTENT", "");


            result.put("token", QWJSBridgeFragment.TOKEN);
            result.put("passportId", QWJSBridgeFragment.PASSPORTID);
            result.put("mobile", QWJSBridgeFragment.ACCOUNT_NAME);
            result.put("version", Utils_Common.getVersionName(ctx.getContext()));//版本号
            result.put("channel", Utils_Common.getMetaData(ctx.getContext(), "UMENG_CHANNEL"));// channel渠道名称
            result.put("auditState", verify_turn_on);//是否是审核状态
            result.put("appCode", ctx.getResources().getString(R.string.app_type));//APP_ID
            result.put("deviceCode", Utils_Common.getDeviceId(SApplication.getContext()));// deviceCode
            result.put("brand", Build.BRAND);  // 手机品牌
            result.put("caidianhome", homepage);
        } catch (JSONException e) {
            // A failing put leaves the keys added before it, and that partial object is still
            // returned.
            e.printStackTrace();
        }
        PluginResult r = new PluginResult(PluginResult.Status.OK, result.toString());
        // Returned synchronously with keepCallback false, so the JS callback is answered once and
        // closed.
        r.setKeepCallback(false);
        return r;
    }

}
