/*
 * Schedules and shows reminder notifications for cycle dates predicted by PeriodPredictor and for
 * a daily contraception time. scheduleAll loads or creates each type's AlarmEntity and calls
 * setAlarm. setAlarm asks getTriggerTime for the next firing in epoch milliseconds and arms an
 * AlarmManager wakeup whose broadcast PendingIntent targets AlarmReceiver. showNotification posts
 * the reminder and then calls setAlarm again, so each alarm re-arms itself for its next
 * occurrence. The type id serves as the PendingIntent request code, the notification id and the
 * channel id, and cancelAlarm uses it to find the intent again.
 */
package com.nortalor.flome.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.SparseArray
import com.evnotra.lib.utilandview.util.JsonUtils
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.receiver.AlarmReceiver
import com.nortalor.flome.ui.MainActivity
import com.hxt.jiep.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object AlarmUtil {
    /**
     * Holds the last PendingIntent set per alarm type id; cancelAlarm finds one set by an earlier
     * process through the system.
     */
    private val pendingIntents = SparseArray<PendingIntent>()

    /**
     * Returns epoch milliseconds of the next firing, or 0 when no date can be found.
     * PeriodPredictor dates are in seconds. Most branches take the current cycle's date when it is
     * today or later and its adjusted alarm moment is still ahead, and otherwise the predicted
     * next cycle's date. Only the end of the method converts to milliseconds and applies the
     * alarm's clock time.
     */
    private fun getTriggerTime(alarmInfo: AlarmEntity): Long {
        val todayStartSec = DateUtils.getUtcDayStartSeconds(
            Date(DateUtils.getTodayStartMillis())
        ).toLong()
        val periodInfo = PeriodPredictor.findPeriodInfo(todayStartSec)
        // The next cycle is predicted from the end of the cycle found for today; when that cycle
        // has no end, 0 is passed.
        val nextPeriodInfo = if(periodInfo != null) PeriodPredictor.predictPeriod(periodInfo.cycle?.end ?: 0, periodInfo) else null
        val time = when(alarmInfo.type) {
            // With schedule 0 the reminder falls on the start day itself, so this cycle's start
            // can be used. When days ahead are set, the next predicted cycle's start is used
            // instead, or the start of the cycle after it if that one has passed.
            AlarmType.TYPE_PERIOD_START -> if(alarmInfo.schedule == 0) {
                // 当天必须要在今天才能提醒。若日期为今天且闹钟时间已过，但当天已经来例假的话, 则必须要预测下一次。
                when(val blood = periodInfo?.blood) {
                    // No bleeding dates for today's cycle gives 0, so setAlarm arms nothing.
                    null -> 0L
                    else -> if((periodInfo.cycle?.delay ?: -1) == 1 && adjustToAlarmTime(alarmInfo, todayStartSec * 1000) > System.currentTimeMillis()) todayStartSec
                    else if(todayStartSec <= blood.start && adjustToAlarmTime(alarmInfo, blood.start * 1000) > System.currentTimeMillis())
                        blood.start
                    else nextPeriodInfo?.blood?.start ?: 0L
                }
            }
            else when(val blood = nextPeriodInfo?.blood) {
                // If the next cycle's start is already past, another cycle is predicted from it
                // and that cycle's start is used.
                null -> 0L
                else -> if(todayStartSec <= blood.start && adjustToAlarmTime(alarmInfo, blood.start * 1000) > System.currentTimeMillis())
                    blood.start
                else
                    nextPeriodInfo.let { PeriodPredictor.predictPeriod(it.cycle?.end ?: 0, it) }?.blood?.start ?: 0L
            }
            // Fertility and ovulation reminders choose between this cycle's and the next cycle's
            // ovulation dates by the same rule, using the window start, the window end or the
            // ovulation day.
            AlarmType.TYPE_FERTILITY_START -> when(val ovulation = periodInfo?.ovulation) {
                null -> 0L
                else -> if(todayStartSec <= ovulation.start && adjustToAlarmTime(alarmInfo, ovulation.start * 1000) > System.currentTimeMillis())
                    ovulation.start
                else nextPeriodInfo?.ovulation?.start ?: 0L
            }
            AlarmType.TYPE_FERTILITY_END -> when(val ovulation = periodInfo?.ovulation) {
                null -> 0L
                else -> if(todayStartSec <= ovulation.end && adjustToAlarmTime(alarmInfo, ovulation.end * 1000) > System.currentTimeMillis())
                    ovulation.end
                else nextPeriodInfo?.ovulation?.end ?: 0L
            }
            AlarmType.TYPE_OVULATION -> when(val ovulation = periodInfo?.ovulation) {
                null -> 0L
                else -> if(todayStartSec <= ovulation.day && adjustToAlarmTime(alarmInfo, ovulation.day * 1000) > System.currentTimeMillis())
                    ovulation.day
                else nextPeriodInfo?.ovulation?.day ?: 0L
            }
            // Contraception repeats daily and ignores cycle dates; getNextDailyTime already
            // returns milliseconds, so the conversion below is bypassed.
            AlarmType.TYPE_CONTRACEPTION -> return getNextDailyTime(alarmInfo)
        }
        // 0 means there is no usable date; it is passed on unchanged so setAlarm can skip it.
        if(time == 0L) return time
        // The chosen date in seconds becomes milliseconds. For example, schedule 2, hour 8 and
        // isAM true give 08:00 local time two days before that date.
        return adjustToAlarmTime(alarmInfo, time * 1000)
    }

    fun showNotification(context: Context, title: String, alarmInfo: AlarmEntity) {
        DebugLog.logInfo("showNotification", "通知：title=${title}, alarmInfo=${alarmInfo}")
        val id = alarmInfo.type.getId()
        val content = alarmInfo.content

        // Tapping the notification opens MainActivity. Request code 0 is shared by all types, so
        // FLAG_UPDATE_CURRENT reuses one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, 0,
                Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(context, "$id")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(0, 3000, 1000, 2000))
                .setContentIntent(pendingIntent)
                .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification must have a channel; the channel id is the
            // alarm type id. It sounds, vibrates and shows on top, as a reminder should.
            val channel = NotificationChannel("$id", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            channel.vibrationPattern = longArrayOf(0, 3000, 1000, 2000)
            notificationManager.createNotificationChannel(channel)
        }
        // The type id is the notification id, so a new reminder of the same type replaces the
        // previous one. The id derived from milliseconds is taken only for an id of 0.
        notificationManager.notify(if (id == 0) (System.currentTimeMillis() % 1000).toInt() else id, notification)

        // 显示通知之后，重新设置下一次闹钟
        setAlarm(title, alarmInfo)
    }

    fun setAlarm(title: String, alarmInfo: AlarmEntity) {
        DebugLog.logInfo("setAlarm", "设置闹钟：title=${title}, alarmInfo=${alarmInfo}")
        val id = alarmInfo.type.getId()
        val context = FloMeApplication.getAppContext()
        val triggerTimeM = getTriggerTime(alarmInfo)
        // When there is no trigger time, nothing is armed.
        if (triggerTimeM == 0L) return
        DebugLog.logInfo("setAlarm",
                "time: ${DateUtil.formatTimestamp("yyyy-MM-dd HH:mm:ss", triggerTimeM / 1000)}")

        val pendingIntent = createPendingIntent(context, title, alarmInfo)
        // Cached so that cancelAlarm can reach this intent within the same process.
        pendingIntents.put(id, pendingIntent)
        // setWindow lets the system deliver within 100 ms after the trigger time rather than in an
        // inexact batch.
        val windowMillis = 100L

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // An alarm already set for an equal PendingIntent is replaced rather than added, and each
        // type reuses the same PendingIntent.
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTimeM, windowMillis, pendingIntent)
    }

    /**
     * The request code is the type id, so each type has its own PendingIntent, and
     * FLAG_UPDATE_CURRENT swaps in this call's title and serialized entity as extras. Extras are
     * ignored when intents are matched, which lets cancelAlarm find the intent without them.
     */
    private fun createPendingIntent(context: Context, title: String, alarmInfo: AlarmEntity): PendingIntent {
        val intent = Intent("com.nortalor.flome.alarm.action")
        intent.setClass(context, AlarmReceiver::class.java)
        intent.putExtra("extra_title", title)
        intent.putExtra("extra_content", JsonUtils.toJson(alarmInfo))
        intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        return PendingIntent.getBroadcast(context, alarmInfo.type.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun adjustToAlarmTime(alarmInfo: AlarmEntity, timestamp: Long): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = timestamp
        var hour = alarmInfo.hour % 12
        // hour is on a 12-hour clock (12 counts as 0), so PM adds 12. For example, 8 PM becomes 20.
        if (!alarmInfo.isAM) {
            hour += 12
        }
        // 预测日提醒：即提前多少天提醒
        calendar.add(Calendar.DATE, -alarmInfo.schedule)
        // Hour and minute are then set on the local calendar day on which that UTC instant falls.
        calendar.timeZone = TimeZone.getDefault()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, alarmInfo.minute)
        calendar.set(Calendar.SECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * Sends an analytics event named reminder whose which parameter names the type.
     */
    fun trackReminder(type: AlarmType) {
        when (type) {
            AlarmType.TYPE_PERIOD_START -> AnalyticsHelper.logEvent("reminder","which","PeriodStarts")
            AlarmType.TYPE_FERTILITY_START -> AnalyticsHelper.logEvent("reminder","which","FertilityStarts")
            AlarmType.TYPE_FERTILITY_END -> AnalyticsHelper.logEvent("reminder","which","FertilityEnds")
            AlarmType.TYPE_OVULATION -> AnalyticsHelper.logEvent("reminder","which","Ovulation")
            AlarmType.TYPE_CONTRACEPTION -> AnalyticsHelper.logEvent("reminder","which","Contraception")
        }
    }

    /**
     * The ids are used as PendingIntent request codes, notification ids and channel ids, so they
     * must stay distinct and nonzero. The keys serve as preference keys and as the title that
     * scheduleAll passes to setAlarm.
     */
    enum class AlarmType {
        TYPE_PERIOD_START {
            override fun getId(): Int {
                return 1001
            }

            override fun getKey() = "PeriodStart"
        },
        TYPE_FERTILITY_START {
            override fun getId(): Int {
                return 1003
            }

            override fun getKey() = "FertilityStart"

        },
        TYPE_FERTILITY_END {
            override fun getId(): Int {
                return 1004
            }

            override fun getKey() = "FertilityEnd"

        },
        TYPE_OVULATION {
            override fun getId(): Int {
                return 1005
            }

            override fun getKey() = "Ovulation"
        },
        TYPE_CONTRACEPTION {
            override fun getId(): Int {
                return 1006
            }

            override fun getKey() = "Contraception"
        };


        /**
         * 获取闹钟id（具体Type在实现的时候规定）
         */
        abstract fun getId(): Int
        /**
         * 对应的闹钟标题
         */
        abstract fun getKey(): String

        // the same two values as properties, the form the reminder screens read
        val id @JvmName("idValue") get() = getId()
        val key @JvmName("keyValue") get() = getKey()
    }

    /**
     * 获取下一个定时闹钟的时间
     */
    private fun getNextDailyTime(alarmInfo: AlarmEntity): Long {
        // Uses the device's local zone. A time at or before the current hour and minute moves to
        // tomorrow: at 21:30, an alarm set for 9:30 PM gives tomorrow at 21:30, while 9:31 PM
        // gives today.
        val calendar = Calendar.getInstance()
        var hour = alarmInfo.hour % 12
        if (!alarmInfo.isAM) {
            hour += 12
        }
        if (hour < calendar.get(Calendar.HOUR_OF_DAY) ||
                hour == calendar.get(Calendar.HOUR_OF_DAY) && alarmInfo.minute <= calendar.get(Calendar.MINUTE)) {
            // 下一天
            calendar.add(Calendar.DATE, 1)
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, alarmInfo.minute)
        calendar.set(Calendar.SECOND, 0)

        return calendar.timeInMillis
    }

    fun cancelAlarm(id: Int) {
        val context = FloMeApplication.getAppContext()
        // Takes the cached PendingIntent, or asks the system for a matching one with
        // FLAG_NO_CREATE, which yields null instead of creating one. With neither, nothing is
        // cancelled.
        val pendingIntent = pendingIntents.get(id) ?: PendingIntent.getBroadcast(context, id,
                Intent("com.nortalor.flome.alarm.action").setClass(context, AlarmReceiver::class.java), PendingIntent.FLAG_NO_CREATE)
        if (pendingIntent != null) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }
    }

    fun createDefaultAlarm(alarmType: AlarmType): AlarmEntity {
        // The default values come from the entity's own per-type getters.
        return AlarmEntity(alarmType)
            .also {
                it.isOpen = it.getDefaultOpenStateByType()
                it.hour = it.getDefaultHour()
                it.schedule = it.getDefaultSchedule()
            }
    }

    fun scheduleAll() {
        // Entities missing from AppPreferences are created with defaults and saved, so later calls
        // find them. Only open alarms are armed, each with its type key as the title.
        AlarmType.values().forEach {
            var alarmInfo = AppPreferences.getAlarm(it.getKey())
            if (alarmInfo == null) {
                alarmInfo = createDefaultAlarm(it)
                AppPreferences.setAlarm(it.getKey(), alarmInfo)
            }
            if (alarmInfo.isOpen) {
                setAlarm(it.getKey(), alarmInfo)
            }
        }
    }
}
