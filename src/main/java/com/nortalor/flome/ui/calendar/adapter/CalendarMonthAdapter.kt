/*
 * Binds a vertical list of month dates, one row per month, each showing a month-year caption and a
 * month view filled through initData with a Sunday week start and the shared painter. One selected
 * date is held for the whole adapter. setSelectedDate or a tap on a day of a row's own month
 * stores it and rebinds every row, and each bind then pushes it into that row's month view. The
 * setters for gravity, painter and highlighting only store values, so they take effect on the next
 * bind.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.view.Gravity
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.utils.DateFormatUtil
import com.hxt.jiep.R
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import com.necer.utils.Attrs
import kotlinx.android.synthetic.main.calendar_month_item.view.*
import org.joda.time.LocalDate

class CalendarMonthAdapter(list: MutableList<LocalDate>) : BaseRVAdapter<LocalDate>(list) {

    private var calendarPainter: CalendarPainter? = null
    private var selectedDate: LocalDate? = null
    private var highlightSelected = false
    private var monthSelectListener: OnMonthSelectListener? = null
    private var gravity: Int = Gravity.CENTER

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun getMonthSelectListener(): OnMonthSelectListener? = monthSelectListener

    fun setCalendarPainter(calendarPainter: CalendarPainter) {
        this.calendarPainter = calendarPainter
    }

    fun setHighlightSelected(highlightSelected: Boolean) {
        this.highlightSelected = highlightSelected
    }

    fun setSelectedDate(selectedDate: LocalDate) {
        this.selectedDate = selectedDate
        notifyDataSetChanged()
    }

    override fun getItemLayoutId(viewType: Int) = R.layout.calendar_month_item

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val date = items[position]
        // Padding is set on every bind, not only on the last row, because recycled views would
        // otherwise keep the extra bottom space from an earlier last row.
        holder.itemView.apply {
            // Extra bottom space below the last month
            setPadding(
                0, 0, 0,
                if (position == items.size - 1) this@CalendarMonthAdapter.context.dpToPixels(76).toInt() else 0
            )
            tvDate.text = String.format("%s", DateFormatUtil.formatMonthYear(date.toDate()))
            tvDate.gravity = gravity
            mcMonth.initData(
                date,
                Attrs.SUNDAY,
                context.dpToPixels(50).toInt(),
                calendarPainter,
                object : OnClickMonthViewListener {
                    override fun onClickCurrentMonth(localDate: LocalDate) {
                        selectedDate = localDate
                        monthSelectListener?.onMonthSelect(localDate)
                        // The listener runs before highlighting is turned on and the list rebinds,
                        // so it sees the new date while rows still show the old selection.
                        setHighlightSelected(true)
                        notifyDataSetChanged()
                    }

                    override fun onClickLastMonth(localDate: LocalDate) {

                    }

                    override fun onClickNextMonth(localDate: LocalDate) {

                    }

                })
            selectedDate?.let {
                mcMonth.setSelectDate(it, highlightSelected)
            }
        }
    }

    interface OnMonthSelectListener {
        fun onMonthSelect(date: LocalDate)
    }

    fun setOnMonthSelectListener(monthSelectListener: OnMonthSelectListener) {
        this.monthSelectListener = monthSelectListener
    }
}
