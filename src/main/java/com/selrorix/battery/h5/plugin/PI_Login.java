/*
 * Opens the native login screen for JS and, when it returns OK under request code 200, sends the
 * token extra to the stored callback.
 */
package com.selrorix.battery.h5.plugin;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.battery.R;
import com.selrorix.battery.activity.my.FG_Login;
import com.selrorix.battery.application.BtApplication;
import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/**
 * 登录：由JS调用，调用native登录页面，区别于原来的获取H5的TOKEN
 * 
 */
public class PI_Login extends Plugin {
	private String callbackId;
	/**
	 * Reassigned on each execute call; onActivityResult builds its own local result instead.
	 */
	PluginResult r = null;
	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		this.callbackId = callbackId;
		DebugLog.i("login plugin");
		login();
		r = new PluginResult(PluginResult.Status.NO_RESULT);
		r.setKeepCallback(true);
		return r;
		
	}

	public void login() {
		Intent intent = AC_Login.createIntent(ctx.getActivity(), FG_Login.class.getName(), ctx.getResources().getString(R.string.login), null);
		// Request code 200 must match the check in onActivityResult.
		ctx.startActivityForResult(this, intent, 200);
		// Sets the application's login-create flag to true after starting the screen.
		BtApplication.getInstance().setLoginCreate(true);
	}

	public void logout() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(resultCode == Activity.RESULT_OK && requestCode == 200){
			String token = intent.getStringExtra("token");
			PluginResult r = new PluginResult(PluginResult.Status.OK, token);
			r.setKeepCallback(true);
			// keepCallback is true, so the JS callback stays open after the token is delivered.
			this.success(r, callbackId);
			
		}
	}
	

}
