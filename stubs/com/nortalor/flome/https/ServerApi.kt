package com.nortalor.flome.https

import android.content.Context
import com.nortalor.flome.db.sync.entity.SyncRespData
import io.reactivex.Observable

/**
 * TEMPORARY scaffolding of the data branch, not a stand-in: the one member of
 * src/main/java/com/nortalor/flome/https/ServerApi.kt that BaseSyncDataHelper calls, while https/
 * is out of the build. It makes no request. Delete this file when ServerApi.kt comes into the build.
 */
object ServerApi {
    fun postSync2(context: Context?, paramJson: String): Observable<List<SyncRespData>> =
        Observable.error(IllegalStateException("https/ServerApi is not in the build yet"))
}
