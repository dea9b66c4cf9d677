package com.common.android.library_greendao.identityscope;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 用弱引用保存实体的IdentityScope
 */
public class IdentityScopeObject<K, T> implements IdentityScope<K, T> {

    private final HashMap<K, WeakReference<T>> map = new HashMap<K, WeakReference<T>>();

    @Override
    public synchronized T get(K key) {
        WeakReference<T> ref = map.get(key);
        return ref != null ? ref.get() : null;
    }

    @Override
    public synchronized void put(K key, T entity) {
        map.put(key, new WeakReference<T>(entity));
    }

    @Override
    public synchronized void remove(K key) {
        map.remove(key);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
