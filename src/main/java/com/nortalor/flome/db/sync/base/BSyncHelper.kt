/*
 * Syncs one module's greenDAO table with the server, matching records by pk. mergeData folds a
 * download into the table, keeping local rows still pending upload and inserting unmatched records
 * as already uploaded; updateSyncStatus marks uploading rows as uploaded once a server response
 * names them. Both update syncDataTime, which getSyncTime reports.
 */
package com.nortalor.flome.db.sync.base

import android.content.Context
import com.nortalor.flome.db.base.BSyncData
import com.nortalor.flome.db.base.ISyncData
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DebugLog
import org.greenrobot.greendao.AbstractDao
import java.util.Collections

class BSyncHelper<T : BSyncData>(context: Context, module: Module) : BaseSyncDataHelper<T>(context, module) {

    /**
     * Unchecked cast of the DAO that Module finds by enum name; T must match its entity.
     */
    override fun getDao(): AbstractDao<T, Long> = module.getDao() as AbstractDao<T, Long>

    override fun mergeData(downloadDatas: MutableList<T>): Boolean {
        val serveTimes = ArrayList<Int>()
        try {
            val serverPKs = ArrayList<Long>()
            if (downloadDatas.isEmpty()) return true
            downloadDatas.forEach {
                serverPKs.add(it.pk)
                serveTimes.add(it.sync_time)
            }
            if (serveTimes.isNotEmpty()) {
                // syncDataTime is overwritten with the newest server sync_time in this download,
                // e.g. times 5, 9 and 7 give 9.
                syncDataTime = Collections.max(serveTimes)
            }
            val heapDataForSync = queryHeapDataForSync(serverPKs)

            val needRemoveDatas = ArrayList<T>()
            if (heapDataForSync.isNotEmpty()) {
                heapDataForSync.forEach { localData ->
                    for (serverData in downloadDatas) {
                        // Matched server records never reach the insert below; they change the
                        // local row only if it is already uploaded, so pending local edits win.
                        if (localData.pk == serverData.pk) {
                            needRemoveDatas.add(serverData)
                            if (ISyncData.SYNC_STATUS_UPLOADED == localData.sync_status) {
                                if (1 == serverData.is_deleted)
                                    deleteOneData(localData)
                                else { //常规状态下,以服务端数据为准
                                    serverData.sync_status = ISyncData.SYNC_STATUS_UPLOADED
                                    // Copying the local id lets insertOrReplace overwrite the
                                    // existing row instead of adding a second one with the same
                                    // pk.
                                    serverData.id = localData.id
                                    modifyDataForSync(serverData)
                                }
                            }
                            break
                        }
                    }
                }
            }
            downloadDatas.removeAll(needRemoveDatas)
            if (downloadDatas.isEmpty()) return true
            //剩余的下载数据：已删除的丢弃，其余标记为已上传后保存
            needRemoveDatas.clear()
            downloadDatas.forEach {
                // Deleted records with no local row are dropped; the rest are stored as uploaded
                // so they are not sent back.
                if (1 == it.is_deleted) needRemoveDatas.add(it)
                else it.sync_status = ISyncData.SYNC_STATUS_UPLOADED
            }
            downloadDatas.removeAll(needRemoveDatas)
            if (downloadDatas.isEmpty()) return true
            modifySeriesDatasForSync(downloadDatas)
        } catch (e: Exception) {
            DebugLog.logError("", "mergeData occurs error ==>$e")
            return false
        }
        return true
    }

    override fun updateSyncStatus(syncRespData: List<SyncRespData>) {
        val syncTimes = ArrayList<Int>()
        syncRespData.forEach { (moduleName, record) ->
            if (module.getModuleName() == moduleName) {
                val heapData = queryOneDataForSync(record.pk)
                // A missing local row is skipped, but its sync_time still counts.
                syncTimes.add(record.sync_time)
                heapData?.let {
                    // Only rows still marked uploading become uploaded and take the server's
                    // sync_time.
                    if (ISyncData.SYNC_STATUS_UPLOADING == it.sync_status) {
                        it.sync_status = ISyncData.SYNC_STATUS_UPLOADED
                        it.sync_time = record.sync_time
                        modifyDataForSync(it)
                    }
                }
            }
        }
        // Moves syncDataTime only forward, and only when registered: from 9, response times 4 and
        // 12 give 12.
        if (AppPreferences.isRegistered && syncTimes.isNotEmpty()) {
            val max = Collections.max(syncTimes)
            if (max > 0 && max > syncDataTime) syncDataTime = max
        }
    }

    override fun queryNonIsUploadedData(): List<T> {
        // Property 3 is compared with sync-status constants, so it must be sync_status; pending
        // and uploading rows both qualify.
        return getDao().queryBuilder().where(
                getDao().properties[3].notEq(ISyncData.SYNC_STATUS_UPLOADED)
        ).list()
    }

    override fun sync(syncDownloadData: SyncDownloadData): SyncResult {
        // Delegates to the base class flow unchanged.
        return super.sync(syncDownloadData)
    }

    private fun deleteHeapDataByStatusEqTwo() {
        val queryBuilder = getDao().queryBuilder()
        queryBuilder.where(getDao().properties[3]
                .eq(ISyncData.SYNC_STATUS_UPLOADING))
        queryBuilder.distinct()
        getDao().deleteInTx(queryBuilder.list())
    }

    /**
     * 保存（插入或替换）单条数据
     *
     * @param data
     */
    private fun modifyDataForSync(data: T) {
        getDao().insertOrReplace(data)
    }

    private fun deleteOneData(data: T) {
        getDao().delete(data)
    }

    /**
     * 按 pk 分批查询本地数据
     *
     * @param heapDatas
     */
    protected fun queryHeapDataForSync(heapDatas: List<Long>?): List<T> {
        if (heapDatas?.isNotEmpty() == true) {
            val resultData = ArrayList<T>()
            val subsection = DbNormalUtils.getInstance().getSubsection(heapDatas)
            // Batches of up to 999 pks; e.g. 2500 pks in 3 batches give ranges 0 to 999, 999 to
            // 1998 and 1998 to 2500.
            for (i in 0 until subsection) {
                // 每批最多 999 个 pk（SQLite 单条语句的变量个数上限）
                val startIndex = i * 999
                val endIndex = (i + 1) * 999
                val heapDatasInRange = heapDatas.subList(startIndex, if (endIndex > heapDatas.size) heapDatas.size else endIndex)

                val queryBuilder = getDao().queryBuilder()
                // Property 6 is matched against pk values, so it must be the pk column.
                queryBuilder.where(getDao().properties[6]
                        .`in`(heapDatasInRange))
                queryBuilder.distinct()
                val list = queryBuilder.list()
                resultData.addAll(list)
            }
            return resultData
        }
        return emptyList()
    }

    protected fun queryOneDataForSync(pk: Long): T? {
        val queryBuilder = getDao().queryBuilder()
        queryBuilder.where(getDao().properties[6].eq(pk))
        // Returns null when no row matches; greenDAO's unique throws if several do.
        return queryBuilder.unique()
    }

}
