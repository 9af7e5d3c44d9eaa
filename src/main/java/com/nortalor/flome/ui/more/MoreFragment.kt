/*
 * Builds the More screen as a list of row-state objects that MoreAdapter renders. loadData decides
 * login from the stored access token and fills the list from cached preferences and the local user
 * record. When logged in, it then fetches user info from the server, and UserInfoCallback rebuilds
 * the list with that response. loadData runs from doBusiness and again on every onResume, so the
 * rows reflect changes made in the activities they open. Most row clicks log an analytics event
 * and then open an activity or a dialog; the goal picker edits its row in place instead of
 * rebuilding.
 */
package com.nortalor.flome.ui.more

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hxt.jiep.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.event.PurposeChangedEvent
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.https.ServerApi
import com.nortalor.flome.https.ServerUrls
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.ui.common.dialog.CommonDialogVerticalButtonFragment
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.SignInDialogFragment
import com.nortalor.flome.ui.more.state.MoreHeaderState
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.AppLanguageHelper
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.FeedbackHelper
import kotlinx.android.synthetic.main.more_fragment.*
import org.greenrobot.eventbus.EventBus

class MoreFragment : BaseFragment() {
    companion object {
        fun newInstance() = MoreFragment()
    }

    /**
     * Set only by loadData; getHeaderState, initData and onActivityResult read it.
     */
    private var isLogin = false

    /**
     * initData clears and refills this adapter on every load, so rows are never appended twice.
     */
    internal val moreAdapter by lazy { MoreAdapter() }

    /**
     * Entry order maps to purpose values: picker position p is saved as purpose p + 1, so index 0
     * is purpose 1. Being lazy, it reads mContext when the goal picker first opens.
     */
    private val purposeData by lazy {
        arrayListOf(
            ResourceUtils.getResString(mContext, R.string.lg_track_cycle_title),
            ResourceUtils.getResString(mContext, R.string.lg_avoid_pregnancy_title),
            ResourceUtils.getResString(mContext, R.string.lg_pregnancy_title)
        )
    }

    /**
     * When info is null, as on the first pass of loadData, email and ID fall back to
     * AppPreferences. With both null the email is "" and the ID reads from AppPreferences.uid.
     */
    private fun getHeaderState(info: UserInfo?): MoreHeaderState {
        val state = MoreHeaderState()
        // viewType selects the row layout in MoreAdapter; this file uses 0 for the header, 1 for
        // plain rows, 4 for the switch row, 3 for sign-out and 2 for the last row.
        state.viewType = 0

        state.isLogin = isLogin

        state.email = info?.email ?: AppPreferences.userInfo?.email ?: ""
        state.id = "ID: ${info?.appUid ?: AppPreferences.uid}"

        // Falls back to 0 px when the fragment has no context.
        state.marginBottom = mContext?.dpToPixels(10)?.toInt() ?: 0

        state.onItemClick = {
            AnalyticsHelper.logEvent("more","item","Profile")
            showLoginDialog()
        }
        state.onSyncClick = {
            // start sync activity
            AnalyticsHelper.logEvent("more","item","BtnSyn")
            SyncActivity.start(mContext, true)
        }
        return state
    }

    /**
     * The list order is fixed, so with the header first, the goal row sits at adapter index 1,
     * which showMyGoalPicker relies on.
     */
    private fun getNormalState(): List<MoreState> {
        val dp1 = mContext?.dpToPixels(1)?.toInt() ?: 0
        val dp10 = mContext?.dpToPixels(10)?.toInt() ?: 0

        // Queried on each rebuild; the goal click captures this instance, so the picker edits and
        // saves the same object.
        val user = DbNormalUtils.instance.queryUser()

        val goal = MoreNormalState()
        goal.viewType = 1
        goal.icon = R.drawable.ic_more_icon_goal
        goal.title = ResourceUtils.getResString(mContext, R.string.lg_my_goal)
        // A value of -1 from getPurposeName leaves the content blank; any other value is used as a
        // string resource id.
        goal.content = User.getPurposeName(user.purpose).let { if (it == -1) "" else getString(it) }
        goal.marginBottom = dp10
        goal.onItemClick = {
            AnalyticsHelper.logEvent("more","item","MyGoal")
            showMyGoalPicker(user)
        }

        val period = MoreNormalState()
        period.viewType = 1
        period.icon = R.drawable.ic_more_icon_cycle
        period.title = ResourceUtils.getResString(mContext, R.string.lg_period_and_cycle)
        period.marginBottom = dp1
        period.onItemClick = {
            AnalyticsHelper.logEvent("more","item","PeriodCycle")
            PeriodCycleActivity.start(mContext)
        }

        val reports = MoreNormalState()
        reports.viewType = 1
        reports.icon = R.drawable.ic_more_icon_report
        reports.title = ResourceUtils.getResString(mContext, R.string.lg_reports)
        reports.marginBottom = dp10
        reports.onItemClick = {
            AnalyticsHelper.logEvent("more","item","Report")
            MoreReportsActivity.start(mContext)
        }

        val reminder = MoreNormalState()
        reminder.viewType = 1
        reminder.icon = R.drawable.ic_more_icon_reminder
        reminder.title = ResourceUtils.getResString(mContext, R.string.lg_reminder)
        reminder.marginBottom = dp1
        reminder.onItemClick = {
            AnalyticsHelper.logEvent("more","item","Reminder")
            ReminderActivity.start(mContext)
        }

        val language = MoreNormalState()
        language.viewType = 1
        language.icon = R.drawable.ic_more_icon_language
        language.title = ResourceUtils.getResString(mContext, R.string.lg_language)
        language.content = AppLanguageHelper.getLanguageName(AppPreferences.selectedLanguage)
        language.marginBottom = dp1
        language.onItemClick = {
            AnalyticsHelper.logEvent("more","item","Language")
            ChooseLanguageActivity.start(mContext)
        }

        val accessCode = MoreSwitchState()
        accessCode.viewType = 4
        accessCode.icon = R.drawable.ic_more_icon_access
        accessCode.title = ResourceUtils.getResString(mContext, R.string.lg_access_code)
        accessCode.marginBottom = dp10
        // The switch shows on only when a non-null, non-empty access code is stored.
        accessCode.isSwitchOn = !AppPreferences.accessCode.isNullOrEmpty()
        // Turning the switch on starts AccessCodeActivity with 0 and turning it off with 1,
        // passing this fragment so a result can return to onActivityResult.
        accessCode.onSwitchStateChange = {
            AnalyticsHelper.logEvent("more","item","AccessCode")
            if (it) {
                AccessCodeActivity.start(this, 0)
            } else {
                AccessCodeActivity.start(this, 1)
            }
        }

        val support = MoreNormalState()
        support.viewType = 1
        support.icon = R.drawable.ic_more_icon_support
        support.title = ResourceUtils.getResString(mContext, R.string.lg_contact_support)
        support.marginBottom = dp1
        support.onItemClick = {
            AnalyticsHelper.logEvent("more","item","ContactSupport")
            FeedbackHelper.sendFeedbackEmail(mContext)
        }

        val legal = MoreNormalState()
        legal.viewType = 1
        legal.icon = R.drawable.ic_more_icon_legal
        legal.title = ResourceUtils.getResString(mContext, R.string.lg_legal)
        legal.marginBottom = dp10
        // With no context this click does nothing, not even the analytics event.
        legal.onItemClick = {
            mContext?.let {
                AnalyticsHelper.logEvent("more","item","Legal")
                CommonActivity.openUrl(it, ServerUrls.privacyPolicyUrl)
            }
        }

        return listOf(
            goal,
            period,
            reports,
            reminder,
            language,
            accessCode,
            support,
            legal
        )
    }

    /**
     * initData adds this row only when isLogin is true.
     */
    private fun getSignOutState(): MoreState {
        val state = MoreState()
        state.viewType = 3
        state.onItemClick = {
            AnalyticsHelper.logEvent("more","item","SignOut")
            showSignOutDialog()
        }
        return state
    }

    /**
     * The response reaches UserInfoCallback; error handling is left to the FloMeErrorObserver
     * base.
     */
    private fun getUserInfo() {
        ServerApi.getUserInfo(this)
                .subscribe(UserInfoCallback(this))
    }

    /**
     * A nested class rather than an inner one, so it holds the fragment only through the reference
     * passed in. It first stores the password and email from the response, then rebuilds the list
     * with the server data.
     */
    private class UserInfoCallback(private val moreFragment: MoreFragment): FloMeErrorObserver<UserInfo>() {
        override fun onNext(t: UserInfo) {
            PasswordUtils.setPasswordAndEmailToLocalByNet(t)
            moreFragment.initData(t)
        }
    }

    /**
     * Row order is header, the eight fixed rows, sign-out if logged in, then a viewType 2 row, for
     * 10 or 11 rows in all.
     */
    internal fun initData(info: UserInfo?) {
        moreAdapter.clear()
        moreAdapter.add(getHeaderState(info))
        moreAdapter.addAll(getNormalState())
        if (isLogin) {
            moreAdapter.add(getSignOutState())
        }
        moreAdapter.add(MoreState().apply { viewType = 2 })
    }

    private fun initRVMore() {
        val manager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvMore.layoutManager = manager
        rvMore.adapter = moreAdapter
    }

    override fun getLayoutId(): Int = R.layout.more_fragment

    /**
     * The adapter is attached before the first load so that initData fills a list already on
     * screen.
     */
    override fun doBusiness() {
        ivBack.visibility = View.GONE
        tvTitle.text = getString(R.string.lg_more)

        initRVMore()
        loadData()
    }

    private fun loadData() {
        // A non-empty access token counts as logged in; nothing else is checked here.
        isLogin = AppPreferences.accessToken.isNotEmpty()
        initData(null)
        if (isLogin) {
            getUserInfo()
        }
    }

    /**
     * Reloads on every resume, so language, access code or sign-out changes made elsewhere show up
     * without restarting the fragment.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    internal fun showLoginDialog() {
        val fragment = SignInDialogFragment.newInstance()
        // Assumes mContext is a BaseActivity; the cast throws otherwise. The same tag is used by
        // every dialog in this file.
        fragment.show((mContext as BaseActivity).supportFragmentManager, MoreFragment::class.java.simpleName)
    }

    /**
     * The bottom button leads to sign-in through AccessCodeLoginListener; no listener is set for
     * the top button here.
     */
    private fun showAccessCodeLoginDialog() {
        CommonDialogVerticalButtonFragment.newInstance()
            .setTitle(getString(R.string.lg_attention))
            .setInfo(getString(R.string.lg_access_code_login_tip))
            .setTopBtn(getString(R.string.lg_not_forget_code))
            .setBottomBtn(getString(R.string.lg_sign_up_or_in), AccessCodeLoginListener(this))
            .show((mContext as BaseActivity).supportFragmentManager, MoreFragment::class.java.simpleName)
    }

    /**
     * onSave saves position + 1 as the purpose, writes the user to the database, updates only the
     * text of adapter item 1, posts PurposeChangedEvent and closes the picker. For example,
     * choosing the third entry saves purpose 3.
     */
    private fun showMyGoalPicker(user: User) {
        val fragment = CommonBottomPickerDialogFragment.newInstance()
        val origin = user.purpose
        fragment.data = purposeData
        // Turns a stored purpose into a picker index: purpose 2 gives index 1, while 0 or a
        // negative value passes through unchanged, so 0 also selects index 0.
        fragment.currentItem = if (origin > 0) origin - 1 else origin
        // The list does not wrap from its last entry back to the first.
        fragment.cyclic = false
        fragment.onSave = { position, data ->
            user.purpose = position + 1
            DbNormalUtils.instance.modify(user)
            val stateNormal = moreAdapter.getItem(1) as? MoreNormalState
            stateNormal?.content = data
            moreAdapter.notifyDataSetChanged()

            EventBus.getDefault().post(PurposeChangedEvent())

            fragment.dismiss()
        }
        fragment.show((mContext as BaseActivity).supportFragmentManager, MoreFragment::class.java.simpleName)
    }

    private fun showSignOutDialog() {
        CommonDialogFragment.newInstance()
                .setTitle(getString(R.string.lg_log_out_account))
                .setInfo(getString(R.string.lg_log_out_tip))
                .setLeftBtn(getString(R.string.lg_cancel))
                .setRightBtn(getString(R.string.lg_yes), SignOutListener(this))
                .show((mContext as BaseActivity).supportFragmentManager, MoreFragment::class.java.simpleName)
    }

    /**
     * Closes the prompt before opening sign-in; showLoginDialog is internal so this nested class
     * can call it.
     */
    private class AccessCodeLoginListener(fragment: MoreFragment): EventListener<MoreFragment>(fragment) {
        override fun onOkClick(dialog: BaseDialogFragment) {
            dialog.dismiss()
            fragment.showLoginDialog()
        }
    }

    /**
     * Logging out is handed to LogOutActivity; the list is reloaded when this fragment resumes.
     */
    private class SignOutListener(fragment: MoreFragment): EventListener<MoreFragment>(fragment) {
        override fun onOkClick(dialog: BaseDialogFragment) {
            fragment.startActivity(LogOutActivity::class.java)
            dialog.dismiss()
        }
    }

    /**
     * Only request code 0 with RESULT_OK while logged out prompts sign-in; any other result is
     * only passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && !isLogin) {
            showAccessCodeLoginDialog()
        }
    }
}
