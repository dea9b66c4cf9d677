/*
 * Starts the scan screen on the "startScanner" action and, when it returns OK under request code
 * 100, sends the "barcode" extra back to JS prefixed with "barcode:".
 */
package com.selrorix.battery.h5.plugin;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.home.FG_Scan;
import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/** 
 * 调起扫码页面，返回扫码结果
 */
public class PI_Scanner extends Plugin {

    private String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        this.callbackId = callbackId;
        if (action.equals("startScanner")) {
            showScanner();
        }
        PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
        r.setKeepCallback(true);
        return r;
    }

    public void showScanner() {
        Intent intent = AC_ContainFGBase.createIntent(ctx.getActivity(), FG_Scan.class.getName(), "");
        // Request code 100 must match the check in onActivityResult.
        ctx.startActivityForResult(this, intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A missing extra gives null, which the concatenation below turns into "barcode:null".
            String barcode = intent.getStringExtra("barcode");
            //调用JS
            PluginResult r = new PluginResult(PluginResult.Status.OK, "barcode:" + barcode);
            // keepCallback false closes the JS callback after this single result.
            r.setKeepCallback(false);
            this.success(r, callbackId);


        }
    }
}
