/*
 * Application subclass that sets up app-wide services once per process and exposes the running
 * instance plus two pieces of shared in-memory state. The instance initializer registers
 * share-platform keys when the object is constructed, before onCreate. onCreate first makes its
 * reflective calls, then publishes the static instance. Inside one try block it then starts
 * analytics, foreground tracking, a stored timestamp reset, FinalData, push and the dialog style.
 * Other code reaches it through getInstance, which returns null until onCreate has run.
 */
package com.selrorix.battery.application;

import cn.jpush.android.api.JPushInterface;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.Utils_CustomDialogConfig;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.selrorix.battery.R;
import com.selrorix.battery.utils.FinalData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BtApplication extends SApplication{
    /**
     * Only stored and returned here; it starts false and is changed solely through setLoginCreate.
     */
    private boolean isLoginCreate=false;
    private static BtApplication instance;


    {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET","http://sns.whalecloud.com");

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first in onCreate. Each of its two reflective steps catches and prints its own
        // exception, so a failure there never stops the rest of startup.
        closeAndroidPDialog();
        instance = this;
        //初始化umeng
        try {
            // One catch covers this whole block, so any exception skips every later step. For
            // example, if the metadata lookup throws, push and the dialog config are never set up.
            String umengAppKey = this.getResources().getString(R.string.umeng_app_key);
            String UMENG_CHANNEL = Utils_Common.getMetaData(this,"UMENG_CHANNEL");
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, umengAppKey, UMENG_CHANNEL));
            MobclickAgent.setDebugMode(true);
            //区分app前后台
            ForegroundCallbacks.init(this);
            ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
                @Override
                public void onBecameForeground() {

                }

                @Override
                public void onBecameBackground() {

                }
            });
            Utils_SharedPreferences preferences = new Utils_SharedPreferences(this,"sugarBean");
            // Overwrites the stored server timestamp with 0 on every process start, in the
            // preferences file named sugarBean.
            preferences.put("server_time_stamp",0L);
            // The returned instance is discarded; the call is made only to create the singleton
            // here.
            FinalData.getInstance();
            //初始化JPush
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);

            Utils_CustomDialogConfig config = new Utils_CustomDialogConfig.Builder(this)
                    .setIconAlertResId(android.R.drawable.ic_dialog_alert)
                    .setIconInfoResId(android.R.drawable.ic_dialog_info)
                    .setDialogColorResId(android.R.color.white)
                    .setTitleColorResId(R.color.color_01)
                    .setMessageColorResId(R.color.color_02)
                    .setDiviverColorResId(R.color.color_01)
                    .build();
            // Dialog icons and colours are applied once here for the whole app.
            Utils_CustomDialog.getInstance(this).init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BtApplication getInstance() {
        return instance;
    }

    public boolean isLoginCreate() {
        return isLoginCreate;
    }

    public void setLoginCreate(boolean loginCreate) {
        isLoginCreate = loginCreate;
    }


    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The target method is static, so invoke takes null as its receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets this field to true on the current ActivityThread object.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain in-memory value with no persistence; it is null until set and is lost when the process
     * ends.
     */
    private String batteryNum;

    public String getBatteryNum() {
        return batteryNum;
    }

    public void setBatteryNum(String batteryNum) {
        this.batteryNum = batteryNum;
    }
}
