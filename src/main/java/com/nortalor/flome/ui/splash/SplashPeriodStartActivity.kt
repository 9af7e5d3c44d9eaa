/*
 * Onboarding step where the user picks the start date of their last period from a scrollable month
 * calendar, or ticks "not sure" instead. A User object arrives in the intent, the month listener
 * writes the picked date into lastPeriodStart, and Continue copies that value (or 0 for "not
 * sure") onto the user before handing it to the birthday step. Continue is refused while neither a
 * date nor "not sure" is set.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.wiget.calendar.PeriodStartPainter
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_period_start_activity.*
import org.joda.time.LocalDate
import java.util.ArrayList

class SplashPeriodStartActivity : BaseActivity() {

    private var user: User? = null
    /**
     * Epoch seconds written by PeriodStartMonthListener; 0 means no date picked yet.
     */
    internal var lastPeriodStart = 0
    /**
     * Position of today's month in the calendar list, used for the first scroll.
     */
    private var currentMonthIndex = 0
    private lateinit var calendarMonthAdapter: CalendarMonthAdapter

    /**
     * Ticking "not sure" hides the calendar and week bar and shows the hint; unticking restores
     * them.
     */
    private fun bindNotSureToggle() {
        cbNotSure.setOnCheckedChangeListener { _, isChecked ->
            tvUnknownHint.visibility = if (isChecked) View.VISIBLE else View.GONE
            rvMonth.visibility = if (isChecked) View.GONE else View.VISIBLE
            weekBar.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
    }

    private fun saveLastPeriod() {
        // Neither a date nor "not sure": show a tip and stay on this screen.
        if (!cbNotSure.isChecked && lastPeriodStart == 0) {
            showToast(this, getString(R.string.lg_last_period_tip))
            return
        }
        // "Not sure" stores 0 even if a date was picked earlier; with no user nothing is stored,
        // but the next step still opens.
        user?.last_period_start = if (cbNotSure.isChecked) 0 else lastPeriodStart
        SplashBirthdayActivity.launcher.start(this, user)
        AnalyticsHelper.logEvent(
            "set_last_period_start",
            "set",
            if (cbNotSure.isChecked) "IAmNotSure" else "Date"
        )
    }

    override fun doBusiness() {
        bindNotSureToggle()
        setupMonthList()
    }

    override fun getLayoutId(): Int = R.layout.splash_period_start_activity

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // The extra is absent when the caller passed no user, leaving user null.
        val userEx = intent.getSerializableExtra("key_user")
        if (userEx != null) {
            user = userEx as User
        }
    }

    /**
     * Dispatches clicks by view id; other ids are ignored.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btnContinue -> saveLastPeriod()
        }
    }

    private fun setupMonthList() {
        // 显示从去年下个月到当前月份
        val today = LocalDate.now()
        val start = today.minusYears(1).plusMonths(1)
        // Start is always 11 months before today, so this is always 11: with today in month 3,
        // start is month 4 of last year and 1*12 + 3 - 4 = 11, giving 12 months from 0..11.
        val monthNum = (today.year - start.year) * 12 + today.monthOfYear - start.monthOfYear
        // 当前月份position
        currentMonthIndex = (today.year - start.year) * 12 + today.monthOfYear - start.monthOfYear
        val monthList = ArrayList<LocalDate>().apply {
            for (i in 0..monthNum) {
                // Each entry keeps today's day of month, clamped by Joda for shorter months.
                add(start.plusMonths(i))
            }
        }

        rvMonth.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        calendarMonthAdapter = CalendarMonthAdapter(monthList).apply {
            setCalendarPainter(PeriodStartPainter(this@SplashPeriodStartActivity))
            setGravity(Gravity.END)
        }
        rvMonth.adapter = calendarMonthAdapter

        // Opens the list at today's month before the select listener is attached.
        scrollToMonth(currentMonthIndex)
        // 注册监听
        calendarMonthAdapter.setOnMonthSelectListener(PeriodStartMonthListener(this))
    }

    private fun scrollToMonth(position: Int) {
        rvMonth.scrollToPosition(position)
        (rvMonth.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    /**
     * Does nothing for a null context; the user travels as a serializable extra under "key_user".
     */
    class PeriodStartLauncher {
        fun start(context: Context?, user: User?) {
            context?.let {
                val intent = Intent(context, SplashPeriodStartActivity::class.java)
                intent.putExtra("key_user", user)
                context.startActivity(intent)
            }
        }
    }

    companion object {
        val launcher = PeriodStartLauncher()
    }
}
