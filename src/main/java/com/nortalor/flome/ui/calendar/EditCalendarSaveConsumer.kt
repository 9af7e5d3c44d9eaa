/*
 * Completes an edit-calendar save, whatever Boolean arrives. It posts a calendar-changed event and
 * a notification event, dismisses the loading dialog and finishes the activity.
 */
package com.nortalor.flome.ui.calendar

import com.nortalor.flome.event.CalendarChangedEvent
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.utils.DialogUtil
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class EditCalendarSaveConsumer(private val activity: EditCalendarActivity): Consumer<Boolean> {
    override fun accept(it: Boolean?) {
        EventBus.getDefault().post(CalendarChangedEvent())
        EventBus.getDefault().post(NotificationEvent(1))
        DialogUtil.dismissDialog(EditCalendarActivity.getLoadingDialog(activity))
        activity.finish()
    }
}
