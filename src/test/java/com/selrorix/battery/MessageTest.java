/*
 * Exercises the message tab, the message detail screen, launch links, push and local notifications
 * against the mock server under Robolectric. openMessageTab logs in, opens the main screen and
 * switches to the tab, keeping the activity in main for later lookups. The row, header and rows
 * helpers index the list past its header, which holds the type chooser and the show-all button,
 * and past its footer. Tests change server state in server.store before or during a run to drive
 * what the list shows.
 */
package com.selrorix.battery;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.AC_Main;
import com.selrorix.battery.activity.message.FG_MessageDetail;
import com.selrorix.battery.bean.eventtypes.ET_Message_ResultLogic;
import com.selrorix.battery.h5.ui.activity.home.FG_WebviewPage;
import com.selrorix.battery.utils.Utils_Notification;
import com.selrorix.battery.utils.Utils_Push;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, launch links, push, local notifications. */
public class MessageTest extends AppTestBase {

    /**
     * Set by openMessageTab; tests read other views and strings of the main screen through it.
     */
    private AC_Main main;

    private ListView openMessageTab() {
        loginAsAdmin();
        main = Robolectric.buildActivity(AC_Main.class).setup().get();
        // ll_tab_2 is the tab that shows the message list.
        main.findViewById(R.id.ll_tab_2).performClick();
        idle();
        return main.findViewById(R.id.lv_refresh);
    }

    private static View row(ListView list, int i) {
        // Row i is built past the header views, so row 0 is the first message.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static View header(ListView list) {
        // Position 0 is the header that holds the type chooser and the show-all button.
        return list.getAdapter().getView(0, null, list);
    }

    private static int rows(ListView list) {
        // Counts messages only: with one header, five messages and one footer, the adapter counts
        // 7 and this returns 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void chooseType(ListView list, int which) {
        header(list).findViewById(R.id.message_type_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter types = dialog.getListView().getAdapter();
        // The types load from the server, so the dialog may appear before its three entries do.
        waitUntil(() -> types.getCount() == 3);
        assertEquals("提醒消息", text(types.getView(2, null, dialog.getListView()), R.id.tv_name));
        // Index 2 is the reminder type, as checked just above.
        shadowOf(dialog).clickOnItem(which);
        idle();
    }

    @Test
    public void messageListLoadsFiltersByTypeAndShowsAll() {
        ListView list = openMessageTab();
        // The mock server starts with five messages.
        waitUntil(() -> rows(list) == 5);
        View first = row(list, 0);
        assertEquals("系统维护通知", text(first, R.id.message_title_tv));
        assertEquals("本周日凌晨2:00-4:00系统维护，期间暂停服务。", text(first, R.id.message_content_tv));
        assertTrue(text(first, R.id.message_time_tv).length() > 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.unread_img).getVisibility());
        // The type icon is checked by the drawable resource it was built from.
        assertEquals(R.drawable.message_type_3, shadowOf(((ImageView) first.findViewById(R.id.message_type_img)).getDrawable()).getCreatedFromResId());

        chooseType(list, 2);
        // Filtering by the reminder type leaves two messages, and the show-all button below brings
        // back all five.
        waitUntil(() -> rows(list) == 2);
        assertEquals("提醒消息", text(header(list), R.id.message_type_tv));
        assertEquals("车辆即将到期", text(row(list, 1), R.id.message_title_tv));

        header(list).findViewById(R.id.all_message_btn).performClick();
        waitUntil(() -> rows(list) == 5);
        assertEquals("电池已发货", text(row(list, 2), R.id.message_title_tv));
    }

    @Test
    public void emptyListShowsNoDataPanelAndRefreshEventReloads() {
        // Emptied before the tab opens, so the first load finds nothing and shows the no-data
        // panel.
        server.store.messages.clear();
        ListView list = openMessageTab();
        View nothing = main.findViewById(R.id.ll_nothing);
        waitUntil(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));

        server.store.addMessage(null, "finance", "新消息", "内容");
        // The refresh event makes the tab load again, which picks up the message added above.
        EventBus.getDefault().post(new ET_Message_ResultLogic(ET_Message_ResultLogic.TASKID_REFRESH));
        waitUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, nothing.getVisibility());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        ListView list = openMessageTab();
        waitUntil(() -> rows(list) == 5);
        PullRefreshLayout swipe = (PullRefreshLayout) list.getParent();
        // With the server stopped the refresh fails, and the test passes only if the spinner still
        // stops.
        server.stop();
        swipe.setRefreshing(true);
        EventBus.getDefault().post(new ET_Message_ResultLogic(ET_Message_ResultLogic.TASKID_REFRESH));
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void aFullPageKeepsItsRowsWhenTheNextPageIsEmpty() {
        // The 45 added here plus the 5 the server starts with make the 50 rows the first load
        // shows.
        for (int i = 0; i < 45; i++) {
            server.store.addMessage(null, "finance", "账单" + i, "内容");
        }
        ListView list = openMessageTab();
        waitUntil(() -> rows(list) == 50);
        // Asks for the next page, which is empty.
        footerBar(list).performClick();
        waitUntil(() -> footer(list).equals(main.getString(R.string.lib_xlv_footer_no_more)));
        // The empty page neither clears the 50 rows nor shows the no-data panel.
        assertEquals(50, rows(list));
        assertEquals(View.GONE, main.findViewById(R.id.ll_nothing).getVisibility());
    }

    @Test
    public void tappingARowShowsTheMessageAndTheListShowsItRead() {
        ListView list = openMessageTab();
        waitUntil(() -> rows(list) == 5);
        View second = row(list, 1);
        // The position passed includes the header, just as row() does for the view.
        list.performItemClick(second, list.getHeaderViewsCount() + 1, 0);
        idle();

        AC_ContainFGBase detail = follow(main);
        assertEquals("车辆即将到期", text(detail.getWindow().getDecorView(), R.id.app_head_tv_title));
        assertEquals("车辆台铃 T2（GPS0004）的租期即将到期，请提醒骑手续租或退车。", text(detail.getWindow().getDecorView(), R.id.message_content_tv));
        // Opening the message marks it read, so its row loses the unread dot while the first row
        // keeps it.
        waitUntil(() -> row(list, 1).findViewById(R.id.unread_img).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unread_img).getVisibility());
    }

    @Test
    public void messageOpenedByIdLoadsAndIsMarkedRead() {
        loginAsAdmin();
        AC_ContainFGBase detail = open(FG_MessageDetail.class, FG_MessageDetail.createBundle("3"));
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.message_content_tv).startsWith("您订购的10组"));
        assertEquals("电池已发货", text(root, R.id.app_head_tv_title));
        // The detail screen reports the message as read to the server, which records id 3.
        waitUntil(() -> server.store.readMessages.values().stream().anyMatch(read -> read.contains("3")));
    }

    @Test
    public void unknownMessageIdShowsTheServerMessage() {
        loginAsAdmin();
        open(FG_MessageDetail.class, FG_MessageDetail.createBundle("999"));
        // The server's error text for an unknown id is shown as a toast.
        waitUntil(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launchLinksOpenTheMessageAndTheH5PageAndMalformedBootOpensNothing() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Boot is JSON with type 0 and an id, and it opens the message detail for that id.
        Intent boot = new Intent(app(), AC_Main.class).putExtra("boot", "{\"type\":\"0\",\"id\":\"4\"}").putExtra("bootTitle", "提醒");
        ActivityController<AC_Main> controller = Robolectric.buildActivity(AC_Main.class, boot).setup();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FG_MessageDetail.class.getName(), detail.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME));
        assertEquals("4", detail.getBundleExtra(AC_ContainFGBase.EXTRA_BUNDLE).getString("msgId"));

        // bootContent with linkType 7 opens the linked page in the H5 screen with the given title.
        controller.newIntent(new Intent(app(), AC_Main.class).putExtra("bootContent", "{\"linkType\":7,\"content\":\"http://example.com/a.html\",\"title\":\"活动\"}"));
        Intent h5 = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FG_WebviewPage.class.getName(), h5.getStringExtra(AC_ContainFGBase.EXTRA_FRAGMENT_NAME));
        assertEquals("活动", h5.getStringExtra(AC_ContainFGBase.EXTRA_TITLE));

        // Truncated boot JSON opens nothing and leaves the main screen running.
        controller.newIntent(new Intent(app(), AC_Main.class).putExtra("boot", "{\"type\":\"0\",\"id\""));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void pushRegistersItsIdAndATappedPushOpensTheMessage() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        idle();
        // The registration id is saved to the jpushInfo preferences.
        assertEquals(JPushInterface.getRegistrationID(app()), app().getSharedPreferences("jpushInfo", Context.MODE_PRIVATE).getString("S_REGISTRATION_ID", ""));
        ActivityController<AC_Main> controller = Robolectric.buildActivity(AC_Main.class).setup();
        // An opened-notification broadcast that carries the message JSON makes the app start the
        // main screen with it.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
                .addCategory(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"0\",\"id\":\"5\"}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "系统维护通知"));
        idle();
        Intent toMain = shadowOf(app()).getNextStartedActivity();
        assertEquals(AC_Main.class.getName(), toMain.getComponent().getClassName());
        // The started intent is delivered to the running main screen, which then opens the detail
        // for id 5.
        controller.newIntent(toMain);
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("5", detail.getBundleExtra(AC_ContainFGBase.EXTRA_BUNDLE).getString("msgId"));
    }

    @Test
    public void backgroundPushPostsANotificationUnlessRemindersAreOff() throws Exception {
        // Clears the static instance that an earlier test may have left, so this test does not
        // reuse it.
        Field instance = Utils_Notification.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With true, this call posts a notification on the push channel whose tap intent opens
        // message 5.
        Utils_Push.bannerClickForward(app(), "{\"type\":\"0\",\"id\":\"5\"}", true, "系统维护通知", "本周日凌晨");
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("push", posted.get(0).getChannelId());
        Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("5", intent.getBundleExtra(AC_ContainFGBase.EXTRA_BUNDLE).getString("msgId"));

        Utils_Notification.getInstance(app()).clearAll();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // commit writes synchronously, so the next call already sees the reminder switched off.
        app().getSharedPreferences("sugarBean", Context.MODE_PRIVATE).edit().putBoolean("newMessage_remind", false).commit();
        Utils_Push.bannerClickForward(app(), "{\"type\":\"0\",\"id\":\"5\"}", true, "系统维护通知", "本周日凌晨");
        // With reminders off, nothing is posted.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
