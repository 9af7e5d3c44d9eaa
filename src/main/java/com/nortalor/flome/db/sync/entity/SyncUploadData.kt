/*
 * Wraps one record of any type T under a module name, with a matching toString.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncUploadData<T>(
    val module: String,
    val record: T
): JsonTag {
    override fun toString(): String {
        return "SyncUploadData(module='$module', record=$record)"
    }
}
