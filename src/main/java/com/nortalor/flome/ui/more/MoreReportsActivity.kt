/*
 * Shows the report menu as three tiles in a two-column grid: period and cycle, moods, and physical
 * symptoms. doBusiness binds views before filling the list. Each tile's click logs an analytics
 * event, then goes through runIfHasData, which checks the predictor's period records and opens
 * either the chosen report or the empty-state screen.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import butterknife.ButterKnife
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.adapter.ReportsAdapter
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.more_report_list_activity.*

class MoreReportsActivity : BaseActivity() {

    // Null-safe launcher: a null context starts nothing.
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MoreReportsActivity::class.java))
        }
    }

    internal val adapter by lazy {
        ReportsAdapter()
    }

    override fun getLayoutId() = R.layout.more_report_list_activity

    private fun getStates(): List<MoreState> {

        return listOf(
            MoreNormalState().apply {
                viewType = ReportsAdapter.NORMAL_RV_TYPE
                title = ResourceUtils.getString(this@MoreReportsActivity, R.string.lg_period_and_cycle)
                icon = R.drawable.ic_reports_icon_period
                // The event is logged on every tap, even when the empty-state screen opens instead
                // of the report.
                onItemClick = {
                    AnalyticsHelper.logEvent("reports", "which", "PeriodAndCycle")
                    runIfHasData { PeriodReportActivity.start(this@MoreReportsActivity) }
                }
            },
            MoreNormalState().apply {
                viewType = ReportsAdapter.NORMAL_RV_TYPE
                title = ResourceUtils.getString(this@MoreReportsActivity, R.string.lg_mood)
                icon = R.drawable.ic_reports_icon_mood
                // true selects the mood report; the physical-symptoms tile below passes false to
                // the same activity.
                onItemClick = {
                    AnalyticsHelper.logEvent("reports", "which", "Moods")
                    runIfHasData { MoodReportActivity.start(this@MoreReportsActivity, true) }
                }
            },
            MoreNormalState().apply {
                viewType = ReportsAdapter.NORMAL_RV_TYPE
                title = ResourceUtils.getString(this@MoreReportsActivity, R.string.lg_physical_symptoms)
                icon = R.drawable.ic_reports_icon_physical
                onItemClick = {
                    AnalyticsHelper.logEvent("reports", "which", "PhysicalSymptoms")
                    runIfHasData { MoodReportActivity.start(this@MoreReportsActivity, false) }
                }
            }
        )
    }

    private fun setupRecyclerView() {
        // Clearing first keeps the three tiles from being appended twice if the list is rebuilt.
        adapter.clear()
        adapter.setItems(getStates())
        val layoutManager = GridLayoutManager(this, 2)
        // The grid has two columns; ReportSpanSizeLookup decides how many of them each item spans.
        layoutManager.spanSizeLookup = ReportSpanSizeLookup(this)
        rvInfo.layoutManager = layoutManager
        rvInfo.adapter = adapter
        rvInfo.addItemDecoration(ReportItemDecoration(this))
    }

    override fun doBusiness() {
        ButterKnife.bind(this)
        setupRecyclerView()
    }

    fun onClickBack() {
        onBackPressed()
    }

    // Shows the empty-state screen instead when there is no period data yet.
    private fun runIfHasData(function: () -> Unit = {}) {
        val periodInfos = PeriodPredictor.getPeriodInfos()
        // A null result and an empty list both count as no data.
        if (periodInfos.isNullOrEmpty()) {
            PeriodEmptyActivity.start(this)
        } else {
            function()
        }
    }
}
