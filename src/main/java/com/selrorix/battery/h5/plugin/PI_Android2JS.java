/*
 * Lets Android push data to JS: execute stores the latest callback id and leaves the call open,
 * and invokeJsFromAndroid later answers on that id.
 */
package com.selrorix.battery.h5.plugin;

import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/**
 * 用户JS调用Android
 * Android调用JS
 */
public class PI_Android2JS extends Plugin {
	
	/**
	 * Static, so all instances share the most recently stored id.
	 */
	public static String CALLBACK_ID;

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		CALLBACK_ID=callbackId;
		PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
		r.setKeepCallback(true);
		return r;
	}

	public void invokeJsFromAndroid(String data) {
		PluginResult r = new PluginResult(PluginResult.Status.OK, data);
		r.setKeepCallback(true);
		this.success(r, CALLBACK_ID);
	}

}
