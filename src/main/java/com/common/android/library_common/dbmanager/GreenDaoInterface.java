/*
 * Contract for creating one kind of DAO and managing its table, so that a master and session can
 * work on many DAO classes without knowing their types.
 */
package com.common.android.library_common.dbmanager;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_greendao.AbstractDao;
import com.common.android.library_greendao.internal.DaoConfig;

/**
 * GreenDao的Dao对象创建接口(这个接口用来,创建GreenDao的Dao对象)
 */
public interface GreenDaoInterface {
    /**
     * Builds a DAO bound to the given session using its cloned configuration.
     */
    AbstractDao createDao(DaoConfig daoConfig, GreenDaoSession daoSession);

    /**
     * 创建表
     */
    void createTable(SQLiteDatabase db, boolean ifNotExists);

    /**
     * 删除表
     */
    void dropTable(SQLiteDatabase db, boolean ifExists);

    /**
     * 升级表
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    void onUpTable(SQLiteDatabase db, int oldVersion, int newVersion);
}
