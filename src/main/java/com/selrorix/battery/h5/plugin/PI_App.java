/*
 * Handles JS commands that drive the hosting web page: execute reads the first JSON object of the
 * arguments, matches its "type" against AppEnum codes and calls the matching method on the context
 * cast to FG_WebviewPage. Whatever happens, it returns NO_RESULT with the callback kept open, so
 * JS receives no reply from this plugin.
 */
package com.selrorix.battery.h5.plugin;

import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android调用JS，App control
 * 
 * 
 */
public class PI_App extends Plugin {

	private String callbackId;

	/*
	 * 动作执行
	 */
	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		this.callbackId = callbackId;
		try {
			// Throws JSONException when the array has no object at index 0; the catch below logs
			// it and the method still returns NO_RESULT.
			JSONObject json = data.getJSONObject(0);
			// optInt yields 0 when "type" is absent, and no AppEnum code is 0, so nothing is
			// dispatched.
			int type = json.optInt("type");
			String message = json.optString("message");
			String url = json.optString("url");
			if (type == AppEnum.Title.value()) {
				((FG_WebviewPage) ctx).setTitle(message);
			} else if (type == AppEnum.CallPhone.value()) {
				((FG_WebviewPage) ctx).callPhone(message);
			} else if (type == AppEnum.Toast.value()) {
				((FG_WebviewPage) ctx).showToast(message);
			} else if (type == AppEnum.HideShare.value()) {
				((FG_WebviewPage) ctx).hideShareBtn();
			} else if (type == AppEnum.ShowProgressDialog.value()) {
				((FG_WebviewPage) ctx).showProgressDialog();
			} else if (type == AppEnum.HideProgressDialog.value()) {
				((FG_WebviewPage) ctx).hideProgressDialog();
				((FG_WebviewPage) ctx).hidePayProgressDialog();
			} else if (type == AppEnum.FinshActivity.value()) {
				((FG_WebviewPage) ctx).getActivity().finish();
			} else if (type == AppEnum.ShowShareItem.value()) {
				((FG_WebviewPage) ctx).showShareItem();
			} else if (type == AppEnum.PayLoad.value()) {
				((FG_WebviewPage) ctx).showPayProgressDialog();
			} else if (type == AppEnum.SetTitle.value()) {
				((FG_WebviewPage) ctx).setTitleWithNull(message);
			} else if (type == AppEnum.OrderFilterName.value()) {
				((FG_WebviewPage) ctx).setOrderFilterTitleName(message);
			} else if (type == AppEnum.HideOrderFilterName.value()) {
				((FG_WebviewPage) ctx).hideOrderFilterTitleName();
			} else if (type == AppEnum.ForwardHomePage.value()) {
				((FG_WebviewPage) ctx).forwardHomePage();
			}else if (type == AppEnum.CHANGE_PAGE_TYPE.value()){
				// params is expected here; optJSONObject returns null when the key is missing or
				// is not an object.
				JSONObject params = json.optJSONObject("params");
				int newPageType = params.optInt("pageType");
				((FG_WebviewPage) ctx).changePageType(newPageType);
			} else if (type == AppEnum.CUSTOM_IM.value()){
			} else if (type == AppEnum.QD_PAY_SUCCESS.value()){
			} else if (type == AppEnum.UL_PAY.value()){
				JSONObject params = json.optJSONObject("ULOParams");
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
		// NO_RESULT plus keepCallback leaves the JS callback registered without answering it.
		PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
		r.setKeepCallback(true);
		return r;
	}

}
