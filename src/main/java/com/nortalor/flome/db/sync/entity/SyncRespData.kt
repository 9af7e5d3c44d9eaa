/*
 * Names a module and carries that module's SyncRecord, with a toString showing both.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncRespData(
    val module: String,
    val record: SyncRecord
): JsonTag {
    override fun toString(): String {
        return "SyncRespData(module='$module', record=$record)"
    }
}
