package com.common.android.library_greendao.internal;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_greendao.AbstractDao;
import com.common.android.library_greendao.identityscope.IdentityScope;
import com.common.android.library_greendao.identityscope.IdentityScopeObject;
import com.common.android.library_greendao.identityscope.IdentityScopeType;

/**
 * 一个Dao类的配置: 数据库, 表名(Dao类的静态字段TABLENAME)和实体缓存
 */
public final class DaoConfig {

    public final SQLiteDatabase db;
    public final String tablename;

    private IdentityScope<?, ?> identityScope;

    public DaoConfig(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        String name = null;
        try {
            name = (String) daoClass.getField("TABLENAME").get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.tablename = name;
    }

    /**
     * None时没有缓存(getIdentityScope返回null), Session时新建一个缓存
     */
    public void initIdentityScope(IdentityScopeType type) {
        if (type == IdentityScopeType.None) {
            identityScope = null;
        } else if (type == IdentityScopeType.Session) {
            identityScope = new IdentityScopeObject<Object, Object>();
        } else {
            throw new IllegalArgumentException("Unsupported type: " + type);
        }
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return identityScope;
    }
}
