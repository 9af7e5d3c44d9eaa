/*
 * Bottom dialog that picks a reminder time on three wheels: hours 1 to 12, minutes 00 to 59 and
 * the labels in DateFormatUtil.booleanLabels. Callers set initHour, initMinute and initUnit before
 * the view is created. onViewCreated rebuilds the item lists and positions each wheel, and
 * onClickSave turns the selected rows back into numbers for onSave.
 */
package com.nortalor.flome.ui.more.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.utils.DateFormatUtil
import com.contrarywind.view.WheelView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

/**
 * 提醒时间选择弹出框
 *
 */
class TimePickerDialogFragment : BaseBottomDialogFragment() {
    companion object {
        const val INDEX_HOUR_START = 1
        const val INDEX_HOUR_END = 12
        const val INDEX_HOUR_DEFAULT = 8
        const val INDEX_MINUTE_START = 0
        const val INDEX_MINUTE_END = 59
        const val INDEX_MINUTE_DEFAULT = 0

        fun newInstance(): TimePickerDialogFragment {
            return TimePickerDialogFragment()
        }

        private val TIME_NUM = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")

        /**
         * 格式成两位数 例如 1 -> 01
         */
        fun formatTwoDigits(minute: Int): String =
            if (minute in 0..9) {
                // Values 0 to 9 come from the table, so 7 gives "07". Any other value, including
                // negatives or 60 and above, is printed as is, so 15 gives "15".
                TIME_NUM[minute]
            } else {
                minute.toString()
            }

        /**
         * The hour is printed without padding and the minute with two digits, so 9 and 5 give
         * "9:05", then a space and the text getAmPmName returns for isAM.
         */
        fun formatTime(hour: Int, minute: Int, isAM: Boolean): String {
            return "$hour:${formatTwoDigits(minute)} ${DateFormatUtil.getAmPmName(isAM)}"
        }
    }

    private var unbinder: Unbinder? = null
    var onSave = { hour: Int, minute: Int, unit: Int -> }
    /**
     * -1 means unset and selects the default row. Any other value is read as a wheel value and
     * shifted by the range start.
     */
    var initHour = -1
    var initMinute = -1
    private val hourItems = arrayListOf<String>()
    private val minuteItems = arrayListOf<String>()
    var initUnit = 0

    override fun getLayoutId(): Int {
        return com.hxt.jiep.R.layout.reminder_time_picker_dialog
    }

    fun onClickClose() {
        dismiss()
    }

    fun onClickSave() {
        val hourIndex = view!!.findViewById<WheelView>(R.id.wvLeft).currentItem
        // Rows map back to values through the lists, so hour row 7 is "8" and minute row 5 is
        // "05", which gives 8 and 5.
        val hourItem = hourItems[hourIndex].toInt()
        val minuteIndex = view!!.findViewById<WheelView>(R.id.wvMiddle).currentItem
        val minuteItem = minuteItems[minuteIndex].toInt()
        // The unit is the raw index into DateFormatUtil.booleanLabels.
        val unit = view!!.findViewById<WheelView>(R.id.wvRight).currentItem
        onSave(hourItem, minuteItem, unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife binding kept from onViewCreated when the view is destroyed.
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        // the same instance is shown again (ReminderEditActivity keeps one): fill the lists afresh
        hourItems.clear()
        minuteItems.clear()
        //小时
        (INDEX_HOUR_START..INDEX_HOUR_END).forEach { hourItems.add(it.toString()) }
        //分钟
        (INDEX_MINUTE_START..INDEX_MINUTE_END).forEach { minuteItems.add(formatTwoDigits(it)) }
        //初始化小时数据
        val wvLeft = this.view!!.findViewById<WheelView>(R.id.wvLeft)
        wvLeft.setCyclic(false)
        wvLeft.typeface = Typeface.DEFAULT_BOLD
        wvLeft.adapter = ArrayWheelAdapter(hourItems)
        // Wheel rows start at 0 while hours start at 1, so the default 8 becomes row 7 and an
        // initHour of 12 becomes row 11.
        wvLeft.currentItem = if (initHour == -1) {
            INDEX_HOUR_DEFAULT - INDEX_HOUR_START
        } else {
            initHour - INDEX_HOUR_START
        }
        //初始化分钟数据
        val wvMiddle = this.view!!.findViewById<WheelView>(R.id.wvMiddle)
        wvMiddle.setCyclic(false)
        wvMiddle.typeface = Typeface.DEFAULT_BOLD
        wvMiddle.adapter = ArrayWheelAdapter(minuteItems)
        // Minutes start at 0, so the row equals the minute: the default is row 0 and an initMinute
        // of 30 is row 30.
        wvMiddle.currentItem = if (initMinute == -1) {
            INDEX_MINUTE_DEFAULT - INDEX_MINUTE_START
        } else {
            initMinute - INDEX_MINUTE_START
        }
        //初始化单位数据
        val wvRight = this.view!!.findViewById<WheelView>(R.id.wvRight)
        wvRight.setCyclic(false)
        wvRight.typeface = Typeface.DEFAULT_BOLD
        wvRight.adapter = ArrayWheelAdapter(DateFormatUtil.booleanLabels)
        wvRight.currentItem = initUnit

    }


}
