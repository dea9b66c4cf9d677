/*
 * Turns a push payload into navigation. It parses the JSON into Jpush_inner_bean and builds a
 * message-detail intent when the type is "0". When the app is in the background, the intent is
 * posted as a notification; otherwise it is started directly.
 */
package com.selrorix.battery.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrorix.battery.activity.message.FG_MessageDetail;
import com.selrorix.battery.utils.jpush.Jpush_inner_bean;

public class Utils_Push {
    public static final String TAG = "MIPUSH";

    public static void bannerClickForward(Context context, String inner_bean, boolean isAppInBackground, String title, String description) {
        if (!TextUtils.isEmpty(inner_bean)) {
            Intent mIntent = null;
            Gson gson = new Gson();
            Jpush_inner_bean innerBean = null;
            try {
                // Malformed JSON is logged and leaves innerBean null, so the method returns at the
                // null check below.
                innerBean = gson.fromJson(inner_bean, Jpush_inner_bean.class);
            } catch (JsonSyntaxException e) {
                Log.d(TAG, "Jump2Page inner_bean is " + e.getMessage());
                e.printStackTrace();
            }
            if (innerBean == null) {
                return;
            }

            // Type "1" and any other type leave mIntent null, so neither branch below does
            // anything.
            if (innerBean.getType().equals("0")) {
                mIntent = AC_ContainFGBase.createIntent(context, FG_MessageDetail.class.getName(), "", FG_MessageDetail.createBundle(innerBean.getId()));
            } else if (innerBean.getType().equals("1")) {

            }

            if (isAppInBackground) {
                if(mIntent != null) {
                    // The notification is posted under tag_im, so its id is recorded and clearAll
                    // can remove it later.
                    Utils_Notification.getInstance(context).showNotification(Utils_Notification.tag_im, title, description, mIntent);
                }
            } else {
                if(mIntent != null) {
                    context.startActivity(mIntent);
                }
            }
        }
    }
}
