/*
 * Binds a period report list made of a header, progress rows and a footer. The header shows the
 * average cycle and period lengths. In each progress row, one bar draws period days as progress
 * and cycle days as secondary progress, both measured against maxCycleDays. Each progress row
 * posts a CycleProgressTask, which reads markerX, pendingAnimate and dp10 from this adapter, so
 * every row puts its average marker at one shared X.
 */
package com.nortalor.flome.ui.more.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.state.MorePeriodHeaderState
import com.nortalor.flome.ui.more.state.MorePeriodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import com.hxt.jiep.R

class PeriodReportAdapter() : BaseRVAdapter<MoreState>() {
    companion object {
        const val PERIOD_HEADER = 0
        const val PERIOD_PROGRESS = 1
        const val PERIOD_FOOTER = 2
    }

    // X position of the average-cycle marker, shared by all progress items
    internal var markerX = 0f
    /**
     * Stays true until the first progress task computes markerX; setting it back to true through
     * setPendingAnimate makes the next posted task recompute it.
     */
    internal var pendingAnimate = true
    /**
     * This is 10 dp in pixels, added after the cycle end to place the cycle-days label; it is
     * computed once, on first use.
     */
    internal val dp10 by lazy { context.dpToPixels(10) }

    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onBindData(holder: ViewHolder, position: Int) {
        val data = data[position]
        // Footer rows and unknown types get no binding.
        when (getItemViewType(position)) {
            PERIOD_HEADER -> bindPeriodHeader(holder, data as MorePeriodHeaderState)
            PERIOD_PROGRESS -> bindCycleProgress(holder, data as MorePeriodProgressState)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPeriodHeader(holder: ViewHolder, state: MorePeriodHeaderState) {
        val tvDataCycle = holder.getView(R.id.tvDataCycle) as TextView? // 平均周期
        val tvDataPeriod = holder.getView(R.id.tvDataPeriod) as TextView? // 平均经期
        val days = ResourceUtils.getString(context, R.string.lg_days) // 天
        tvDataCycle?.text = "${state.averageCycle} $days"
        tvDataPeriod?.text = "${state.averagePeriod} $days"
    }

    @SuppressLint("SetTextI18n")
    private fun bindCycleProgress(holder: ViewHolder, state: MorePeriodProgressState) {
        val tvCycleTitle = holder.getView(R.id.tvCycleTitle) as TextView? // 标题
        val tvCycleDate = holder.getView(R.id.tvCycleDate) as TextView? // 日期
        val tvCycleDays = holder.getView(R.id.tvCycleDays) as TextView? // 周期天数
        val tvPeriodDays = holder.getView(R.id.tvPeriodDays) as TextView? // 经期天数
        val pbCycle = holder.getView(R.id.pbCycle) as ProgressBar? // 进度条
        val viewVerLine: View? = holder.getView(R.id.viewVerLine) // 竖线
        val tvAvgTag = holder.getView(R.id.tvAvgTag) as TextView? // 平均标签

        val days = ResourceUtils.getString(context, R.string.lg_days)

        // 初始化
        pbCycle?.progress = 0 // 进度
        pbCycle?.secondaryProgress = 0 // 缓冲
        pbCycle?.max = state.maxCycleDays // 最大值

        pbCycle?.progress = state.periodDays // 经期
        pbCycle?.secondaryProgress = state.cycleDays // 周期
        tvCycleTitle?.isVisible = state.isCurrentCycle
        tvCycleDate?.text = state.cycleDate
        tvPeriodDays?.text = "${state.periodDays} $days"
        tvCycleDays?.text = "${state.cycleDays} $days"

        // The task is posted so that positions are computed after the bar has a measured x and
        // width.
        pbCycle?.post(CycleProgressTask(this, pbCycle, state, viewVerLine, tvAvgTag, tvCycleDays))
    }

    /**
     * Public setter for the internal flag, for callers outside this module.
     */
    fun setPendingAnimate(pendingAnimate: Boolean) {
        this.pendingAnimate = pendingAnimate
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            PERIOD_HEADER -> R.layout.more_report_period_header
            PERIOD_PROGRESS -> R.layout.more_report_cycle_progress_item
            PERIOD_FOOTER -> R.layout.common_rv_end_item
            else -> R.layout.more_report_cycle_progress_item
        }
    }
}
