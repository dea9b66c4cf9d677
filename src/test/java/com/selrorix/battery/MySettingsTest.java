/*
 * Drives the account screens reached from the My tab and checks each result on screen and in the
 * server's account store. Most tests click a My tab row, wait for the target screen to load, then
 * type into fields and click submit. Dialog or toast text is compared against string resources for
 * bad input and for the input that passes. After a successful edit a test waits for the editor to
 * finish and reads the changed Account from server.store by id: 10001 for the admin, 10002 for the
 * sub-account. Where it applies, the parent screen is shown again to see the new value. The About
 * and help screens are checked for the URLs their web views load, the update dialog, the
 * call-permission paths and Back handling.
 */
package com.selrorix.battery;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.selrorix.backend.Model.Account;
import com.selrorix.battery.activity.my.FG_About;
import com.selrorix.battery.activity.my.FG_HelpWebPager;
import com.selrorix.battery.activity.my.FG_Modify_Address;
import com.selrorix.battery.activity.my.FG_Modify_Nickname;
import com.selrorix.battery.activity.my.FG_Modify_Phone;
import com.selrorix.battery.activity.my.FG_Modify_Pwd;
import com.selrorix.battery.activity.my.FG_Modify_SubAccount_Phone;
import com.selrorix.battery.activity.my.FG_Person_Info;
import com.selrorix.battery.activity.my.FG_Valide_Phone;
import com.selrorix.battery.activity.my.sub.FG_Account_Sub;
import com.selrorix.battery.activity.my.sub.FG_Register_Sub;
import com.selrorix.battery.db.UserAccountManager;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** From the My tab: personal info and its editors, sub-accounts, About, the help page. */
public class MySettingsTest extends AccountTestBase {

    /**
     * The account is looked up on each call rather than cached, so an assertion made after an edit
     * sees whatever the store holds at that moment.
     */
    private Account admin() {
        return server.store.accounts.get(10001L);
    }

    /** My tab → personal info, its rows filled from the server. */
    private AC_ContainFGBase personInfo() {
        click(myTab(), R.id.ll_set);
        AC_ContainFGBase info = screen(FG_Person_Info.class);
        // The address row marks that the profile response has been applied to the screen; reading
        // the other rows before this would race the request.
        waitUntil(() -> text(info, R.id.tv_pi_address).equals("广东省广州市天河区体育西路1号"));
        return info;
    }

    /**
     * Clicks one row of the personal-info screen and returns the screen it opens, looked up by its
     * fragment class.
     */
    private AC_ContainFGBase row(AC_ContainFGBase info, int row, Class<?> screen) {
        click(info, row);
        return screen(screen);
    }

    @Test
    public void personInfoShowsTheProfileAndOpensTheEditors() {
        AC_ContainFGBase info = personInfo();
        // The account number and the bound phone show the same number, so the admin account is
        // identified by its phone.
        assertEquals("13800000000", text(info, R.id.tv_pi_account));
        assertEquals("管理员", text(info, R.id.tv_pi_nickname));
        assertEquals("13800000000", text(info, R.id.tv_pi_phone));
        // Only reaching the password editor is checked here; changing the password itself is
        // covered by a separate test.
        row(info, R.id.ll_pi_pwd, FG_Modify_Pwd.class);
    }

    @Test
    public void nicknameMustBeChineseThenIsSavedAndShown() {
        AC_ContainFGBase info = personInfo();
        AC_ContainFGBase nick = row(info, R.id.ll_pi_nickname, FG_Modify_Nickname.class);
        // The editor starts pre-filled with the current nickname.
        assertEquals("管理员", text(nick, R.id.et_nickname));
        // Three inputs walk the validation in order: empty gives the empty-name message, a Latin
        // name gives the format hint built from two resources, and a Chinese name is accepted.
        type(nick, R.id.et_nickname, "");
        click(nick, R.id.tv_submit);
        assertEquals(msg(R.string.user_name_null), dialogMessage());
        type(nick, R.id.et_nickname, "Boss");
        click(nick, R.id.tv_submit);
        assertEquals(msg(R.string.hint_user_name, R.string.user_name_text_validate), dialogMessage());
        type(nick, R.id.et_nickname, "李经理");
        click(nick, R.id.tv_submit);
        // Finishing the editor marks a completed save; only then are the toast, the server record
        // and the locally cached user info compared.
        waitUntil(nick::isFinishing);
        assertEquals(msg(R.string.modify_success), toast());
        // On the server the nickname editor writes the realName field.
        assertEquals("李经理", admin().realName);
        assertEquals("李经理", userInfo("nickname"));
        // The info screen is shown again before its nickname row is read, because the edit
        // happened while it was behind the editor.
        reshow(info);
        assertEquals("李经理", text(info, R.id.tv_pi_nickname));
    }

    @Test
    public void changeAddressFromTheAreaPicker() {
        AC_ContainFGBase info = personInfo();
        AC_ContainFGBase addr = row(info, R.id.ll_pi_address, FG_Modify_Address.class);
        // Confirming with no area chosen is refused with a toast, not a dialog as in the nickname
        // editor.
        click(addr, R.id.tv_sure);
        assertEquals(msg(R.string.address_area_null), toast());
        click(addr, R.id.tv_address);
        // The area picker is the latest dialog. Positions 1, 0, 0 are clicked on the same list in
        // turn, taking the second entry at the first level and the first entry at the next two,
        // which gives the three-part text checked below.
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.app_orgian_list);
        for (int p : new int[]{1, 0, 0}) {
            shadowOf(areas).performItemClick(p);
        }
        assertEquals("上海市 上海市 黄浦区", text(addr, R.id.tv_address));
        click(addr, R.id.tv_sure);
        // With an area but no street detail the confirm is still refused, with a different toast.
        assertEquals(msg(R.string.address_detail_null), toast());
        type(addr, R.id.et_detail_info, "南京东路2号");
        click(addr, R.id.tv_sure);
        waitUntil(addr::isFinishing);
        // The server keeps the county code of the picked district, not its name.
        assertEquals("310101", admin().countyCode);
        reshow(info);
        // The redrawn address joins the area names and the detail without the spaces of the picker
        // text. It is waited for because it comes back from the server.
        waitUntil(() -> text(info, R.id.tv_pi_address).equals("上海市上海市黄浦区南京东路2号"));
    }

    @Test
    public void changeBoundPhoneThenLogInWithIt() {
        // Changing the phone takes two screens: a code sent to the current number verifies the
        // user, then a second screen binds the new number with a code of its own.
        AC_ContainFGBase verify = row(personInfo(), R.id.ll_pi_phone, FG_Valide_Phone.class);
        assertEquals("13800000000", text(verify, R.id.et_phone));
        click(verify, R.id.tv_fetch_code);
        type(verify, R.id.et_phone_code, sms("13800000000"));
        click(verify, R.id.tv_submit);

        AC_ContainFGBase bind = screen(FG_Modify_Phone.class);
        // On the bind step the submit button carries the bind label, which tells it apart from the
        // verify step.
        assertEquals(msg(R.string.submit_bind), text(bind, R.id.tv_submit));
        // A seven-digit number is refused with the phone format hint before any code is requested.
        type(bind, R.id.et_phone, "1371111");
        click(bind, R.id.tv_submit);
        assertEquals(msg(R.string.hint_user_phone, R.string.pwd_validate), dialogMessage());
        type(bind, R.id.et_phone, "13711112222");
        click(bind, R.id.tv_fetch_code);
        type(bind, R.id.et_phone_code, sms("13711112222"));
        click(bind, R.id.tv_submit);
        waitUntil(bind::isFinishing);
        // Binding finishes the verify screen too, so it is not left behind to return to.
        assertTrue(verify.isFinishing());
        assertEquals("13711112222", admin().phone);

        // Logging in afterwards with the new number and a code for it shows the change reached the
        // server's login path and the cached mobile field.
        AC_Login login = loginScreen();
        type(login, R.id.et_phone, "13711112222");
        click(login, R.id.tv_fetch_code);
        logIn(login, "13711112222", sms("13711112222"));
        assertEquals("13711112222", userInfo("mobile"));
    }

    @Test
    public void changeOwnPasswordUpdatesTheSavedAccount() {
        loginAsAdmin();
        // The login account name is written to USER_INFO and a saved row for that name is
        // inserted, so the editor has a saved account to update after the change.
        app().getSharedPreferences("USER_INFO", 0).edit().putString("LOGIN_ACCOUNT", "admin01").commit();
        UserAccountManager saved = new UserAccountManager(app());
        saved.insertAccount("admin01", "admin123", "true", "false", "", "");
        // With a null bundle the editor changes the logged-in user's own password and asks for the
        // old one.
        AC_ContainFGBase pwd = open(FG_Modify_Pwd.class, null);
        type(pwd, R.id.et_pwd_old, "admin123");
        type(pwd, R.id.et_pwd, "admin456");
        // The new password and its repeat differ by one character, which triggers the mismatch
        // message.
        type(pwd, R.id.et_pwd_again, "admin457");
        click(pwd, R.id.tv_submit_pwd);
        assertEquals(msg(R.string.pwd_not_same), dialogMessage());

        type(pwd, R.id.et_pwd_again, "admin456");
        click(pwd, R.id.tv_submit_pwd);
        waitUntil(pwd::isFinishing);
        assertEquals("admin456", admin().password);
        // The part of the saved password before the first colon is passed back to hashPwd with the
        // new password. The result must equal the whole stored string, so the saved row holds the
        // hashed form of the new password.
        String stored = saved.queryAccount().get(0).getUserPwd();
        assertEquals(UserAccountManager.hashPwd("admin456", stored.split(":")[0]), stored);
    }

    /**
     * Account 10002 is the sub-account the list tests act on and the one whose password is reset.
     */
    private Account clerk() {
        return server.store.accounts.get(10002L);
    }

    /** My tab → sub-account management, first page loaded. */
    private AC_ContainFGBase subAccounts() {
        click(myTab(), R.id.ll_child_account_mananger);
        AC_ContainFGBase list = screen(FG_Account_Sub.class);
        // Waits for at least one drawn row, so the first page has arrived before the tests index
        // into it.
        waitUntil(() -> !rows(list).isEmpty());
        return list;
    }

    /** Each row as "name|phone|status", as the list draws it. */
    private static List<String> rows(AC_ContainFGBase screen) {
        ListView lv = screen.findViewById(R.id.lv_refresh);
        // Rows are built through the adapter rather than read from on-screen children, so every
        // item counts even if the list has not laid it out.
        ListAdapter adapter = lv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            // Views without a name field are skipped, so only account rows are collected and index
            // 0 is the first account.
            if (row.findViewById(R.id.tv_real_name) != null) {
                // The label prefixes seen in the assertions come from the row texts themselves;
                // only the bar separators are added here.
                rows.add(((TextView) row.findViewById(R.id.tv_real_name)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.tv_phone_no)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.tv_status)).getText());
            }
        }
        return rows;
    }

    private static Dialog longPress(AC_ContainFGBase screen, int index) {
        ListView lv = screen.findViewById(R.id.lv_refresh);
        // Header views shift ListView positions, so their count is added to the account index;
        // with one header, index 0 becomes position 1.
        int position = index + lv.getHeaderViewsCount();
        // The long-click listener is called directly instead of simulating a touch, with a null
        // view and the id equal to the position.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsSubAccountsAndAddingOneChecksPhoneThenRefreshesIt() {
        AC_ContainFGBase list = subAccounts();
        // At the start exactly one sub-account exists, and it is enabled.
        assertEquals("[姓名:店员小王|手机号码:13800000001|启用]", rows(list).toString());
        click(list, R.id.app_head_tv_custom);
        AC_ContainFGBase add = screen(FG_Register_Sub.class);
        type(add, R.id.et_username, "赵小六");
        // Validation runs phone-empty first, then phone-format for a ten-digit number, and accepts
        // eleven digits.
        click(add, R.id.tv_sure);
        assertEquals(msg(R.string.user_phone_null), dialogMessage());
        type(add, R.id.et_phone, "1360000000");
        click(add, R.id.tv_sure);
        assertEquals(msg(R.string.hint_user_phone, R.string.pwd_validate), dialogMessage());
        type(add, R.id.et_phone, "13600000006");
        click(add, R.id.tv_sure);
        waitUntil(add::isFinishing);
        // Two rows show the list reloaded after the add screen closed; the new account is appended
        // after the existing one and starts enabled.
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("姓名:赵小六|手机号码:13600000006|启用", rows(list).get(1));
    }

    @Test
    public void changeSubAccountPhoneFromLongPress() {
        AC_ContainFGBase list = subAccounts();
        // The options dialog of row 0 offers a modify-phone action that opens the sub-account
        // phone editor.
        click(longPress(list, 0).findViewById(R.id.tv_modify_phone));
        AC_ContainFGBase phone = screen(FG_Modify_SubAccount_Phone.class);
        click(phone, R.id.tv_submit_pwd);
        // Here an empty phone is reported by a toast, unlike the dialog on the add screen.
        assertEquals(msg(R.string.user_phone_null), toast());
        type(phone, R.id.et_phone, "13500000005");
        click(phone, R.id.tv_submit_pwd);
        waitUntil(phone::isFinishing);
        // The row is waited on because it changes only after the list reloads; the store is
        // checked after that.
        waitUntil(() -> rows(list).get(0).contains("13500000005"));
        assertEquals("13500000005", clerk().phone);
    }

    @Test
    public void stopAndStartSubAccountFromLongPress() {
        AC_ContainFGBase list = subAccounts();
        Dialog ops = longPress(list, 0);
        // For an enabled account the action view reads as stop; after stopping, the same view
        // offers start.
        assertEquals(msg(R.string.status_stop), ((TextView) ops.findViewById(R.id.tv_delete)).getText().toString());
        click(ops.findViewById(R.id.tv_delete));
        waitUntil(() -> rows(list).get(0).endsWith(msg(R.string.status_stop)));
        assertEquals(msg(R.string.operation_success), toast());
        // On the server a stopped account has isEnable "1" and a started one "0".
        assertEquals("1", clerk().isEnable);

        // A new long-press opens the options again, now offering start.
        click(longPress(list, 0).findViewById(R.id.tv_delete));
        waitUntil(() -> rows(list).get(0).endsWith(msg(R.string.status_start)));
        assertEquals("0", clerk().isEnable);
    }

    @Test
    public void resetSubAccountPasswordThenItLogsIn() {
        loginAsAdmin();
        // createBundle with the sub-account id and true opens reset mode: the old-password row is
        // hidden and only the new password is entered, twice.
        AC_ContainFGBase pwd = open(FG_Modify_Pwd.class, FG_Modify_Pwd.createBundle("10002", true));
        assertFalse(pwd.findViewById(R.id.ll_old_pwd).isShown());
        click(pwd, R.id.tv_submit_pwd);
        // Submitting with both fields empty gives the empty-password message.
        assertEquals(msg(R.string.user_pwd_null), dialogMessage());
        type(pwd, R.id.et_pwd, "wang66");
        type(pwd, R.id.et_pwd_again, "wang66");
        click(pwd, R.id.tv_submit_pwd);
        waitUntil(pwd::isFinishing);
        assertEquals("wang66", clerk().password);

        // Logging in with the sub-account phone and the reset password shows the server accepted
        // the new password for that account.
        logIn(loginScreen(), "13800000001", "wang66");
        assertEquals("店员小王", userInfo("nickname"));
    }

    /**
     * Confirms that the last permission request was for CALL_PHONE, then answers it with request
     * code 1 and the given result.
     */
    private void answerCallPermission(AC_ContainFGBase about, int result) {
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        about.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{result});
    }

    @Test
    public void aboutShowsVersionChecksUpdateOpensLegalPagesAndDialsOnlyWithPermission() {
        click(myTab(), R.id.ll_about);
        AC_ContainFGBase about = screen(FG_About.class);
        // Waiting until the hint row shows lets the version check that fills it finish first.
        waitUntil(() -> about.findViewById(R.id.new_version_hint_txt).isShown());
        assertEquals(about.getString(R.string.version_hint, "1.0.5"), text(about, R.id.version_id_tv));
        assertEquals(msg(R.string.check_new_version), text(about, R.id.new_version_hint_txt));
        // The dialog from before the click is kept so the wait can tell a newly opened update
        // dialog from an earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(about, R.id.new_version_check_layout);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("版本号：1.0.6", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.versionNameTv)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Each legal link opens a web-view screen; the URL it loaded identifies which document was
        // opened.
        click(about, R.id.tv_user_protocl);
        WebView web = screen(FG_WebviewPage.class).findViewById(R.id.h5_wv_content);
        assertEquals("http://app.example/document/userAgreement", shadowOf(web).getLastLoadedUrl());
        click(about, R.id.tv_private_protocl);
        web = screen(FG_WebviewPage.class).findViewById(R.id.h5_wv_content);
        assertEquals("http://app.example/document/privacyPolicy", shadowOf(web).getLastLoadedUrl());

        click(about, R.id.tv_tel);
        // The permission is granted in the shadow before the result is answered, so later
        // permission checks on the dial path pass too.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        answerCallPermission(about, PackageManager.PERMISSION_GRANTED);
        // The dial goes out as an ACTION_CALL intent whose tel: URI is the number printed on the
        // tapped view.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + text(about, R.id.tv_tel), call.getDataString());

        // For the second number the permission is denied, so no call starts and a hint alert
        // appears instead.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.tv_custom_tel);
        answerCallPermission(about, PackageManager.PERMISSION_DENIED);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(msg(R.string.call_phone_permission_hint), shadowOf(hint).getMessage().toString());
        // Confirming the hint finishes the About screen.
        click(hint.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpPageLoadsAndBackWalksItsHistoryFirst() {
        Bundle args = new Bundle();
        // Opened with from_help_page set to true; the help title and the URL under the server's
        // help path are then checked.
        args.putBoolean("from_help_page", true);
        AC_ContainFGBase help = open(FG_HelpWebPager.class, args);
        assertEquals("使用指南", text(help, R.id.app_head_tv_title));
        WebView web = help.findViewById(R.id.web_info);
        assertEquals(server.baseUrl() + "help/index.html", shadowOf(web).getLastLoadedUrl());

        // With two entries the web view can go back once: the first Back calls goBack and keeps
        // the screen, and the second finishes it.
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "help/index.html");
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "help/rent.html");
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(help.isFinishing());
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(help.isFinishing());
    }
}
