/*
 * Opens the greenDAO schema. DaoMaster wraps a SQLite database, registers LaserRecordDao and hands
 * out DaoSessions that share the database and the DAO config map. DevOpenHelper creates the
 * LASER_RECORD table on first open. On any version change it drops and recreates the table, so
 * stored records are lost.
 */
package com.aldato.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), in the form that greenDAO's generator writes.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Registering puts LaserRecordDao's config into daoConfigMap, which DaoSession's
        // constructor reads. Without this entry, the get there returns null and the clone call
        // fails.
        registerDaoClass(LaserRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all tables on upgrade. Use only during development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            LaserRecordDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LaserRecordDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
