/*
 * Holds one open database and a map from each registered DAO class to its config, from which
 * subclasses build sessions through newSession.
 */
package com.common.android.library_greendao;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_greendao.identityscope.IdentityScopeType;
import com.common.android.library_greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库的入口: 保存数据库和每个Dao类的配置, 由它创建Session
 */
public abstract class AbstractDaoMaster {

    protected final SQLiteDatabase db;
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;

    public AbstractDaoMaster(SQLiteDatabase db, int schemaVersion) {
        this.db = db;
        this.daoConfigMap = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
    }

    protected void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        // A new DaoConfig is built on each call by reading the DAO class; registering the same
        // class again replaces its entry.
        daoConfigMap.put(daoClass, new DaoConfig(db, daoClass));
    }

    public abstract AbstractDaoSession newSession();

    public abstract AbstractDaoSession newSession(IdentityScopeType type);
}
