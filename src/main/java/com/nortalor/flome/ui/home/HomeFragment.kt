/*
 * Shows a week-strip calendar, the cycle status of the selected day with a looping Lottie
 * animation and text, an optional pregnancy-chance figure, and the records saved for that day.
 * doBusiness sets up the calendar and the record list first, then initData reads the predictor's
 * period history and the user's purpose and picks one of three layouts; each layout runs
 * initHomeData, which maps the predictor's status code to an icon, an animation and a pair of
 * texts. selectedDay is the shared state read by handleRecordData, initHomeData and
 * setRecordStatus, and the listener objects built in initCalendar receive this fragment. EventBus
 * events either mark the screen for a rebuild on the next resume or reload the selected day's
 * records, and both animations are paused on pause or hide and resumed on resume.
 */
package com.nortalor.flome.ui.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.LinearInterpolator
import com.airbnb.lottie.LottieCompositionFactory
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.HomeEvent
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.calendar.AddRecordsActivity
import com.nortalor.flome.ui.calendar.EditCalendarActivity
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.calendar.entity.RecordsDataFactory
import com.nortalor.flome.ui.home.adapter.HomeMoodAdapter
import com.nortalor.flome.ui.home.state.PeriodState
import com.nortalor.flome.ui.more.MoreReportsActivity
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodPredictor
import com.nortalor.flome.wiget.calendar.StatusCalendarPainter
import kotlinx.android.synthetic.main.home_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import java.util.Date

/**
 * 首页日历
 */
class HomeFragment : BaseFragment() {
    /**
     * Set from the stored user in initData, but only when prediction history exists; otherwise it
     * keeps its previous value.
     */
    private var purpose = User.PURPOSE_TRACK_CYCLE

    /**
     * Built lazily by initDataAnim, so it stays null while only the cycle-tracking or no-data
     * layouts have been shown; every later use goes through a safe call.
     */
    private var dataAnim: ValueAnimator? = null

    /**
     * Assigned in initRvMood, which doBusiness runs before initData; calling handleRecordData or
     * setRecordStatus before that throws UninitializedPropertyAccessException.
     */
    lateinit var moodAdapter: HomeMoodAdapter

    /**
     * Captures the week calendar's current page right after its range and painter are set; this
     * class writes it only there.
     */
    var initCalendarPosition = 0

    /**
     * These lazy strings are resolved on first read, which needs the fragment attached to a
     * context.
     */
    private val strPrediction by lazy { getString(com.hxt.jiep.R.string.lg_predication) }
    private val strOvulation by lazy { getString(com.hxt.jiep.R.string.lg_ovulation) }
    private val strPeriod by lazy { getString(com.hxt.jiep.R.string.lg_period) }

    private val strOvulationIn by lazy { getString(com.hxt.jiep.R.string.lg_ovulation_in) }
    private val strNewPeriodIn by lazy { getString(com.hxt.jiep.R.string.lg_new_period_in) }

    private val strPredictionPeriod by lazy { getString(com.hxt.jiep.R.string.lg_prediction_period) }
    private val strFutureCycle by lazy { getString(com.hxt.jiep.R.string.lg_future_cycle) }
    private val strPastPeriod by lazy { getString(com.hxt.jiep.R.string.lg_past_period) }
    private val strPastCycle by lazy { getString(com.hxt.jiep.R.string.lg_past_cycle) }
    private val strPeriodLate by lazy { getString(com.hxt.jiep.R.string.lg_period_late) }


    /**
     * 当前选中的日期,缓存给加号按钮用
     */
    var selectedDay: LocalDate = LocalDate.now()

    /**
     * Set by a HomeEvent and cleared in resume once initData has rerun.
     */
    private var shouldRefresh = false

    override fun getLayoutId(): Int {
        return com.hxt.jiep.R.layout.home_fragment
    }

    companion object {
        private const val ANIM_IMAGE_GREY = "anim/home/grey"

        private const val ANIM_IMAGE_DATA = "anim/home/data.json"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun doBusiness() {
        initCalendar()
        initRvMood()
        initData()
        EventBus.getDefault().register(this)
    }

    /**
     * 初始化日历事件
     */
    private fun initCalendar() {
        val maxDate = LocalDate.now().plusYears(1)
        // Selectable range runs from 2000-01-01 up to one year after today.
        weekCalendar.setDateInterval("2000-01-01", maxDate.toString("yyyy-MM-dd"))
        // Throws if the base class has not set mContext by the time doBusiness runs.
        weekCalendar.setCalendarPainter(StatusCalendarPainter(mContext!!))

        initCalendarPosition = weekCalendar.currentItem

        weekCalendar.setOnWeekSelectListener(HomeWeekSelectListener(this))
        weekCalendar.addOnPageChangeListener(HomePageChangeListener(this))
        weekCalendar?.viewTreeObserver?.addOnGlobalLayoutListener(HomeGlobalLayoutListener(this))
    }

    /**
     * Property initializers run at construction in declaration order, so this is ready before
     * doBusiness even though it is declared after initCalendar.
     */
    private val dbUtils = DbNormalUtils.instance

    /**
     * 25 or more maps to high, 15 to 24 to medium, and everything else, negatives included, to
     * low; for example 20 gives medium and 14 gives low.
     */
    private fun getPregnancyRateHint(chance: Int): String {
        return getString(
            when {
                chance >= 25 -> com.hxt.jiep.R.string.lg_high
                chance in 15..24 -> com.hxt.jiep.R.string.lg_medium
                else -> com.hxt.jiep.R.string.lg_low
            }
        )
    }

    /**
     * getStrDay formats a day index and getStrDays a day distance, each from its own string
     * resource.
     */
    private fun getStrDay(day: Int): String {
        return getString(com.hxt.jiep.R.string.lg_day_n, day.toString())
    }

    private fun getStrDays(day: Int): String {
        return getString(com.hxt.jiep.R.string.lg_day_distance, day.toString())
    }

    /**
     * 根据选中的日期，查询数据
     */
    fun handleRecordData() {
        // The selected day as UTC start-of-day seconds; this is the key the saved state row is
        // looked up by.
        val dateline = DateUtils.getUtcDayStartSeconds(selectedDay.toDate())
        val state = dbUtils.queryStateByDateline(dateline)

        if (state != null) {
            val newList = ArrayList<RecordsDataEntity>()

            // Each factory builds the full option list from the stored value, and only the
            // selected entries are kept, concatenated in the order mood, sex, symptoms, cervical
            // mucus.
            newList.addAll(RecordsDataFactory.moodsFromFlags(state.mood).filter { it.isSelected })
            newList.addAll(RecordsDataFactory.sexFromValue(state.sex).filter { it.isSelected })
            newList.addAll(RecordsDataFactory.physicalFromString(state.symptoms).filter { it.isSelected })
            newList.addAll(RecordsDataFactory.cervicalFromValue(state.cervical_mucus).filter { it.isSelected })

            moodAdapter.setData(newList)

            // Must follow setData, because setRecordStatus reads moodAdapter.data to choose
            // between the hint and the list.
            setRecordStatus()
            return
        }
        // A null state means nothing is recorded for the day, so the list is emptied rather than
        // left showing another day's entries.
        moodAdapter.clear()
        setRecordStatus()
    }

    /**
     * 初始化无意怀孕数据
     */
    private fun initAvoidPreg() {
        // The five data layouts are switched as a set so exactly one is visible afterwards.
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.VISIBLE
        llyTryConceiveData.visibility = View.GONE

        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.GONE

        initDataAnim(true)
        initHomeData()
    }

    /**
     * 初始化动画
     *
     * @param isAvoidPeriod 交给动画更新监听器处理
     */
    private fun initDataAnim(isAvoidPeriod: Boolean) {
        // The animator is created once and reused, so repeated calls never stack animators. It
        // runs 1 to 0 over 4 s and then reverses. It waits 4 s before its first run and repeats
        // forever.
        dataAnim = dataAnim ?: ObjectAnimator.ofFloat(1f, 0f).apply {
            duration = 4000
            startDelay = 4000
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        // Old listeners are dropped first so that only the latest isAvoidPeriod value drives updates.
        // Without this, each mode switch would add another update listener.
        dataAnim?.removeAllUpdateListeners()
        dataAnim?.removeAllListeners()

        // removeAllListeners above also dropped the general listener, so it is added back on each
        // call along with the update listener for the new flag.
        dataAnim?.addUpdateListener(HomeAnimatorUpdateListener(this, isAvoidPeriod))
        dataAnim?.addListener(HomeAnimatorListener(this))

        // isStarted stays true while the animator is paused, so a paused animator is not restarted
        // here; resume() resumes it instead.
        if (dataAnim?.isStarted != true) dataAnim?.start()
    }

    /**
     * 初始化备孕数据
     */
    private fun initTryConceive() {
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.VISIBLE

        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.GONE

        initDataAnim(false)
        // Positional argument: periodVisible is false and pregnantVisible keeps its default true,
        // so this mode skips the icon and title but still updates the animation and shows the
        // chance.
        initHomeData(false)
    }

    /**
     * 对首页生理期位置进行初始化操作
     */
    private fun initTrackCycle() {
        llyTrackCycleData.visibility = View.VISIBLE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.GONE

        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.GONE

        // Named argument: the icon and title are shown and the chance is skipped.
        initHomeData(pregnantVisible = false)
    }

    /**
     * 对首页显示数据进行初始化操作
     * @param periodVisible 生理期状态是否显示
     * @param pregnantVisible 怀孕机率是否显示
     */
    private fun initHomeData(periodVisible: Boolean? = true, pregnantVisible: Boolean? = true) {
        // Both arguments are UTC start-of-day seconds, the selected day first and today second, so
        // the result depends on where the selected day lies relative to today.
        val state =
            PeriodPredictor.instance.getStatusInRange(
                DateUtils.getUtcDayStartSeconds(selectedDay.toDate()).toLong(),
                DateUtils.getUtcDayStartSeconds(Date(DateUtils.getTodayStartMillis()))
            )
        // Codes 1 to 12 each choose one of four PeriodState visuals plus a title and value; 13
        // switches to the late layout and any other code to the no-data layout. For status 2 with
        // day 5, the safe visual is shown with strOvulationIn as title and getStrDays(5) as value.
        when (state.status) {
            1 -> {
                initPeriodView(PeriodState.PERIOD_BLOOD, periodVisible)
                initPeriodData("$strPeriod: ", getStrDay(state.day))
            }

            2 -> {
                initPeriodView(PeriodState.PERIOD_SAFE, periodVisible)
                initPeriodData(strOvulationIn, getStrDays(state.day))
            }

            3 -> {
                initPeriodView(PeriodState.PERIOD_FERTILITY, periodVisible)
                initPeriodData(strOvulationIn, getStrDays(state.day))
            }

            4 -> {
                initPeriodView(PeriodState.PERIOD_OVULATION, periodVisible)
                initPeriodData("$strPrediction: ", strOvulation)
            }

            5 -> {
                initPeriodView(PeriodState.PERIOD_FERTILITY, periodVisible)
                initPeriodData(strNewPeriodIn, getStrDays(state.day))
            }

            6 -> {
                initPeriodView(PeriodState.PERIOD_SAFE, periodVisible)
                initPeriodData(strNewPeriodIn, getStrDays(state.day))
            }

            7 -> {
                initPeriodView(PeriodState.PERIOD_BLOOD, periodVisible)
                initPeriodData("$strPastPeriod: ", getStrDay(state.day))
            }

            8 -> {
                initPeriodView(PeriodState.PERIOD_FERTILITY, periodVisible)
                initPeriodData("$strPastCycle:", getStrDay(state.day))
            }

            9 -> {
                initPeriodView(PeriodState.PERIOD_SAFE, periodVisible)
                initPeriodData("$strPastCycle:", getStrDay(state.day))
            }

            10 -> {
                initPeriodView(PeriodState.PERIOD_BLOOD, periodVisible)
                initPeriodData("$strPredictionPeriod:", getStrDay(state.day))
            }

            11 -> {
                initPeriodView(PeriodState.PERIOD_FERTILITY, periodVisible)
                initPeriodData("$strFutureCycle:", getStrDay(state.day))
            }

            12 -> {
                initPeriodView(PeriodState.PERIOD_SAFE, periodVisible)
                initPeriodData("$strFutureCycle:", getStrDay(state.day))
            }

            13 -> initLateStatus(state.day)

            else -> initNullDataStatus()
        }

        // 初始化怀孕机率
        if (pregnantVisible == true) initPregnantRate(state.chance)
    }

    /**
     * 初始化迟经状态
     * @param lateDay 迟经天数
     */
    private fun initLateStatus(lateDay: Int) {
        // Replaces whichever purpose layout was showing; only a later initData brings one back.
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.GONE

        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.VISIBLE

        initPeriodData("$strPeriodLate:", getStrDays(lateDay))
        initCircleAnim(ANIM_IMAGE_GREY)
    }

    /**
     * 数据不足展示页面
     */
    private fun initNullDataStatus() {
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.GONE

        llyUnknownData.visibility = View.VISIBLE
        llyLateData.visibility = View.GONE

        // Bold title with regular 14sp data, the reverse of initPeriodData's regular title and
        // bold 20sp data; each path sets typeface and size on both views, so the last call decides
        // the look.
        tvPredictTitle.text = getString(com.hxt.jiep.R.string.lg_period_unknown_title)
        tvPredictTitle.setTypeface(Typeface.DEFAULT_BOLD)

        tvPredictData.text = getString(com.hxt.jiep.R.string.lg_period_unknown_tip)
        tvPredictData.setTypeface(Typeface.DEFAULT)
        tvPredictData.textSize = 14f

        initCircleAnim(ANIM_IMAGE_GREY)
    }

    /**
     * 生理期下方文字提示的处理
     * @param title 生理期状态提醒标题
     * @param data 生理期状态提醒内容
     */
    private fun initPeriodData(title: String, data: String) {
        tvPredictTitle.text = title
        tvPredictTitle.setTypeface(Typeface.DEFAULT)

        tvPredictData.text = data
        tvPredictData.setTypeface(Typeface.DEFAULT_BOLD)
        tvPredictData.textSize = 20f
    }
    /**
     * 对首页显示数据进行初始化操作
     * @param periodVisible 生理期状态是否显示
     */
    private fun initPeriodView(state: PeriodState, periodVisible: Boolean? = true) {
        // A null flag is treated like false. The same icon and title go to both the cycle and
        // avoid views, of which only one is visible, while the animation below is updated in every
        // case.
        if (true == periodVisible) {
            val drawable: Drawable = ResourceUtils.loadIcon(mContext, state.getIconRes())
            tvCyclePeriod.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            tvAvoidPeriod.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            val mainTip: String = ResourceUtils.loadTitle(mContext, state.getTitleRes())
            tvCyclePeriod.text = mainTip
            tvAvoidPeriod.text = mainTip
        }
        initCircleAnim(state.getAnimationPath())
    }

    /**
     * 初始化怀孕百分比和提示信息
     * @param chance 怀孕百分比
     */
    private fun initPregnantRate(chance: Int) {
        val hint = getPregnancyRateHint(chance)

        // The raw number is shown; no percent sign is added here.
        tvPercent.text = chance.toString()
        tvProbability.text = hint
        tvAvoidProbability.text = hint
    }

    /**
     * 不同状态动画播放效果
     * @param imageAssetsFolder 当前状态动画所处文件路径
     */
    private fun initCircleAnim(imageAssetsFolder: String) {
        avCycleData.apply {
            useHardwareAcceleration(true)
            setImageAssetsFolder(imageAssetsFolder)
            // The same JSON is reloaded synchronously on each call and only the image folder
            // changes per state; if loading yields no composition, the previous one stays.
            LottieCompositionFactory.fromAssetSync(context, ANIM_IMAGE_DATA)?.value?.let { setComposition(it) }
            repeatCount = ValueAnimator.INFINITE

            // resumeAnimation continues from the current progress instead of restarting from the
            // first frame.
            if (!isAnimating) resumeAnimation()
        }
    }

    /**
     * 初始化历史标记
     */
    private fun initRvMood() {
        moodAdapter = HomeMoodAdapter()
        rvMood.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvMood.adapter = moodAdapter
        rvMood.addItemDecoration(HomeItemDecoration(this))

        setRecordStatus()
    }

    /**
     * 设置历史记录状态，在[BaseRVAdapter]更新数据后执行
     *
     */
    private fun setRecordStatus() {
        // For a day after today the record controls are all hidden; for today or earlier the add
        // button shows, plus either the empty hint or the list.
        if (selectedDay.toDateTimeAtStartOfDay() > LocalDate.now().toDateTimeAtStartOfDay()) {
            tvMoodHint.visibility = View.GONE
            btnAddMood.visibility = View.GONE
            rvMood.visibility = View.GONE
        } else {
            val isEmpty = moodAdapter.data.isEmpty()
            btnAddMood.visibility = View.VISIBLE
            tvMoodHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
            rvMood.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * 初始化数据，根据类型在加载相应的页面
     */
    fun initData() {
        /**
         * 空数据的判断根据排卵预测的集合，而不是流水日期的记录
         */
        val history = PeriodPredictor.instance.periodInfos

        if (history.isNullOrEmpty()) {
            initNullDataStatus()
            return
        }

        // A purpose outside the three handled values leaves whatever layout was showing unchanged.
        purpose = dbUtils.queryUser().purpose
        when (purpose) {
            User.PURPOSE_AVOID_PREGNANCY -> initAvoidPreg()
            User.PURPOSE_CONCEIVE -> initTryConceive()
            User.PURPOSE_TRACK_CYCLE -> initTrackCycle()
        }
    }

    /**
     * Shared by onResume and by onHiddenChanged when the fragment is shown again, so both paths
     * resume the same two animations.
     */
    private fun resume() {
        avCycleData?.resumeAnimation()

        // A HomeEvent only sets shouldRefresh, so the rebuild is deferred until the fragment is
        // visible again. initData() calls initDataAnim, which starts or keeps the animator, so a
        // paused one is resumed after the rebuild too.
        if (shouldRefresh) {
            initData()
            shouldRefresh = false
        }
        // If initData just created and started the animator, this call finds it running and
        // changes nothing.
        dataAnim?.resume()
    }

    private fun toAddMood() {
        // Passes the cached selectedDay, so records are added for the day picked in the calendar
        // rather than for today.
        AddRecordsActivity.start(mContext, selectedDay)
    }

    /**
     * 点击日志按钮时跳转编辑日历界面
     */
    private fun toEditPeriod() {
        EditCalendarActivity.start(context)
    }

    /**
     * 跳转更多报告页面
     */
    private fun toReports() {
        MoreReportsActivity.start(mContext)
    }

    /**
     * Dispatches on the view id; each handled id runs its action first and then logs an event
     * under category "home" and action "function". Null views and unknown ids do nothing.
     */
    fun onClick(v: View?) {
        when (v?.id) {
            com.hxt.jiep.R.id.ivReport -> {
                // Reports
                toReports()

                AnalyticsHelper.instance.logEvent("home", "function", "Report")
            }

            com.hxt.jiep.R.id.tvToday -> {
                // Today
                weekCalendar.toToday()

                AnalyticsHelper.instance.logEvent(
                    "home", "function",
                    "Today"
                )
            }

            com.hxt.jiep.R.id.btnAddMood        -> {
                // Add mood
                toAddMood()

                AnalyticsHelper.instance.logEvent(
                    "home", "function",
                    "AddNotes"
                )
            }

            com.hxt.jiep.R.id.btnLogPeriod      -> {
                // Log
                toEditPeriod()

                AnalyticsHelper.instance.logEvent(
                    "home", "function",
                    "LogPeriod"
                )
            }

            else                                -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    override fun onPause() {
        super.onPause()
        // Paused both here and when hidden, so neither animation runs while the fragment is off
        // screen.
        dataAnim?.pause()
        avCycleData?.pauseAnimation()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dataAnim?.pause()
            avCycleData?.pauseAnimation()
        } else {
            resume()
        }
    }

    override fun onDestroyView() {
        // The animator survives view destruction in dataAnim; after cancel it is no longer
        // started, so the next initDataAnim adds fresh listeners and starts it again.
        dataAnim?.cancel()
        dataAnim?.removeAllUpdateListeners()

        avCycleData?.cancelAnimation()
        avCycleData?.removeAllAnimatorListeners()

        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registered in doBusiness and unregistered only here, so events are delivered for the
        // whole span between the two.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun refreshHomeData(homeEvent: HomeEvent) {
        shouldRefresh = true
    }

    @Subscribe
    fun refreshRecordData(notificationEvent: NotificationEvent) {
        // Only type-zero notifications reload the records of the selected day.
        if (notificationEvent.isTypeZero()) handleRecordData()
    }

    // 界面异步任务用的 Handler，在 onDestroyView 中清空
    val handler = Handler()
}
