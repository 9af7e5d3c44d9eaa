/*
 * Opens the named SQLite database through DaoMaster.OpenHelper, using the application context from
 * FloMeApplication.
 */
package com.nortalor.flome.db.utils

import android.database.sqlite.SQLiteDatabase

import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.dao.DaoMaster

class FloMeOpenHelper(name: String?, factory: SQLiteDatabase.CursorFactory?)
    : DaoMaster.OpenHelper(FloMeApplication.getContext(), name, factory)
