/*
 * Receives alarm broadcasts and shows a notification built from their extras.
 */
package com.nortalor.flome.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evnotra.lib.utilandview.util.JsonUtils
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.utils.AlarmUtil

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (null == intent) return
        val action = intent.action
        // Only the custom alarm action is handled. A missing extra_content stops processing, while
        // a missing title is passed on as null. The content is decoded from JSON into an
        // AlarmEntity before display.
        if ("com.nortalor.flome.alarm.action" == action) {
            val content = intent.getStringExtra("extra_content")
            if (null == content) return
            val title = intent.getStringExtra("extra_title")
            val alarmInfo = JsonUtils.fromJson(content, AlarmEntity::class.java)
            AlarmUtil.showNotification(
                context, title, alarmInfo
            )
        }
    }
}
