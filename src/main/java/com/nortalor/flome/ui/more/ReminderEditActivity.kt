/*
 * Edits and saves one reminder, chosen by the alarm type passed through start. The type from the
 * intent picks the stored alarm; if none is stored, a default alarm is created, stored and
 * scheduled. Next, the screen fills its labels and records their starting text. The schedule and
 * time pickers write straight into the in-memory alarm and its labels. On back, the current labels
 * are compared with the recorded text, and a save-or-discard dialog appears if they differ. Saving
 * stores the alarm, switches it on, schedules it and finishes.
 */
package com.nortalor.flome.ui.more

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.hxt.jiep.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.AlarmUtil.AlarmType.TYPE_CONTRACEPTION
import com.nortalor.flome.utils.AlarmUtil.AlarmType.TYPE_FERTILITY_END
import com.nortalor.flome.utils.AlarmUtil.AlarmType.TYPE_FERTILITY_START
import com.nortalor.flome.utils.AlarmUtil.AlarmType.TYPE_OVULATION
import com.nortalor.flome.utils.AlarmUtil.AlarmType.TYPE_PERIOD_START
import com.nortalor.flome.utils.AppPreferences
import kotlinx.android.synthetic.main.more_reminder_edit_activity.*

class ReminderEditActivity : BaseActivity() {

    // Loading, labelling and saving all read this, so it must be set in handleIntent before
    // doBusiness runs.
    private lateinit var alarmType: AlarmUtil.AlarmType
    // The picker callbacks and saveAlarm all change this same instance.
    private lateinit var alarmInfo: AlarmEntity

    // Captured at the end of fillViews. isUnchanged compares the current view text against these
    // values.
    private lateinit var initSchedule: String
    private lateinit var initTime: String
    private lateinit var initRemindMsg: String

    companion object {
        private const val EXTRA_REMINDER_TYPE = "extra_reminder_type"

        /**
         * A null context starts nothing. The type goes in as a Serializable extra and is cast back
         * in handleIntent.
         */
        fun start(context: Context?, reminderType: AlarmUtil.AlarmType) {
            if (context == null) return
            val intent = Intent(context, ReminderEditActivity::class.java)
            intent.putExtra(EXTRA_REMINDER_TYPE, reminderType)
            context.startActivity(intent)
        }
    }

    // Eight labels indexed by day offset: index 0 is the day of the event, and 1 to 7 are that
    // many days before. Because of this, a stored schedule value is also its picker position.
    private val schedules by lazy {
        arrayListOf<String>().apply {
            add(formatSchedule(0))
            for (i in 1..7) {
                add(formatSchedule(i))
            }
        }
    }

    // One instance serves the whole activity, so fillViews and showTimePicker set fields on the
    // same dialog.
    private val timePicker by lazy {
        TimePickerDialogFragment.newInstance()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // Needs the extra set by start; if it is missing, this non-null cast throws.
        alarmType = intent.getSerializableExtra(EXTRA_REMINDER_TYPE) as AlarmUtil.AlarmType
    }

    override fun getLayoutId(): Int {
        return R.layout.more_reminder_edit_activity
    }

    // Order matters: loadAlarm sets alarmInfo, which both later steps read. fillViews must also
    // run after bindViews has put text into etRemind, so that initRemindMsg captures that text.
    override fun doBusiness() {
        loadAlarm()
        bindViews()
        fillViews()
    }

    override fun onBackPressed() {
        if (isUnchanged())
            super.onBackPressed()
        else showSaveDialog()
    }

    fun onClickBack() {
        onBackPressed()
    }

    fun onClickSave() {
        saveAlarm()
    }

    fun onClickSchedule() {
        showSchedulePicker()
    }

    fun onClickTime() {
        showTimePicker()
    }

    private fun loadAlarm() {
        // The first time a type is opened, a default is stored right away so later loads find it.
        // It is scheduled only if the default is switched on.
        var alarm = AppPreferences.instance.getAlarm(alarmType.key)
        if (alarm == null) {
            alarm = AlarmUtil.createDefaultAlarm(alarmType)
            AppPreferences.instance.setAlarm(alarmType.key, alarm)
            if (alarm.isOpen)
                AlarmUtil.setAlarm(alarmType.key, alarm)
        }
        alarmInfo = alarm
    }

    private fun fillViews() {
        val timePicker = getTimePickerDialog()
        timePicker.initHour = alarmInfo.hour
        timePicker.initMinute = alarmInfo.minute
        // The label follows the stored AM flag together with the hour and minute.
        tvTime.text = TimePickerDialogFragment.formatTime(
            timePicker.initHour, timePicker.initMinute, alarmInfo.isAM
        )

        tvSchedule.text = formatSchedule(alarmInfo.schedule)

        // Captured after every label is filled, so the baseline matches what the user first sees.
        initSchedule = tvSchedule.text.toString()
        initTime = tvTime.text.toString()
        initRemindMsg = etRemind.text.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun bindViews() {
        // -1 means no type matched; in that case the title is left empty.
        var titleResId = -1
        var reminderResId = -1
        when (alarmType) {
            TYPE_PERIOD_START -> {
                titleResId = R.string.lg_period_starts
                reminderResId = R.string.lg_reminder_msg_period_start_default
            }
            TYPE_FERTILITY_START -> {
                titleResId = R.string.lg_fertility_starts
                reminderResId = R.string.lg_reminder_msg_fertility_start_default
            }
            TYPE_OVULATION -> {
                titleResId = R.string.lg_ovulation
                reminderResId = R.string.lg_reminder_msg_ovulation_default
            }
            TYPE_FERTILITY_END -> {
                titleResId = R.string.lg_fertility_ends
                reminderResId = R.string.lg_reminder_msg_fertility_end_default
            }
            // Contraception reminders have no day offset, so the schedule row is hidden and a time
            // hint is shown instead.
            TYPE_CONTRACEPTION -> {
                titleResId = R.string.lg_contraception
                reminderResId = R.string.lg_reminder_msg_contraceptive_default
                llySchedule.visibility = View.GONE
                tvTimeHint.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        tvTitle.text = if (titleResId == -1) "" else getString(titleResId)

        // If the stored content is empty, the type's default message is used.
        etRemind.setText(
            if (alarmInfo.content.isEmpty()) getString(reminderResId) else alarmInfo.content
        )
        // When focus leaves a blank field, the default message is put back, so the field is not
        // left blank.
        etRemind.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && etRemind.text.isBlank()) {
                etRemind.setText(reminderResId)
            }
        }
    }

    private fun saveAlarm() {
        // The text is taken as typed and the alarm is then forced on. The isOpen check below
        // therefore passes on every save, so each save tracks and schedules the reminder.
        alarmInfo.content = etRemind.text.toString()
        alarmInfo.isOpen = true
        AppPreferences.instance.setAlarm(alarmType.key, alarmInfo)
        if (alarmInfo.isOpen) {
            AlarmUtil.trackReminder(alarmType)
            AlarmUtil.setAlarm(alarmType.key, alarmInfo)
        }
        finish()
    }

    private fun showSaveDialog() {
        // Save follows the same path as the save button. Discard finishes without calling
        // setAlarm.
        SaveDialogFragment.newInstance(
            onSave = { saveAlarm() },
            onDiscard = { finish() }
        ).show(supportFragmentManager, ReminderEditActivity::class.java.simpleName)
    }

    private fun showSchedulePicker() {
        val fragment = CommonBottomPickerDialogFragment.newInstance()
        fragment.data = getScheduleItems()
        // Opens on the stored schedule, since list positions equal day offsets.
        fragment.currentItem = alarmInfo.schedule
        fragment.title = getString(R.string.lg_schedule)
        fragment.showItemCount = 5
        // The chosen index becomes the schedule. For example, picking index 3 stores 3 and shows
        // the three-days-before label.
        fragment.onSave = { index, _ ->
            tvSchedule.text = formatSchedule(index)
            alarmInfo.schedule = index
            fragment.dismiss()
        }
        fragment.show(supportFragmentManager, ReminderEditActivity::class.java.simpleName)
    }

    @SuppressLint("SetTextI18n")
    private fun showTimePicker() {
        val fragment = getTimePickerDialog()
        fragment.initHour = alarmInfo.hour
        fragment.initMinute = alarmInfo.minute
        // The unit column uses 0 for AM and 1 for PM. The callback maps back with amIndex == 0;
        // for example, index 1 stores isAM false.
        fragment.initUnit = if (alarmInfo.isAM) 0 else 1
        fragment.onSave = { hour, minute, amIndex ->
            tvTime.text = TimePickerDialogFragment.formatTime(hour, minute, amIndex == 0)
            alarmInfo.hour = hour
            alarmInfo.minute = minute
            alarmInfo.isAM = amIndex == 0
            fragment.dismiss()
        }
        fragment.show(supportFragmentManager, ReminderEditActivity::class.java.simpleName)
    }

    private fun formatSchedule(schedule: Int): String {
        // 0 has its own string. Any other value is passed to the plural both as the quantity and
        // as the format argument; for example, 3 is used for both.
        return if (schedule == 0) resources.getString(R.string.lg_day_of_event) else
            resources.getQuantityString(R.plurals.lg_days_before, schedule, schedule)
    }

    private fun isUnchanged(): Boolean {
        // Only the three labels are compared, not alarmInfo. So picking a new time and then
        // picking the original time again counts as unchanged.
        return initSchedule.contentEquals(tvSchedule.text) && initTime.contentEquals(tvTime.text)
                && initRemindMsg.contentEquals(etRemind.text)
    }

    private fun getScheduleItems(): ArrayList<String> {
        return schedules
    }

    private fun getTimePickerDialog(): TimePickerDialogFragment {
        return timePicker
    }
}
