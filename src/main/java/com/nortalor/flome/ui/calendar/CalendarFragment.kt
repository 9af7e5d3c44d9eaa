/*
 * Hosts a month view and a year view of a calendar as child fragments, switched by the rgTab radio
 * group. Each child is created on first selection, then kept and only hidden or shown, so it keeps
 * its state across switches. A LocalDateEvent from the EventBus selects the month view and makes
 * it jump to the event's date. Hidden changes of this fragment are passed on to the current child.
 */
package com.nortalor.flome.ui.calendar

import android.view.View
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.event.LocalDateEvent
import com.nortalor.flome.ui.common.dialog.CalendarExplainDialogFragment
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.Tools
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.calendar_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CalendarFragment : BaseFragment() {

    private var monthFragment: CalendarMonthFragment? = null
    private var yearFragment: CalendarYearFragment? = null
    /**
     * Child shown last; it is hidden at the start of the next switch.
     */
    private var currentFragment: BaseFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.calendar_fragment
    }

    override fun doBusiness() {
        // Registration here is undone in onDestroyView.
        EventBus.getDefault().register(this)
        // The month view is the default on first load.
        switchFragment(R.id.rbMonth)

        rgTab.setOnCheckedChangeListener { _, checkedId ->
            switchFragment(checkedId)
        }
    }

    private fun switchFragment(checkedId: Int) {
        val manager = childFragmentManager
        val ft = manager.beginTransaction()
        // Null only before the first switch, so nothing is hidden then.
        if (currentFragment != null) {
            ft.hide(currentFragment!!)
        }
        when (checkedId) {
            R.id.rbMonth -> {
                if (monthFragment != null) {
                    ft.show(monthFragment!!)
                } else {
                    // Created once into flContainer and reused, so later switches only show it.
                    monthFragment = CalendarMonthFragment.newInstance()
                    ft.add(R.id.flContainer, monthFragment!!).show(monthFragment!!)
                }
                currentFragment = monthFragment
                AnalyticsHelper.instance.logEvent("calendar", "function", "Month")
            }
            R.id.rbYear -> {
                if (yearFragment != null) {
                    ft.show(yearFragment!!)
                } else {
                    yearFragment = CalendarYearFragment.newInstance()
                    ft.add(R.id.flContainer, yearFragment!!).show(yearFragment!!)
                }
                currentFragment = yearFragment
                AnalyticsHelper.instance.logEvent("calendar", "function", "Year")
            }
        }

        // Commits even after the state has been saved, at the cost of losing this change if the
        // host is restored.
        ft.commitAllowingStateLoss()
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivExplain -> {
                Tools.showDialogFragment(
                    childFragmentManager,
                    CalendarExplainDialogFragment.newInstance(),
                    CalendarExplainDialogFragment::class.java.simpleName
                )
                AnalyticsHelper.instance.logEvent("calendar", "function", "QuestionAndAnswer")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun switchToMonth(switchToMonthEvent: LocalDateEvent) {
        rbMonth.isChecked = true
        switchFragment(R.id.rbMonth)
        // monthFragment was set by the switch just above, so the date reaches the shown child.
        monthFragment?.jumpToMonth(switchToMonthEvent.localDate)
    }

    companion object {
        fun newInstance() = CalendarFragment()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Lets the visible child react as if it had been hidden or shown itself.
        currentFragment?.onHiddenChanged(hidden)
    }
}
