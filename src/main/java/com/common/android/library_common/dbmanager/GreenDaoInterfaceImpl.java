/*
 * Implements the DAO contract for one DAO class given by its fully-qualified name, resolving that
 * class through reflection on every call. createDao calls its (DaoConfig, GreenDaoSession)
 * constructor, and createTable and dropTable call its static methods of the same names. Any
 * reflection failure is printed: createDao then returns null and the table methods do nothing.
 */
package com.common.android.library_common.dbmanager;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_greendao.AbstractDao;
import com.common.android.library_greendao.internal.DaoConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 一个用来反射，多个实体类的 达到 批量创建  删除 和 升级 一个类中的所有表的工具类
 * @param <K>
 * @param <T>
 */
public class GreenDaoInterfaceImpl<K, T> implements GreenDaoInterface {

    private String className;               // Dao类的名称

    /**
     * 构造函数(获取具体的Dao类的名称)
     */
    public GreenDaoInterfaceImpl(String className) {
        this.className = className;
        DebugLog.v(className);
    }

    /**
     * 创建具体的Dao对象
     */
    @Override
    public AbstractDao<K, T> createDao(DaoConfig daoConfig, GreenDaoSession daoSession) {
        try {
            // getConstructor finds only a public constructor with exactly these two parameter
            // types, so the DAO class must declare one.
            Constructor constructor = Class.forName(className).getConstructor(new Class[]{DaoConfig.class, GreenDaoSession.class});
            return (AbstractDao<K, T>) constructor.newInstance(daoConfig, daoSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Intentionally empty, so an upgrade changes the schema only through the drop-and-recreate
     * step in DevOpenHelper.
     */
    @Override
    public void onUpTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 创建表
     */
    @Override
    public void createTable(SQLiteDatabase db, boolean ifNotExists) {
        try {
            Class<?> daoClass = Class.forName(className);
            DebugLog.v(daoClass.getName());
            Method method = daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class);
            // Invoking with a null target requires createTable to be static on the DAO class.
            method.invoke(null, db, ifNotExists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除表
     */
    @Override
    public void dropTable(SQLiteDatabase db, boolean ifExists) {
        try {
            Class<?> daoClass = Class.forName(className);
            Method method = daoClass.getMethod("dropTable", SQLiteDatabase.class, boolean.class);
            method.invoke(null, db, ifExists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
