/*
 * Shows a placeholder screen for when no periods are logged. Its log button opens the calendar
 * editor. On every resume it closes itself once the predictor holds at least one period, so
 * logging one in the editor and coming back dismisses it.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.ui.calendar.EditCalendarActivity
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R

class PeriodEmptyActivity : BaseActivity() {
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PeriodEmptyActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.period_empty_activity

    override fun doBusiness() {
    }

    fun onClickBack() {
        this.onBackPressed()
    }

    fun onClickLogPeriod() {
        EditCalendarActivity.start(this)
    }

    override fun onResume() {
        super.onResume()
        if (PeriodPredictor.instance.periodInfos.isNotEmpty()) {
            this.finish()
        }
    }
}
