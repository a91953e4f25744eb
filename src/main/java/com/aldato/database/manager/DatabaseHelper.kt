/*
 * Opens one shared GreenDAO session over the laser.db SQLite database and hands it out to callers.
 * init stores the application context and opens the database at once, but only in the main
 * process, whose name equals the package name. Other callers get the database opened lazily
 * through getGreenDaoSession, which relies on init having stored a context first.
 */
package com.aldato.database.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import com.aldato.database.greendao.DaoMaster
import com.aldato.database.greendao.DaoSession

object DatabaseHelper {

    /**
     * Set by init; initDatabase does nothing while it is still null.
     */
    private var applicationContext: Context? = null
    private lateinit var daoSession: DaoSession

    /**
     * 定义数据库名称
     *
     */
    private const val DB_NAME = "laser.db"


    fun init(application: Application) {
        val applicationInfo = application.applicationInfo
        val context = application.applicationContext
        if (applicationInfo == null || context == null) {
            return
        }

        applicationContext = application.applicationContext
        val processName = getCurProcessName(application.applicationContext)
        // Other processes of the same app skip eager opening and wait until a session is
        // requested.
        if (application.applicationInfo.packageName == processName) {
            initDatabase()
        }
    }

    // Synchronized so that threads asking for the session at once open the database only once.
    @Synchronized
    private fun initDatabase() {
        val ctx = applicationContext ?: return
        // Checked again under the lock, because getGreenDaoSession tests this before locking, so a
        // thread that waited here must not open a second helper.
        if (::daoSession.isInitialized) {
            return
        }
        val devOpenHelper = DaoMaster.DevOpenHelper(
            ctx,
            DB_NAME,
            null
        )
        // 开启WAL（Write Ahead Logging）功能
        val db = devOpenHelper.writableDatabase
        // Write-ahead logging lets reads go on while a write is in progress.
        db.enableWriteAheadLogging()

        val daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }

    fun getGreenDaoSession(): DaoSession =
        if (::daoSession.isInitialized) daoSession else {
            initDatabase()
            daoSession
        }

    /**
     * 获取当前进程名
     */
    private fun getCurProcessName(context: Context): String =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses.find {
            // The running process is found by matching its pid, and its name is read from that
            // entry.
            it.pid == android.os.Process.myPid()
        }?.processName ?: ""

}
