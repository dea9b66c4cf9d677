package com.selrorix.battery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.utils.Utils_Logic;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers shared by the account tests. */
public abstract class AccountTestBase extends AppTestBase {
    private final Map<Activity, ActivityController<?>> opened = new HashMap<>();

    /** Closes every dialog and screen the test opened (this also stops their SMS countdown threads). */
    @After
    public void closeScreens() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        for (ActivityController<?> c : opened.values()) {
            c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> build(Class<T> host, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(host, intent).setup();
        opened.put(c.get(), c);
        return c;
    }

    /** Closes the screen, as leaving it with the back key does. */
    protected void leave(Activity a) {
        opened.remove(a).pause().stop().destroy();
    }

    /** Leaves the screen and comes back to it. */
    protected void reshow(Activity a) {
        opened.get(a).pause().resume();
    }

    /** Opens a screen by its host intent, to be closed when the test ends. */
    @Override
    protected AC_ContainFGBase open(Class<?> fragment, Bundle args) {
        return build(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(app(), fragment.getName(), "", args)).get();
    }

    /** Waits until the app starts this screen, then builds it. */
    protected <T extends Activity> T next(Class<T> host, Class<?> fragment) {
        waitUntil(() -> {
            Intent i = shadowOf(app()).peekNextStartedActivity();
            return i != null && i.getComponent() != null && host.getName().equals(i.getComponent().getClassName())
                    && (fragment == null || fragment.getName().equals(i.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME)));
        });
        return build(host, shadowOf(app()).getNextStartedActivity()).get();
    }

    protected AC_ContainFGBase screen(Class<?> fragment) {
        return next(AC_ContainFGBase.class, fragment);
    }

    /** The seed admin's main screen on its My tab, the profile loaded. */
    protected AC_Main myTab() {
        loginAsAdmin();
        AC_Main main = build(AC_Main.class, null).get();
        click(main, R.id.ll_tab_3);
        waitUntil(() -> main.findViewById(R.id.ll_child_account_mananger).isShown());
        return main;
    }

    protected AC_Login loginScreen() {
        Utils_Logic.toLogin(app());
        return next(AC_Login.class, null);
    }

    /** Logs in on the login screen (phone + SMS code, or account + password) and lands on AC_Main. */
    protected AC_Main logIn(AC_Login login, String name, String code) {
        type(login, R.id.et_phone, name);
        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        return next(AC_Main.class, null);
    }

    /** The code the replacement sent to the phone, read as the user reads the SMS. */
    protected String sms(String phone) {
        waitUntil(() -> server.store.smsCodes.containsKey(phone));
        return server.store.smsCodes.get(phone).code;
    }

    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String msg(int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(app().getString(id));
        }
        return sb.toString();
    }

    protected String userInfo(String key) {
        return app().getSharedPreferences("USER_INFO", 0).getString(key, "");
    }
}
