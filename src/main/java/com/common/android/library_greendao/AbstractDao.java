package com.common.android.library_greendao;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_greendao.internal.DaoConfig;

/**
 * Dao的基类, T为实体类型, K为主键类型
 * 具体的Dao需要有(DaoConfig, 具体Session)的构造函数, 以及静态的createTable/dropTable(SQLiteDatabase, boolean)
 */
public abstract class AbstractDao<T, K> {

    protected final DaoConfig config;
    protected final SQLiteDatabase db;
    protected final AbstractDaoSession session;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this.config = config;
        this.db = config.db;
        this.session = daoSession;
    }
}
