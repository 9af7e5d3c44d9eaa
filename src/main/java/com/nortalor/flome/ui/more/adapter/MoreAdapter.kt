/*
 * Builds the rows of the More screen from a list of MoreState items, each of which reports its own
 * view type. The types are 0 for the account header, 1 for an option row, 2 for the version text,
 * 3 for sign-out and 4 for a switch row. Each bind sets the bottom margin and the row click, then
 * runs the type's binder. A binder may turn clickability off, and only rows still clickable
 * afterwards get the ripple background. Switch toggles go to the state through
 * SwitchStateListener, and header sync taps go through HeaderClickListener.
 */
package com.nortalor.flome.ui.more.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortalor.flome.ImageLoader
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.state.MoreHeaderState
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.wiget.ShSwitchView
import com.hxt.jiep.R

class MoreAdapter : BaseRVAdapter<MoreState>() {
    /**
     * Types 2 and 3 share one plain text layout and are told apart only by their binder. Type 1
     * and any unknown type fall to the option layout.
     */
    override fun getLayoutId(viewType: Int): Int = when (viewType) {
        0 -> R.layout.more_header_item
        2, 3 -> R.layout.common_text_item
        4 -> R.layout.more_normal_switch_item
        else -> R.layout.more_normal_option_item
    }

    override fun onBindItem(holder: ViewHolder, position: Int) {
        val state = items[position]
        // The margin is set on every bind because a recycled view keeps the margin from its last
        // row.
        setBottomMargin(holder, state.marginBottom)
        // The click is installed before the binder runs, so binders can later switch clickability
        // off for rows that must not react as a whole.
        holder.itemView.setOnClick { state.onItemClick() }
        when (getItemViewType(position)) {
            0 -> bindHeader(holder, state as MoreHeaderState)
            1 -> bindNormal(holder, state as MoreNormalState)
            2 -> bindVersionText(holder)
            3 -> bindSignOut(holder)
            4 -> bindSwitch(holder, state as MoreSwitchState)
        }
        // This check runs after the binder. Rows made non-clickable get no ripple: the logged-in
        // header, the version text and switch rows.
        if (holder.itemView.isClickable) holder.itemView.setBackgroundResource(R.drawable.ripple_button)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    /**
     * Logged out, the header shows only the sign-in hint and arrow, and the whole row is the tap
     * target. Logged in, it shows the avatar, email, id and sync button, and the row itself stops
     * being clickable.
     */
    private fun bindHeader(holder: ViewHolder, state: MoreHeaderState) {
        val ivAvatar = holder.getView(R.id.ivAvatar) as ImageView?
        val llUserInfo = holder.getView(R.id.llyUserInfo) as LinearLayout?
        val tvEmail = holder.getView(R.id.tvEmail) as TextView?
        val tvId = holder.getView(R.id.tvId) as TextView?
        val tvSignInHint = holder.getView(R.id.tvSignInHint) as TextView?
        val btnSync = holder.getView(R.id.ivSync) as ImageView?
        val ivArrow = holder.getView(R.id.ivArrow) as ImageView?
        if (!state.isLogin) {
            llUserInfo?.visibility = View.GONE
            btnSync?.visibility = View.GONE
            tvSignInHint?.visibility = View.VISIBLE
            ivArrow?.visibility = View.VISIBLE
            holder.itemView.isClickable = true
            return
        } else {
            llUserInfo?.visibility = View.VISIBLE
            btnSync?.visibility = View.VISIBLE
            tvSignInHint?.visibility = View.GONE
            ivArrow?.visibility = View.GONE
            holder.itemView.isClickable = false
            ivAvatar?.let {
                ImageLoader.with(context)
                    .load(state.avatar)
                    .placeholder(R.drawable.ic_avatar_placeholder)
                    .circleCrop()
                    .into(it)
            }
            tvEmail?.text = state.email
            tvId?.text = state.id
            // The sync listener is only attached in the logged-in branch, where the button is
            // visible.
            btnSync?.setOnClickListener(HeaderClickListener(state))
        }
    }

    private fun bindNormal(holder: ViewHolder, state: MoreNormalState) {
        val ivIcon = holder.getView(R.id.ivIcon) as ImageView?
        val tvTitle = holder.getView(R.id.tvTitle) as TextView?
        val tvInfo = holder.getView(R.id.tvInfo) as TextView?
        ivIcon?.let {
            val resId = state.icon
            ImageLoader.with(context)
                .load(resId)
                .into(it)
        }
        tvTitle?.text = state.title
        tvInfo?.text = state.content
    }

    /**
     * The icon and title come from the state, and the switch starts at isSwitchOn. Row taps are
     * turned off, leaving the switch as the only control.
     */
    private fun bindSwitch(holder: ViewHolder, state: MoreSwitchState) {
        val ivIcon = holder.getView(R.id.ivIcon) as ImageView?
        val tvTitle = holder.getView(R.id.tvTitle) as TextView?
        val switchView = holder.getView(R.id.switchView) as ShSwitchView?
        ivIcon?.let {
            val resId = state.icon
            ImageLoader.with(context)
                .load(resId)
                .into(it)
        }
        tvTitle?.text = state.title
        switchView?.setOn(state.isSwitchOn)
        // A new listener is bound to this row's state on each bind, so a recycled switch reports
        // to its current item, not an earlier one.
        switchView?.setOnSwitchStateChangeListener(
            SwitchStateListener(
                this,
                ivIcon,
                tvTitle,
                switchView,
                state,
                holder
            )
        )
        holder.itemView.isClickable = false
    }

    /**
     * Suppresses the lint warning for the literal text set below.
     */
    @SuppressLint("SetTextI18n")
    private fun bindVersionText(holder: ViewHolder) {
        val tvContent: TextView? = holder.getView(R.id.tvText) as TextView?
        tvContent?.let {
            // Adds 7dp of top and bottom padding around the 12sp grey version line.
            val padding = dpToPixels(context, 7).toInt()
            it.text = "version 1.0.0"
            it.setTextColor(ResourceUtils.getColor(context, R.color.color_666666))
            it.textSize = 12f
            it.setPadding(0, padding, 0, padding)
        }
        holder.itemView.isClickable = false
    }

    /**
     * Styles the shared text layout as a white sign-out bar with orange 16sp text and 16dp
     * vertical padding. Its clickability is left as set in onBindItem.
     */
    private fun bindSignOut(holder: ViewHolder) {
        val tvContent: TextView? = holder.getView(R.id.tvText) as TextView?
        tvContent?.let {
            val padding = dpToPixels(context, 16).toInt()
            it.text = ResourceUtils.getString(context, R.string.lg_sign_out)
            it.setBackgroundResource(R.color.color_white)
            it.setTextColor(ResourceUtils.getColor(context, R.color.color_ff8154))
            it.textSize = 16f
            it.setPadding(0, padding, 0, padding)
        }
    }

    private fun setBottomMargin(holder: ViewHolder, bottomMargin: Int) {
        // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for views laid
        // out by the RecyclerView. The requestLayout call makes the new margin take effect.
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        holder.itemView.requestLayout()
    }
}
