/*
 * Mutable sync outcome that defaults to success with an empty message.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncResult(
    var syncSuccess: Boolean = true,
    var errMsg: String = ""
) : JsonTag
