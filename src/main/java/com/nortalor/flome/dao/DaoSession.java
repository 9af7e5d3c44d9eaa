/*
 * Builds one StateDao and one UserDao that share this session, each from its own copy of the
 * configuration so that identity caches belong to this session alone; clear() empties both caches.
 */
package com.nortalor.flome.dao;

import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stateDaoConfig;
    private final DaoConfig userDaoConfig;

    private final StateDao stateDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class, because a missing one makes get return
        // null and clone throw NullPointerException. Cloning keeps the identity scope set up here
        // off the shared config.
        stateDaoConfig = daoConfigMap.get(StateDao.class).clone();
        stateDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        stateDao = new StateDao(stateDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets the base session route generic calls for State and User
        // objects to the matching DAO.
        registerDao(com.nortalor.flome.db.sync.State.class, stateDao);
        registerDao(com.nortalor.flome.db.sync.User.class, userDao);
    }
    
    public void clear() {
        stateDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public StateDao getStateDao() {
        return stateDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
