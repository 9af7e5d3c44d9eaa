/*
 * Lists the synced modules; each supplies its server name, its slice of a download, a BSyncHelper
 * bound to itself, and a DAO found by reflection from its enum name. Adding a module needs a
 * matching entity class in com.nortalor.flome.db.sync, or getDao throws.
 */
package com.nortalor.flome.db.sync.base

import android.content.Context
import com.nortalor.flome.db.base.BSyncData
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.utils.DbNormalUtils
import org.greenrobot.greendao.AbstractDao

/**
 * @Description:     模块
 */
@Suppress("EnumEntryName")
enum class Module {

    User {
        override fun getModuleName() = "user"

        // A download without user data yields an empty list, never null.
        override fun getDownLoadData(data: SyncDownloadData): List<*>? = noNullList(data.user)

        override fun getSyncable(context: Context): Syncable = BSyncHelper<BSyncData>(context, User)

    },
    State {
        override fun getModuleName() = "state"

        override fun getDownLoadData(data: SyncDownloadData): List<*>? = noNullList(data.state)

        override fun getSyncable(context: Context): Syncable = BSyncHelper<BSyncData>(context, State)

    };

    abstract fun getModuleName(): String

    /**
     * The entity class is found from the enum name. For example, User resolves to
     * com.nortalor.flome.db.sync.User. A missing class is rethrown as NullPointerException.
     */
    fun getDao(): AbstractDao<*, *> {
        try {
            return DbNormalUtils.getInstance().getDaoSession()
                    .getDao(Class.forName("com.nortalor.flome.db.sync.$name"))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            throw NullPointerException("$name's no exists")
        }

    }

    abstract fun getDownLoadData(data: SyncDownloadData): List<*>?

    /**
     * 获取各自对应的同步助手类
     *
     * @param context 上下文
     * @return 返回同步助手类
     */
    abstract fun getSyncable(context: Context): Syncable

    /**
     * Returns the given list, or a new empty ArrayList when it is null.
     */
    fun <T > noNullList(list: List<T>?): List<T> = list ?: arrayListOf()
}
