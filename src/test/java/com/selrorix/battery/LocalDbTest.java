/*
 * Checks the local stores on a database under Robolectric: messages saved per account, the single
 * remembered Bluetooth device, and saved accounts. Titles in the form type-id-title are split into
 * type, id and title, and message queries return the newest insert first.
 */
package com.selrorix.battery;

import com.selrorix.battery.bean.message.MessageBean;
import com.selrorix.battery.db.BlueToothListManager;
import com.selrorix.battery.db.UserAccountManager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Local databases. */
public class LocalDbTest extends AppTestBase {

    /**
     * Only title and content are set; the manager derives type and id from the title.
     */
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
        // A second message with id m1 is dropped, so the first content stays.
        store.insertMessage(message("prompt-m1-车辆到期", "重复"), "u1");
        store.insertMessage(message("expressage-m2-已发货", "顺丰"), "u1");
        store.insertMessage(message("prompt-m3-维护", "周日"), "u2");
        List<MessageBean> mine = store.queryAllMessage("u1");
        // The u2 message is not counted, and m2, inserted after m1, comes first.
        assertEquals(2, mine.size());
        assertEquals("m2", mine.get(0).getId());
        assertEquals("车辆到期", mine.get(1).getMessageTitle());
        assertEquals("请续租", mine.get(1).getMessageContent());
        assertEquals(2, store.queryMessageUnReadCount("u1"));
        // Marks m1 read, which drops u1's unread count from 2 to 1.
        store.updateMessageReadStatus("1", "m1");
        assertEquals(1, store.queryMessageUnReadCount("u1"));
        assertEquals(1, store.queryMessageByType("prompt", "u1").get(0).getUnreadStatus());
        store.deleteMsg("m2");
        assertEquals(1, store.queryAllMessage("u1").size());

        BlueToothListManager devices = new BlueToothListManager(app());
        // With no device saved, the query returns an empty record rather than null.
        assertNull(devices.queryBlueTooth().getBlueToothAddress());
        devices.insertBlueTooth("BAT-01", "AA:BB:CC:00:00:01");
        // Only one device is kept, so the second insert replaces the first.
        devices.insertBlueTooth("BAT-02", "AA:BB:CC:00:00:02");
        assertEquals("BAT-02", devices.queryBlueTooth().getBlueToothName());
        assertEquals("AA:BB:CC:00:00:02", devices.queryBlueToothSelected().getBlueToothAddress());
        devices.deleteBlueTooth();
        assertNull(devices.queryBlueToothSelected().getBlueToothName());
    }

    @Test
    public void titlesOutsideTheTypeIdTitleFormatAreEachKeptWhole() {
        UserAccountManager store = new UserAccountManager(app());
        store.insertMessage(message("prompt-续租提醒", "明天到期"), "u1");
        store.insertMessage(message("系统维护", "周日"), "u1");
        store.insertMessage(message("版本更新", "1.0.6"), "u1");
        // Only the first two dashes split the title, so the date keeps its own dashes.
        store.insertMessage(message("prompt-m4-2024-06-01到期", "请续租"), "u1");
        List<MessageBean> mine = store.queryAllMessage("u1");
        // Titles without a type and id are kept whole, each as its own message, and the list runs
        // newest first.
        assertEquals(4, mine.size());
        assertEquals("2024-06-01到期", mine.get(0).getMessageTitle());
        assertEquals("版本更新", mine.get(1).getMessageTitle());
        assertEquals("系统维护", mine.get(2).getMessageTitle());
        assertEquals("prompt-续租提醒", mine.get(3).getMessageTitle());
    }

    @Test
    public void savedAccountKeepsNoPlainPasswordAndMayHaveNone() {
        UserAccountManager store = new UserAccountManager(app());
        store.insertAccount("u1", "secret1", "true", "false", "", "");
        store.insertAccount("u2", null, "false", "false", "", "");
        String saved = (String) store.getAccount("u1").get("user_pwd");
        assertFalse(saved.contains("secret1"));
        // The saved value is salt, colon, hash: hashing the password again with the part before
        // the colon gives back the same string.
        assertEquals(UserAccountManager.hashPwd("secret1", saved.split(":")[0]), saved);
        // A null password is stored as null.
        assertNull(store.getAccount("u2").get("user_pwd"));
    }
}
