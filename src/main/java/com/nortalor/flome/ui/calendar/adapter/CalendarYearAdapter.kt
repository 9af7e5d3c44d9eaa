/*
 * Shows a year overview as a flat list of entities whose type field picks either a full-width year
 * header or a half-width small month view. Attaching to a RecyclerView installs YearSpanSizeLookup
 * on its layout manager, which must be a GridLayoutManager or the cast throws. Month rows forward
 * any tap on their month view to the base item click listener with the bound position. A tap on a
 * current-month day also stores that date, and later binds mark it as selected.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.ui.calendar.entity.CalendarYearEntity
import com.nortalor.flome.utils.DateFormatUtil
import com.hxt.jiep.R
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import com.necer.utils.Attrs
import kotlinx.android.synthetic.main.calendar_year_date_item.view.*
import kotlinx.android.synthetic.main.calendar_year_month_item.view.*
import org.joda.time.LocalDate

class CalendarYearAdapter : BaseRVAdapter<CalendarYearEntity>() {

    private var calendarPainter: CalendarPainter? = null
    private var selectedDate: LocalDate? = null

    companion object {
        const val TYPE_YEAR = 17
        const val TYPE_MONTH = 34
    }

    fun setCalendarPainter(calendarPainter: CalendarPainter) {
        this.calendarPainter = calendarPainter
    }

    override fun getItemViewType(position: Int) = items[position].type

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = YearSpanSizeLookup(this, layoutManager)
    }

    /**
     * Unknown view types fall back to the year layout, but onBindViewHolder leaves them unbound.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_YEAR -> R.layout.calendar_year_date_item
            TYPE_MONTH -> R.layout.calendar_year_month_item
            else -> R.layout.calendar_year_date_item
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = items[position]
        when (getItemViewType(position)) {
            TYPE_YEAR -> {
                holder.itemView.apply {
                    tvYear.text = entity.localDate.year.toString()
                }
            }
            TYPE_MONTH -> {
                holder.itemView.apply {
                    tvMonth.text = DateFormatUtil.formatMonth(entity.localDate)
                    mcMonth.initData(
                        entity.localDate,
                        Attrs.SUNDAY,
                        context.dpToPixels(24).toInt(),
                        calendarPainter,
                        object : OnClickMonthViewListener {
                            override fun onClickCurrentMonth(localDate: LocalDate) {
                                // No rebind is triggered here, so the stored date shows only on
                                // rows bound after this, unless the item click listener refreshes
                                // the list.
                                selectedDate = localDate
                                itemClickListener?.onItemClick(holder.itemView, position)
                            }

                            override fun onClickLastMonth(localDate: LocalDate) {
                                itemClickListener?.onItemClick(holder.itemView, position)
                            }

                            override fun onClickNextMonth(localDate: LocalDate) {
                                itemClickListener?.onItemClick(holder.itemView, position)
                            }

                        })
                    // Every month row bound after a selection receives the same date with
                    // highlighting always on, and while it is null nothing is selected.
                    selectedDate?.let {
                        mcMonth.setSelectDate(it, true)
                    }
                }
            }
        }

    }
}
