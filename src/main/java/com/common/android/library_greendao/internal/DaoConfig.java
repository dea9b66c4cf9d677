/*
 * Thin wrapper around greenDAO's DaoConfig: the public config field is what AbstractDao passes on,
 * and initIdentityScope translates this library's scope enum into greenDAO's.
 */
package com.common.android.library_greendao.internal;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_greendao.AbstractDao;
import com.common.android.library_greendao.identityscope.IdentityScopeType;

import de.greenrobot.dao.identityscope.IdentityScope;

/**
 * 一个Dao类的配置和实体缓存; 表名(Dao类的静态字段TABLENAME), 列和语句由greenDAO的DaoConfig读出
 * (Dao类没有TABLENAME或Properties时构造失败, 抛出DaoException)
 */
public final class DaoConfig {

    /** greenDAO的配置, 交给Dao */
    public final de.greenrobot.dao.internal.DaoConfig config;

    public DaoConfig(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.config = new de.greenrobot.dao.internal.DaoConfig(db, daoClass);
    }

    /**
     * Used only by clone, to wrap the copied greenDAO config.
     */
    private DaoConfig(de.greenrobot.dao.internal.DaoConfig config) {
        this.config = config;
    }

    /**
     * 复制一份配置(不带缓存), 每个Session用自己的
     */
    @Override
    public DaoConfig clone() {
        return new DaoConfig(config.clone());
    }

    /**
     * None时没有缓存(getIdentityScope返回null), Session时新建一个缓存
     */
    public void initIdentityScope(IdentityScopeType type) {
        // Any value other than None, null included, maps to greenDAO's Session scope.
        config.initIdentityScope(type == IdentityScopeType.None
                ? de.greenrobot.dao.identityscope.IdentityScopeType.None
                : de.greenrobot.dao.identityscope.IdentityScopeType.Session);
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return config.getIdentityScope();
    }
}
