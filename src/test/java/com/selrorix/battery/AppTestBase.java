package com.selrorix.battery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.backend.BackendServer;
import com.selrorix.battery.upgrade.UpdateManager;
import com.selrorix.battery.utils.FinalData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement in-process on a free port for each test and points the app's server setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        FinalData.server_interface_api = server.baseUrl();
        // The update check's singleton outlives each test's application; its dialog must not block the next check.
        UpdateManager.getUpdateManager(app()).mNoticeDialog = null;
        FinalData.base_url = server.baseUrl().substring(0, server.baseUrl().length() - 1);
    }

    /**
     * Robolectric clears the main looper between tests; a main-thread post of the default EventBus still queued then
     * leaves its poster busy for good, and the default instance holds every subscriber earlier tests left registered.
     * EventBus has no reset, so each test starts with a new default.
     */
    @Before
    public void freshEventBus() throws Exception {
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: requests run on io threads and answer on the main thread. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 30 s");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife lets one click through per main-looper turn. */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens a screen the way the library opens every screen: its host intent. */
    protected AC_ContainFGBase open(Class<?> fragment, Bundle args) {
        return start(AC_ContainFGBase.createIntent(app(), fragment.getName(), "", args));
    }

    /** Starts the screen the given activity asked for last and returns its host. */
    protected AC_ContainFGBase follow(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    protected AC_ContainFGBase start(Intent intent) {
        AC_ContainFGBase host = Robolectric.buildActivity(AC_ContainFGBase.class, intent).setup().get();
        idle();
        return host;
    }

    /** A list's "load more" bar (the content of XListView's last footer): tapping it loads the next page. */
    protected static ViewGroup footerBar(ListView list) {
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return (ViewGroup) footer.getChildAt(0);
    }

    /** The text of a list's "load more" bar. */
    protected static String footer(ListView list) {
        return ((TextView) footerBar(list).getChildAt(1)).getText().toString();
    }

    /** Logs the seed account in on the replacement and stores the session the way FG_Login does. */
    protected void loginAsAdmin() {
        server.store.sendCode("13800000000");
        Map<String, Object> person = server.store.login("13800000000", server.store.smsCodes.get("13800000000").code);
        Utils_SharedPreferences user = new Utils_SharedPreferences(app(), "USER_INFO");
        user.put("isLogin", true);
        user.put("S_USER_TOKEN", (String) person.get("accessToken"));
        user.put("S_USER_PASSPORTID", ((Number) person.get("id")).longValue());
        user.put("nickname", (String) person.get("realName"));
        user.put("mobile", (String) person.get("phoneNo"));
        user.put("LOGIN_ACCOUNT", "13800000000");
    }

    /** FileProvider caches its roots statically from the first test's folders; each test has folders of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The camera sees a QR code of the text from now on. */
    protected static void cameraSees(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("frame", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        System.setProperty("zxing.frame", f.getPath());
    }

    /** FG_Scan starts its camera 500 ms after it opens. */
    protected static void letCameraStart() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @After
    public void clearFrame() {
        System.clearProperty("zxing.frame");
    }
}
