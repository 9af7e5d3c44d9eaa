/*
 * Binds MoreState rows into one of two layouts chosen by each item's viewType. Option rows show a
 * title and orange info text with the icon hidden; text rows show plain grey text and are not
 * clickable. Every row first takes its bottom margin and click callback from its state. The ripple
 * background is applied last, so rows made non-clickable by the text binding get no ripple.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.hxt.jiep.R

class PeriodCycleAdapter : BaseRVAdapter<MoreState>() {
    companion object {
        const val NORMAL_OPTION_TYPE = 0
        const val TEXT_VIEW_TYPE = 1
    }
    override fun onBindData(holder: ViewHolder, position: Int) {
        val data = data[position]
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = data.marginBottom // 设置 bottomMargin
        holder.itemView.requestLayout()
        holder.itemView.setOnClick { data.onItemClick.invoke() } // 设置点击事件
        // Any other viewType skips binding, though getLayoutId still gives it the option layout.
        when (getItemViewType(position)) {
            // The cast relies on viewType matching the state class; a mismatch throws
            // ClassCastException.
            NORMAL_OPTION_TYPE -> bindNormalState(holder, data as MoreNormalState) // 绑定普通状态
            TEXT_VIEW_TYPE -> bindTextState(holder, data as MoreTextState)
        }

        // This check must follow the type binding, because bindTextState sets isClickable to false
        // and so text rows skip the ripple.
        if (holder.itemView.isClickable) {
            holder.itemView.setBackgroundResource(R.drawable.ripple_button)
        }
    }
    override fun getItemViewType(position: Int): Int = data[position].viewType

    // 普通条目功能的逻辑
    private fun bindNormalState(holder: ViewHolder, state: MoreNormalState) {
        val ivIcon = holder.getView(R.id.ivIcon) as ImageView? // 图标
        val tvTitle = holder.getView(R.id.tvTitle) as TextView? // 标题
        val tvInfo = holder.getView(R.id.tvInfo) as TextView? // 信息
        ivIcon?.isGone = true
        tvTitle?.text = state.title
        tvInfo?.text = state.content
        tvInfo?.setTextColor(ResourceUtils.getColor(context, R.color.color_ff8154))
        tvInfo?.textSize = 14f
    }

    // 文本条目功能的逻辑
    private fun bindTextState(holder: ViewHolder, state: MoreTextState) {
        val tvText = holder.getView(R.id.tvText) as TextView? // 文本
        val paddingBottom = context.dpToPixels(7).toInt() // 设置 padding
        val paddingHorizontal = context.dpToPixels(15).toInt() // 设置 padding
        tvText?.text = state.text
        tvText?.setTextColor(ResourceUtils.getColor(context, R.color.color_666666))
        tvText?.textSize = 12f
        tvText?.setPadding(paddingHorizontal, paddingBottom, paddingHorizontal, paddingBottom) // 设置 padding
        tvText?.gravity = Gravity.START // 设置文本居左
        holder.itemView.isClickable = false // 设置不可点击
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TEXT_VIEW_TYPE -> R.layout.common_text_item
            else -> R.layout.more_normal_option_item
        }
    }
}
