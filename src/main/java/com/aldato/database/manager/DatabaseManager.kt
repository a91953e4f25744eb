/*
 * Forwards insert, delete, load-all and count of laser records to a DAO taken from
 * DatabaseHelper's shared session.
 */
package com.aldato.database.manager

import com.aldato.database.data.LaserRecord
import com.aldato.database.greendao.LaserRecordDao

object DatabaseManager {

    /**
     * Resolved on first use, so the session is opened then if init has not opened it already.
     */
    private val laserRecordDao: LaserRecordDao by lazy {
        DatabaseHelper.getGreenDaoSession().laserRecordDao
    }


    /**
     * A returned row id of -1 counts as failure; a record with an existing key is replaced.
     */
    fun insertLaserRecord(record: LaserRecord): Boolean = laserRecordDao.insertOrReplace(record) != -1L

    fun deleteLaserRecord(record: LaserRecord) = laserRecordDao.delete(record)

    fun loadLaserRecords(): List<LaserRecord> = laserRecordDao.loadAll()

    fun hasLaserRecord(): Boolean = laserRecordDao.count() > 0

}
