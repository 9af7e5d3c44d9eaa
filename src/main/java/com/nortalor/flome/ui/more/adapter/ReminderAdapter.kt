/*
 * Binds reminder settings rows. ViewType 0 gets a non-clickable grey text row, and every other
 * viewType is treated as a switch row with a title, an optional hint and a ShSwitchView. Each row
 * takes its bottom margin and click callback from its state. Switch changes reach the state only
 * when the listener reports them as coming from the user.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.wiget.ShSwitchView
import com.hxt.jiep.R

class ReminderAdapter : BaseRVAdapter<MoreState>() {
    companion object {
        const val TEXT_TYPE = 0
    }

    override fun onBindData(holder: ViewHolder, position: Int) {
        val data = data[position]
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = data.marginBottom
        holder.itemView.requestLayout()
        holder.itemView.setOnClick { data.onItemClick.invoke() }
        // Any viewType other than TEXT_TYPE is cast to MoreSwitchState, so a mismatched state
        // throws ClassCastException.
        when (data.viewType) {
            TEXT_TYPE -> bindTextState(holder, data as MoreTextState)
            else -> bindSwitchState(holder, data as MoreSwitchState)
        }
    }

    override fun getItemViewType(position: Int): Int = data[position].viewType

    private fun bindSwitchState(holder: ViewHolder, state: MoreSwitchState) {
        val tvTitle = holder.getView(R.id.tvTitle) as TextView?
        val tvHint = holder.getView(R.id.tvHint) as TextView?
        val switchView = holder.getView(R.id.switchView) as ShSwitchView?

        tvTitle?.text = state.title
        tvHint?.text = state.hint
        // An empty hint hides the view entirely, so it takes no space.
        tvHint?.isGone = state.hint.isEmpty()
        switchView?.isOn = state.isSwitchOn
        // Only changes reported with fromUser true reach onSwitchStateChange.
        switchView?.setOnSwitchStateChangeListener { isOn, fromUser ->
            if (fromUser) {
                state.onSwitchStateChange(isOn)
            }
        }
    }

    private fun bindTextState(holder: ViewHolder, state: MoreTextState) {
        val tvText = holder.getView(R.id.tvText) as TextView?
        val padding = context.dpToPixels(7).toInt()
        // Sets 7 dp vertical and 15 dp horizontal padding, converted to whole pixels.
        val paddingHorizontal = context.dpToPixels(15).toInt()

        tvText?.text = state.text
        tvText?.setTextColor(ResourceUtils.getColor(context, R.color.color_666666))
        tvText?.textSize = 14f
        tvText?.setPadding(paddingHorizontal, padding, paddingHorizontal, padding)
        tvText?.gravity = Gravity.START
        // This runs after setOnClick in onBindData; a view that is not clickable does not perform
        // clicks, so taps on text rows are ignored.
        holder.itemView.isClickable = false
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TEXT_TYPE -> R.layout.common_text_item
            else -> R.layout.more_reminder_switch_item
        }
    }
}
