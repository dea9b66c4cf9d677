package com.common.android.library_greendao.identityscope;

/**
 * None: 不缓存实体; Session: 同一Session内按主键缓存实体
 */
public enum IdentityScopeType {
    None, Session
}
