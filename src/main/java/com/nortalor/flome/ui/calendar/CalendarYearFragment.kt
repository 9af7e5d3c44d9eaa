/*
 * Builds a two-column grid of every month from January 2000 through December of next year, with
 * each year's months preceded by a year entry, and scrolls to today's month. Tapping a month item
 * posts a LocalDateEvent with that month's date to the default EventBus, while year items ignore
 * taps. currentPosition is filled in initRecyclerView and is the target of both the initial jump
 * and the back-to-today button, whose visibility showBackToToday toggles.
 */
package com.nortalor.flome.ui.calendar

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.event.LocalDateEvent
import com.nortalor.flome.ui.calendar.adapter.CalendarYearAdapter
import com.nortalor.flome.ui.calendar.entity.CalendarYearEntity
import com.nortalor.flome.wiget.calendar.CalendarYearPainter
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

/**
 * 日历年视图
 */
class CalendarYearFragment : BaseFragment(), BaseRVAdapter.OnItemClickListener {
    companion object {
        fun newInstance(): CalendarYearFragment {
            return CalendarYearFragment()
        }
    }

    private val spanCount = 2
    private lateinit var calendarYearAdapter: CalendarYearAdapter
    var currentPosition = 0 //当前日期的位置
    override fun getLayoutId(): Int {
        return com.hxt.jiep.R.layout.calendar_year_fragment
    }

    override fun doBusiness() {
        initRecyclerView()
    }

    /**
     * Created with the fragment and holding a reference to it; it is attached to the list only at
     * the end of initRecyclerView.
     */
    private val onScrollListener = CalendarYearScrollListener(this)

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val now = LocalDate.now()
        val day = now.dayOfMonth
        // The start keeps today's day of month; January has 31 days, so every day value is valid.
        val sLocalDate = LocalDate(2000, 1, day)
        val nextYear = now.plusYears(1)
        val startYear = sLocalDate.year
        val endYear = nextYear.year
        // Last month index counted from January 2000: with the current year 2000+n it is 12n+23,
        // so the inclusive loop yields 12n+24 months, ending in December of next year.
        val maxPosition = (endYear - startYear) * 12 + 12 - sLocalDate.monthOfYear
        // When each year adds one year item and twelve month items, a year spans 13 entries, so
        // month m of year 2000+n sits at 13n+m; for n=3 and m=5 that is 44.
        currentPosition = (now.year - startYear) * 13 + now.monthOfYear
        val calendarYearList = ArrayList<CalendarYearEntity>()
        for (i in 0..maxPosition) {
            val itemLocalDate = sLocalDate.plusMonths(i)
            val title = CalendarYearEntity(CalendarYearAdapter.TYPE_YEAR, itemLocalDate)
            // A year entry is added only when no equal entry is already in the list, as
            // CalendarYearEntity's equality decides; a month entry is added on every pass.
            if (!calendarYearList.contains(title)) {
                calendarYearList.add(title)
            }
            val date = CalendarYearEntity(CalendarYearAdapter.TYPE_MONTH, itemLocalDate)
            calendarYearList.add(date)
        }
        view!!.findViewById<RecyclerView>(R.id.rvYear).layoutManager =
            GridLayoutManager(mContext, spanCount)
        calendarYearAdapter = CalendarYearAdapter().apply {
            // No painter is set when mContext is null.
            mContext?.let { setCalendarPainter(CalendarYearPainter(it)) }
            setData(calendarYearList)
        }
        view!!.findViewById<RecyclerView>(R.id.rvYear).adapter = calendarYearAdapter
        scrollCurrentYear()
        view!!.findViewById<RecyclerView>(R.id.rvYear)
            .addOnScrollListener(onScrollListener)
        calendarYearAdapter.setOnItemClickListener(this)
    }

    /**
     * 滚动到当前年份位置
     */
    private fun scrollCurrentYear() {
        // The offset call then pins that item to the top edge instead of only bringing it into
        // view.
        view!!.findViewById<RecyclerView>(R.id.rvYear).scrollToPosition(currentPosition)
        (view!!.findViewById<RecyclerView>(R.id.rvYear).layoutManager as GridLayoutManager).scrollToPositionWithOffset(
            currentPosition,
            0
        )
    }

    fun onClick(v: View?) {
        when (v?.id) {
            com.hxt.jiep.R.id.btnBackToToday -> scrollCurrentYear()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        (calendarYearAdapter.getItem(position) as CalendarYearEntity?)?.let {
            if (CalendarYearAdapter.TYPE_MONTH == it.type) {
                EventBus.getDefault().post(LocalDateEvent(it.localDate))
            }
        }
    }

    fun showBackToToday(showFlag: Boolean) {
        view!!.apply {
            findViewById<Button>(R.id.btnBackToToday).visibility = if (showFlag) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
