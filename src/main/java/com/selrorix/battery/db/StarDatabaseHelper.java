/*
 * Creates and upgrades the SQLite database "star" at version 6, which holds five tables. These are
 * user accounts, the chosen Bluetooth device, messages, chat history and notices. An upgrade does
 * not migrate data: it drops all five tables and builds them again through onCreate.
 */
package com.selrorix.battery.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StarDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "star";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database. That
     * wipes every table listed below.
     */
    public static final int DATABASE_VERSION = 6;

    public StarDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @SuppressWarnings("all")
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建用户帐号表
        db.execSQL(
                "create table user_account (_id  INTEGER PRIMARY KEY AUTOINCREMENT,user_name text,user_pwd text,remember_pwd text,auto_login text,login_time text,qqopenid text,wxopenid text);");
        //创建蓝牙列表表
        db.execSQL("create table blue_tooth_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,blue_tooth_name text,blue_tooth_address text);");
        //创建消息表
        db.execSQL("create table message_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id text,message_title text,message_content text,message_read_status text,message_type text,message_push_time text,message_account_id text);");

        // 聊天表
        db.execSQL("CREATE TABLE [im_msg_his] ([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, [content] NVARCHAR, [msg_from] NVARCHAR, [msg_to] NVARCHAR, [msg_time] TEXT, [msg_type] INTEGER);");
        // 通知表
        db.execSQL("CREATE TABLE [im_notice]  ([_id] INTEGER NOT NULL  PRIMARY KEY AUTOINCREMENT, [type] INTEGER, [title] NVARCHAR, [content] NVARCHAR, [notice_from] NVARCHAR, [notice_to] NVARCHAR, [notice_time] TEXT, [status] INTEGER);");
    }

    @SuppressWarnings("all")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onCreate, not onUpgrade, for a new database. For an existing
        // version-5 database opened at version 6, this branch runs and every stored row is lost.
        if (oldVersion != 0) {
            db.execSQL("DROP TABLE IF EXISTS user_account");
            db.execSQL("DROP TABLE IF EXISTS blue_tooth_list");
            db.execSQL("DROP TABLE IF EXISTS message_list");
            db.execSQL("DROP TABLE IF EXISTS im_msg_his");
            db.execSQL("DROP TABLE IF EXISTS im_notice");
            // IF EXISTS lets each drop succeed even when an older schema lacks that table, so
            // onCreate always starts from an empty schema.
            onCreate(db);
        }
    }
}
