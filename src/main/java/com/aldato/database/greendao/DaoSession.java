/*
 * Each newSession call builds one of these. It clones the registered LaserRecordDao config, gives
 * the clone the requested identity scope and builds the DAO against this session.
 */
package com.aldato.database.greendao;

import com.aldato.database.data.LaserRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one session, in the form that greenDAO's generator writes.
 */
public class DaoSession extends AbstractDaoSession {

    private final LaserRecordDao laserRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line out of the master's shared config,
        // so sessions do not share cached entities.
        DaoConfig laserRecordDaoConfig = daoConfigMap.get(LaserRecordDao.class).clone();
        laserRecordDaoConfig.initIdentityScope(type);
        laserRecordDao = new LaserRecordDao(laserRecordDaoConfig, this);
        registerDao(LaserRecord.class, laserRecordDao);
    }

    public LaserRecordDao getLaserRecordDao() {
        return laserRecordDao;
    }
}
