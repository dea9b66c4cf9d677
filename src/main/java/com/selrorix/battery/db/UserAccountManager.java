/*
 * Stores local login accounts and pushed messages in two SQLite tables reached through
 * StarDatabaseHelper. Account rows are looked up by user_name and keep the salted PBKDF2 string
 * made by hashPwd. Message rows are looked up by message_id and tagged with the owning user name
 * in message_account_id. Every database method follows one pattern: get the writable database,
 * begin a transaction, run its SQL, close cursors, commit, end the transaction and close the
 * database, so no connection or cursor is held between calls.
 */
package com.selrorix.battery.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.selrorix.battery.bean.message.MessageBean;
import com.selrorix.battery.bean.message.StarUserInfo;
import com.selrorix.battery.utils.ConstantUtil;
import com.selrorix.battery.utils.DateFormat;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * UserAccountManager
 * 功能: 用户管理表
 *
 */

public class UserAccountManager {

    /**
     * Set only by the Context constructor; every instance method below opens its database through
     * it.
     */
    private StarDatabaseHelper dbHelper;

    /**
     * Leaves dbHelper unset, and every instance method reads it, so database work needs an
     * instance built with the Context constructor.
     */
    public UserAccountManager(){
    }

    public UserAccountManager(Context context){
        dbHelper = new StarDatabaseHelper(context);
    }

    /**
     * user_pwd keeps "salt:PBKDF2 hash" of the password, never the password itself; a null password stays null.
     */
    public static String hashPwd(String userPwd, String salt) {
        if (userPwd == null) {
            return null;
        }
        try {
            // Derives 256 bits with 10000 PBKDF2 iterations, using the salt's bytes in the
            // platform default charset. The same password and salt always give the same result,
            // which is what lets a stored value be checked again.
            PBEKeySpec spec = new PBEKeySpec(userPwd.toCharArray(), salt.getBytes(), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // Example: a 36-character UUID salt, then ':', then the 44-character Base64 of 32
            // bytes, gives an 81-character string. A UUID has no ':', so the text before the first
            // ':' is the salt to pass back in for a check.
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Both the algorithm lookup and key generation throw checked exceptions; they are
            // rethrown unchecked so callers need not declare them.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Inserts or updates the account row for userName and stamps login_time with the current epoch
     * milliseconds as text, which queryAccount sorts on.
     */
    public synchronized void insertAccount(String userName, String userPwd,String rememberPwd
            ,String autoLogin,String qq,String wx) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A fresh random salt is made on each call, so saving the same password twice stores two
        // different strings. The hash is computed before the transaction opens.
        String pwdHash = hashPwd(userPwd, UUID.randomUUID().toString());

        db.beginTransaction();

        // The existence check on user_name chooses between insert and update, so writes through
        // this method keep one row per name.
        Cursor cursor = db.rawQuery("select * from user_account where user_name=?", new
                String[]{
                userName});
        //先根据userName查询，没有这条数据则插入，有则更新
        if (null != cursor && cursor.getCount() == 0) {
            // The qq and wx arguments go to the qqopenid and wxopenid columns.
            db.execSQL("insert into user_account(user_name,user_pwd,remember_pwd,auto_login,login_time,qqopenid,wxopenid) " +
                            "values(?,?,?,?,?,?,?)",
                    new Object[]{userName, pwdHash,rememberPwd,autoLogin,new Date().getTime() + "",qq,wx});
        } else {
            System.out.println("rememberFalg2 is " + rememberPwd);
            // Overwrites the password, both flags, the login time and both open ids; passing null
            // for qq or wx clears the stored value.
            db.execSQL("update user_account set user_pwd=?,remember_pwd=?,auto_login=?,login_time=?" +
                            ",qqopenid=?,wxopenid=? where user_name=?",
                    new Object[]{pwdHash, rememberPwd,autoLogin,new Date().getTime() + "",qq,wx,userName});
            // Reads the updated row back only to print its remember_pwd to standard output. A row
            // with this name was just updated, so moveToNext lands on it.
            Cursor cursor1 = db.rawQuery("select * from user_account where user_name=?", new
                    String[]{
                    userName});
            cursor1.moveToNext();
            String rememberFalg = cursor1.getString(cursor1.
                    getColumnIndex("remember_pwd"));
            System.out.println("rememberFalg is " + rememberFalg);
            cursor1.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
    }

    /**
     * Returns a map whose one key, user_pwd, holds the stored salt:hash text, or an empty map when
     * no row has that name. If several rows match, the last one read wins.
     */
    public synchronized Map<String, Object> getAccount(String userName) {
        Map<String, Object> map = new HashMap<String, Object>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from user_account where user_name=?", new
                String[]{
                userName});
        if (null != cursor) {
            while (cursor.moveToNext()) {
                String user_pwd = cursor.getString(cursor.getColumnIndex("user_pwd"));
                map.put("user_pwd", user_pwd);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
        return map;
    }

    /**
     * Lists every stored account, latest login first, copying the name, the stored password string
     * and the two flag columns. The open ids and login_time are not copied.
     */
    public synchronized List<StarUserInfo> queryAccount() {
        List<StarUserInfo> list = new ArrayList<StarUserInfo>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // login_time is a text column, so this sort compares the epoch-millisecond strings as
        // text.
        Cursor cursor = db.rawQuery("select * from user_account order by login_time desc",
                new String[]{});
        if (null != cursor) {
            while (cursor.moveToNext()) {
                StarUserInfo starUserInfo = new StarUserInfo();
                String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
                String user_pwd = cursor.getString(cursor.getColumnIndex("user_pwd"));
                String remember_pwd = cursor.getString(cursor.
                        getColumnIndex("remember_pwd"));
                String auto_login = cursor.getString(cursor.getColumnIndex("auto_login"));
                starUserInfo.setUserName(user_name);
                starUserInfo.setUserPwd(user_pwd);
                starUserInfo.setRememberPwd(remember_pwd);
                starUserInfo.setAutoLogin(auto_login);
                list.add(starUserInfo);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
        return list;
    }

    /**
     * Sets auto_login for the named account; an unknown name changes nothing. Unlike the account
     * methods above, it is not synchronized.
     */
    public void updateAccountAutoLogin(String autoLogin,String userName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("update user_account set auto_login=? where user_name=?",
                new Object[]{autoLogin,userName});
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
    }

    /**
     * Saves one pushed message for userName, unless a row with its message id already exists, in
     * which case the call writes nothing.
     */
    public void insertMessage(MessageBean messageBean,String userName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        String s =messageBean.getMessageTitle();
        String[] split=null;
        // split with limit 3 keeps any further '-' inside the title part: "2-abc-Low-battery"
        // gives type "2", id "abc" and title "Low-battery". A title with exactly one '-', such as
        // "a-b", yields two parts and falls back to the whole-title case.
        if (s.contains("-")) {
            split = s.split("-", 3);
        }


        // A title not in the format below is kept whole, under an id of its own.
        String messageType = "";
        String messageId = UUID.randomUUID().toString();
        String messageTitle = s;

        // 标题格式: 类型-消息id-标题
        if (split != null && split.length == 3) {
            messageType = split[0];
            messageId = split[1];
            messageTitle = split[2];
        }

        // The duplicate check matches message_id across all accounts, not only rows of userName.
        Cursor cursor = db.rawQuery("select * from message_list where message_id=?", new String[]{
                messageId
        });
        if (cursor.getCount() == 0) {
            // A new message starts unread with status "0". Its push time is today's date from
            // DateFormat, not any time carried by the bean.
            db.execSQL("insert into message_list(message_title,message_content,message_type,message_read_status,message_id," +
                            "message_push_time,message_account_id) " +
                            "values(?,?,?,?,?,?,?)",
                    new Object[]{messageTitle,messageBean.getMessageContent(), messageType, "0", messageId,
                            DateFormat.dateFormatYYYYMMDD(new Date()),userName});
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Bulk save for a list of messages: all inserts share one transaction, and each bean's own id,
     * type, unread status and time are stored as given.
     */
    public void insertMessageByLogin(List<MessageBean> list,String userName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        for (MessageBean messageBean : list){
            String messageTitle =messageBean.getMessageTitle();

            // Rows inserted earlier in this loop are visible to this query inside the same
            // transaction, so an id repeated in the list is stored once, and its first occurrence
            // wins.
            Cursor cursor = db.rawQuery("select * from message_list where message_id=?", new String[]{
                    messageBean.getId()
            });
            if (cursor.getCount() == 0) {
                db.execSQL("insert into message_list(message_title,message_content,message_type,message_read_status,message_id," +
                                "message_push_time,message_account_id) " +
                                "values(?,?,?,?,?,?,?)",
                        new Object[]{messageTitle,messageBean.getMessageContent(), messageBean.getMessageType(), messageBean.getUnreadStatus(),messageBean.getId(),
                                messageBean.getMessageTime(),userName});
            }
            cursor.close();
        }
        // An empty list still opens and commits a transaction that writes nothing.
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Returns every message of userName, highest _id first, each rebuilt as a MessageBean.
     */
    public List<MessageBean> queryAllMessage(String userName) {
        List<MessageBean> list = new ArrayList<MessageBean>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

            Cursor cursor = db.rawQuery("select * from message_list where message_account_id=? order by _id desc", new String[]{
                    userName
            });
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    MessageBean messageBean = new MessageBean();
                    String message_title = cursor.getString(cursor.getColumnIndex("message_title"));
                    String message_content = cursor.getString(cursor.getColumnIndex("message_content"));
                    String message_type = cursor.getString(cursor.getColumnIndex("message_type"));
                    String message_read_status = cursor.getString(cursor.
                            getColumnIndex("message_read_status"));
                    String message_id = cursor.getString(cursor.getColumnIndex("message_id"));
                    String message_push_time = cursor.getString(cursor.getColumnIndex("message_push_time"));
                    int status;
                    if (ConstantUtil.isNotEmpty(message_read_status)) {
                        if (message_read_status.equals("0")) {
                            status = 0;
                        }
                    }
                    // The stored read status text is parsed as an int, so "0" becomes 0 and any
                    // other digit string becomes its number.
                    status = Integer.parseInt(message_read_status);

                    messageBean.setUnreadStatus(status);
                    messageBean.setMessageType(message_type);
                    messageBean.setId(message_id);
                    messageBean.setMessageTitle(message_title);
                    messageBean.setMessageContent(message_content);
                    messageBean.setMessageTime(message_push_time);
                    list.add(messageBean);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        if (db != null){
            db.close();
        }
        return list;
    }

    //根据消息类型查询消息
    public List<MessageBean> queryMessageByType(String type,String userName) {
        List<MessageBean> list = new ArrayList<MessageBean>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
            // A null type returns the same rows as queryAllMessage; otherwise only rows whose
            // message_type equals type exactly are returned.
            if (type == null) {
                cursor = db.rawQuery("select * from message_list where message_account_id=? order by _id desc ", new String[]{userName});
            }else{
                cursor= db.rawQuery("select * from message_list where message_type=? and message_account_id=? order by _id desc ", new String[]{type,userName});
            }
        if (null != cursor) {
            while (cursor.moveToNext()) {
                MessageBean messageBean = new MessageBean();

                String message_title = cursor.getString(cursor.getColumnIndex("message_title"));
                String message_content = cursor.getString(cursor.getColumnIndex("message_content"));
                String message_type = cursor.getString(cursor.getColumnIndex("message_type"));
                String message_read_status = cursor.getString(cursor.
                        getColumnIndex("message_read_status"));
                String message_id = cursor.getString(cursor.getColumnIndex("message_id"));
                String message_push_time = cursor.getString(cursor.getColumnIndex("message_push_time"));
                int status;
                if (ConstantUtil.isNotEmpty(message_read_status)) {
                    if (message_read_status.equals("0")) {

                        status = 0;
                    }
                }
                status = Integer.parseInt(message_read_status);

                messageBean.setMessageTime(message_push_time);
                messageBean.setUnreadStatus(status);
                messageBean.setMessageType(message_type);
                messageBean.setId(message_id);
                    messageBean.setMessageTitle(message_title);

                messageBean.setMessageContent(message_content);
                list.add(messageBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
        return list;
    }

    //查询未读消息的条数
    public  int queryMessageUnReadCount(String userName){
        List<MessageBean> messageBeen = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // Only rows of userName that hold status "0" are read. One bean is built per row, so the
        // size returned is the row count.
        Cursor cursor  = db.rawQuery("select * from message_list where message_account_id=? and message_read_status=?  order by _id desc", new String[]{userName,"0"});
        if (null != cursor) {
            while (cursor.moveToNext()) {
                MessageBean messageBean = new MessageBean();

                String message_title = cursor.getString(cursor.getColumnIndex("message_title"));
                String message_content = cursor.getString(cursor.getColumnIndex("message_content"));
                String message_type = cursor.getString(cursor.getColumnIndex("message_type"));
                String message_read_status = cursor.getString(cursor.
                        getColumnIndex("message_read_status"));
                String message_id = cursor.getString(cursor.getColumnIndex("message_id"));
                String message_push_time = cursor.getString(cursor.getColumnIndex("message_push_time"));
                int status;
                if (ConstantUtil.isNotEmpty(message_read_status)) {
                    if (message_read_status.equals("0")) {
                        status = 0;
                    }
                }
                status = Integer.parseInt(message_read_status);

                messageBean.setUnreadStatus(status);
                messageBean.setMessageType(message_type);
                messageBean.setId(message_id);
                messageBean.setMessageTitle(message_title);

                messageBean.setMessageContent(message_content);
                messageBean.setMessageTime(message_push_time);
                messageBeen.add(messageBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
        return messageBeen.size();
    }

    /**
     * Updates every row with this message_id, whatever its account. readStatus is stored as given,
     * and queryMessageUnReadCount treats only "0" as unread.
     */
    public void updateMessageReadStatus(String readStatus,String messageId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("update message_list set message_read_status=? where message_id=?",
                new Object[]{readStatus,messageId});
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
    }

    /**
     * Deletes by message_id alone, across all accounts; an unknown id deletes nothing.
     */
    public void deleteMsg(String messageId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("delete from message_list where message_id=?",
                new Object[]{messageId});
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){
            db.close();
        }
    }

}
