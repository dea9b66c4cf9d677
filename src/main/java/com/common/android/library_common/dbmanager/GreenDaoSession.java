/*
 * Session that holds one DAO instance for each entry in the master's daoHashMap, keyed by DAO
 * class name. The constructor resolves each name to a class, clones that class's config from the
 * master and sets the requested identity scope on the clone. It then has the matching handler
 * create the DAO and registers it with the base session. clear() empties the identity scopes of
 * this session's clones, and getAbstractDao looks a DAO up by its class name.
 */
package com.common.android.library_common.dbmanager;

import android.database.sqlite.SQLiteDatabase;

import com.common.android.library_greendao.AbstractDao;
import com.common.android.library_greendao.AbstractDaoSession;
import com.common.android.library_greendao.identityscope.IdentityScopeType;
import com.common.android.library_greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 生成session
 */
public class GreenDaoSession extends AbstractDaoSession {

    /**
     * Uses the same class-name keys as daoHashMap. getAbstractDao returns null for names that are
     * not in the map or whose setup failed.
     */
    private HashMap<String, AbstractDao> daos;
    /**
     * Kept so that clear() can reach the identity scope of every cloned config.
     */
    private List<DaoConfig> daoConfigList;

    /**
     * Builds one Dao per daoHashMap entry. Each DaoConfig is taken by class from the master's map
     * and copied, so every session has its own identity scope.
     */
    public GreenDaoSession(SQLiteDatabase sqLiteDatabase, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, HashMap<String, GreenDaoInterface> daoHashMap) {
        super(sqLiteDatabase);
        try {
            daoConfigList = new ArrayList<DaoConfig>(daoHashMap.size());
            daos = new HashMap<>(daoHashMap.size());
            Iterator iterator = daoHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                try {
                    String specifiedDaoStr = (String) iterator.next();
                    Class specifiedDaoClass = Class.forName(specifiedDaoStr);
                    // If the master has no config for this class, get returns null, the clone call
                    // throws, and only this entry is skipped.
                    DaoConfig daoConfigTemp = daoConfigMap.get(specifiedDaoClass).clone();
                    daoConfigTemp.initIdentityScope(type);
                    daoConfigList.add(daoConfigTemp);
                    GreenDaoInterface greenDaoInterface = daoHashMap.get(specifiedDaoStr);
                    AbstractDao abstractDao = greenDaoInterface.createDao(daoConfigTemp, this);
                    daos.put(specifiedDaoStr, abstractDao);
                    // Registering by class also makes the DAO reachable through the base session's
                    // generic entity methods.
                    registerDao(specifiedDaoClass, abstractDao);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clear() {
        // Only this session's clones are cleared, so entities cached by other sessions stay in
        // place.
        for (int i = 0; i < daoConfigList.size(); i++) {
            DaoConfig daoConfigTemp = daoConfigList.get(i);
            daoConfigTemp.getIdentityScope().clear();
        }
    }

    public AbstractDao getAbstractDao(String daoStr) {
        return daos.get(daoStr);
    }
}
