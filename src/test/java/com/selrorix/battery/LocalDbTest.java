package com.selrorix.battery;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.common.android.library_common.dbmanager.GreenDaoHelper;
import com.common.android.library_common.dbmanager.GreenDaoInterfaceImpl;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.selrorix.battery.activity.my.FG_Modify_Pwd;
import com.selrorix.battery.bean.message.MessageBean;
import com.selrorix.battery.bean.message.StarUserInfo;
import com.selrorix.battery.db.BlueToothListManager;
import com.selrorix.battery.db.BtDbManager;
import com.selrorix.battery.db.UserAccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 local databases. */
public class LocalDbTest extends AppTestBase {

    @Test
    public void passwordChangeUpdatesTheSavedAccountOnly() {
        loginAsAdmin();
        UserAccountManager accounts = new UserAccountManager(app());
        accounts.insertAccount("13800000000", "admin123", "true", "false", "", "");
        accounts.insertAccount("13900000009", "other1", "false", "false", "", "");

        Activity a = Robolectric.buildActivity(AC_ContainFGBase.class,
                AC_ContainFGBase.createIntent(app(), FG_Modify_Pwd.class.getName(), "")).setup().get();
        ((EditText) a.findViewById(R.id.et_pwd_old)).setText("admin123");
        ((EditText) a.findViewById(R.id.et_pwd)).setText("newpass1");
        ((EditText) a.findViewById(R.id.et_pwd_again)).setText("newpass1");
        a.findViewById(R.id.tv_submit_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(a::isFinishing);

        assertEquals("newpass1", accounts.getAccount("13800000000").get("user_pwd"));
        assertEquals("other1", accounts.getAccount("13900000009").get("user_pwd"));
        StarUserInfo first = accounts.queryAccount().get(0);
        assertEquals("13800000000", first.getUserName());
        assertEquals("true", first.getRememberPwd());
        assertEquals(2, accounts.queryAccount().size());
    }

    private static MessageBean message(String title, String content) {
        MessageBean m = new MessageBean();
        m.setMessageTitle(title);
        m.setMessageContent(content);
        return m;
    }

    @Test
    public void starDatabaseKeepsMessagesPerAccountAndOneBluetoothDevice() {
        UserAccountManager store = new UserAccountManager(app());
        store.insertMessage(message("prompt-m1-车辆到期", "请续租"), "u1");
        store.insertMessage(message("prompt-m1-车辆到期", "重复"), "u1");
        store.insertMessage(message("expressage-m2-已发货", "顺丰"), "u1");
        store.insertMessage(message("prompt-m3-维护", "周日"), "u2");
        List<MessageBean> mine = store.queryAllMessage("u1");
        assertEquals(2, mine.size());
        assertEquals("m2", mine.get(0).getId());
        assertEquals("车辆到期", mine.get(1).getMessageTitle());
        assertEquals("请续租", mine.get(1).getMessageContent());
        assertEquals(2, store.queryMessageUnReadCount("u1"));
        store.updateMessageReadStatus("1", "m1");
        assertEquals(1, store.queryMessageUnReadCount("u1"));
        assertEquals(1, store.queryMessageByType("prompt", "u1").get(0).getUnreadStatus());
        store.deleteMsg("m2");
        assertEquals(1, store.queryAllMessage("u1").size());

        BlueToothListManager devices = new BlueToothListManager(app());
        assertNull(devices.queryBlueTooth().getBlueToothAddress());
        devices.insertBlueTooth("BAT-01", "AA:BB:CC:00:00:01");
        devices.insertBlueTooth("BAT-02", "AA:BB:CC:00:00:02");
        assertEquals("BAT-02", devices.queryBlueTooth().getBlueToothName());
        assertEquals("AA:BB:CC:00:00:02", devices.queryBlueToothSelected().getBlueToothAddress());
        devices.deleteBlueTooth();
        assertNull(devices.queryBlueToothSelected().getBlueToothName());
    }

    @Test
    public void btDbManagerHandsRegisteredDaosToGreenDao() {
        GreenDaoHelper.registerDao(NoteDao.class.getName(), new GreenDaoInterfaceImpl(NoteDao.class.getName()));
        BtDbManager db = BtDbManager.getInstance(app());
        NoteDao dao = (NoteDao) db.getDao(app(), NoteDao.class.getName());
        NoteDao.Note note = new NoteDao.Note();
        note.text = "电池";
        long id = dao.insert(note);
        assertSame(note, dao.load(id));
        assertEquals("电池", dao.queryBuilder().where(NoteDao.Properties.Text.eq("电池")).unique().text);
        assertTrue(app().getDatabasePath("bt.sqlite").exists());
        assertNull(db.getDao(app(), "com.selrorix.battery.MissingDao"));
    }
}
