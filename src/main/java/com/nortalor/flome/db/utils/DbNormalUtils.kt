/*
 * Singleton access to the greenDAO database "db_floMe", whose DaoMaster and DaoSession are opened
 * lazily and then reused. modify and delete never remove rows: modify sets sync_status to 0, and
 * delete also sets is_deleted to 1. Both then insertOrReplace through the DAO that Module returns
 * for the record's simple class name, so that name must match a Module entry. Write exceptions are
 * printed and swallowed. Reads serve State rows and the single User row, which is created with
 * defaults if it is missing.
 */
package com.nortalor.flome.db.utils

import com.nortalor.flome.dao.DaoMaster
import com.nortalor.flome.dao.DaoSession
import com.nortalor.flome.dao.StateDao
import com.nortalor.flome.db.base.ISyncData
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.utils.AppPreferences

import org.greenrobot.greendao.AbstractDao
import kotlin.math.ceil

class DbNormalUtils {
    private var daoMaster: DaoMaster? = null
    private var daoSession: DaoSession? = null

    /**
     * Opens the writable database once and caches the DaoMaster for later calls.
     */
    private fun getDaoMaster() =
        daoMaster ?: DaoMaster(FloMeOpenHelper(DB_NAME, null).writableDatabase).also { daoMaster = it }

    private fun getStateDao() = Module.State.getDao() as AbstractDao<State, *>

    private fun getUserDao() = Module.User.getDao() as AbstractDao<User, *>

    /**
     * Soft delete: the row is rewritten, flagged deleted and unsynced, instead of being removed.
     */
    fun delete(syncData: ISyncData) {
        try {
            syncData.is_deleted = 1
            syncData.sync_status = 0
            (Module.valueOf(syncData.javaClass.simpleName)
                .getDao() as AbstractDao<ISyncData, *>).insertOrReplace(syncData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike delete, this removes every User and State row outright and sets no sync flags.
     */
    fun deleteAllData() {
        getUserDao().deleteAll()
        getStateDao().deleteAll()
    }

    /**
     * 获取DaoSession
     */
    fun getDaoSession() =
        daoSession ?: getDaoMaster().newSession().also { daoSession = it }

    /**
     * Counts the MAX_LIMIT-sized chunks, rounded up: 2000 items give 2000/999 ≈ 2.002, so 3, and
     * an empty list gives 0.
     */
    fun <T> getSubsection(lists: List<T>): Int {
        return ceil((lists.size.toFloat() / MAX_LIMIT).toDouble()).toInt()
    }

    fun modify(data: ISyncData?) {
        if (data == null) {
            return
        }
        try {
            data.sync_status = 0
            (Module.valueOf(data.javaClass.simpleName)
                .getDao() as AbstractDao<ISyncData, *>).insertOrReplaceInTx(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun queryAllState() = getStateDao().queryBuilder()?.list()

    /**
     * Returns the first State whose dateline equals the argument, or null when none matches.
     */
    fun queryStateByDateline(dateline: Int) =
        getStateDao().queryBuilder()?.run {
            where(StateDao.Properties.Dateline.eq(dateline))
            list()
        }?.let {
            if (it.size > 0) {
                it[0]
            } else null
        }

    /**
     * between maps to SQL BETWEEN, so both start and end are included.
     */
    fun queryStateByDates(start: Int, end: Int) =
        getStateDao().queryBuilder()?.apply {
            where(StateDao.Properties.Dateline.between(start, end))
        }?.list()

    /**
     * States with a nonzero status, oldest dateline first.
     */
    fun queryStateExcludeUnMarked() =
        getStateDao().queryBuilder()?.apply {
            where(StateDao.Properties.Status.notEq(0))
            orderAsc(StateDao.Properties.Dateline)
        }?.list()

    /**
     * Returns the stored User, or saves a default one (purpose 1, 5 blood days, 28-day cycle, 14
     * luteal days). Its purpose is copied into AppPreferences on every call.
     */
    fun queryUser() =
        (getUserDao().queryBuilder()?.run {
            limit(1)
            unique()
        } ?: User().apply {
            purpose = 1
            blood_days = 5
            cycle_days = 28
            luteal_days = 14
            modify(this)
        }).also {
            AppPreferences.instance.setPurpose(it.purpose)
        }

    /**
     * The first element's class picks the DAO, so the list must not mix types. Nulls are dropped,
     * and a null first element means nothing is written.
     */
    fun modify(syncDatas: List<ISyncData?>) {
        if (syncDatas.isEmpty()) {
            return
        }
        syncDatas.forEach { it?.apply { sync_status = 0 } }
        val first = syncDatas[0] ?: return
        try {
            (Module.valueOf(first.javaClass.simpleName)
                .getDao() as AbstractDao<ISyncData, *>).insertOrReplaceInTx(syncDatas.filterNotNull())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Batch soft delete in one transaction. The DAO comes from the first element's class.
     */
    fun delete(syncDatas: List<ISyncData>) {
        if (syncDatas.isEmpty()) {
            return
        }
        syncDatas.forEach {
            it.is_deleted = 1
            it.sync_status = 0
        }
        val name = syncDatas[0].javaClass.simpleName
        try {
            (Module.valueOf(name)
                .getDao() as AbstractDao<ISyncData, *>).insertOrReplaceInTx(syncDatas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @Volatile
        private var sInstance: DbNormalUtils? = null
        val instance: DbNormalUtils
            @JvmName("instance") get() = getInstance()
        private const val DB_NAME = "db_floMe"
        const val MAX_LIMIT = 999
        /**
         * The first check skips the lock once an instance exists. The second check, inside the
         * lock, stops two threads from each creating one.
         */
        fun getInstance(): DbNormalUtils {
            sInstance ?: synchronized(this) {
                sInstance ?: DbNormalUtils().also { sInstance = it }
            }
            return sInstance!!
        }
    }
}
