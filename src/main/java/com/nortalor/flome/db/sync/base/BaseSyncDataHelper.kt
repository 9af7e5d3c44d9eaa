/*
 * Runs one module's sync pass: it records the server pull time, merges the module's slice of the
 * download through the subclass, and, only if that merge succeeds, uploads every row not yet
 * marked uploaded. Uploading marks the rows as uploading in the database first, then posts them in
 * batches of UPLOAD_LIMIT and hands each server response to updateSyncStatus. syncDataTime is
 * shared state that subclasses advance and getSyncTime exposes.
 */
package com.nortalor.flome.db.sync.base

import android.content.Context
import com.evnotra.lib.utilandview.util.JsonUtils
import com.nortalor.flome.db.base.ISyncData
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.db.sync.entity.SyncUploadData
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ServerApi
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DebugLog
import org.greenrobot.greendao.AbstractDao

/**
 * @Description:     助手类
 */
abstract class BaseSyncDataHelper<T : ISyncData> (
        val context: Context,
        val module: Module) : Syncable {

    protected var syncDataTime: Int = 0

    val dbUtils: DbNormalUtils by lazy {
        DbNormalUtils.getInstance()
    }

    protected abstract fun getDao(): AbstractDao<T, Long>

    override fun getSyncTime(): Int {
        return syncDataTime
    }

    /**
     * @param downloadDatas 待存入实体类
     */
    abstract fun mergeData(downloadDatas: MutableList<T>): Boolean

    /**
     * 更新上传数据的同步状态
     *
     * @param syncRespData
     */
    protected abstract fun updateSyncStatus(syncRespData: List<SyncRespData>)

    /**
     * 查询未同步或者同步中的数据，用于上传
     *
     * @return List<T>
     */
    protected abstract fun queryNonIsUploadedData(): List<T>

    override fun sync(syncDownloadData: SyncDownloadData): SyncResult {
        val result = SyncResult()
        try {
            // The pull time is saved before merging, so it is kept even when the merge fails; with
            // no rows to upload the merge result is returned.
            AppPreferences.setPullTime(syncDownloadData.pulltime)
            val dataByModule = syncDownloadData.getDataByModule(module)
            result.syncSuccess = mergeData(dataByModule as MutableList<T>)
            if (result.syncSuccess) {
                val shouldUploadData = queryNonIsUploadedData()
                if (shouldUploadData.isNotEmpty()) {
                    // The upload result replaces the merge result.
                    return uploadData(shouldUploadData)
                }
            }
        } catch (e: Exception) {
            result.syncSuccess = false
            result.errMsg = e.toString()
            e.printStackTrace()
        }
        return result
    }

    private fun uploadData(shouldUploadData: List<T>): SyncResult {
        val result = SyncResult()
        shouldUploadData.forEach {
            // Rows are saved as uploading before any request, so a failed batch leaves them
            // uploading, and queryNonIsUploadedData picks them up again next pass.
            it.sync_status = ISyncData.SYNC_STATUS_UPLOADING
        }
        modifySeriesDatasForSync(shouldUploadData)
        // 分批上传，每批最多 UPLOAD_LIMIT 条
        val part = shouldUploadData.size / UPLOAD_LIMIT + 1
        // E.g. 45 rows give 45 / 20 + 1 = 3 batches: 0 to 20, 20 to 40 and 40 to 45.
        for (i in 0 until part) {
            val uploadDatas = shouldUploadData.subList(UPLOAD_LIMIT * i, if (shouldUploadData.size > UPLOAD_LIMIT * (i + 1)) UPLOAD_LIMIT * (i + 1) else shouldUploadData.size)
            val syncData = uploadDatas.map { SyncUploadData(module.getModuleName(), it) }
            DebugLog.logInfo("Sync", "upload data: ${JsonUtils.toJson(syncData)}")
            try {
                val syncDataJson = JsonUtils.toJson(syncData) ?: ""
                // blockingFirst holds the calling thread until the server's first response
                // arrives.
                val syncRespData = ServerApi.postSync(context, syncDataJson).blockingFirst()
                updateSyncStatus(syncRespData)
            } catch (e: Exception) {
                // A failed batch does not stop later ones; the result keeps the last error.
                result.syncSuccess = false
                result.errMsg = e.toString()
            }
        }
        return result
    }

    /**
     * 批量保存（插入或替换）数据
     *
     * @param list
     */
    fun modifySeriesDatasForSync(list: List<T>) {
        getDao().insertOrReplaceInTx(list)
    }

    companion object {
        /**
         * 每次上传的条数限制
         */
        private const val UPLOAD_LIMIT = 20
    }


}
