/*
 * Builds a lazily created singleton that configures GreenDaoHelper with the database name
 * "bt.sqlite" and schema version 1. It pairs each name in daoName with the interface at the same
 * index in daoInfcs and registers them, then initializes the shared DbManager. getDao looks up
 * DAOs by name through that DbManager. Both arrays are empty, so the constructor registers no
 * DAOs.
 */
package com.selrorix.battery.db;

import android.content.Context;

import com.common.android.library_common.db.DbManager;
import com.common.android.library_common.dbmanager.GreenDaoHelper;
import com.common.android.library_common.dbmanager.GreenDaoInterface;
import com.common.android.library_greendao.AbstractDao;

/**
 * 管理蓝牙的数据的内部数据存取
 *
 */
public class BtDbManager {

	private static final int db_version = 1;
	private static final String db_Name = "bt.sqlite";
    private static BtDbManager instance;
    private String[] daoName = {
        // 前面是Dao的类名， 后面是Dao的接口
    };

    private GreenDaoInterface[] daoInfcs = {

    };

    private BtDbManager(Context context) {

        GreenDaoHelper.setDbName(db_Name);
        GreenDaoHelper.setSchema_version(db_version);
        // The loop is bounded by daoName.length and indexes daoInfcs with the same i, so the two
        // arrays must stay the same length and in matching order.
        for(int i = 0, l = daoName.length; i < l; i++){
            GreenDaoHelper.registerDao(daoName[i], daoInfcs[i]);
        }
        // The name, version and DAO registrations are set before DbManager.getInstance is first
        // called.
        DbManager.getInstance(context);
    }

    /**
     * Only the Context of the first call reaches the constructor; later contexts are ignored here.
     */
    public static BtDbManager getInstance(Context context) {
        if(null == instance) {
            synchronized (BtDbManager.class) {
                if(null == instance) {
                    instance = new BtDbManager(context);
                }
            }
        }
        return instance;
    }

    public AbstractDao getDao(Context context, String daoName) {
        return DbManager.getInstance(context).getDao(daoName);
    }

}
