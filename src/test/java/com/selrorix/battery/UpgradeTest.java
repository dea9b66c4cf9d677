/*
 * Robolectric tests of the in-app update flow, from the prompt on the home screen to the package
 * install. `updateDialog` opens the main activity and waits for the update dialog. Tapping its
 * update button either starts `NotificationService` to download the package, or goes straight to
 * an install intent when the package is already there. The tests share three pieces of state: the
 * `sugarBean` preferences with the download-complete flag, the `1.0.6.apk` file in the app's
 * external downloads folder, and the version and files in `server.store`. `reset` runs before each
 * test, deletes the package and logs in as admin.
 */
package com.selrorix.battery;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.my.FG_About;
import com.selrorix.battery.upgrade.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Download and install an update. */
public class UpgradeTest extends AppTestBase {

    /**
     * Preferences that hold the download-complete flag; tests read it after a download and preset
     * it to skip one.
     */
    private SharedPreferences sugar;
    private String flag;

    @Before
    public void reset() {
        sugar = app().getSharedPreferences("sugarBean", Context.MODE_PRIVATE);
        flag = app().getString(R.string.download_complete_flag);
        // Deleting the package first means a file left by an earlier test can't make a download
        // look already done.
        apk().delete();
        loginAsAdmin();
    }

    /**
     * The file name must match the last segment of the file-provider URI checked in
     * `assertInstallsThroughFileProvider`.
     */
    private File apk() {
        return new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.0.6.apk");
    }

    private Dialog updateDialog() {
        // A new main activity is built each call; advancing the main looper one second lets its
        // delayed version check post the dialog.
        Robolectric.buildActivity(AC_Main.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one-element array lets the lambda keep the dialog it found, since a lambda can't
        // assign a local.
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        return shown[0];
    }

    private void tapUpdate(Dialog dialog) {
        dialog.findViewById(R.id.updateBtn).performClick();
        // Idling runs the work the click posted, so any started service or activity is recorded
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runStartedDownload() {
        // Robolectric only records started services, so this takes the next one, checks it is the
        // download service and runs its start command by hand with flags 0 and start id 1.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private Intent nextInstall() {
        Intent i;
        // The loop body is empty because the condition does the work: it drops started activities
        // until an install-package intent turns up, and returns null once the queue is empty.
        while ((i = shadowOf(app()).getNextStartedActivity()) != null && !Intent.ACTION_INSTALL_PACKAGE.equals(i.getAction())) {
        }
        return i;
    }

    private void assertInstallsThroughFileProvider(Intent install) {
        assertEquals("content://com.selrorix.car.manager.fileProvider/download/1.0.6.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Masking with `&` checks only the read-grant bit, so other flags on the intent don't
        // affect the result.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void updateButtonDownloadsPackageThenNextTapInstallsIt() throws Exception {
        tapUpdate(updateDialog());
        runStartedDownload();
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = nextInstall()) != null);
        assertInstallsThroughFileProvider(install[0]);
        assertTrue(sugar.getBoolean(flag, false));
        // Byte-for-byte equality with the server's file shows the whole package was written, not
        // just part of it.
        assertArrayEquals(server.store.files.get(server.store.version.filePath).data, Files.readAllBytes(apk().toPath()));
        assertEquals("下载完成，点击安装", notificationText());

        // With the flag set and the file in place, a second tap must install at once and start no
        // new download.
        tapUpdate(updateDialog());
        assertNull(shadowOf(app()).getNextStartedService());
        assertInstallsThroughFileProvider(nextInstall());
    }

    @Test
    public void forcedUpdateInstallsDownloadedPackageAndEndsApp() throws Exception {
        // `compel = 1` makes this a forced update; the preset file and flag let the tap install
        // without downloading.
        server.store.version.compel = 1;
        Files.write(apk().toPath(), new byte[]{1});
        sugar.edit().putBoolean(flag, true).commit();
        Dialog dialog = updateDialog();
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // Stands in for `System.exit`: it records the status and throws, so the test JVM keeps
        // running; the empty permission checks leave every other action allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            dialog.findViewById(R.id.updateBtn).performClick();
            // Reaching `fail` means the click returned without trying to exit.
            fail("the app did not end");
        } catch (SecurityException expected) {
        } finally {
            // Restored in `finally` so later tests don't run under the capturing manager.
            System.setSecurityManager(before);
        }
        // The status starts at -1, so 0 here proves exit was called with status 0.
        assertEquals(0, exitStatus[0]);
        assertInstallsThroughFileProvider(nextInstall());
    }

    @Test
    public void failedDownloadLeavesNoFileAndNoInstall() {
        // The flag is set but the file was deleted in `reset`, so the tap still starts a download;
        // removing the server's file then makes that download fail.
        sugar.edit().putBoolean(flag, true).commit();
        Dialog dialog = updateDialog();
        server.store.files.remove(server.store.version.filePath);
        tapUpdate(dialog);
        runStartedDownload();
        waitUntil(() -> "下载失败，请重新更新".equals(notificationText()));
        assertFalse(apk().exists());
        assertFalse(new File(apk().getPath() + ".tmp").exists());
        // The default is `true`, so this passes only if the flag was explicitly stored as false,
        // not merely left unset.
        assertFalse(sugar.getBoolean(flag, true));
        assertNull(nextInstall());
    }

    @Test
    public void downloadedPackageInstallsThroughFileProviderOnAndroid7() throws Exception {
        Files.write(apk().toPath(), new byte[]{1});
        sugar.edit().putBoolean(flag, true).commit();
        Dialog dialog = updateDialog();
        // `SDK_INT` is changed only after the dialog is built, so only the install step runs as
        // Android 7.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        tapUpdate(dialog);
        assertInstallsThroughFileProvider(nextInstall());
    }

    @Test
    public void versionDismissedOnHomeIsNotPromptedAgainThereButAboutStillOffersIt() {
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.cancelBtn).performClick();
        // Removing the key and waiting for it to come back shows the second home screen ran its
        // version check.
        sugar.edit().remove("versionName_v").commit();
        Robolectric.buildActivity(AC_Main.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> sugar.contains("versionName_v"));
        // Still being the latest dialog, and not showing, means the second check prompted nothing.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());

        // The About screen's version check must open a new dialog even though the home prompt was
        // dismissed.
        AC_ContainFGBase about = Robolectric.buildActivity(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(app(), FG_About.class.getName(), "关于")).setup().get();
        click(about.findViewById(R.id.new_version_check_layout));
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
