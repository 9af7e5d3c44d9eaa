/*
 * Downloads sync data from the server in the background and reports the outcome over EventBus.
 * start launches the service, as a foreground service on Android O and later, and onCreate meets
 * that requirement by posting a notification. onHandleIntent requests data for every Module, and
 * SyncDownloadObserver applies it module by module into the shared syncResult field. onFinish then
 * posts that field as a SyncResultEvent for screens such as SyncActivity.
 */
package com.nortalor.flome.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.SyncResultEvent
import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.https.ServerApi
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DebugLog
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class SyncService : IntentService(SyncService::class.java.simpleName) {

    /**
     * Each module's sync overwrites this, and so does onServerError, so it holds the last outcome
     * at the moment it is posted.
     */
    var syncResult = SyncResult()

    companion object {
        fun start(context: Context?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground soon after starting, and
                // onCreate does so on the same versions.
                context?.startForegroundService(Intent(context, SyncService::class.java))
            } else {
                context?.startService(Intent(context, SyncService::class.java))
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val accessToken = AppPreferences.accessToken
        // Without a saved access token no request is made and no result event is posted.
        if (accessToken.isEmpty()) {
            return
        }

        DebugLog.logInfo("SyncService", "start sync")

        val syncTimes = ArrayList<Int>(Module.values().size)
        ServerApi.getSync(this, TextUtils.join("|", Module.values().map { it.getModuleName() }))
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe(SyncDownloadObserver(this, syncTimes))
    }

    private fun saveMaxSyncTime(syncTimes: List<Int>) {
        // This runs only after every module has succeeded; a maximum of zero or less leaves the
        // stored sync time unchanged.
        val maxSyncTime = Collections.max(syncTimes)
        if (maxSyncTime > 0) {
            AppPreferences.syncTime = maxSyncTime.toString()
        }
    }

    fun postSyncResult(syncResult: SyncResult) {
        EventBus.getDefault().post(SyncResultEvent(syncResult))
    }

    override fun onCreate() {
        super.onCreate()

        //8.0以上需要前台通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one given to the builder below, so the notification is
            // posted on this channel.
            val channel = NotificationChannel(
                "777",
                "channel_sync",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.vibrationPattern = longArrayOf(0)

            val notification = NotificationCompat.Builder(this, "777").apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setAutoCancel(true)
                setVibrate(longArrayOf(0))
                setSound(null)
            }

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            manager?.createNotificationChannel(channel)
            startForeground(999, notification.build())
        }
    }

    private class SyncDownloadObserver(
        private val service: SyncService,
        private val syncTimes: ArrayList<Int>
    ) :
        FloMeErrorObserver<SyncDownloadData>() {
        override fun onNext(syncDownloadData: SyncDownloadData) {
            // Modules sync in declaration order, and the loop stops at the first failure, so later
            // modules are skipped and syncResult keeps the failing module's result.
            for (module in Module.values()) {
                val syncable = module.getSyncable(service)
                service.syncResult = syncable.sync(syncDownloadData)
                syncTimes.add(syncable.getSyncTime())
                if (!service.syncResult.syncSuccess) {
                    break
                }
            }
            if (service.syncResult.syncSuccess) {
                service.saveMaxSyncTime(syncTimes)
            }
            DebugLog.logInfo("SyncService", "syncDownloadData: $syncDownloadData")

            //收到同步数据后把注册标志置false
            AppPreferences.run {
                isRegistered = false
            }

            val user = DbNormalUtils.getInstance().queryUser()
            PeriodPredictor.updateProfile(user.cycle_days, user.blood_days, user.luteal_days)

            super.onNext(syncDownloadData)
        }

        override fun onServerError(code: Int, message: String?) {
            // A server error becomes a failed result carrying its message, or an empty text when
            // none is given.
            service.syncResult.syncSuccess = false
            service.syncResult.errMsg = message ?: ""
        }

        override fun onFinish() {
            super.onFinish()

            // Posts syncResult whether it succeeded or failed, so listeners such as SyncActivity
            // learn how the request ended.
            service.postSyncResult(service.syncResult)
            DebugLog.logInfo("SyncService", "sync completed")
        }
    }
}
