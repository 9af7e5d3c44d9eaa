/*
 * Shows reminder settings as a list of two text headings and five alarm rows. Each row reads its
 * stored alarm, or creates, saves and possibly schedules a default one. Flipping a row's switch
 * stores the new open state, then schedules or cancels the system alarm. Tapping a row opens the
 * edit screen for that alarm type. The whole list is rebuilt from preferences on every resume, so
 * changes made in the edit screen show on return.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.ui.more.adapter.ReminderAdapter
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.AppPreferences
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.more_reminder_activity.*

class ReminderActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.more_reminder_activity

    private val adapter by lazy { ReminderAdapter() }

    private fun buildAlarmState(type: AlarmUtil.AlarmType, title: String): MoreSwitchState {
        // One dp converted to pixels, used as the gap below each alarm row.
        val defaultPadding = dpToPixels(this, 1).toInt()
        // When nothing is stored under the type key, the default alarm is saved at once and
        // scheduled if it starts open. Building the list can therefore write preferences and
        // register alarms by itself.
        val alarmInfo = AppPreferences.instance.getAlarm(type.key) ?: AlarmUtil.createDefaultAlarm(
            type
        ).apply {
            AppPreferences.instance.setAlarm(type.key, this)
            if (this.isOpen) {
                AlarmUtil.setAlarm(type.key, this)
            }
        }

        return MoreSwitchState().apply {
            this.marginBottom = defaultPadding
            this.viewType = type.id
            this.title = title
            // The contraception row shows only the time. The cycle rows also show how far ahead of
            // the event they fire, taken from the alarm's schedule.
            this.hint = if (type == AlarmUtil.AlarmType.TYPE_CONTRACEPTION) {
                TimePickerDialogFragment.formatTime(alarmInfo.hour, alarmInfo.minute, alarmInfo.isAM)
            } else {
                val time = TimePickerDialogFragment.formatTime(
                    alarmInfo.hour,
                    alarmInfo.minute,
                    alarmInfo.isAM
                )
                time + ", " + formatDaysBefore(alarmInfo.schedule)
            }
            this.isSwitchOn = alarmInfo.isOpen
            // The lambda captures this alarmInfo instance, so every toggle changes and re-saves
            // the same object until the next rebuild on resume replaces it.
            this.onSwitchStateChange = { enable ->
                alarmInfo.isOpen = enable
                AppPreferences.instance.setAlarm(type.key, alarmInfo)
                if (enable) {
                    AlarmUtil.trackReminder(type)
                    // Set under the type key, as every other caller sets it; cancelled by the type id.
                    AlarmUtil.setAlarm(type.key, alarmInfo)
                } else {
                    AlarmUtil.cancelAlarm(type.id)
                }
            }
            this.onItemClick = {
                ReminderEditActivity.start(this@ReminderActivity, type)
            }
        }
    }

    // The list order here is the display order: cycle heading, four cycle alarms, medicine
    // heading, contraception alarm. Each buildAlarmState call may save and schedule a default
    // alarm.
    private fun buildStates(): List<MoreState> {
        val menstrualState = MoreTextState().apply {
            this.viewType = ReminderAdapter.TEXT_TYPE
            this.text = getString(R.string.lg_cycle)
        }

        val medicineState = MoreTextState().apply {
            this.viewType = ReminderAdapter.TEXT_TYPE
            this.text = getString(R.string.lg_medicine)
        }
        return listOf(
            menstrualState,
            buildAlarmState(
                AlarmUtil.AlarmType.TYPE_PERIOD_START,
                getString(R.string.lg_period_starts)
            ),
            buildAlarmState(
                AlarmUtil.AlarmType.TYPE_FERTILITY_START,
                getString(R.string.lg_fertility_starts)
            ),
            buildAlarmState(
                AlarmUtil.AlarmType.TYPE_OVULATION,
                getString(R.string.lg_ovulation)
            ),
            buildAlarmState(
                AlarmUtil.AlarmType.TYPE_FERTILITY_END,
                getString(R.string.lg_fertility_ends)
            ),
            medicineState,
            buildAlarmState(
                AlarmUtil.AlarmType.TYPE_CONTRACEPTION,
                getString(R.string.lg_contraception)
            )
        )
    }

    private fun setupRecycler() {
        rvInfo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvInfo.adapter = adapter
    }

    private fun refreshList() {
        adapter.clear()
        adapter.data = buildStates()
        // The adapter is told explicitly that all of its data changed after the new list is
        // assigned.
        adapter.notifyDataSetChanged()
    }

    override fun doBusiness() {
        setupRecycler()
    }

    fun onClickBack() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        refreshList()
    }

    // Zero means the day of the event and has its own string. Any other count uses the plural
    // resource with the count filled in, so 1 and 3 can take different plural forms.
    private fun formatDaysBefore(dayBefore: Int): String {
        return if (dayBefore == 0) {
            resources.getString(R.string.lg_day_of_event)
        } else {
            resources.getQuantityString(R.plurals.lg_days_before, dayBefore, dayBefore)
        }
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ReminderActivity::class.java))
        }
    }
}
