/*
 * Asks the server whether a newer app version exists, stores the returned version details in
 * shared preferences and decides whether to show an update prompt. Control runs from
 * checkAppUpdate, which loads the preferences, through checkVersion's callback, then
 * isShowNoticeDialog, then NoticeDialog. The dialog either installs an APK that is already
 * downloaded or starts NotificationService to fetch it. The single instance shares a static
 * context that is replaced on every getUpdateManager call. When isCompel() returns 1 the update is
 * forced: the prompt cannot be dismissed and the process exits once the user cancels or the
 * installer is launched.
 */
package com.selrorix.battery.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.Utils_Common;
import com.selrorix.battery.R;
import com.selrorix.battery.api.system.API_ServiceSystem;
import com.selrorix.battery.bean.system.BN_AppVersion;
import com.selrorix.battery.customview.CustomDialog;
import com.selrorix.battery.utils.Utils_DateFormat;

import java.io.File;
import java.util.Calendar;

/**
 * 检查最新版本
 */
public class UpdateManager {
    /**
     * Created lazily by getUpdateManager; no locking guards the creation.
     */
    private static UpdateManager mUpdateManager;
    //提示对话框
    public CustomDialog mNoticeDialog;
    /**
     * Static and overwritten on every getUpdateManager call, so dialogs, preferences and intents
     * use the context of the most recent caller.
     */
    private static Context context;
    public static boolean isUpdate;
    //是否在首页
    private boolean isMainpage;
    /**
     * Mirrors the "remind me in 3 days" checkbox of the dialog currently built; only read by the
     * cancel handler.
     */
    private boolean isChecked;
    private SharedPreferences mPreferences;

    /* 单实例 */
    public static UpdateManager getUpdateManager(Context mContext) {
        if (mUpdateManager == null) {
            mUpdateManager = new UpdateManager();
        }
        // Replaced even when the instance already exists, so callers must pass a context that can
        // show dialogs.
        context = mContext;
        return mUpdateManager;
    }

    /**
     * 检查更新状态
     */
    public void checkAppUpdate(boolean isMainpage) {
        this.isMainpage = isMainpage;
        // Must run before checkVersion, whose success callback writes through mPreferences.
        mPreferences = context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE);
        checkVersion();

    }

    /**
     * 查询新版本
     */
    public void checkVersion() {
        API_ServiceSystem.sysVersion(context, Utils_Common.getVersionName(SApplication.getContext()), new ProgressSubscriber<BN_AppVersion>(context) {
            @Override
            protected void _onNext(BN_AppVersion t) {
                // Nothing is stored or shown unless the server flags an update.
                if (t.isUpdateFlag()) {
                    UpdateManager.isUpdate = true;
                    Common.setVersionInfo(t);
                    if (Common.myVersionInfo != null) {
                        SharedPreferences.Editor editor = mPreferences.edit();
                        editor.putString("versionName_v", Common.myVersionInfo.getVersion());
                        editor.putString("updateLog_v", Common.myVersionInfo.getRemark());
                        editor.putString("downloadUrl_v", Common.myVersionInfo.getDownLoadUrl());
                        // Compulsion is stored as a boolean: a value of 1 means forced, any other
                        // value means optional.
                        editor.putBoolean("updateInstall_v", Common.myVersionInfo.isCompel() == 1);
                        editor.putString("size_v", Common.myVersionInfo.getSize());
                        editor.commit();
                        // Avoids replacing a prompt the user is still looking at.
                        if (isUpdate && (mNoticeDialog == null || !mNoticeDialog.isShowing())) {
                            isShowNoticeDialog();//检查是否应该提示更新
                        }
                    }
                }
            }

            // Errors are ignored: no prompt appears and the stored version details stay as they
            // were.
            @Override
            protected void _onError(BN_Exception exc) {
            }

        }, false, null);
    }

    /**
     * 弹出对话框检查是否需要更新
     *
     * <p>
     * 需要满足条件  1. 当强制升级，（每次打开都弹出提示）
     * 2. 非强制升级，在些之前判断，
     * 当前版本比上次版本高（首页未点击更新，同一版本不在提示）
     * 时间大于上次时间3天或更新了版本弹出提示
     */
    private void isShowNoticeDialog() {
        // The remind-after date written by the cancel handler; it is empty if the user never
        // dismissed, or dismissed without ticking the checkbox.
        String date = mPreferences.getString(context.getString(R.string.updateDate), "");
        String savedVersion = mPreferences.getString(context.getResources().getString(R.string.versionName), "");
        // Formatted the same way as the stored date so the two strings can be compared.
        String currentDate = Utils_DateFormat.timeFormat(Calendar.getInstance().getTime(), true);
        Log.i("", "当前日期：" + currentDate + "保存日期：" + date);
        Log.i("", "当前获取的版本：" + Common.myVersionInfo.getVersion() + "保存的版本：" + savedVersion);

        if (Common.myVersionInfo.isCompel() == 1 || !isMainpage) {//强制更新或不在首页
            NoticeDialog();
        }
        // Each matching branch calls NoticeDialog again, and each call dismisses the previous
        // dialog. For example, with saved version "1.0", server version "1.1" and an expired date,
        // two dialogs are built but only the last one stays visible.
        if (!savedVersion.equals("")) {//保存过版本与现版本比较
            if (!savedVersion.equals(Common.myVersionInfo.getVersion())) {
                NoticeDialog();
            }
        } else {//直接提示
            NoticeDialog();
        }

        // An empty date is stored when the user dismissed without ticking the checkbox. It prompts
        // only while no version has been saved either.
        if (!date.equals("")) {//保存过时间判断
            // Prompts once the helper reports today as later than the stored date, meaning the
            // 3-day quiet period has ended.
            if (Utils_DateFormat.isStrDate1GreaterThanDate2(currentDate, date)) {
                NoticeDialog();
            }
        } else if (savedVersion.equals("")) {//直接提示
            NoticeDialog();
        }
    }

    /**
     * 显示提示对话框
     */
    private void NoticeDialog() {
        // Dismisses the old dialog before its reference is overwritten; otherwise it would stay on
        // screen with no way to close it.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_notice, null);
        mNoticeDialog = new CustomDialog(context, R.style.family_dialog_theme, view, Gravity.CENTER, 4);
        TextView versionNamtTv = view.findViewById(R.id.versionNameTv);
        TextView logTv = view.findViewById(R.id.logTv);
        CheckBox checkBox = view.findViewById(R.id.checkBox);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        Button updateBtn = view.findViewById(R.id.updateBtn);
        versionNamtTv.setText("版本号：" + Common.myVersionInfo.getVersion());//设置版本名称
        String newStr = Common.myVersionInfo.getRemark();
        CharSequence text = Html.fromHtml(newStr);
        logTv.setText(text);//设置版本更新内容
        // Forced updates hide the checkbox and the cancel button and block back and outside taps,
        // so the only way forward is the update button.
        if (Common.myVersionInfo.isCompel() == 1) {
            checkBox.setVisibility(View.GONE);
            //强制更新
            cancelBtn.setText("暂不升级");
            mNoticeDialog.setCanceledOnTouchOutside(false);
            mNoticeDialog.setCancelable(false);
            cancelBtn.setVisibility(View.GONE);
        } else {
            //不强制
            mNoticeDialog.setCanceledOnTouchOutside(true);
            cancelBtn.setText("以后再说");
            checkBox.setVisibility(View.VISIBLE);
        }
        // The quiet period is saved only on the main page, so the checkbox would do nothing
        // elsewhere.
        if (!isMainpage) {
            checkBox.setVisibility(View.GONE);
        }
        // Reset so that a tick from an earlier dialog does not carry over.
        isChecked = false;
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoticeDialog.dismiss();
                if (Common.myVersionInfo.isCompel() == 1) {
                    System.exit(0);
                } else {
                    // Away from the main page nothing is saved, so the next check prompts again.
                    if (isMainpage) {
                        // If the box is not ticked, an empty date is saved together with the
                        // version. On the next check of the same version both comparisons in
                        // isShowNoticeDialog then fail, and the main page stays silent until a
                        // different version arrives.
                        String currentDate = "";
                        if (isChecked) {
                            Calendar calendar = Calendar.getInstance();
                            // Example: dismissing with the box ticked on the 10th stores the 13th,
                            // and prompting resumes once today is later than that date.
                            calendar.add(Calendar.DAY_OF_MONTH, 3);
                            currentDate = Utils_DateFormat.timeFormat(calendar.getTime(), true);
                        }
                        SharedPreferences.Editor editor = mPreferences.edit();
                        editor.putString(context.getResources().getString(R.string.updateDate), currentDate);
                        editor.putString(context.getResources().getString(R.string.versionName), Common.myVersionInfo.getVersion());
                        editor.commit();
                        if (isChecked) {
                            Toast.makeText(context, "3天内将不再提醒您更新！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoticeDialog.dismiss();
                //跳转到安装界面去
                String path = SApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                String downloadflag = Common.myVersionInfo.getVersion() + ".apk";
                File file = new File(path, downloadflag);//下载路径
                // Both checks must pass. A leftover file whose completion flag is false leads to a
                // fresh download instead of an install.
                boolean isDownLoadCompleted = mPreferences.getBoolean(context.getResources().getString(R.string.download_complete_flag), false);
                Log.i("", "是否下载完整：" + isDownLoadCompleted + " 文件是否存在：" + file.exists());
                if (file.exists() && isDownLoadCompleted) {//已经下载完成
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri apkUri =
                                FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file); //在AndroidManifest中的android:authorities值
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } else {
                        installApk(file.getPath());
                    }
                    // For forced updates the app quits once the installer has been started.
                    if (Common.myVersionInfo.isCompel() == 1) {
                        System.exit(0);
                    }
                } else {
                    //点击更新，启动服务，并进行下载
                    Intent intent = new Intent(context, NotificationService.class);
                    context.startService(intent);
                }
            }
        });
        mNoticeDialog.show();
    }

    /**
     * 调用安装包
     */
    private void installApk(String path) {
        File apk = new File(path);
        // Returns silently when the file is missing, so no installer appears.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
