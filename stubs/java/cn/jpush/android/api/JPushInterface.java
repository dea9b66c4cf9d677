// Stand-in for the JPush Android SDK (not served by any registry): keeps the push state of this
// install (a registration id made once and kept in SharedPreferences, and whether push is
// stopped) and hands the registration id to the app's receiver as the SDK does; it connects to no
// push service and delivers no messages. The action and extra names are the SDK's.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_PUSH_STOPPED = "push_stopped";

    private static boolean sDebugMode;

    /**
     * In debug mode init logs the registration id.
     */
    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Registers this install: the first call makes its registration id, later calls keep it. The id
     * is broadcast to the app's receiver of ACTION_REGISTRATION_ID.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        if (sDebugMode) {
            Log.d("JPush", "registration id: " + prefs.getString(KEY_REGISTRATION_ID, ""));
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, prefs.getString(KEY_REGISTRATION_ID, "")));
    }

    /**
     * The registration id of this install, or "" before init.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Stops push for this install; the state survives restarts.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, true).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
