/*
 * Holds downloaded User and State lists plus a pull time; getDataByModule lets each Module pick
 * its own list.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.entity.JsonTag

data class SyncDownloadData(
    val user: List<User>,
    val state: List<State>,
    val pulltime: Int
): JsonTag {
    fun getDataByModule(module: Module): List<*>? = module.getDownLoadData(this)
}
