/*
 * Lets this library's sessions extend greenDAO's session base, forwarding only the database.
 */
package com.common.android.library_greendao;

import android.database.sqlite.SQLiteDatabase;

/**
 * 一次会话: 保存注册进来的Dao(greenDAO的AbstractDaoSession)
 */
public abstract class AbstractDaoSession extends de.greenrobot.dao.AbstractDaoSession {

    public AbstractDaoSession(SQLiteDatabase db) {
        super(db);
    }
}
