/*
 * Shows logged periods as a report. On each resume it copies the predictor's periods newest first;
 * with none it hands over to the empty screen, and otherwise it rebuilds the adapter data. That
 * data is one header with the averages and the longest cycle, one progress row per period with the
 * first marked as the current cycle, and a footer. The header is computed first because every
 * progress row copies its average and maximum cycle from it. A scroll listener built with this
 * activity and its layout manager is attached to the list.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.ButterKnife
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.ui.calendar.EditCalendarActivity
import com.nortalor.flome.ui.more.adapter.PeriodReportAdapter
import com.nortalor.flome.ui.more.state.MorePeriodHeaderState
import com.nortalor.flome.ui.more.state.MorePeriodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.DateFormatUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.more_report_period_activity.*
import org.joda.time.LocalDate
import java.util.Date

class PeriodReportActivity : BaseActivity() {
    /**
     * Set by buildHeaderState to the rounded-up mean cycle length; internal, so other code in the
     * module can read it.
     */
    internal var averageCycle = 0
    /**
     * Working copy of the predictor's periods, newest first, cleared and refilled on each resume.
     */
    private val periods = arrayListOf<PeriodInfo>()

    override fun getLayoutId(): Int = R.layout.more_report_period_activity

    internal val adapter by lazy { PeriodReportAdapter() }

    private fun setupRecycler() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvInfo.layoutManager = manager
        // The list gets its own fresh recycled view pool rather than sharing one with other lists.
        rvInfo.setRecycledViewPool(RecyclerView.RecycledViewPool())
        rvInfo.adapter = adapter
        rvInfo.addOnScrollListener(PeriodReportScrollListener(this, manager))
    }

    override fun doBusiness() {
        ButterKnife.bind(this)
        setupRecycler()
    }

    fun onClickAddMore() {
        EditCalendarActivity.start(this)
    }

    fun onClickBack() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // The list is rebuilt from the predictor on every resume, so periods logged or edited in
        // another screen show up when returning here. The predictor's list is oldest first; the
        // report shows the newest, the current cycle, first.
        periods.clear()
        periods.addAll(PeriodPredictor.instance.periodInfos.asReversed())
        adapter.setShowHeader(true)
        if (periods.isEmpty()) {
            // The screen is swapped for the empty screen and finished; the return stops before any
            // list is built from zero periods.
            PeriodEmptyActivity.start(this)
            this.finish()
            return
        } else {
            updateList(periods)
        }
    }

    private fun buildStates(
        headerState: MorePeriodHeaderState,
        periodInfos: List<PeriodInfo>
    ): List<MoreState> {
        val list = mutableListOf<MoreState>()
        list += headerState
        // Counter bumped inside the map lambda, counted after null entries are dropped, so only
        // the first remaining period, the newest, gets isCurrentCycle true.
        var i = 0

        list += periodInfos.filterNotNull()
            .map { period ->
                MorePeriodProgressState().apply {
                    this.viewType = PeriodReportAdapter.PERIOD_PROGRESS
                    this.isCurrentCycle = i++ == 0
                    // A missing cycle or blood record becomes 0 days, and the row is still shown.
                    this.cycleDays = period.cycle?.duration ?: 0
                    this.periodDays = period.blood?.days ?: 0
                    this.averageCycleDays = headerState.averageCycle
                    this.maxCycleDays = headerState.maxCycleDays
                    // Both bounds pass through getLocalDayStartSeconds before formatting; a missing
                    // start or end becomes zero seconds.
                    this.cycleDate =
                            formatDateRange(
                                DateUtils.instance.getLocalDayStartSeconds(period.cycle?.start ?: 0),
                                DateUtils.instance.getLocalDayStartSeconds(period.cycle?.end ?: 0)
                            )
                }
            }

        list += createFooterState()

        return list
    }

    private fun updateList(periodInfos: MutableList<PeriodInfo>) {
        adapter.clear()
        adapter.data = buildStates(buildHeaderState(periodInfos), periodInfos)
    }

    private fun createFooterState(): MoreState {
        return MoreState().apply { this.viewType = PeriodReportAdapter.PERIOD_FOOTER }
    }

    /**
     * Takes epoch seconds and multiplies by 1000 for Date's milliseconds. Month-day text is used
     * only when both dates fall in the current year. A range crossing from one year into the next,
     * or any range from a past year, shows full dates. A zero bound lands in 1970, so it also
     * forces full dates.
     */
    private fun formatDateRange(start: Long, end: Long): String {
        val currentYear = LocalDate.now().year

        val startDate = LocalDate.fromDateFields(Date(start * 1000))
        val endDate = LocalDate.fromDateFields(Date(end * 1000))

        return if (startDate.year == endDate.year && startDate.year == currentYear) {
            DateFormatUtil.formatMonthDay(startDate.toDate()) + " - " + DateFormatUtil.formatMonthDay(
                endDate.toDate()
            )

        } else {
            DateFormatUtil.formatFullDate(startDate.toDate()) + " - " + DateFormatUtil.formatFullDate(
                endDate.toDate()
            )
        }
    }

    /**
     * Collects one cycle duration and one period-day count per non-null entry, counting missing
     * values as 0, so those zeros pull the averages down. Example: cycles 28, 30 and 29 average
     * 29.0, which ceils to 29; cycles 28 and 29 average 28.5, which also ceils to 29. The local
     * periods list shadows the field of the same name.
     */
    private fun buildHeaderState(periodInfos: MutableList<PeriodInfo>): MorePeriodHeaderState {
        val cycles = arrayListOf<Int>()
        val periods = arrayListOf<Int>()
        for (periodInfo in periodInfos) {
            if (periodInfo == null)
                continue
            cycles += (periodInfo.cycle?.duration ?: 0)
            periods += (periodInfo.blood?.days ?: 0)
        }
        // If every entry is null the lists are empty and average() gives NaN; Math.ceil keeps NaN,
        // and Kotlin's toInt turns NaN into 0.
        averageCycle = Math.ceil(cycles.average()).toInt()
        return MorePeriodHeaderState().apply {
            this.viewType = PeriodReportAdapter.PERIOD_HEADER
            this.averageCycle = this@PeriodReportActivity.averageCycle
            this.averagePeriod = Math.ceil(periods.average()).toInt()
            // max() returns null on an empty list, hence the 0 fallback.
            this.maxCycleDays = cycles.max() ?: 0
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PeriodReportActivity::class.java))
        }
    }
}
