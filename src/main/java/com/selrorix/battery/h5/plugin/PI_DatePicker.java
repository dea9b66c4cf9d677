package com.selrorix.battery.h5.plugin;

import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/**
 * 日期控件
 */
public class PI_DatePicker extends Plugin {
	private static final String ACTION_SHOW_DTPICKER = "showdtpicker";
	private String callbackID = null;

	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		callbackID = callbackId;
		PluginResult r = new PluginResult(PluginResult.Status.OK,  "1234567890ngjhg");
		r.setKeepCallback(false);
		return r;
	}
}
