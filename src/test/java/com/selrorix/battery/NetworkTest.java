/*
 * Checks the app's HTTP layer around the main screen: the My tab profile request, what gets
 * logged, failures when the server is down or the host cannot be found, a rejected or missing
 * token sending the user to login, and the update check on start. Most tests build AC_Main, click
 * the third tab and drain the main looper so the profile request starts, then wait on a view or on
 * the USER_INFO preferences. The main field holds the last built controller so a later step can
 * deliver a new intent to that same activity.
 */
package com.selrorix.battery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.android.library_common.http.OkHttp3Utils;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.my.FG_About;
import com.selrorix.battery.upgrade.UpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Token expiry, the My tab's profile, the update check, request plumbing. */
public class NetworkTest extends AppTestBase {

    private ActivityController<AC_Main> main;

    /**
     * Builds and starts a new main activity on each call, replacing main, and drains main-thread
     * work after the tab click before callers wait.
     */
    private AC_Main openMyTab() {
        main = Robolectric.buildActivity(AC_Main.class).setup();
        main.get().findViewById(R.id.ll_tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /**
     * A new wrapper over USER_INFO on each call, so every read sees the latest stored values.
     */
    private Utils_SharedPreferences user() {
        return new Utils_SharedPreferences(app(), "USER_INFO");
    }

    @Test
    public void myTabShowsProfileFromServerCarryingTokenAndSign() {
        loginAsAdmin();
        // A stale nickname is stored first, so the final assertion shows the server's value
        // overwrote it.
        user().put("nickname", "旧名字");
        AC_Main activity = openMyTab();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        waitUntil(() -> "管理员".equals(nickname.getText().toString()));
        assertEquals("管理员", user().getString("nickname", ""));
    }

    @Test
    public void releaseBuildLogsNeitherTokenNorBodies() {
        List<String> logged = new ArrayList<>();
        // Collects the message of every java.util.logging record sent to the logger named after
        // OkHttpClient.
        Handler okHttpLog = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(okHttpLog);
        try {
            loginAsAdmin();
            TextView nickname = openMyTab().findViewById(R.id.tv_nickname);
            waitUntil(() -> "管理员".equals(nickname.getText().toString()));
        } finally {
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(okHttpLog);
        }
        // Android log output captured by Robolectric is checked as well.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.msg);
        }
        String token = user().getString("S_USER_TOKEN", "");
        for (String line : logged) {
            // Neither the stored token nor the admin's phone may appear in any captured line; the
            // offending line is the failure message.
            assertFalse(line, line.contains(token) || line.contains("13800000000"));
        }
    }

    @Test
    public void failedRequestsFailWithTheirCause() {
        // With the server stopped its port refuses connections, while a host under .invalid cannot
        // resolve, so the two calls fail with different exception types.
        server.stop();
        assertRequestFails(server.baseUrl() + "sys/time", ConnectException.class);
        assertRequestFails("http://unknown-host.invalid/sys/time", UnknownHostException.class);
    }

    private static void assertRequestFails(String url, Class<? extends Exception> cause) {
        try {
            // Runs the request synchronously on the shared client. If it returns, fail throws an
            // AssertionError, which is not an Exception and so escapes the catch.
            OkHttp3Utils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            fail(url);
        } catch (Exception e) {
            assertTrue(e.toString(), cause.isInstance(e));
        }
    }

    @Test
    public void rejectedTokenClearsSessionAndOpensLogin() {
        loginAsAdmin();
        // Clearing the server's sessions leaves the app holding a token the server no longer
        // knows.
        server.store.sessions.clear();
        openMyTab();
        waitUntil(() -> !user().getBoolean("isLogin", false));
        // After the rejection a restart intent flagged needLogin is started; delivering it back to
        // the same main activity must then start AC_Login.
        Intent restart = shadowOf(app()).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("needLogin", false));
        main.newIntent(restart);
        assertEquals(AC_Login.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingTokenOpensLoginAndUnreachableServerToasts() {
        openMyTab();
        // No login happened, so there is no token. Each poll takes one started intent off the
        // queue, so intents without the flag are consumed until one carries needLogin.
        waitUntil(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && next.getBooleanExtra("needLogin", false);
        });

        server.stop();
        // Switching to tab 1 and back to tab 3 reloads the My tab against the stopped server. The
        // toast only has to begin with server_error, so text appended after it still passes.
        main.get().findViewById(R.id.ll_tab_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.ll_tab_3).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(app().getString(R.string.server_error)));
    }

    @Test
    public void newerVersionShowsUpdateDialogForcedWhenCompel() {
        // compel set to 1 makes the server's newer version a forced one.
        server.store.version.compel = 1;
        Robolectric.buildActivity(AC_Main.class).setup();
        // Advances main-looper time by one second before waiting for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A one-element array lets the lambda keep the dialog it found.
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        assertEquals("版本号：1.0.6", ((TextView) shown[0].findViewById(R.id.versionNameTv)).getText().toString());
        // The forced update dialog cannot be cancelled.
        assertFalse(shadowOf(shown[0]).isCancelable());
    }

    @Test
    public void sameVersionShowsNothingAndAboutSaysNewest() {
        // The server reports the app's own version, and the static isUpdate flag is cleared first
        // so a value left from earlier does not affect this run.
        server.store.version.version = "1.0.5";
        UpdateManager.isUpdate = false;
        Robolectric.buildActivity(AC_Main.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> true);
        // No dialog of any kind was shown on start.
        assertNull(ShadowDialog.getLatestDialog());

        // About is built directly as a container screen; its hint must reach the newest-version
        // text, again with no dialog.
        AC_ContainFGBase about = Robolectric.buildActivity(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(app(), FG_About.class.getName(), "关于")).setup().get();
        TextView hint = about.findViewById(R.id.new_version_hint_txt);
        waitUntil(() -> app().getString(R.string.is_newest_version).equals(hint.getText().toString()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
