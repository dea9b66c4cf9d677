/*
 * Keeps one chosen Bluetooth device (name and address) in the blue_tooth_list table of the
 * database opened through StarDatabaseHelper. Inserting clears the table and writes the new row,
 * so after an insert the table holds only that device. The two query methods read a row into a new
 * BlueToothBean, and deleting empties the table. Each method opens the database, does its work
 * inside a transaction and closes the database before returning. The methods are synchronized on
 * the manager instance.
 */
package com.selrorix.battery.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrorix.battery.bean.ble.BlueToothBean;

public class BlueToothListManager {

    /**
     * Set only by the Context constructor and used by every method, so it must be non-null before
     * any call.
     */
    private StarDatabaseHelper dbHelper;

    /**
     * Leaves dbHelper null, so an instance built this way cannot run any of the database methods.
     */
    public BlueToothListManager() {

    }

    public BlueToothListManager(Context context) {
        dbHelper = new StarDatabaseHelper(context);
    }

    /**
     * 删除
     */
    public synchronized void deleteBlueTooth() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //开启事务
        db.beginTransaction();
        // With no WHERE clause, every stored device row is removed.
        db.execSQL("delete from blue_tooth_list", new Object[0]);
        db.setTransactionSuccessful();
        db.endTransaction();
        if (null != db) {
            db.close();
        }
    }
    /**
     *查询选中的蓝牙
     */
    public synchronized BlueToothBean queryBlueToothSelected() {
        // Reads the first row the cursor returns, with no ORDER BY.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        //开启事务
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from blue_tooth_list", new String[0]);
        BlueToothBean bean = new BlueToothBean();
        // On an empty table the returned bean is a new, unfilled BlueToothBean, never null.
        if (cursor.moveToNext()) {
            String blueToothAddress = cursor.getString(cursor.getColumnIndex("blue_tooth_address"));
            String blueToothName = cursor.getString(cursor.getColumnIndex("blue_tooth_name"));
            bean.setBlueToothAddress(blueToothAddress);
            bean.setBlueToothName(blueToothName);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }

        return bean;
    }
    /**
     * 插入
     */
    public synchronized void insertBlueTooth(String blueToothName, String blueToothAddress) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //开启事务
        db.beginTransaction();
        // The old rows are cleared inside the same transaction as the insert, so the table ends
        // with exactly the one row written below.
        db.execSQL("delete from blue_tooth_list", new Object[0]);
        Object[] bindArgs = new Object[2];
        bindArgs[0] = blueToothName;
        bindArgs[1] = blueToothAddress;
        // The name and address are passed as bind arguments in the same order as the column list.
        db.execSQL("insert into blue_tooth_list(blue_tooth_name,blue_tooth_address) values(?,?)",
                bindArgs);
        db.setTransactionSuccessful();
        db.endTransaction();
        if (null != db) {
            db.close();
        }
    }

    /**
     * 查询
     */
    public synchronized BlueToothBean queryBlueTooth() {
        BlueToothBean bean = new BlueToothBean();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //开启事务
        db.beginTransaction();
        // Ordering by the autoincrement _id descending with "limit 0,1" (offset 0, one row)
        // selects the most recently inserted device. The while loop below therefore runs at most
        // once.
        Cursor cursor = db.rawQuery("select * from blue_tooth_list order by _id desc limit 0,1", new String[0]);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String blueToothName = cursor.getString(cursor.getColumnIndex("blue_tooth_name"));
                String blueToothAddress = cursor.getString(cursor.getColumnIndex("blue_tooth_address"));
                bean.setBlueToothName(blueToothName);
                bean.setBlueToothAddress(blueToothAddress);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
        return bean;
    }


}
