/*
 * Robolectric tests that drive the account screens through the helpers of AccountTestBase: typing
 * into views, clicking, and waiting until an asynchronous request or countdown shows its effect.
 * Results are checked in three places: what the screen shows (toasts, dialogs, texts), what the
 * app keeps in the USER_INFO preferences and its account database, and what server.store recorded
 * (SMS codes, sessions, accounts). Each test opens its own screens, and AccountTestBase closes
 * them after the test.
 */
package com.selrorix.battery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.backend.Model.Account;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.car.FG_RentCar;
import com.selrorix.battery.activity.my.FG_Find_Pwd;
import com.selrorix.battery.activity.my.FG_HelpWebPager;
import com.selrorix.battery.activity.my.FG_Login;
import com.selrorix.battery.activity.my.FG_Register;
import com.selrorix.battery.activity.my.FG_Valide_Phone;
import com.selrorix.battery.db.UserAccountManager;
import com.selrorix.battery.utils.DialogUtil;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SMS code, log in, legal links, register, recover password, log out. */
public class AccountTest extends AccountTestBase {

    /**
     * USER_INFO holds the login flag and the session fields that userInfo reads.
     */
    private SharedPreferences user() {
        return app().getSharedPreferences("USER_INFO", 0);
    }

    /**
     * Types the account, then moves focus from that field to the name field; the tests wait for
     * the availability toast after this loss of focus.
     */
    private void leaveAccountField(AC_ContainFGBase screen, String account) {
        type(screen, R.id.et_account, account);
        screen.findViewById(R.id.et_account).requestFocus();
        screen.findViewById(R.id.et_username).requestFocus();
    }

    @Test
    public void smsCodeThenLoginStoresSessionAndOpensMain() {
        AC_Login login = loginScreen();
        TextView fetch = login.findViewById(R.id.tv_fetch_code);
        type(login, R.id.et_phone, "13800000000");
        click(fetch);
        String code = sms("13800000000");
        // The fetch button shows the remaining seconds and stays disabled while the countdown
        // runs.
        waitUntil(() -> "59S".equals(fetch.getText().toString()));
        assertFalse(fetch.isEnabled());

        logIn(login, "13800000000", code);
        assertTrue(user().getBoolean("isLogin", false));
        assertEquals("管理员", userInfo("nickname"));
        assertEquals("13800000000", userInfo("LOGIN_ACCOUNT"));
        // The stored token must name a session the server actually created.
        assertTrue(server.store.sessions.containsKey(userInfo("S_USER_TOKEN")));
    }

    @Test
    public void loginRefusesMalformedPhoneEmptyFieldsAndWrongCode() {
        AC_Login login = loginScreen();
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.tv_fetch_code);
        assertEquals(msg(R.string.user_phone_not_true), toast());
        // An empty phone is reported with user_code_null, and a valid phone with an empty code
        // with user_pwd_null; both messages are compared by resource id, not by their wording.
        type(login, R.id.et_phone, "");
        click(login, R.id.tv_login);
        assertEquals(msg(R.string.user_code_null), dialogMessage());
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_login);
        assertEquals(msg(R.string.user_pwd_null), dialogMessage());

        server.store.sendCode("13800000000");
        // Picks a code that surely differs from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(login, R.id.et_code, sms("13800000000").equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A rejected code keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheH5Page() {
        TextView hint = loginScreen().findViewById(R.id.tv_protocl_hint);
        Spanned text = (Spanned) hint.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The hint must carry exactly two links, which the loop tells apart by the text each span
        // covers.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(hint);
            WebView web = screen(FG_WebviewPage.class).findViewById(R.id.h5_wv_content);
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertEquals(linked.equals("用户协议书") ? "http://h5.example/document/userAgreement"
                    : "http://h5.example/document/privacyPolicy", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void registerRefusesTakenOrShortAccountThenRegistersInThreeSteps() {
        AC_ContainFGBase reg = open(FG_Register.class, null);
        assertEquals(R.drawable.icon_public_checkbox_circle_active,
                shadowOf(((ImageView) reg.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        click(reg, R.id.tv_protocl_hint);
        screen(FG_HelpWebPager.class);
        // admin01 already exists, so the availability check answers with account_unavalibe.
        leaveAccountField(reg, "admin01");
        waitUntil(() -> msg(R.string.account_unavalibe).equals(toast()));
        type(reg, R.id.et_account, "shop1");
        // shop1 is refused on submit by the screen's own validation dialog.
        click(reg, R.id.tv_login);
        assertEquals(msg(R.string.hint_user_code, R.string.text_validate), dialogMessage());
        leaveAccountField(reg, "shop2024");
        waitUntil(() -> msg(R.string.account_avalibe).equals(toast()));
        type(reg, R.id.et_username, "张小明");
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_phone, "13912345678");
        type(reg, R.id.et_detail_info, "长安街1号");
        click(reg, R.id.tv_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView areas = picker.findViewById(R.id.app_orgian_list);
        // Clicks positions 0, 0 and 1 on the same list as it moves through province, city and
        // district, giving 北京市 北京市 西城区; the picker closes after the last level.
        for (int p : new int[]{0, 0, 1}) {
            shadowOf(areas).performItemClick(p);
        }
        assertEquals("北京市 北京市 西城区", text(reg, R.id.tv_address));
        assertFalse(picker.isShowing());

        click(reg, R.id.tv_login);
        // Progress through the three steps is checked by which step layout is shown.
        waitUntil(() -> reg.findViewById(R.id.ll_step_2).isShown());
        click(reg, R.id.tv_active);
        waitUntil(() -> reg.findViewById(R.id.ll_step_3).isShown());
        click(reg, R.id.tv_sure);
        waitUntil(reg::isFinishing);
        AC_Main main = next(AC_Main.class, null);
        click(main, R.id.ll_tab_3);
        waitUntil(() -> "张小明".equals(text(main, R.id.tv_nickname)));

        // The server record must be active, carry county code 110102 and hold this device's JPush
        // registration id, and the session behind the stored token must belong to it.
        Account a = server.store.accounts.values().stream().filter(x -> x.account.equals("shop2024")).findFirst().get();
        assertTrue(a.active);
        assertEquals("110102", a.countyCode);
        assertEquals(cn.jpush.android.api.JPushInterface.getRegistrationID(app()), a.registrationId);
        assertTrue(user().getBoolean("isLogin", false));
        assertEquals(a.id, server.store.sessions.get(userInfo("S_USER_TOKEN")).accountId);
        assertTrue(user().getBoolean("subaccount_exist", false));
        assertEquals("[2001, 2002]", userInfo("check"));
        // The new account is also the first row of the local account table.
        assertEquals("shop2024", new UserAccountManager(app()).queryAccount().get(0).getUserName());
    }

    @Test
    public void recoverPasswordRefusesLatinNameOrWrongOwnerThenNewOneLogsIn() {
        AC_ContainFGBase find = open(FG_Find_Pwd.class, null);
        type(find, R.id.et_account, "admin01");
        type(find, R.id.et_username, "Admin");
        type(find, R.id.et_phone, "13800000000");
        click(find, R.id.tv_login);
        // A Latin name is refused locally with the name validation dialog.
        assertEquals(msg(R.string.hint_user_name, R.string.user_name_text_validate), dialogMessage());
        type(find, R.id.et_username, "张三");
        click(find, R.id.tv_login);
        // A Chinese name that does not match the account owner is refused with this toast.
        waitUntil(() -> "姓名或手机号与账号不符".equals(toast()));
        type(find, R.id.et_username, "管理员");
        click(find, R.id.tv_login);
        waitUntil(() -> find.findViewById(R.id.ll_step_2).isShown());
        type(find, R.id.et_pwd, "pass66");
        click(find, R.id.tv_submit_pwd);
        waitUntil(() -> find.findViewById(R.id.ll_step_3).isShown());
        click(find, R.id.tv_sure);
        // The last step closes the screen at once, so no wait is needed.
        assertTrue(find.isFinishing());

        // logIn types into the phone and code fields, which also accept an account and a password.
        logIn(loginScreen(), "admin01", "pass66");
        assertEquals("管理员", userInfo("nickname"));
    }

    @Test
    public void logoutAsksThenStopsPushAndClearsSessionAndTheNextStartAsksToLogIn() {
        server.store.sendCode("13800000000");
        AC_Main main = logIn(loginScreen(), "13800000000", sms("13800000000"));
        click(main, R.id.ll_tab_3);
        waitUntil(() -> main.findViewById(R.id.ll_child_account_mananger).isShown());
        click(main, R.id.ll_logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出吗？", shadowOf(ask).getMessage().toString());
        // In this dialog the positive button only closes it and keeps the user logged in; the
        // negative button below is the one that logs out.
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(ask.isShowing());
        assertTrue(user().getBoolean("isLogin", false));

        click(main, R.id.ll_logout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Logging out stops JPush, empties USER_INFO and closes the main screen.
        assertTrue(JPushInterface.isPushStopped(app()));
        assertTrue(user().getAll().isEmpty());
        assertTrue(main.isFinishing());

        // A fresh main screen without a session answers a tap on the My tab by starting a screen
        // with needLogin set.
        click(build(AC_Main.class, null).get(), R.id.ll_tab_3);
        waitUntil(() -> {
            Intent restart = shadowOf(app()).getNextStartedActivity();
            return restart != null && restart.getBooleanExtra("needLogin", false);
        });
    }

    /** The common two-button dialog tells its caller which button was tapped. */
    @Test
    public void commonDialogReportsTheTappedButton() {
        AC_Main main = build(AC_Main.class, null).get();
        List<String> taps = new ArrayList<>();
        for (int button : new int[]{R.id.app_commom_sure, R.id.app_commom_cancel}) {
            // Empty labels are passed, yet the callback receives 确定 and 取消, so it reports the
            // button's shown label.
            DialogUtil.showAlertDialog(main, "退出", "您确定要退出吗？", "", "", taps::add);
            click(ShadowDialog.getLatestDialog().findViewById(button));
        }
        assertEquals(Arrays.asList("确定", "取消"), taps);
    }

    /**
     * Closing a screen mid-countdown ends its countdown thread, and the countdown shows again, button
     * disabled, when the screen is opened again within the minute.
     */
    @Test
    public void smsCountdownStopsWithItsScreenAndResumesWhenItIsOpenedAgain() {
        loginAsAdmin();
        String phone = "13900000010";
        for (Class<?> screen : Arrays.asList(FG_Login.class, FG_Valide_Phone.class, FG_RentCar.class)) {
            // Each round clears LOGIN_MOBILE and uses the next phone number, so it starts without
            // state left by the round before.
            app().getSharedPreferences("LOGIN_MOBILE", 0).edit().clear().commit();
            phone = String.valueOf(Long.parseLong(phone) + 1);
            // Threads that exist before the screen opens are excluded, so only threads started in
            // this round are checked.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            AC_ContainFGBase first = open(screen, null);
            TextView fetch = first.findViewById(R.id.tv_fetch_code);
            type(first, R.id.et_phone, phone);
            click(fetch);
            waitUntil(() -> "59S".equals(fetch.getText().toString()));
            leave(first);
            // Waits until no new thread is running code of the screen's inner classes, whose names
            // start with the class name followed by $.
            waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> !before.contains(t.getKey())
                    && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(screen.getName() + "$"))));
            TextView resumed = open(screen, null).findViewById(R.id.tv_fetch_code);
            // The reopened screen must show a value from 50S to 59S, with the button disabled.
            waitUntil(() -> resumed.getText().toString().matches("5[0-9]S"));
            assertFalse(screen.getSimpleName(), resumed.isEnabled());
        }
    }
}
