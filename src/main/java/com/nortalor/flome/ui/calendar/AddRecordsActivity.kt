/*
 * Shows one day's record (mood, sex, symptoms, cervical mucus, note and weight) and saves the
 * user's edits back to a State row keyed by the day's dateline. start() passes the chosen date as
 * a serializable extra; handleIntent() reads it back, then doBusiness() builds the views, installs
 * a keyboard watcher and loads the stored State. Any edit makes the save button visible, and
 * saving copies the adapters' selections, the note and mWeight into state, writes it with
 * dbUtils.modify(), posts a NotificationEvent and closes the screen. The keyboard watcher and the
 * note's listeners share needScrollToNote, so typing keeps the note scrolled into view only while
 * the keyboard stays up.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.evnotra.lib.utilandview.util.StringUtils
import com.luck.picture.lib.tools.ScreenUtils
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getScreenWidth
import com.nortalor.flome.extension.setTextChangeListener
import com.nortalor.flome.ui.calendar.adapter.RecordMoodsAdapter
import com.nortalor.flome.ui.calendar.dialog.WeightPickerDialogFragment
import com.nortalor.flome.ui.calendar.entity.RecordsDataFactory
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.AppLanguageHelper
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DateFormatUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.FocusNoLayoutManager
import com.nortalor.flome.wiget.WeightTextView
import com.hxt.jiep.R

import kotlinx.android.synthetic.main.add_records_activity.*

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

/**
 * 添加/编辑记录页面
 * 用户可以记录情绪、同房、身体不适、宫颈粘液、备注和体重
 */
class AddRecordsActivity : BaseActivity(), BaseRVAdapter.OnItemClickListener {

    // 视图回收池，供各RecyclerView共用
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * 伴生对象，提供启动Activity的方法
     */
    companion object {
        /**
         * 启动添加记录页面
         * @param selectDate 选择的日期
         */
        fun start(context: Context?, selectDate: LocalDate?) {
            // A null context starts nothing; a null date is still put as the extra, and the screen
            // then falls back to today.
            context?.let {
                it.startActivity(Intent(it, AddRecordsActivity::class.java).also { i ->
                    i.putExtra("key_select_date", selectDate)
                })
            }
        }
    }

    // 布局ID
    override fun getLayoutId(): Int = R.layout.add_records_activity

    // ======================= 懒加载适配器 =======================
    /** 情绪适配器 */
    private val moodsAdapter by lazy { RecordMoodsAdapter(RecordMoodsAdapter.TYPE_MOODS) }
    /** 性行为适配器 */
    private val sexAdapter by lazy { RecordMoodsAdapter(RecordMoodsAdapter.TYPE_SEX) }
    /** 身体不适适配器 */
    private val symptomsAdapter by lazy { RecordMoodsAdapter(RecordMoodsAdapter.TYPE_SYMPTOMS) }
    /** 宫颈粘液适配器 */
    private val cervicalAdapter by lazy { RecordMoodsAdapter(RecordMoodsAdapter.TYPE_CM) }

    // ======================= 数据成员 =======================
    /** 选择的日期 */
    private var selectDate: LocalDate? = null
    /** 体重（单位：克） */
    internal var mWeight = 0
    /** 数据库工具 */
    internal var dbUtils = DbNormalUtils.getInstance()
    /** 状态对象，包含当天所有记录 */
    internal var state: State? = null
    /** 是否需要滚动到备注区域 */
    private var needScrollToNote = false
    /** 体重单位，32 表示磅 */
    internal var curUnit = WeightTextView.UNIT_KG
    /** 上次检测到的键盘高度 */
    internal var lastLayoutHeight: Int = 0
    /** 键盘是否显示 */
    private var isKeyboardShown = false
    /** 备注事件是否已记录 */
    internal var noteLogged = false

    /**
     * 处理传入的Intent，提取日期参数
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // With no extra, selectDate stays null, so the title is left empty and initData() loads
        // today's record.
        intent.getSerializableExtra("key_select_date")?.let {
            selectDate = it as LocalDate
        }
    }

    /**
     * 初始化业务逻辑
     */
    override fun doBusiness() {
        // The order matters: initView() reads the weight unit in setupTitle(), and initData() uses
        // curUnit to choose kilograms or pounds for the stored weight.
        initView()
        initListener()
        initData()
    }

    /**
     * 初始化视图
     * 设置各RecyclerView适配器和标题
     */
    private fun initView() {
        setupTitle()           // 设置标题
        setupRecordRecycler(rvMoods, moodsAdapter)          // 情绪记录
        setupRecordRecycler(rvSex, sexAdapter)              // 性行为记录
        setupRecordRecycler(rvSymptoms, symptomsAdapter)    // 身体不适记录
        setupRecordRecycler(rvCervicalMucus, cervicalAdapter) // 宫颈粘液记录
        initWeight()                                        // 体重记录
        setupNote()                                         // 备注记录
    }

    /**
     * 重置体重显示
     */
    internal fun initWeight() {
        // An empty string shows no weight value in the current unit; initData() replaces it only
        // when a weight is stored.
        wtvWeight.initData("", curUnit)
    }

    /**
     * 设置备注输入框
     */
    private fun setupNote() {
        // The hint is capped at 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        tvNoteHint.maxWidth = (getScreenWidth(this) * 0.8).toInt()
        // Gaining focus hides the hint and offers saving; losing focus brings the hint back only
        // when the note is still empty.
        etNote.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvNoteHint.visibility = View.GONE
                showSaveButton()
            } else if (etNote.text.isEmpty()) {
                tvNoteHint.visibility = View.VISIBLE
            }
        }
        // Typing and the Enter key re-scroll only while needScrollToNote is set, which
        // scrollToNote() turns on and a hidden keyboard turns off.
        etNote.setTextChangeListener({ scrollToNoteIfNeeded() })
        etNote.setOnEditorActionListener { _, _, event ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                scrollToNoteIfNeeded()
            }
            // Returning false lets the EditText carry on with its default Enter handling.
            false
        }
        // Returning false leaves the touch to the EditText itself; only the parent's interception
        // is switched off, and ACTION_UP switches it back on.
        etNote.setOnTouchListener { v, event ->
            // 备注内容可滚动时，阻止外层滚动视图拦截触摸事件
            if (isTextScrollable(v as EditText)) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        // 键盘显示与隐藏的处理
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            // The keyboard height is taken as the decor view height minus the bottom of the
            // visible frame.
            val visibleFrame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            val screenHeight = window.decorView.height
            val keypadHeight = screenHeight - visibleFrame.bottom
            // Work is done only when that height changes, so repeated layout passes with the same
            // height are ignored.
            if (keypadHeight != lastLayoutHeight) {
                lastLayoutHeight = keypadHeight
                // Anything above 15% of the screen counts as a keyboard: on a 2000 px screen with
                // the visible bottom at 1200, 800 > 300 counts as shown.
                val shown = keypadHeight > screenHeight * 0.15
                // The note is scrolled only on the hidden-to-shown change while it has focus;
                // hiding the keyboard clears needScrollToNote.
                if (shown && !isKeyboardShown && etNote.isFocused) {
                    scrollToNote()
                } else if (!shown) {
                    needScrollToNote = false
                }
                isKeyboardShown = shown
            }
        }
    }

    /**
     * 初始化数据
     * 加载当天记录状态并更新UI
     */
    private fun initData() {
        // The dateline of the chosen date, or of now, is the lookup key and also the key for a new
        // State.
        val date = DateUtils.getDateline(selectDate?.toDate() ?: Date())
        // Whichever branch runs, state ends up non-null: the stored row, or a new State whose pk
        // and dateline are set from the dateline.
        state = dbUtils.queryStateByDateline(date)?.also { s ->
            // 如果state存在，直接设置选中
            updateUIWithState(s)
            // A weight of 0 means none is stored, so the empty display from initWeight() stays and
            // mWeight stays 0.
            if (s.weight != 0) {
                mWeight = s.weight
                // For example, a stored 65000 gives 65.0 kg; in pounds 65000 × 2.2046 rounds to
                // 143299, which divided by 1000 gives 143.299 before formatting.
                var weightText = StringUtils.formatOneDecimal((s.weight / 1000f).toDouble())
                if (WeightTextView.UNIT_LBS == curUnit) {
                    // 将克转换为磅进行显示
                    weightText = StringUtils.formatOneDecimal(Math.round(s.weight * 2.2046f) / 1000.0)
                }
                wtvWeight.initData(weightText, curUnit)
            }
        } ?: State().also { s ->
            // 如果state不存在，设置pk和dateline
            if (0L == s.pk) s.pk = date.toLong()
            if (s.dateline == 0) s.dateline = date
        }
    }

    /**
     * 根据状态对象更新UI
     * @param s 状态对象
     */
    private fun updateUIWithState(s: State) {
        moodsAdapter.setData(RecordsDataFactory.moodsFromFlags(s.mood))
        sexAdapter.setData(RecordsDataFactory.sexFromValue(s.sex))
        cervicalAdapter.setData(RecordsDataFactory.cervicalFromValue(s.cervical_mucus))
        // Symptoms are set only when the stored string is non-empty; mood, sex and cervical mucus
        // are always set from the State.
        if (!s.symptoms.isNullOrEmpty()) {
            symptomsAdapter.setData(RecordsDataFactory.physicalFromString(s.symptoms))
        }

        // 备注为空时显示提示，不为空时隐藏提示
        if (!s.diary.isNullOrEmpty()) {
            etNote.setText(s.diary)
            tvNoteHint.visibility = View.GONE
        } else {
            tvNoteHint.visibility = View.VISIBLE
        }
    }

    /**
     * 页面点击事件
     */
    fun onClick(view: View?) {
        when (view?.id) {
            // Every field is overwritten, so a cleared note saves as an empty string and an
            // untouched weight saves as mWeight.
            R.id.btnSave -> {
                // 将所有选择内容保存到数据库
                val moodFlags = moodsAdapter.getSelectedFlags()
                // Sex and cervical mucus each keep one value, symptoms a joined value and mood a
                // flags value, the same forms that updateUIWithState() reads back.
                val sexValue = sexAdapter.getFirstSelectedFlag()
                val symptoms = symptomsAdapter.getSelectedFlagsJoined()
                val cervicalValue = cervicalAdapter.getFirstSelectedFlag()

                state?.apply {
                    mood = moodFlags
                    sex = sexValue
                    this.symptoms = symptoms
                    cervical_mucus = cervicalValue
                    diary = etNote.text.toString()
                    weight = mWeight
                }

                dbUtils.modify(state)
                // Subscribers get the NotificationEvent before finish(), so other screens can
                // react to the saved record.
                EventBus.getDefault().post(NotificationEvent(0))
                finish()
            }
            // The picker gets the current weight and unit, and its result comes back through an
            // AddRecordsWeightListener that holds this activity.
            R.id.wtvWeight -> {
                showSaveButton()
                // 弹出选择体重框
                Tools.showDialogFragment(
                    supportFragmentManager,
                    WeightPickerDialogFragment.newInstance(
                        mWeight,
                        curUnit,
                        AddRecordsWeightListener(this)
                    ), WeightPickerDialogFragment::class.java.simpleName
                )
                AnalyticsHelper.logEvent("add_notes", "item", "Weight")
            }
            R.id.ivBack -> finish()
            // Tapping the note only logs the event; focus handling is done by its focus listener.
            R.id.etNote -> AnalyticsHelper.logEvent("add_notes", "item", "Note")
        }
    }

    // ======================= 适配器点击事件回调 =======================
    /**
     * 当任何项目被点击时调用
     * @param position 点击的位置
     */
    override fun onItemClick(view: View, position: Int) {
        // Any item tap shows the save button, which stays visible until the screen closes.
        showSaveButton()
    }

    // ======================= RecyclerView配置 =======================
    /**
     * 配置RecyclerView
     * @param recyclerView 目标RecyclerView
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // recycleChildrenOnDetach returns item views to the pool shared by all four lists when a
        // list is detached.
        recyclerView.layoutManager = FocusNoLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).apply {
            recycleChildrenOnDetach = true
        }
        recyclerView.setRecycledViewPool(recycledViewPool)
        // With nested scrolling off, the outer scroll view alone handles vertical scrolling over
        // the horizontal lists.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
    }

    /**
     * 设置标题
     * 显示选择的日期和星期几
     */
    private fun setupTitle() {
        tvTitle.text = selectDate?.let { date ->
            val dayName = DateFormatUtil.getDayName(date.dayOfWeek % 7 + 1)
            val formattedDate = DateFormatUtil.formatMonthDay(date.toDate())
            String.format(AppLanguageHelper.selectedLocale, "%s, %s", dayName, formattedDate)
        } ?: ""
        // The unit is read here so that initWeight() and initData() already use it.
        curUnit = AppPreferences.getWeightUnit()
    }

    /**
     * 设置记录项RecyclerView
     */
    private fun setupRecordRecycler(rv: RecyclerView, adapter: RecordMoodsAdapter) {
        setupRecyclerView(rv)
        rv.adapter = adapter
        // The item set is chosen by view id, and any other id gets the mood items.
        adapter.setItems(when (rv.id) {
            R.id.rvSex -> RecordsDataFactory.sexFromValue()
            R.id.rvSymptoms -> RecordsDataFactory.physicalFromString()
            R.id.rvCervicalMucus -> RecordsDataFactory.cervicalFromValue()
            else -> RecordsDataFactory.moodsFromFlags()
        })
        adapter.setOnItemClickListener(this)
    }

    /**
     * 显示保存按钮
     */
    internal fun showSaveButton() {
        btnSave.visibility = View.VISIBLE
    }

    /**
     * GONE instead of INVISIBLE lets the layout reclaim the button's space.
     */
    internal fun setSaveVisible(visible: Boolean) {
        btnSave.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 判断EditText的内容是否可在竖直方向滚动
     * @param editText 要检查的EditText
     * @return 是否可滚动
     */
    internal fun isTextScrollable(editText: EditText): Boolean {
        val startOffset = editText.scrollY
        // offset is the text height beyond the inner visible height: a 600 px layout in a 400 px
        // view with 20 px padding on each side gives 600 − 360 = 240.
        val offset = editText.layout.height -
                (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        // The result is true when scrolled down at all, or when above the bottom end; text shorter
        // than the box gives a negative offset and returns false.
        return offset != 0 && (startOffset > 0 || startOffset < offset - 1)
    }

    /**
     * 在需要时延迟滚动到备注区域
     */
    private fun scrollToNoteIfNeeded() {
        if (needScrollToNote) {
            // The 100 ms delay runs the scroll after the current text change has been handled.
            Handler().postDelayed({ scrollToNote() }, 100L)
        }
    }

    /**
     * 滚动到备注区域，并在需要时扩大备注框的最大高度
     */
    internal fun scrollToNote() {
        // 使NestedScrollView向下滚动到底部
        nsvScroll.fullScroll(View.FOCUS_DOWN)
        etNote.requestFocus()
        // Setting the flag makes later typing and Enter presses scroll again until the keyboard
        // hides.
        needScrollToNote = true
        // 指针移到结尾。
        etNote.setSelection(etNote.getText().length)
        // The max height is raised only while it does not exceed the min height, so the first call
        // expands the box and later calls skip this block.
        if (etNote.getMaxHeight() <= etNote.getMinHeight()) {
            // 根据体重分隔线位置设置最大高度
            val rect = Rect()
            viewLineWeight.getGlobalVisibleRect(rect)
            // The growth is the top of the weight divider on screen minus 44 dp and the status
            // bar: 900 − 132 − 72 adds 696 px at 3× density with a 72 px status bar.
            etNote.setMaxHeight(
                etNote.getMinHeight() +
                        (rect.top - dpToPixels(44) - ScreenUtils.getStatusBarHeight(this)).toInt()
            )
            // Focus and the caret are set again after the resize, once the new height has been
            // applied.
            Handler().postDelayed({
                etNote.requestFocus()
                etNote.setSelection(etNote.getText().length)
            }, 100L)
        }
    }
}
