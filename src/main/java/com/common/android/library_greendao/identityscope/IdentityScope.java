package com.common.android.library_greendao.identityscope;

/**
 * 按主键缓存实体
 */
public interface IdentityScope<K, T> {

    T get(K key);

    void put(K key, T entity);

    void remove(K key);

    void clear();
}
