/*
 * Wraps one private SharedPreferences file. put picks the typed setter from the runtime class of
 * the value and commits synchronously, while the getters read back with a caller-supplied default.
 * A value must be read with the getter that matches how it was stored; a value stored through
 * toString() can only be read with getString.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对一个SharedPreferences文件的存取(文件名如"USER_INFO", "sugarBean")
 */
public class Utils_SharedPreferences {

    private final SharedPreferences sp;

    public Utils_SharedPreferences(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 按值的实际类型保存: Boolean, Integer, Long, Float, String; 其它类型存成toString(); null删除该键
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value deletes the key, so a later getter returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or a custom object, is stored as its toString() text.
            editor.putString(key, value.toString());
        }
        // commit() writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * 清空这个文件里的所有数据
     */
    public void clear() {
        // Removes every key in this file, not only keys written through this wrapper.
        sp.edit().clear().commit();
    }
}
