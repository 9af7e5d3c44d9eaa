/*
 * Shows a vertically scrolling list of month pages and, for a date picked from them, a popup with
 * cycle day, pregnancy chance and that day's saved records. doBusiness builds the month list and
 * scrolls to today's month, sets up the horizontal records list, and only then subscribes to
 * EventBus, so the lateinit month adapter exists before any event handler uses it. The month
 * adapter reports picks through onMonthSelect, which stores selectedDate. handlePopupData and
 * handleRecordData both redraw from selectedDate, and onResume and onHiddenChanged reload the user
 * before redrawing the popup.
 */
package com.nortalor.flome.ui.calendar

import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.calendar.entity.RecordsDataFactory
import com.nortalor.flome.ui.home.adapter.HomeMoodAdapter
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.AppLanguageHelper
import com.nortalor.flome.utils.DateFormatUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.DebugLog
import com.nortalor.flome.utils.PeriodPredictor
import com.nortalor.flome.wiget.calendar.StatusCalendarPainter
import com.hxt.jiep.R

import java.util.Date

import kotlinx.android.synthetic.main.calendar_month_fragment.*
import kotlinx.android.synthetic.main.calendar_month_fragment.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class CalendarMonthFragment : BaseFragment(), CalendarMonthAdapter.OnMonthSelectListener {

    /**
     * Stays null until a month page reports a pick, so record lookups fall back to today and the
     * popup is not redrawn before then.
     */
    private var selectedDate: LocalDate? = null
    internal lateinit var calendarMonthAdapter: CalendarMonthAdapter
    /**
     * Index of today's month in the adapter list, which is also the target of the back-to-today
     * button.
     */
    internal var currentPosition = 0
    internal val moodAdapter: HomeMoodAdapter by lazy { HomeMoodAdapter() }
    private var dbUtils = DbNormalUtils.getInstance()
    /**
     * The listener is given this fragment, so it can act on the fragment's views and fields.
     */
    private val onScrollListener: RecyclerView.OnScrollListener = CalendarMonthScrollListener(this)
    private var user: User? = null

    companion object {
        fun newInstance(): CalendarMonthFragment = CalendarMonthFragment()
    }

    override fun doBusiness() {
        initRecyclerView()
        initMoodsRecyclerView()
        initData()
    }

    private fun initData() {
        // Registration happens once per view setup and is undone in onDestroyView, so a view made
        // again registers again.
        EventBus.getDefault().register(this)
    }

    private fun initMoodsRecyclerView() {
        rvMoods.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvMoods.adapter = moodAdapter
        rvMoods.addItemDecoration(CalendarMonthItemDecoration(this))
    }

    private fun initRecyclerView() {
        val today = LocalDate.now()
        val dayOfMonth = today.dayOfMonth
        // The day of month is kept so each page starts on today's day number. Joda's plusMonths
        // clamps it, so a 31 becomes the last day of shorter months.
        val startDate = LocalDate(2000, 1, dayOfMonth)
        val endDate = today.plusYears(1)
        // One page per month, from January 2000 through December of next year
        val count = (endDate.year - startDate.year) * 12 + 12 - startDate.monthOfYear
        // Zero-based index of today's month counted from January 2000, so the fifth month of the
        // fifth year after 2000 gives 5*12+5-1 = 64.
        currentPosition = (today.year - startDate.year) * 12 + today.monthOfYear - startDate.monthOfYear

        val list = mutableListOf<LocalDate>()
        val start = System.currentTimeMillis()
        if (count >= 0) {
            // The range is inclusive, so count+1 months are added. If next year is ten years after
            // 2000, count is 10*12+11 = 131 and the list holds 132 months.
            for (i in 0..count) {
                list.add(startDate.plusMonths(i))
            }
        }
        val end = System.currentTimeMillis()
        val duration = end - start
        DebugLog.logInfo(CalendarMonthFragment::class.java.simpleName, "prepare data duration: $duration")

        rvMonth.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        calendarMonthAdapter = CalendarMonthAdapter(list)
        mContext?.let {
            calendarMonthAdapter.setCalendarPainter(StatusCalendarPainter(it))
        }
        rvMonth.adapter = calendarMonthAdapter
        scrollToPosition(currentPosition)
        calendarMonthAdapter.setOnMonthSelectListener(this)
        rvMonth.addOnScrollListener(onScrollListener)
    }

    /**
     * Both calls are made so the target month is brought into view and then pinned with its top
     * edge at offset 0.
     */
    private fun scrollToPosition(position: Int) {
        rvMonth.scrollToPosition(position)
        (rvMonth.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.calendar_month_fragment
    }

    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancelPopup -> {
                clCycleInfo.visibility = View.GONE
                calendarMonthAdapter.setHighlightSelected(false)
                calendarMonthAdapter.notifyDataSetChanged()
            }

            R.id.btnEditPeriod -> {
                EditCalendarActivity.start(mContext)
                AnalyticsHelper.instance.logEvent("calendar", "function", "EditPeriod")
            }

            R.id.ivAddMoods -> {
                AddRecordsActivity.start(mContext, selectedDate)
                AnalyticsHelper.instance.logEvent("calendar", "function", "AddNotes")
            }

            R.id.btnBackToToday -> {
                scrollToPosition(currentPosition)
                // The runnable runs 100 ms later, after the scroll above has been posted.
                Handler().postDelayed(CalendarMonthTodayRunnable(this),100)
            }
        }
    }

    /**
     * The popup is shown first, then both its cycle text and its record list are rebuilt for the
     * new date.
     */
    override fun onMonthSelect(selectedDate: LocalDate) {
        clCycleInfo.visibility = View.VISIBLE
        this.selectedDate = selectedDate
        handlePopupData(selectedDate)
        handleRecordData()
    }

    @Subscribe
    fun refreshRecordData(notificationEvent: NotificationEvent) {
        // Both subscribers receive NotificationEvent. This one reacts only to the type checked
        // here, and the one below reacts only to the other type.
        if (notificationEvent.isTypeZero()) {
            handleRecordData()
        }
    }

    private fun handleRecordData() {
        // The day is turned into UTC day-start seconds, the key used to look up that day's stored
        // state.
        val date = selectedDate?.toDate() ?: Date()
        val dateline = DateUtils.instance.getUtcDayStartSeconds(date)
        val state = dbUtils.queryStateByDateline(dateline)
        if (state != null) {
            val record = mutableListOf<RecordsDataEntity>()
            // For each category, the factory builds its full set of entries, and only those marked
            // selected are kept, so the list shows just what was recorded.
            record.addAll(RecordsDataFactory.moodsFromFlags(state.mood).filter { it.isSelected })
            record.addAll(RecordsDataFactory.sexFromValue(state.sex).filter { it.isSelected })
            record.addAll(RecordsDataFactory.physicalFromString(state.symptoms).filter { physical -> physical.isSelected })
            record.addAll(RecordsDataFactory.cervicalFromValue(state.cervical_mucus).filter { cervical -> cervical.isSelected })
            moodAdapter.setData(record)
            if (state == null) {
                moodAdapter.clear()
            }
        } else {
            moodAdapter.clear()
        }
        setRecordStatus()
    }

    private fun setRecordStatus() {
        // The hint and the list are exclusive: an empty adapter shows the hint and hides the list.
        val isEmpty = moodAdapter.data.isEmpty()
        tvMoodHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvMoods.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    fun jumpToMonth(localDate: LocalDate) {
        val origin = LocalDate(2000, 1, 1)
        val monthOfYear = origin.monthOfYear
        val year = origin.year
        // Uses the same origin and formula as currentPosition, so a date maps onto the index of
        // its month in the adapter list.
        val position = (localDate.year - year) * 12 + localDate.monthOfYear - monthOfYear
        scrollToPosition(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun showBackToToday(visible: Boolean) {
        btnBackToToday.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun prepareCalendarDataCompleted(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeOne()) {
            // Rebinds every month page so the painter can draw the data once it is ready. This
            // handler runs on the main thread.
            calendarMonthAdapter.notifyDataSetChanged()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            user = dbUtils.queryUser()
            selectedDate?.let { handlePopupData(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        user = dbUtils.queryUser()
        selectedDate?.let { handlePopupData(it) }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private fun handlePopupData(date: LocalDate) {
        // Converts the date to UTC day-start seconds and uses it both to find the period info and
        // to get the chance.
        val dateline = DateUtils.instance.getUtcDayStartSeconds(date.toDate()).toLong()
        val periodInfo = PeriodPredictor.instance.findPeriodInfo(dateline)
        val currentDate = DateFormatUtil.formatFullDate(date.toDate())

        val cycleInfo: String
        if (periodInfo != null) {
            tvPregnancyRate.visibility = View.VISIBLE
            // The day number is 1-based: a date equal to the cycle start gives day 1 and two days
            // later gives day 3. With no cycle the value is 0.
            val cycleDay = periodInfo.cycle?.let { ((dateline - it.start) / (24 * 60 * 60) + 1).toInt() } ?: 0
            val percent = PeriodPredictor.instance.getChance(dateline)
            if (user == null) {
                user = DbNormalUtils.getInstance().queryUser()
            }
            var rate = ""
            var pregnancyRate = ""
            // Purpose 1 hides the rate line. Purpose 2 shows a risk label with only the level
            // word. Purpose 3 shows the chance with the percent and the level. For any other
            // value, or a null user, both strings stay empty.
            when (user?.purpose) {
                1 -> {
                    pregnancyRate = ""
                    tvPregnancyRate.visibility = View.INVISIBLE
                }

                2 -> {
                    pregnancyRate = getString(R.string.lg_risk_of_pregnancy)
                    rate = getPregnancyRateHint(percent)
                }

                3 -> {
                    pregnancyRate = getString(R.string.lg_chance_of_pregnancy)
                    rate = String.format("%s%%，%s", percent, getPregnancyRateHint(percent))
                }

            }
            // Record entry is hidden for dates after today, in both branches.
            clMoods.visibility = if (date > LocalDate.now()) View.GONE else View.VISIBLE
            ivCancelPopup.layoutParams = (ivCancelPopup.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = mContext?.let { dpToPixels(it, 2).toInt() } ?: 0
            }
            cycleInfo = String.format(AppLanguageHelper.instance.getSelectedLocale(), "%s | %s: %s", DateFormatUtil.formatFullDate(date.toDate()), getString(R.string.lg_cycle), getString(R.string.lg_day_n, cycleDay.toString()))

            clCycleInfo.tvPregnancyRate.text = String.format("%s：%s", pregnancyRate, rate)
        } else {
            cycleInfo = String.format(AppLanguageHelper.instance.getSelectedLocale(), "%s", currentDate)
            tvPregnancyRate.visibility = View.INVISIBLE
            clMoods.visibility = if (date > LocalDate.now()) View.GONE else View.VISIBLE
        }
        clCycleInfo.findViewById<TextView>(R.id.tvDate).text = cycleInfo
    }

    /**
     * Buckets the percent into three levels: 25 or more is high, 15 to 24 is medium, and anything
     * lower, including negatives, is low. So 20 gives medium and 14 gives low.
     */
    private fun getPregnancyRateHint(percent: Int): String {
        return getString(if (percent >= 25) {
            R.string.lg_high
        } else if (percent in 15..24) {
            R.string.lg_medium
        } else {
            R.string.lg_low
        })
    }
}
