/*
 * Lets the user view and change the stored cycle length and period length, with a footer text
 * below them. getStates reads the user record once and builds two option rows and a text row; each
 * option row's click opens a bottom picker for that setting. Saving in the picker writes the
 * number into the user, refreshes the period predictor's profile, persists the user, rewrites the
 * matching row's text by list position and posts CycleSettingsChangedEvent. The rows must keep
 * their order, since onSave finds them by index 0 and 1.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.CycleSettingsChangedEvent
import com.nortalor.flome.extension.isNumeric
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.adapter.PeriodCycleAdapter
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.more_period_and_cycle_activity.*
import org.greenrobot.eventbus.EventBus

class PeriodCycleActivity : BaseActivity() {
    
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PeriodCycleActivity::class.java))
        }
    }
    
    private val adapter by lazy {
        PeriodCycleAdapter()
    }
    
    // Picker positions used when no value is stored yet (28 days and 5 days).
    private var defaultCycleIndex = 7
    private var defaultPeriodIndex = 4
    
    override fun getLayoutId() = R.layout.more_period_and_cycle_activity
    
    private fun getStates(): List<MoreState> {
        // This one user object is captured by both click lambdas and changed in onSave, so a later
        // picker opens at the newly saved value.
        val user = DbNormalUtils.getInstance().queryUser()
        return listOf(
                MoreNormalState().apply {
                    viewType = PeriodCycleAdapter.NORMAL_OPTION_TYPE
                    title = ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_more_cycle_length)
                    // A stored 0 means no value yet; the shown fallback of 28 matches the picker's
                    // default index 7, since 21 + 7 = 28.
                    content =
                            (if (user.cycle_days != 0) user.cycle_days else 28).toString() + " " + ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_days)
                    onItemClick = { showPicker(true, user) }
                },
                MoreNormalState().apply {
                    viewType = PeriodCycleAdapter.NORMAL_OPTION_TYPE
                    title = ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_more_period_length)
                    content =
                            (if (user.blood_days != 0) user.blood_days else 5).toString() + " " + ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_days)
                    onItemClick = { showPicker(false, user) }
                },
                MoreTextState().apply {
                    viewType = PeriodCycleAdapter.TEXT_VIEW_TYPE
                    text = ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_more_period_footer_1)
                }
        )
    }
    
    private fun setupRecyclerView() {
        adapter.clear()
        adapter.setItems(getStates())
        val layoutManager = LinearLayoutManager(this)
        rvInfo.layoutManager = layoutManager
        rvInfo.adapter = adapter
    }
    
    override fun doBusiness() {
        ButterKnife.bind(this)
        setupRecyclerView()
    }
    
    fun onClickBack() {
        onBackPressed()
    }
    
    private fun showPicker(isCycle: Boolean, user: User) {
        val daysString = getString(R.string.lg_days)
        val pickerDialog = CommonBottomPickerDialogFragment.newInstance().apply {
            unit = ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_days)
            showItemCount = 5
            if (isCycle) {
                title = ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_cycle_length_q)
                range = 21..180
                // currentItem is an offset from the start of range: a stored 30 gives 30 - 21 = 9.
                currentItem = if (user.cycle_days != 0) user.cycle_days - 21 else defaultCycleIndex
                onSave = { _, data ->
                    if (data.isNumeric()) {
                        user.apply {
                            cycle_days = data.toInt()
                            // The predictor gets the new cycle together with the unchanged blood
                            // and luteal days before the record is saved; inside apply, this in
                            // modify(this) is the user.
                            PeriodPredictor.updateProfile(user.cycle_days, user.blood_days, user.luteal_days)
                            DbNormalUtils.getInstance().modify(this)
                        }
                    }
                    
                    val moreState = adapter.getItem(0)
                    (moreState as? MoreNormalState)?.content = "$data $daysString"
                    adapter.notifyDataSetChanged()
                    EventBus.getDefault().post(CycleSettingsChangedEvent())
                    dismiss()
                }
            } else {
                title = ResourceUtils.getString(this@PeriodCycleActivity, R.string.lg_period_duration_q)
                range = 1..14
                // Offset from range start 1: a stored 7 gives index 6, and the default index 4
                // lands on 5 days, the same fallback the row shows.
                currentItem = if (user.blood_days != 0) user.blood_days - 1 else defaultPeriodIndex
                // Same save path as the cycle picker, but it writes blood_days and rewrites row 1.
                onSave = { _, data ->
                    if (data.isNumeric()) {
                        user.apply {
                            blood_days = data.toInt()
                            PeriodPredictor.updateProfile(user.cycle_days, user.blood_days, user.luteal_days)
                            DbNormalUtils.getInstance().modify(this)
                        }
                    }
                    
                    val moreState = adapter.getItem(1)
                    (moreState as? MoreNormalState)?.content = "$data $daysString"
                    adapter.notifyDataSetChanged()
                    EventBus.getDefault().post(CycleSettingsChangedEvent())
                    dismiss()
                }
            }
        }
        // The class's simple name serves as the fragment tag.
        pickerDialog.show(supportFragmentManager, PeriodCycleActivity::class.java.simpleName)
    }
}
