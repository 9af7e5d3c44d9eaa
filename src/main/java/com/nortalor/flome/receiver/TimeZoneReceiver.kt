/*
 * On a system time-zone change, calls AlarmUtil.scheduleAll, refreshes the JVM and Joda default
 * zones, then posts TimeZoneChangedEvent and NotificationEvent(0) on the default EventBus.
 */
package com.nortalor.flome.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.event.TimeZoneChangedEvent
import com.nortalor.flome.utils.AlarmUtil
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeZone
import java.util.TimeZone

class TimeZoneReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (null == intent) return
        val action = intent.action
        if (Intent.ACTION_TIMEZONE_CHANGED == action) {
            AlarmUtil.scheduleAll()
            // Clearing the JVM default first makes the next getDefault read the current system
            // zone. That is why Joda's default on the following line picks up the new zone.
            TimeZone.setDefault(null)
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
            EventBus.getDefault().post(TimeZoneChangedEvent())
            EventBus.getDefault().post(NotificationEvent(0))
        }
    }
}
