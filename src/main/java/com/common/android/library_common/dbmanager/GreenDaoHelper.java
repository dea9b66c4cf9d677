/*
 * Static holder for the database name, schema version and Dao registrations. DbManager reads these
 * values only when it builds its single instance.
 */
package com.common.android.library_common.dbmanager;

import java.util.HashMap;

/**
 * 数据库的名称、版本和要注册的Dao; 在DbManager.getInstance之前设置
 */
public class GreenDaoHelper {

    /**
     * Null until setDbName is called.
     */
    private static String dbName;
    private static int schema_version = 1;
    /** key为Dao的完整类名 */
    private static final HashMap<String, GreenDaoInterface> daoHashMap = new HashMap<>();

    public static void setDbName(String name) {
        dbName = name;
    }

    public static String getDbName() {
        return dbName;
    }

    public static void setSchema_version(int version) {
        schema_version = version;
    }

    public static int getSchema_version() {
        return schema_version;
    }

    /**
     * A second registration under the same class name replaces the first.
     */
    public static void registerDao(String daoClassName, GreenDaoInterface daoInterface) {
        daoHashMap.put(daoClassName, daoInterface);
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by later reads.
     */
    public static HashMap<String, GreenDaoInterface> getDaoHashMap() {
        return daoHashMap;
    }
}
