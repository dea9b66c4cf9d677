/*
 * Keeps the schema version and a static map from DAO class names to table handlers, both filled
 * when a DevOpenHelper is constructed. That helper must therefore be built before the master or
 * any of the static table methods are used. The constructor registers each mapped DAO class with
 * the base master, and newSession builds a GreenDaoSession from those configs and the same map. On
 * upgrade, DevOpenHelper drops and recreates every mapped table. On downgrade, it empties every
 * table in the database but keeps its schema.
 */
package com.common.android.library_common.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_greendao.AbstractDaoMaster;
import com.common.android.library_greendao.identityscope.IdentityScopeType;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 生成器
 */
public class GreenDaoMaster extends AbstractDaoMaster {
    /**
     * 数据库版本号, 由OpenHelper构造时设置
     */
    private static int SCHEMA_VERSION;
    /**
     * Keys are fully-qualified DAO class names. The map is shared by all masters and sessions and
     * is replaced by each new DevOpenHelper.
     */
    private static HashMap<String, GreenDaoInterface> daoHashMap;

    /**
     * 创建所有表
     *
     * @param db
     * @param ifNotExists
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are visited in HashMap order, not insertion order. A failure for one table is
        // printed and the loop moves on to the next.
        Iterator iterator = daoHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String specifiedDaoStr = (String) iterator.next();
                GreenDaoInterface greenDaoInterface = daoHashMap.get(specifiedDaoStr);
                greenDaoInterface.createTable(db, ifNotExists);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除所有表
     *
     * @param db
     * @param ifExists
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        Iterator iterator = daoHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String specifiedDaoStr = (String) iterator.next();
                GreenDaoInterface greenDaoInterface = daoHashMap.get(specifiedDaoStr);
                greenDaoInterface.dropTable(db, ifExists);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新所有表
     *
     * @param database
     * @param oldVersion
     * @param newVersion
     */
    public static void updateAllTables(SQLiteDatabase database, int oldVersion, int newVersion) {
        Iterator iterator = daoHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String specifiedDaoStr = (String) iterator.next();
                GreenDaoInterface greenDaoInterface = daoHashMap.get(specifiedDaoStr);
                greenDaoInterface.onUpTable(database, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构造函数
     */
    public GreenDaoMaster(SQLiteDatabase db) {
        // SCHEMA_VERSION must already have been set by an OpenHelper constructor. Otherwise the
        // static default of 0 is passed.
        super(db, SCHEMA_VERSION);
        try {
            Iterator iterator = daoHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String daoStr = (String) iterator.next();
                // A class that cannot be found throws outside the inner try, so the outer catch
                // ends the loop and the remaining classes are not registered.
                Class daoClass = Class.forName(daoStr);
                try {
                    DebugLog.i(daoStr);
                    registerDaoClass(daoClass);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GreenDaoSession newSession() {
        // Uses the Session identity scope type by default.
        return new GreenDaoSession(db, IdentityScopeType.Session, daoConfigMap, daoHashMap);
    }

    public GreenDaoSession newSession(IdentityScopeType type) {
        return new GreenDaoSession(db, type, daoConfigMap, daoHashMap);
    }

    /**
     * OpenHelper 是用来创建我们的 sqliteDatabase和sqliteHelper的类
     */
    public abstract static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            // Static, so the version of the most recently constructed helper applies to every
            // master created afterwards.
            SCHEMA_VERSION = version;
        }

        //创建数据库的时候调用的方法
        public void onCreate(SQLiteDatabase db) {
            DebugLog.i("Creating tables for schema version " + SCHEMA_VERSION);
            // With ifNotExists set to true, tables that already exist are left as they are.
            createAllTables(db, true);
        }
    }

    /**
     * DevOpenHelper ：在数据库需要升级的时候删除所有的表然后建立新的表
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, HashMap<String, GreenDaoInterface> daoHashMap, int version) {
            super(context, name, factory, version);
            // Assigned before any database is opened through this helper, so onCreate and
            // onUpgrade see the map.
            GreenDaoMaster.daoHashMap = daoHashMap;
        }

        /**
         * Upgrade hooks run first while the old tables still exist, then every mapped table is
         * dropped and recreated. For example, going from version 2 to 3 removes all rows in the
         * mapped tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 打印版本变化
            DebugLog.e("updating DB schema version from " + oldVersion + " to " + newVersion);
            // 升级所有表
            updateAllTables(db, oldVersion, newVersion);
            // 删除所有表
            dropAllTables(db, true);
            // 重新创建表
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 查询所有的表, 将所有表里面的数据全部清空
            Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            try {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    DebugLog.v("@@@@@@@@@@@@@@@ tableName = " + tableName);
                    String sqlStr = "DELETE FROM " + tableName;
                    // Deletes rows one table at a time, so the tables and their schema stay in
                    // place.
                    db.execSQL(sqlStr);
                }
            } finally {
                // 关闭cursor
                if (cursor != null && !cursor.isClosed()) {
                    // Runs even when a DELETE throws, so the cursor is never left open.
                    cursor.close();
                }
            }
        }
    }
}
