/*
 * Drives the in-app H5 page under Robolectric and checks each JS plugin through the bridge. open
 * forwards to the page the way app code does, and host starts the captured intent after checking
 * that it names the web fragment. exec calls the plugin manager from a worker thread, as page
 * JavaScript would, then idles the main looper and returns the last URL the WebView loaded, which
 * is where plugin answers appear. result parses that callback URL into the PluginResult JSON, so
 * each test reads status, message and callback id from one object. When a plugin answers later,
 * exec returns the unchanged page URL, and the test replays the activity result before reading the
 * answer.
 */
package com.selrorix.battery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.home.FG_Scan;
import com.selrorix.battery.activity.my.FG_Login;
import com.selrorix.battery.h5.plugin.PluginParams;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;
import com.selrorix.battery.h5.utils.H5_PageForward;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app H5 page, its JS plugins through the bridge. */
public class H5BridgeTest extends AppTestBase {

    /**
     * Goes through H5_PageForward with the outer-link page type, then takes the intent that call
     * started on the application so the page can be hosted.
     */
    private AC_ContainFGBase open(String url, String title, boolean progressBar) {
        H5_PageForward.h5ForwardToH5Page(app(), url, title, PluginParams.PAGE_OUTER_LINLK, progressBar);
        return host(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Fails unless the intent carries FG_WebviewPage as its fragment name, so every page a test
     * reads is the web page and not some other screen.
     */
    private AC_ContainFGBase host(Intent intent) {
        assertEquals(FG_WebviewPage.class.getName(), intent.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME));
        return start(intent);
    }

    /**
     * The last URL the page's WebView loaded: first the page address, then each javascript:
     * callback the bridge pushes into it.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.h5_wv_content)).getLastLoadedUrl();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.app_head_tv_title)).getText().toString();
    }

    /** Calls the bridge from another thread, as the page's JS does, and answers what was loaded back. */
    private static String exec(AC_ContainFGBase page, String service, String action, String args, String callbackId) throws Exception {
        // The web fragment is looked up by the tag its host gives it, so the page must already
        // have been started.
        FG_WebviewPage fragment = (FG_WebviewPage) page.getSupportFragmentManager().findFragmentByTag("fg_content");
        // The plugin call runs off the main thread and join waits for it, so anything the plugin
        // posts to the main looper is queued by the time the looper is idled.
        Thread js = new Thread(() -> fragment.pluginManager.exec(service, action, args, callbackId));
        js.start();
        js.join();
        // Runs the posted work, such as loading the callback URL or changing views, before the
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return loaded(page);
    }

    /** The PluginResult of a "javascript:droidPluginCallback(id, result);" URL, with the id as "callbackId". */
    private static JsonObject result(String url) {
        String prefix = "javascript:droidPluginCallback(";
        assertTrue(url, url.startsWith(prefix) && url.endsWith(");"));
        // The text between the prefix and the closing ");" holds the callback's two arguments, and
        // wrapping it in brackets makes it parse as a two-element JSON array. For
        // droidPluginCallback(t1, {...}); index 0 is the id and index 1 is the result object.
        JsonArray call = JsonParser.parseString("[" + url.substring(prefix.length(), url.length() - 2) + "]").getAsJsonArray();
        JsonObject result = call.get(1).getAsJsonObject();
        // The id is copied into the result so tests can check status, message and callback id from
        // one object.
        result.add("callbackId", call.get(0));
        return result;
    }

    @Test
    public void h5PageLoadsRelativeUrlUnderServerWithTitleAndProgressBarAsAsked() {
        // A relative URL is resolved against the mock server's base URL, as the assertion below
        // shows.
        AC_ContainFGBase page = open("h5/help.html", "帮助中心", true);
        WebView webView = page.findViewById(R.id.h5_wv_content);
        assertEquals("帮助中心", title(page));
        assertEquals(server.baseUrl() + "h5/help.html", loaded(page));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        View progress = page.findViewById(R.id.h5_pb_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Reporting 100 percent progress through the page's chrome client hides the bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // An absolute URL is loaded as given, and passing false for the bar leaves it hidden from
        // the start.
        AC_ContainFGBase outer = open("https://h5.example/doc", "协议", false);
        assertEquals("https://h5.example/doc", loaded(outer));
        assertEquals(View.GONE, outer.findViewById(R.id.h5_pb_progress).getVisibility());
    }

    @Test
    public void appPluginSetsTitleToastsShowsShareGoesHomeAndFinishes() throws Exception {
        AC_ContainFGBase page = open("h5/order.html", "", true);
        String url = loaded(page);
        // Setting the title answers nothing, so the WebView's last URL stays the page address.
        assertEquals(url, exec(page, "App", "app", "[{\"type\":1,\"message\":\"我的订单\"}]", "a1"));
        assertEquals("我的订单", title(page));
        TextView title = page.findViewById(R.id.app_head_tv_title);
        // The title colour must differ from the header background, so a title set from JS stays
        // readable.
        assertNotEquals(((ColorDrawable) page.findViewById(R.id.custom_head_view).getBackground()).getColor(), title.getCurrentTextColor());
        // Type 4 shows the message as a toast.
        exec(page, "App", "app", "[{\"type\":4,\"message\":\"已保存\"}]", "a2");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Type 9 shows the header's more button.
        exec(page, "App", "app", "[{\"type\":9}]", "a3");
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_head_iv_more).getVisibility());
        // Type 21 starts the main screen with is_back_to_home set, and type 8 below closes the
        // page.
        exec(page, "App", "app", "[{\"type\":21}]", "a4");
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(AC_Main.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_back_to_home", false));
        exec(page, "App", "app", "[{\"type\":8}]", "a5");
        assertTrue(page.isFinishing());
    }

    @Test
    public void tokenPluginAnswersStoredSession() throws Exception {
        // The Token plugin reads the session saved by this login, so the login must come before
        // the page opens.
        loginAsAdmin();
        AC_ContainFGBase page = open("h5/mine.html", "我的", true);
        JsonObject answer = result(exec(page, "Token", "getToken", "[]", "t1"));
        assertEquals("t1", answer.get("callbackId").getAsString());
        assertEquals(1, answer.get("status").getAsInt());
        // The message is itself a JSON string, so it is parsed a second time to reach the session
        // fields.
        JsonObject data = JsonParser.parseString(answer.get("message").getAsString()).getAsJsonObject();
        SharedPreferences user = app().getSharedPreferences("USER_INFO", 0);
        assertEquals(user.getString("S_USER_TOKEN", ""), data.get("token").getAsString());
        // The passport id is stored as a long but answered as a string, so both are compared as
        // text.
        assertEquals(String.valueOf(user.getLong("S_USER_PASSPORTID", 0)), data.get("passportId").getAsString());
        assertEquals("13800000000", data.get("mobile").getAsString());
        assertEquals(BuildConfig.VERSION_NAME, data.get("version").getAsString());
        assertEquals("td", data.get("channel").getAsString());
    }

    @Test
    public void loginPluginOpensLoginAndAnswersTokenAfterIt() throws Exception {
        AC_ContainFGBase page = open("h5/mine.html", "我的", true);
        String url = loaded(page);
        // Login answers only after the login screen returns, so exec sees no callback yet.
        assertEquals(url, exec(page, "Login", "login", "[]", "l1"));
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AC_Login.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(FG_Login.class.getName(), request.intent.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME));

        AC_Login login = Robolectric.buildActivity(AC_Login.class, request.intent).setup().get();
        // An activity built by Robolectric has no caller, so the caller, and later the result, are
        // wired to the page by hand.
        shadowOf(login).setCallingActivity(page.getComponentName());
        // Cleared so that the check after logging in sees only what the login itself starts.
        shadowOf(app()).clearNextStartedActivities();
        server.store.sendCode("13800000000");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.smsCodes.get("13800000000").code);
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        // Logging in from the page finishes the login screen without starting any other activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Hands the login screen's result back to the page, which then pushes the token to
        // callback l1.
        shadowOf(page).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject answer = result(loaded(page));
        assertEquals("l1", answer.get("callbackId").getAsString());
        assertEquals(1, answer.get("status").getAsInt());
        assertEquals(app().getSharedPreferences("USER_INFO", 0).getString("S_USER_TOKEN", ""), answer.get("message").getAsString());
    }

    @Test
    public void skipAppOpensAnotherPageOnlyForJumpType2() throws Exception {
        AC_ContainFGBase page = open("h5/list.html", "列表", true);
        // Jump type 1 starts nothing; only type 2 opens a new H5 page, resolved against the server
        // the same way open is.
        exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"详情\",\"url\":\"h5/detail.html\",\"jumpType\":1}]", "s1");
        assertNull(shadowOf(app()).getNextStartedActivity());
        exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"详情\",\"url\":\"h5/detail.html\",\"jumpType\":2}]", "s2");
        AC_ContainFGBase next = host(shadowOf(app()).getNextStartedActivity());
        assertEquals("详情", title(next));
        assertEquals(server.baseUrl() + "h5/detail.html", loaded(next));
    }

    @Test
    public void scannerPluginScansACodeForThePage() throws Exception {
        AC_ContainFGBase page = open("h5/scan.html", "扫码", true);
        String url = loaded(page);
        // The scan answer comes back only through the activity result, so no callback is loaded
        // yet.
        assertEquals(url, exec(page, "Scanner", "startScanner", "[]", "sc1"));
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FG_Scan.class.getName(), request.intent.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME));
        cameraSees("BT2023000001");
        AC_ContainFGBase scan = Robolectric.buildActivity(AC_ContainFGBase.class, request.intent).setup().get();
        shadowOf(scan).setCallingActivity(page.getComponentName());
        letCameraStart();
        // The scanner screen finishes on its own once it has read a code.
        assertTrue(scan.isFinishing());
        shadowOf(page).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject answer = result(loaded(page));
        assertEquals("sc1", answer.get("callbackId").getAsString());
        // The code is answered with its format as a prefix.
        assertEquals("barcode:BT2023000001", answer.get("message").getAsString());
    }

    @Test
    public void android2JsCallsIntoPageWhenOrderFilterIsTapped() throws Exception {
        AC_ContainFGBase page = open("h5/order.html", "订单", true);
        String url = loaded(page);
        // Register answers nothing at once; it keeps p1 so native code can call into the page
        // later.
        assertEquals(url, exec(page, "PluginCommon", "register", "[]", "p1"));
        // Type 19 puts the given text on the header's custom button.
        exec(page, "App", "app", "[{\"type\":19,\"message\":\"筛选\"}]", "a1");
        TextView filter = page.findViewById(R.id.app_head_tv_custom);
        assertEquals("筛选", filter.getText().toString());
        filter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject pushed = result(loaded(page));
        assertEquals("p1", pushed.get("callbackId").getAsString());
        // Tapping the filter pushes 3001 to the kept callback, and keepCallback true lets the page
        // keep receiving on p1.
        assertEquals("3001", pushed.get("message").getAsString());
        assertTrue(pushed.get("keepCallback").getAsBoolean());
    }

    @Test
    public void datePickerAnswersThePickedDate() throws Exception {
        AC_ContainFGBase page = open("h5/form.html", "表单", true);
        String url = loaded(page);
        assertEquals(url, exec(page, "DatePicker", "showdtpicker", "[]", "d1"));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the answer below reads
        // 2025-03-09.
        picker.updateDate(2025, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject answer = result(loaded(page));
        assertEquals("d1", answer.get("callbackId").getAsString());
        assertEquals(1, answer.get("status").getAsInt());
        assertEquals("2025-03-09", answer.get("message").getAsString());
    }

    @Test
    public void bridgeHandsErrorsBackAndPluginsSurviveBadArguments() throws Exception {
        AC_ContainFGBase page = open("h5/list.html", "列表", true);
        // A service with no plugin behind it is answered with status 2.
        JsonObject unknown = result(exec(page, "Pay", "pay", "[]", "e1"));
        assertEquals("e1", unknown.get("callbackId").getAsString());
        assertEquals(2, unknown.get("status").getAsInt());
        // Arguments that are not valid JSON give status 3, and an unknown App type such as 22
        // gives status 4.
        assertEquals(3, result(exec(page, "App", "app", "[{\"type\":", "e2")).get("status").getAsInt());
        assertEquals(4, result(exec(page, "App", "app", "[{\"type\":22}]", "e3")).get("status").getAsInt());
        String before = loaded(page);
        // An argument that is a string rather than an object gets no answer and leaves the title
        // as it was.
        assertEquals(before, exec(page, "App", "app", "[\"title\"]", "e4"));
        assertEquals("列表", title(page));
    }
}
