/*
 * Pairs a record's primary key with its sync time.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncRecord(
    val pk: Long,
    val sync_time: Int
): JsonTag
