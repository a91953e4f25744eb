/*
 * Initialises the record database once per process, before any activity is created.
 */
package com.aldato.print

import android.app.Application
import com.aldato.database.manager.DatabaseHelper

class PrintApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        DatabaseHelper.init(this)
    }
}
