/*
 * Contract a module's sync helper implements: run one sync pass and report its latest sync time.
 */
package com.nortalor.flome.db.sync.base

import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncResult

interface Syncable {

    fun getSyncTime(): Int

    /**
     * 同步
     * @param syncDownloadData 同步下载数据
     */
    fun sync(syncDownloadData: SyncDownloadData): SyncResult
}
