/*
 * Fields every synced Serializable record carries, and the three sync_status values.
 */
package com.nortalor.flome.db.base

import java.io.Serializable

interface ISyncData : Serializable {
    var id: Long?
    var time_zone: Int
    var dateline: Int
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("getIs_deleted") @set:JvmName("setIs_deleted")
    var is_deleted: Int
    var sync_time: Int
    var sync_status: Int

    companion object {
        /**
         * 同步状态：未上传
         */
        const val SYNC_STATUS_NOUPLOAD = 0

        /**
         * 同步状态：已上传
         */
        const val SYNC_STATUS_UPLOADED = 1

        /**
         * 同步状态：上传中
         */
        const val SYNC_STATUS_UPLOADING = 2
    }
}
