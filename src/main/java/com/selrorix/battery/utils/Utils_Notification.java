/*
 * Posts notifications with a custom layout and records their ids so they can be cancelled later.
 * It also offers static checks of whether the app is in front. A single lazily created instance
 * holds the application context, the NotificationManager, the ids posted under tag_im and an
 * "HH:mm" formatter for the layout's time. showNotification posts each notification under a random
 * id and stores the id when the tag is tag_im. cancelNotifications and clearAll cancel exactly
 * those stored ids and empty the list. Flags in the "sugarBean" preferences decide whether
 * anything is posted and whether sound and vibration are added.
 */
package com.selrorix.battery.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.common.android.library_common.logutil.DebugLog;
import com.selrorix.battery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Utils_Notification {
    /**
     * A random UUID is made when the class loads, so its value changes with each process. Callers
     * must pass this constant, not a copied literal, for their ids to be recorded.
     */
    public static final String tag_im = UUID.randomUUID().toString();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile Utils_Notification instance = null;
    private Context context;
    /**
     * Holds only ids posted under tag_im; ids posted under other tags are not recorded.
     */
    private List<Integer> imNotiIds = null;
    private NotificationManager mNotificationManager;
    private SimpleDateFormat sdf;

    private Utils_Notification(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        imNotiIds = new ArrayList<Integer>();
        sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public static Utils_Notification getInstance(Context context) {
        if (instance == null) {
            synchronized (Utils_Notification.class) {
                if (instance == null) {
                    // The application context is stored so the singleton does not keep an activity
                    // alive. Only the first caller's context is used, and later arguments are
                    // ignored.
                    instance = new Utils_Notification(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /****
     * @param channelId       渠道ID
     * @param channelName     渠道名
     * @param importanceLevel 通知栏重要程度
     */
    private void createNotificationChannel(String channelId, String channelName, int importanceLevel) {
        // Runs before every post on Android O and above. Creating a channel whose id already
        // exists does not add a second channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importanceLevel);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * 显示通知栏
     */
    public void showNotification(String tag, final String title,
                                 final String text, Intent intent) {
        // If either preference flag is false, the method returns without posting anything; both
        // flags default to true.
        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_remind", true)) {
            return;
        }

        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_exit", true)) {
            return;
        }

        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_exit", true)) {
            return;
        }

        Notification n = null;
        //在创建 Notification 之前，需要先创建对应的 Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            createNotificationChannel("push", "push", NotificationManager.IMPORTANCE_HIGH);

            // The channel id "push" must match the channel created just above. The builder sets
            // only the icon, the time and auto-cancel; the title, text and time shown come from
            // the RemoteViews set below.
            n = new Notification.Builder(context, "push")
                    //设置图标
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    //自动取消
                    .setAutoCancel(true)
                    .build();
        } else {
            //老方法实现 Notification也就是通知
            n = new Notification(R.drawable.ic_launcher, context.getResources().getString(R.string.app_name) + "下载中...", System.currentTimeMillis());
        }

        if (context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_sound", true)) {
            // Sound and vibration are ORed into defaults independently, and each is on unless its
            // flag is false.
            n.defaults |= Notification.DEFAULT_SOUND;
        }
        if (context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_vibration", true)) {
            n.defaults |= Notification.DEFAULT_VIBRATE;
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_view);
        contentView.setImageViewResource(R.id.notification_large_icon,
                R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.notification_title, title);
        contentView.setTextViewText(R.id.notification_text, text);
        // The time shown is when the notification was built, formatted with the shared "HH:mm"
        // formatter.
        contentView.setTextViewText(R.id.notification_time,
                sdf.format(new Date()));
        // Assigning contentView replaces the standard layout with notification_view.
        n.contentView = contentView;
        // The current time, truncated to an int, becomes the request code for the pending intent.
        int reqCode = (int) System.currentTimeMillis();
        if (intent != null) {
            // A random action makes each intent distinct for PendingIntent matching. Without it,
            // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's pending
            // intent that matched this one.
            intent.setAction(UUID.randomUUID().toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, reqCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            n.contentIntent = contentIntent;
        } else {
            // With no caller intent, an intent carrying only flags and a random action is wrapped
            // instead, so the notification still has a content intent.
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(UUID.randomUUID().toString());
            PendingIntent contentIntent = PendingIntent.getActivity(context, reqCode,
                    i, PendingIntent.FLAG_UPDATE_CURRENT);
            n.contentIntent = contentIntent;
        }
        // A fresh id for each post makes notifications stack rather than replace one another; the
        // tag and this id together identify the notification for cancel.
        int noti_id = UUID.randomUUID().hashCode();
        if (tag.equals(tag_im)) {
            imNotiIds.add(noti_id);
        }
        mNotificationManager.notify(tag, noti_id, n);
    }

    public void cancelNotifications(String tag) {
        List<Integer> list = null;
        // Any tag other than tag_im leaves list null, so the call cancels nothing.
        if (tag.equals(tag_im)) {
            list = imNotiIds;
        }
        if (list != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                mNotificationManager.cancel(tag, list.get(i));
            }
            // Clearing the list makes a second call a no-op until new notifications are posted.
            list.clear();
        }
    }

    public void clearAll() {
        cancelNotifications(tag_im);
    }


    public void checkAppIsRunning() throws Exception {
        // Reads the top task's package, looks up its label and only logs the top activity's class
        // name and the app name. A failed package lookup propagates through the throws clause.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取最上层的任务信息
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        // 程序的包名
        String packageName = info.topActivity.getPackageName();
        // 包管理操作管理类
        PackageManager pm = context.getPackageManager();
        // 获得指定包名的程序信息
        PackageInfo packageinfo = pm.getPackageInfo(packageName, 0);
        // 获得应用程序信息
        ApplicationInfo applicationInfo = packageinfo.applicationInfo;
        // 获得应用名称
        String appName = applicationInfo.loadLabel(pm).toString();

        DebugLog.v("#### ->" + info.topActivity.getClassName());
        DebugLog.v("#### ->" + appName);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        // Returns true only when the top activity of the top task belongs to this app's package.
        if (runningTaskInfos.size() > 0
                && TextUtils.equals(context.getPackageName(),
                runningTaskInfos.get(0).topActivity.getPackageName()))
            return true;

        return false;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Only the process whose name equals the package name is examined, and the
                    // first match decides the result.
                    if (appProcess.processName.equals(context.getPackageName())) {
                        DebugLog.i(context.getPackageName(), "此appimportace =" +
                                appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                        // Any importance other than IMPORTANCE_FOREGROUND, visible included,
                        // counts as background.
                        if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            DebugLog.i(context.getPackageName(), "处于后台" + appProcess.processName);
                            return true;
                        } else {
                            DebugLog.i(context.getPackageName(), "处于前台" + appProcess.processName);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached when the process list is null, when no process matches or when an
        // exception was caught; each case reports foreground.
        return false;
    }
}
