/*
 * Opens one process-wide database from the name, version and Dao map held in GreenDaoHelper, and
 * hands out Daos from a single session by class name. The first getInstance call builds
 * everything, so GreenDaoHelper must be filled in before that call.
 */
package com.common.android.library_common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_common.dbmanager.GreenDaoHelper;
import com.common.android.library_common.dbmanager.GreenDaoMaster;
import com.common.android.library_common.dbmanager.GreenDaoSession;
import com.common.android.library_greendao.AbstractDao;

/**
 * 按GreenDaoHelper中的设置打开数据库, 提供按类名取Dao
 */
public class DbManager {

    private static DbManager instance;

    private final GreenDaoSession daoSession;

    /**
     * Uses the application context so the long-lived singleton does not hold on to an Activity
     * that was passed in.
     */
    private DbManager(Context context) {
        // DevOpenHelper的构造函数要在GreenDaoMaster之前执行(它设置daoHashMap和版本号)
        GreenDaoMaster.DevOpenHelper helper = new GreenDaoMaster.DevOpenHelper(context.getApplicationContext(),
                GreenDaoHelper.getDbName(), null, GreenDaoHelper.getDaoHashMap(), GreenDaoHelper.getSchema_version());
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new GreenDaoMaster(db).newSession();
    }

    /**
     * Only the context of the first call is used; later calls return the same instance and ignore
     * their argument.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param daoClassName Dao的完整类名; 没有注册时返回null
     */
    public AbstractDao getDao(String daoClassName) {
        return daoSession.getAbstractDao(daoClassName);
    }
}
