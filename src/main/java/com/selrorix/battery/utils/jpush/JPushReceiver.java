package com.selrorix.battery.utils.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.selrorix.battery.activity.AC_Main;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush 自定义接收器: keeps the registration id in "jpushInfo"/S_REGISTRATION_ID (sent as the
 * pushDeviceCode header and at login/registration), and on a tapped notification opens AC_Main with
 * the push's extras as "boot" (Jpush_inner_bean JSON) and its title as "bootTitle".
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            new Utils_SharedPreferences(context, "jpushInfo").put("S_REGISTRATION_ID",
                    intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, AC_Main.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            main.putExtra("boot", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            main.putExtra("bootTitle", intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            context.startActivity(main);
        }
    }
}
