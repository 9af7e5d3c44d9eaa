/*
 * Binds a reports list of text headings and report entries, choosing the layout from each state's
 * viewType. Every row gets its state's click callback. Entry rows show a title with an icon loaded
 * through ImageLoader. Text rows show grey 16sp text with 15 dp padding on all sides.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.nortalor.flome.ImageLoader
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.hxt.jiep.R

class ReportsAdapter : BaseRVAdapter<MoreState>() {
    companion object {
        const val TEXT_TYPE = 0
        const val NORMAL_RV_TYPE = 1
    }

    override fun onBindData(holder: ViewHolder, position: Int) {
        val data = data[position]
        // No bottom margin is set here, and text rows are not made non-clickable.
        holder.itemView.setOnClick { data.onItemClick() }
        // Any viewType other than 0 or 1 gets the entry layout from getLayoutId but is not bound.
        when (getItemViewType(position)) {
            NORMAL_RV_TYPE -> bindNormalState(holder, data as MoreNormalState)
            TEXT_TYPE -> bindTextState(holder, data as MoreTextState)
        }
    }

    override fun getItemViewType(position: Int): Int = data[position].viewType

    private fun bindNormalState(holder: ViewHolder, state: MoreNormalState) {
        val tvTitle = holder.getView(R.id.tvTitle) as TextView?
        val ivIcon = holder.getView(R.id.ivIcon) as ImageView?
        tvTitle?.text = state.title
        // Skipped when the layout has no ivIcon view.
        ivIcon?.let { ImageLoader.with(context).load(state.icon).into(it) }
    }

    private fun bindTextState(holder: ViewHolder, state: MoreTextState) {
        val tvText = holder.getView(R.id.tvText) as TextView?
        val padding = context.dpToPixels(15).toInt()
        tvText?.text = state.text
        tvText?.setTextColor(ResourceUtils.getColor(context, R.color.color_a9a5a2))
        tvText?.textSize = 16f
        tvText?.setPadding(padding, padding, padding, padding)
        tvText?.gravity = Gravity.START
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TEXT_TYPE -> R.layout.common_text_item
            else -> R.layout.more_reports_item
        }
    }
}
