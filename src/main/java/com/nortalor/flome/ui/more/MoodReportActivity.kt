/*
 * Reports, for each cycle from PeriodPredictor, how many days each mood or symptom was recorded.
 * isMoodReport is read from the intent and decides whether daily records are parsed as mood flags
 * or as symptom strings. doBusiness loads the cycles and their date-range titles into parallel
 * lists and shows the first cycle. Tapping the title opens a picker, and the chosen position
 * indexes both lists. updateForCycle then rebuilds the adapter's rows from the database for that
 * cycle.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.Cycle
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.calendar.entity.RecordsDataFactory
import com.nortalor.flome.ui.more.adapter.MoodReportAdapter
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreMoodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.DateFormatUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.more_report_mood_activity.*
import java.util.Date

@Suppress("UNUSED_PARAMETER")
class MoodReportActivity : BaseActivity() {
    companion object MoodReportLauncher {
        private const val EXTRA_IS_MOOD = "extra_is_mood"

        fun start(context: Context, isMood: Boolean) {
            val intent = Intent(context, MoodReportActivity::class.java)
            intent.putExtra(EXTRA_IS_MOOD, isMood)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.more_report_mood_activity
    internal val adapter by lazy { MoodReportAdapter() }
    /**
     * cycles and titles are filled together in loadData and share indexes: titles[i] is the label
     * of cycles[i].
     */
    private val cycles = mutableListOf<Cycle>()
    private val titles = mutableListOf<String>()
    private var isMoodReport = true

    override fun doBusiness() {
        // loadData must run before setupTitle, which reads the first title, and before
        // updateForCycle, which reads the first cycle.
        loadData()
        setupTitle()
        setupRecycler()
        updateForCycle(cycles.getOrNull(0))
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        isMoodReport = intent.getBooleanExtra(EXTRA_IS_MOOD, true)
    }

    fun onClickBack() {
        onBackPressed()
    }

    private fun loadData() {
        cycles.addAll(queryCycles())
        titles.addAll(formatCycleTitles(cycles))
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvInfo.layoutManager = layoutManager
        rvInfo.adapter = adapter
        rvInfo.addOnScrollListener(MoodReportScrollListener(this))
    }

    private fun setupTitle() {
        tvTitle.text = titles.getOrNull(0) ?: ""
        tvTitle.setOnClick {
            showDatePickerDialog()
        }
    }

    private fun showDatePickerDialog() {
        val pickerDialog = CommonBottomPickerDialogFragment.newInstance()
        val stringList = ArrayList(titles)
        pickerDialog.data = stringList
        pickerDialog.currentItem = pickerDialog.data!!.indexOf(tvTitle.text)
        pickerDialog.showItemCount = 5
        pickerDialog.cyclic = false
        // position comes from the copied titles list, which has the same order as cycles, so
        // cycles[position] is the cycle whose label was picked.
        pickerDialog.onSave = { position, data ->
            tvTitle.text = data
            pickerDialog.dismiss()
            updateForCycle(cycles[position])
        }
        pickerDialog.show(supportFragmentManager, MoodReportActivity::class.java.simpleName)
    }

    private fun queryCycles(): List<Cycle> {
        // mapNotNull drops entries whose info or cycle is null, and the list is then reversed, so
        // the titles and the picker show cycles in the opposite of getPeriodInfos order.
        val cycles = PeriodPredictor.instance.getPeriodInfos()
            .mapNotNull { it?.cycle }.toMutableList()
        cycles.reverse()
        return cycles
    }

    private fun createSummaryState(): MoreState {
        val state = MoreState()
        state.viewType = 1
        return state
    }

    private fun formatCycleTitles(cycles: List<Cycle>) =
        cycles.map {
            val startDate = DateFormatUtil.formatFullDate(
                Date(DateUtils.instance.getLocalDayStartSeconds(it.start) * 1000))
            val endDate = DateFormatUtil.formatFullDate(
                Date(DateUtils.instance.getLocalDayStartSeconds(it.end) * 1000))
            "$startDate ~ $endDate"
        }

    private fun buildMoodStates(cycle: Cycle): List<MoreState> {
        val list = ArrayList<MoreState>()
        val states = DbNormalUtils.getInstance().queryStateByDates(
            cycle.start.toInt(), cycle.end.toInt()
        )
        if (states != null) {
            // Counts, for each record type, the daily records in which it is selected; a type
            // selected on 5 days of a 28-day cycle ends up with currentCount 5 and sumCount 28.
            val recordsEntityMap = HashMap<RecordsDataEntity, Int>()
            states.forEach { stateDb ->
                val selectedRecords = ArrayList<RecordsDataEntity>()
                val records =
                    if (isMoodReport) RecordsDataFactory.moodsFromFlags(stateDb.mood) else RecordsDataFactory.physicalFromString(
                        stateDb.symptoms)
                records.forEach { entity ->
                    if (entity.isSelected) {
                        selectedRecords.add(entity)
                    }
                }
                selectedRecords.forEach {
                    recordsEntityMap[it] = (recordsEntityMap[it] ?: 0) + 1
                }
            }

            // Only types selected at least once become keys, so unselected types get no row; rows
            // follow RecordsDataComparator order.
            recordsEntityMap.toSortedMap(RecordsDataComparator).keys.forEach {
                val count = recordsEntityMap[it]
                if (count != null) {
                    val moreState = MoreMoodProgressState()
                    moreState.viewType = 0
                    moreState.icon = it.iconRes
                    moreState.name = getString(it.name)
                    moreState.sumCount = cycle.duration
                    moreState.currentCount = count
                    list.add(moreState)
                }
            }
        }
        // The summary row (viewType 1) is added only after at least one progress row, so a cycle
        // with no selections yields an empty list.
        if (list.isNotEmpty()) {
            list.add(createSummaryState())
        }
        return list
    }

    private fun updateForCycle(cycle: Cycle?) {
        // A null cycle, which happens when there are no cycles at all, leaves the adapter
        // untouched, so the empty text shows if the adapter has no data.
        cycle?.let {
            adapter.clearData()
            adapter.setData(buildMoodStates(it))
        }
        val isEmpty = adapter.isDataEmpty()
        tvEmpty.text = getString(if (isMoodReport) R.string.lg_mood_empty
        else R.string.lg_symptom_empty)
        tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvInfo.visibility = if (isEmpty) View.GONE else View.VISIBLE
        rvInfo.postDelayed(MoodReportRefreshRunnable(this), 100L)
    }
}
