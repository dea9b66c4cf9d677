/*
 * Opens a new H5 page on request from JS: execute reads title, url, pageType, jumpType and params
 * from the first JSON argument, turns a relative url into a full one, and skipApp forwards it when
 * jumpType asks for an H5 jump. An OK result under request code 200 makes it push the order-filter
 * code to JS through the common plugin.
 */
package com.selrorix.battery.h5.plugin;

import android.app.Activity;
import android.content.Intent;

import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;
import com.selrorix.battery.h5.utils.H5_PageForward;
import com.selrorix.battery.utils.FinalData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promise 请求Native function，在JS部分一个异步回调:
 * 指定function，如果操作成功则Resolve即可
 * 
 * 
 */
public class PI_SkipApp extends Plugin {

	public static final String COMMON_SUCCESS = "commonSuccess";
	private String callbackId;

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		this.callbackId = callbackId;
		String title = "";
		String url = "";
		int pageType = 0;
		int jumpType = 0;
		JSONObject parmasObject = null;
		// the "progressbar" value is read but the progress bar is always enabled
		boolean progressBarCanUse = true;
		// If parsing fails, the defaults above (empty strings, zeros, null params) are used.
		try {
			JSONObject json = data.getJSONObject(0);
			title = json.optString("title");
			url = json.optString("url");
			pageType = json.optInt("pageType");
			jumpType = json.optInt("jumpType");
			parmasObject = json.optJSONObject("params");
			json.optBoolean("progressbar");
		} catch (JSONException e) {
			e.printStackTrace();
		}


		if (action.equals("startSkipApp")) {
			// The test looks for "http:" or "https:" anywhere in the url; otherwise a path such as
			// "a/b.html" becomes FinalData.server_interface_api followed by "a/b.html".
			if (!url.contains("http:") && !url.contains("https:")){
				url = FinalData.server_interface_api + url;
			}
			skipApp(title,url, pageType, jumpType, parmasObject,progressBarCanUse);
		} 

		PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
		r.setKeepCallback(true);
		return r;
	}

	public void skipApp(String title,String url, int pageType, int jumpType, JSONObject params, boolean progressBarCanUse) {
		// Only PAGE_JUMP_H5 (2) leads anywhere; other jump types do nothing.
		if (jumpType == PluginParams.PAGE_JUMP_H5) {
			H5_PageForward.h5ForwardToH5Page(ctx.getActivity(),   url, title, pageType, progressBarCanUse,FinalData.H5_HYBIRD);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(resultCode == Activity.RESULT_OK && requestCode == 200) {
			//调用JS
			PI_Android2JS pi_android2JS = (PI_Android2JS) ((FG_WebviewPage)ctx).pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
			pi_android2JS.invokeJsFromAndroid(PluginParams.INVOKE_FROM_ANDROID_ORDER_FILTER);
			
		}
	}
}
