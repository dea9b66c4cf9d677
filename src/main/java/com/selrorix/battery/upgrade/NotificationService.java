/*
 * Downloads the package named in the "sugarBean" preferences on a background thread into a
 * temporary file. It renames the file to <version>.apk only once the whole body has arrived.
 * onStartCommand reads the url and version, sets the downloading flag and starts the thread.
 * download clears the completion flag, sets it again only after the rename, then opens the
 * installer, and in every case ends by clearing the flag and stopping the service.
 */
package com.selrorix.battery.upgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.selrorix.battery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包（UpdateManager 点击更新时启动）。
 * 下载 "sugarBean" 中 UpdateManager 保存的 downloadUrl_v 到 外部文件目录/Download/<versionName_v>.apk（UpdateManager 查找的位置），
 * 通知栏显示进度；完成后把 "sugarBean" 中的 download_complete_flag 设为 true 并打开安装界面，
 * 之后再点更新时 UpdateManager 直接安装该文件。下载失败不留下文件。
 */
public class NotificationService extends Service {

    private static final String CHANNEL_ID = "app_download";
    /**
     * showProgress, showComplete and showFailed all use this id, so each notice replaces the
     * previous one instead of stacking.
     */
    private static final int NOTIFY_ID = 0x0A9D;

    /**
     * 正在下载时再次启动不重复下载
     */
    private volatile boolean downloading;
    private NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the thread is still running returns at once, so tapping update
        // twice does not begin a second download into the same files.
        if (downloading) {
            return START_NOT_STICKY;
        }
        SharedPreferences preferences = getSharedPreferences("sugarBean", Context.MODE_PRIVATE);
        final String url = preferences.getString("downloadUrl_v", "");
        final String version = preferences.getString("versionName_v", "");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        downloading = true;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, version);
            }
        }).start();
        // Not sticky: if the system kills the process mid-download, it does not restart the
        // service. The next start reads the preferences again.
        return START_NOT_STICKY;
    }

    private void download(String url, String version) {
        SharedPreferences preferences = getSharedPreferences("sugarBean", Context.MODE_PRIVATE);
        String flagKey = getResources().getString(R.string.download_complete_flag);
        // Cleared before any bytes are written, so a true value from an earlier download does not
        // outlive this attempt.
        preferences.edit().putBoolean(flagKey, false).commit();

        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(dir, version + ".apk");
        // 先写临时文件，完整下载后再改名，UpdateManager 不会看到半个文件
        File tmp = new File(dir, version + ".apk.tmp");
        showProgress(0, false);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A non-2xx status or a missing body becomes an IOException, so it takes the same
                // cleanup path as a network error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                writeBody(response.body(), tmp);
            } finally {
                response.close();
            }
            // An older file of the same name is deleted first, since File.renameTo may fail when
            // the target exists. A failed delete or rename counts as a failed download.
            if ((apk.exists() && !apk.delete()) || !tmp.renameTo(apk)) {
                throw new IOException("cannot move " + tmp + " to " + apk);
            }
            preferences.edit().putBoolean(flagKey, true).commit();
            showComplete(apk);
            startActivity(installIntent(apk));
        } catch (Exception e) {
            // Any failure removes both the partial temporary file and the target file, then shows
            // the failed notice.
            e.printStackTrace();
            tmp.delete();
            apk.delete();
            showFailed();
        } finally {
            downloading = false;
            stopSelf();
        }
    }

    private void writeBody(ResponseBody body, File file) throws IOException {
        // contentLength is -1 when the server sends no length. In that case the progress bar is
        // shown as indeterminate.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow. For example, total 40,000,000
                    // and done 8,192,000 give 20, and a notice is posted only when this whole
                    // percent changes, not once per 8 KB chunk.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        showProgress(percent, false);
                    }
                } else {
                    showProgress(0, true);
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * 与 UpdateManager 相同的安装方式：7.0 及以上经 FileProvider（authority 为 包名.fileProvider）
     */
    private Intent installIntent(File apk) {
        // FLAG_ACTIVITY_NEW_TASK is needed because this intent is started from a Service, which
        // has no task of its own.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setWhen(System.currentTimeMillis());
    }

    private void showProgress(int percent, boolean indeterminate) {
        mNotificationManager.notify(NOTIFY_ID, builder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText("下载中..." + (indeterminate ? "" : percent + "%"))
                .setProgress(100, percent, indeterminate)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build());
    }

    /**
     * 点击通知打开安装界面
     */
    private void showComplete(File apk) {
        // Android 12 requires a mutability flag on PendingIntents, and FLAG_IMMUTABLE exists only
        // from 6.0, hence the version check.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        mNotificationManager.notify(NOTIFY_ID, builder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成，点击安装")
                .setContentIntent(PendingIntent.getActivity(this, 0, installIntent(apk), flags))
                .setAutoCancel(true)
                .build());
    }

    private void showFailed() {
        mNotificationManager.notify(NOTIFY_ID, builder()
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText("下载失败，请重新更新")
                .setAutoCancel(true)
                .build());
    }
}
