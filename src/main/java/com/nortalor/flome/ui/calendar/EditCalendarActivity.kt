/*
 * Shows a vertical list of months from January 2000 through next month, in which the user marks or
 * unmarks days up to today and then saves them in the background. Day keys are UTC day starts in
 * seconds: markedStateTime holds the marked keys, markedStatusMap holds each key's status and
 * stateMap holds the stored State rows, and initMonthView loads all three from DbNormalUtils.
 * onMonthSelect chooses between marking one day, marking a whole period and unmarking, and
 * markDate and unmarkDate keep the list and the status map in step. The Launcher accessors expose
 * the position, scrolling, database helper, loading dialog and both maps to code outside the
 * class.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.PeriodPredictor
import com.nortalor.flome.wiget.ProgressDialog
import com.nortalor.flome.wiget.calendar.CheckMarkPainter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.sql.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * 可滑动的full模式编辑日历
 */
class EditCalendarActivity : BaseActivity(), CalendarMonthAdapter.OnMonthSelectListener {

    private val dbNormalUtils = DbNormalUtils.instance
    private val stateMap = SparseArray<State>()
    private val markedStateTime = ArrayList<Int>() //本地标记状态的日期
    private val markedStatusMap = SparseIntArray() //本地标记状态
    private val loadingDialog by lazy {
        DialogUtil.createLoadingDialog(this)
    }
    private lateinit var calendarMonthAdapter: CalendarMonthAdapter //月份适配器
    private lateinit var editCalendarPaint: CheckMarkPainter
    private var currentMonthPosition = 0 //当前日期的position

    override fun getLayoutId(): Int {
        return com.hxt.jiep.R.layout.edit_calendar_activity
    }

    override fun doBusiness() {
        allPeriodInfoList.addAll(PeriodPredictor.instance.periodInfos)
        initMonthView()
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so that the closing transition slides this screen down while
        // the screen beneath stays still.
        overridePendingTransition(com.hxt.jiep.R.anim.slide_keep_still, com.hxt.jiep.R.anim.bottom_slide_out)
    }

    fun onClick(v: View?) {
        when (v?.id) {
            com.hxt.jiep.R.id.tvCancel -> finish()
            com.hxt.jiep.R.id.btnSave -> {
                DialogUtil.showDialog(loadingDialog)
                // The loading dialog is shown first; the save then runs on an io thread, and its
                // result is delivered on the main thread.
                Single.create(EditCalendarSaveOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EditCalendarSaveConsumer(this))
            }
            com.hxt.jiep.R.id.btnBackToToday -> scrollToMonth(currentMonthPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.hxt.jiep.R.anim.bottom_slide_in, com.hxt.jiep.R.anim.slide_keep_still)
    }

    override fun onMonthSelect(selectedDate: LocalDate) {
        // Only future days are ignored; today itself can be selected.
        if (selectedDate.compareTo(LocalDate.now()) > 0) return

        // startTime is in seconds, as the factor of 1000 below shows; its Int form is the key used
        // in both collections.
        val startTime =
            selectedDate.toDate().let { DateUtils.instance.getUtcDayStartSeconds(it) }.toLong()
        val newMarkStartTime = startTime.toInt()
        val newMarkStartDateTime = DateTime(startTime * 1000, DateTimeZone.UTC)
        // 状态为0的日期进行标记，否则取消标记
        val isUnmarked = markedStatusMap[newMarkStartTime] == State.STATUS_BLOOD_UNMARKED
        // The tapped day goes into the sorted list first so that its neighbours can be read by
        // index; if the day ends up unmarked, unmarkDate removes it again.
        if (!markedStateTime.contains(newMarkStartTime)) {
            markedStateTime.add(newMarkStartTime)
            markedStateTime.sort()
        }
        val index = markedStateTime.indexOf(newMarkStartTime)
        // A value of 0 means there is no earlier marked date.
        val prevMarkTime = if (index != 0) markedStateTime[index - 1] else 0
        // 0 here means there is no later marked day.
        val nextMarkTime =
            if (index != markedStateTime.size - 1) markedStateTime[index + 1] else 0
        if (isUnmarked) {
            // A single day may be marked when it lies at most 6 days after the previous marked
            // day, or no earlier than periodDuration + 5 days before the next one. For example,
            // with periodDuration 5 and a previous marked day D, tapping D+6 marks only D+6, while
            // tapping D+7 with nothing later marks D+7 through D+11.
            val nextMarkLimit = DateTime(nextMarkTime * 1000L, DateTimeZone.UTC)
                .minusDays(PeriodPredictor.instance.periodDuration - 1 + 6)
            val prevMarkLimit = DateTime(prevMarkTime * 1000L, DateTimeZone.UTC).plusDays(6)
            // With no other marked day at all, the whole period is marked.
            val canMarkFlag = if (prevMarkTime == 0 && nextMarkTime == 0) {
                false
            } else if (prevMarkTime == 0 && nextMarkTime != 0) {
                !newMarkStartDateTime.isBefore(nextMarkLimit)
            } else if (prevMarkTime != 0 && nextMarkTime == 0) {
                !newMarkStartDateTime.isAfter(prevMarkLimit)
            } else if (prevMarkTime != 0 && nextMarkTime != 0) {
                !newMarkStartDateTime.isAfter(prevMarkLimit)
                        || !newMarkStartDateTime.isBefore(nextMarkLimit)
            } else {
                false
            }
            // 不满足条件时按经期天数连续标记
            if (!canMarkFlag) {
                val duration = PeriodPredictor.instance.periodDuration
                // These days are appended without re-sorting. Only the tapped day was checked
                // against today, so later days of the period may fall after it.
                for (i in 0 until duration) {
                    val addDayStart = startTime + i * 24 * 3600
                    markDate(addDayStart, true)
                }
            } else {
                markDate(startTime, true)
            }
        } else {
            markDate(startTime, false)
        }
    }

    /**
     * 标记日期
     *
     * @param startTimeStamp 选中日期的零点时间戳
     */
    private fun markDate(startTimeStamp: Long, isMark: Boolean) {
        // Marking adds the day to the list when absent, without sorting, and sets its status.
        if (isMark) {
            val dayStart = startTimeStamp.toInt()
            if (!markedStateTime.contains(dayStart)) {
                markedStateTime.add(dayStart)
            }
            markedStatusMap.put(dayStart, State.STATUS_BLOOD_MARK)
        } else {
            val dayStart = startTimeStamp.toInt()
            // Computed the same way as the tapped day's key, so the two are equal only when today
            // was tapped.
            val todayTimeStamp =
                DateUtils.instance.getUtcDayStartSeconds(Date(DateUtils.instance.todayStartMillis))
            // Unmarking today clears today and every later marked date, walking backwards so
            // removals don't shift the indexes still to visit; the days marked for a period were
            // appended unsorted.
            if (todayTimeStamp == dayStart) {
                markedStateTime.sort()
                val index = markedStateTime.indexOf(dayStart)
                if (index != -1) {
                    for (i in markedStateTime.size - 1 downTo index) {
                        unmarkDate(markedStateTime[i])
                    }
                }
            } else {
                unmarkDate(dayStart)
            }
        }
    }

    /**
     * 取消日期的标记
     */
    private fun unmarkDate(dayStart: Int) {
        // Kotlin's remove on a list of Int removes the matching value, not the element at that
        // index.
        if (markedStateTime.contains(dayStart)) {
            markedStateTime.remove(dayStart)
        }
        // The key is kept with the unmarked status rather than deleted, so a day that was never
        // stored also gains an entry.
        markedStatusMap.put(dayStart, State.STATUS_BLOOD_UNMARKED)
    }

    private val onScrollListener = EditCalendarScrollListener(this)

    /**
     * 初始化月份视图
     */
    private fun initMonthView() {
        val now = LocalDate.now()
        val day = now.dayOfMonth
        val sLocalDate = LocalDate(2000, 1, day)
        val startYear = sLocalDate.year
        val endYear = now.year
        val startMonth = sLocalDate.monthOfYear
        val endMonth = now.monthOfYear
        // With the current year 2000+n and month m this is 12n+m, so the inclusive loop adds
        // 12n+m+1 months and ends one month after the current one; for n=3 and m=5 it is 41,
        // ending in June.
        val maxPosition = (endYear - startYear) * 12 + endMonth + 1 - startMonth
        // The index of the current month, 12n+m-1; that is 40 in the same example.
        currentMonthPosition = (now.year - startYear) * 12 + now.monthOfYear - startMonth
        val monthList = ArrayList<LocalDate>()
        for (i in 0..maxPosition) {
            val itemLocalDate = sLocalDate.plusMonths(i)
            monthList.add(itemLocalDate)
        }
        findViewById<RecyclerView>(R.id.rvMonth).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // All stored states fill stateMap and markedStatusMap, but only the states other than
        // unmarked go into markedStateTime; the list is left as it is when that second query
        // returns null.
        val states = dbNormalUtils.queryAllState()
        val stateExcludeUnMarkedList = dbNormalUtils.queryStateExcludeUnMarked()
        stateExcludeUnMarkedList?.let {
            markedStateTime.clear()
            stateExcludeUnMarkedList.forEach {
                markedStateTime.add(it.dateline)
            }
        }
        // Sorted because onMonthSelect reads neighbouring marked days by index.
        markedStateTime.sort()
        states?.forEach {
            stateMap.put(it.dateline, it)
            markedStatusMap.put(it.dateline, it.status)
        }
        editCalendarPaint = CheckMarkPainter(this)
        calendarMonthAdapter = CalendarMonthAdapter(monthList).apply {
            editCalendarPaint.setMarkedStates(markedStatusMap)
            setCalendarPainter(editCalendarPaint)
        }
        findViewById<RecyclerView>(R.id.rvMonth).adapter = calendarMonthAdapter
        // A Handler built without arguments binds to this thread's looper, so the refresh runs
        // there 50 ms after the adapter is attached.
        Handler().postDelayed(EditCalendarRefreshRunnable(this), 50)
        calendarMonthAdapter.setOnMonthSelectListener(this)
        findViewById<RecyclerView>(R.id.rvMonth).addOnScrollListener(onScrollListener)
    }

    /**
     * 滚动到指定的月
     */
    private fun scrollToMonth(position: Int) {
        findViewById<RecyclerView>(R.id.rvMonth).scrollToPosition(position)
        (findViewById<RecyclerView>(R.id.rvMonth).layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 0)
    }

    fun showBackToToday(showFlag: Boolean) {
        findViewById<Button>(R.id.btnBackToToday).visibility = if (showFlag) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object Launcher {
        /**
         * 启动编辑日历页面
         */
        fun start(context: Context?) {
            // A null context starts nothing.
            if (context != null) {
                context.startActivity(Intent(context, EditCalendarActivity::class.java))
            }
        }

        fun getCurrentMonthPosition(activity: EditCalendarActivity): Int {
            return activity.currentMonthPosition
        }

        fun scrollToMonthOf(activity: EditCalendarActivity, position: Int) {
            activity.scrollToMonth(position)
        }

        fun getDbNormalUtils(activity: EditCalendarActivity): DbNormalUtils {
            return activity.dbNormalUtils
        }

        fun getLoadingDialog(activity: EditCalendarActivity): ProgressDialog? {
            return activity.loadingDialog
        }

        fun getStateMap(activity: EditCalendarActivity): SparseArray<State> {
            return activity.stateMap
        }

        fun getMarkedStatusMap(activity: EditCalendarActivity): SparseIntArray {
            return activity.markedStatusMap
        }
    }

    private val allPeriodInfoList by lazy {
        ArrayList<PeriodInfo>()
    }
}
