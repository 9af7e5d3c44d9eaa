/*
 * Main tab screen that switches between four fragments through a radio group and keeps background
 * sync running. doBusiness shows the home tab and starts a five-minute repeating sync timer. It
 * also refreshes the period prediction cache on a worker thread before starting one sync.
 * Fragments are created lazily, cached by radio button id, and hidden or shown rather than
 * replaced. Only a tab index survives a state save, and onCreate turns it back into a radio button
 * click.
 */
package com.nortalor.flome.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.widget.RadioGroup
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.NotificationEvent
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.https.ServerUrls
import com.nortalor.flome.resource.DisposeUtils
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.calendar.CalendarFragment
import com.nortalor.flome.ui.common.dialog.AllowNotificationDialogFragment
import com.nortalor.flome.ui.home.HomeFragment
import com.nortalor.flome.ui.more.MoreFragment
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.DebugLog
import com.nortalor.flome.utils.NotificationSettingsHelper
import com.nortalor.flome.utils.PeriodPredictor
import com.nortalor.flome.webview.WebViewFragment
import com.hxt.jiep.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.main_activity.*
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

class MainActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Fragments keyed by radio button id and filled lazily by getTargetFragment, so each tab keeps
     * one instance.
     */
    private val fragments = SparseArray<Fragment>()
    private var currentFragment: Fragment? = null
    private var lastTime: Long = 0

    /**
     * The language in effect when the screen was built; onResume compares it with the stored one
     * to decide whether to recreate.
     */
    private var currentSelectedLanguage = -1

    private var disposable: Disposable? = null

    override fun doBusiness() {
        showFragment(R.id.rbHome)
        setAutoSync()
        checkNotificationAccess()

        val user = DbNormalUtils.getInstance().queryUser()
        // The profile is updated before the calendar cache is filled, and sync starts only after
        // both have finished on this worker thread.
        thread {
            PeriodPredictor.updateProfile(user.cycle_days, user.blood_days, user.luteal_days)
            prepareCalendarData()
            SyncService.start(this)
        }
        currentSelectedLanguage = AppPreferences.selectedLanguage
        rgTab.setOnCheckedChangeListener(this)
    }

    fun prepareCalendarData() {
        val startDate =
            LocalDate(2000, 1, 1)

        // 从起始日期到一年后的所有月份
        val nowDate = LocalDate.now()
        val oneYearLater = nowDate.plusYears(1)
        // Counts months from the start date up to December of the year after now. If next year is
        // N, offset is (N - 2000) * 12 + 11, so i covers (N - 1999) * 12 months, starting with
        // January 2000.
        val offset: Int = (oneYearLater.year - startDate.year) * 12 + 12 - startDate.monthOfYear

        if (offset >= 0) {
            for (i in 0..offset) {
                val tempDate = startDate.plusMonths(i)
                val maxDays = tempDate.dayOfMonth().maximumValue

                for (dayIndex in 0 until maxDays) {
                    val daySeconds =
                        DateUtils.getUtcDayStartSeconds(LocalDate(tempDate.year, tempDate.monthOfYear, dayIndex + 1).toDate())
                    PeriodPredictor.cacheStatusAt(daySeconds)
                }
            }
        }

        // Signals that the calendar status cache has been filled for the whole range.
        EventBus.getDefault().post(NotificationEvent(1))
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Dropping the saved fragment state keeps the system from restoring the old fragments. The
        // tab index saved next lets onCreate rebuild the screen by clicking that tab.
        outState?.putParcelable("android:support:fragments", null)
        outState?.putInt(KEY_TAB, when (currentFragment) {
            is HomeFragment -> TAB_HOME
            is CalendarFragment -> TAB_CALENDAR
            is WebViewFragment -> TAB_INSIGHT
            is MoreFragment -> TAB_MORE
            else -> TAB_HOME
        })
    }

    override fun getLayoutId() = R.layout.main_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on restore: the saved index becomes a click on the matching radio button, and
        // unknown indexes are ignored.
        savedInstanceState?.getInt(KEY_TAB)?.let {
            turnToTab(it)
        }
    }

    private fun turnToTab(tabIndex: Int) {
        when (tabIndex) {
            TAB_HOME -> {
                rbHome.performClick()
            }
            TAB_CALENDAR -> {
                rbCalendar.performClick()
            }
            TAB_INSIGHT -> {
                rbInsight.performClick()
            }
            TAB_MORE -> {
                rbMore.performClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        DisposeUtils.dispose(disposable)
    }

    override fun onResume() {
        super.onResume()

        //更改语言，重启activity
        if (currentSelectedLanguage != AppPreferences.selectedLanguage) {
            rgTab.removeAllViews()
            recreate()
        }
    }

    private fun checkNotificationAccess() {
        if (!AppPreferences.isFirstOpen) {
            return
        }

        // The flag is cleared before the check, so the permission dialog is offered at most on the
        // first open.
        AppPreferences.isFirstOpen = false
        //未打开通知权限而弹框提示
        if (!NotificationSettingsHelper.areNotificationsEnabled(this)) {
            AllowNotificationDialogFragment.newInstance().show(supportFragmentManager, MainActivity::class.java.simpleName)
        }
    }

    private fun setAutoSync() {
        DebugLog.logInfo("设置自动同步", "隔5分钟同步一次")

        // The first tick comes five minutes after subscribing, not immediately; doBusiness starts
        // the initial sync instead. The subscription is disposed in onDestroy.
        disposable =
            Flowable.interval(5 * MINUTE_IN_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoSyncConsumer(this))
    }

    override fun onBackPressed() {
        if (isHandledInFragment()) {
            return
        }

        doubleClickExit()
    }

    private fun isHandledInFragment(): Boolean {
        // The visible fragment sees Back first; only a BaseFragment that returns true consumes it.
        return currentFragment is BaseFragment && (currentFragment as BaseFragment).onBackPressed()
    }

    private fun doubleClickExit() {
        // A second press within INTERVAL_TIME (1000 ms) of the toast exits the app. For example,
        // presses 600 ms apart exit, while presses 1500 ms apart show the toast again.
        if (System.currentTimeMillis() - lastTime < INTERVAL_TIME) {
            FloMeApplication.exitApp()
        } else {
            showToast(getString(R.string.lg_main_double_click_exit))
            lastTime = System.currentTimeMillis()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        showFragment(checkedId)
        handleUmeng(checkedId)
    }

    private fun handleUmeng(id: Int) {
        AnalyticsHelper.logEvent("tab_bar", "tab", when (id) {
            R.id.rbCalendar -> "Calendar"
            R.id.rbHome -> "Cycle"
            R.id.rbInsight -> "Insight"
            R.id.rbMore -> "More"
            else -> "Cycle"
        })
    }

    private fun getTargetFragment(id: Int): Fragment {
        // An id without a cached fragment gets a new one. Ids other than the four tabs fall back
        // to a new HomeFragment, cached under that id.
        return fragments[id] ?: when (id) {
            R.id.rbCalendar -> CalendarFragment.newInstance()
            R.id.rbHome -> HomeFragment.newInstance()
            R.id.rbInsight -> WebViewFragment.newInstance(ServerUrls.insightUrl, getString(R.string.lg_insight))
            R.id.rbMore -> MoreFragment.newInstance()
            else -> HomeFragment.newInstance()
        }.also {
            fragments.put(id, it)
        }
    }

    private fun showFragment(id: Int) {
        supportFragmentManager.beginTransaction().run {
            // The outgoing fragment has onPause called directly, because hiding a fragment does
            // not pause it.
            currentFragment?.run {
                onPause()
                hide(this)
            }
            getTargetFragment(id).let {
                // Each fragment is added to the container once and afterwards only shown or
                // hidden, so its view and state survive tab switches.
                if (!it.isAdded) {
                    add(R.id.rl_fragment_content, it)
                }
                show(it)
                // Commits even after state has been saved, so a switch that follows
                // onSaveInstanceState does not throw.
                commitAllowingStateLoss()

                currentFragment = it
            }
        }
    }

    companion object {
        private const val MINUTE_IN_MILLIS = 60 * 1000L

        private const val INTERVAL_TIME = 1000

        private const val KEY_TAB = "key_tab"
        private const val TAB_HOME = 0
        private const val TAB_CALENDAR = 1
        private const val TAB_INSIGHT = 2
        private const val TAB_MORE = 3

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        fun startClearTask(context: Context?) {
            context?.startActivity(Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
