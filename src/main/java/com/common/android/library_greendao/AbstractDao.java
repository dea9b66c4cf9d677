/*
 * Adapts greenDAO's DAO base to this library's DaoConfig wrapper by unwrapping the greenDAO config
 * it holds.
 */
package com.common.android.library_greendao;

import com.common.android.library_greendao.internal.DaoConfig;

/**
 * Dao的基类, T为实体类型, K为主键类型; 增删改查由greenDAO(de.greenrobot.dao.AbstractDao)完成
 * 具体的Dao需要有(DaoConfig, 具体Session)的构造函数, 静态的createTable/dropTable(SQLiteDatabase, boolean),
 * 静态字段TABLENAME和内部类Properties(greenDAO生成器生成的Dao都有)
 */
public abstract class AbstractDao<T, K> extends de.greenrobot.dao.AbstractDao<T, K> {

    public AbstractDao(DaoConfig config) {
        // No session is attached in this form.
        this(config, null);
    }

    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config.config, daoSession);
    }
}
