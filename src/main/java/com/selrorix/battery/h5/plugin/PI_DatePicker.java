/*
 * Shows a native date picker on the "showdtpicker" action and answers the stored JS callback with
 * the chosen date.
 */
package com.selrorix.battery.h5.plugin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selrorix.battery.h5.droidpluginapi.Plugin;
import com.selrorix.battery.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期控件
 */
public class PI_DatePicker extends Plugin {
	private static final String ACTION_SHOW_DTPICKER = "showdtpicker";
	/**
	 * Overwritten by every execute call and read only when a date is set, so the latest caller
	 * gets the answer.
	 */
	private String callbackID = null;

	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		callbackID = callbackId;
		if (ACTION_SHOW_DTPICKER.equals(action)) {
			showDatePicker();
		}
		PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
		r.setKeepCallback(true);
		return r;
	}

	/**
	 * 显示日期选择框，用户选定的日期以 yyyy-MM-dd 回传给JS
	 */
	private void showDatePicker() {
		// The dialog opens on today's year, month and day.
		Calendar today = Calendar.getInstance();
		new DatePickerDialog(ctx.getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// DatePicker months are zero-based, so month + 1 turns 0 into 01; %04d pads a year
				// such as 987 to 0987.
				success(new PluginResult(PluginResult.Status.OK,
						String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)), callbackID);
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
	}
}
