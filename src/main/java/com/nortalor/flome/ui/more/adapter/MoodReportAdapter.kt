/*
 * Lists mood report rows. Each item's MoreState chooses its own view type. Type 0 shows an icon,
 * the name, the total and current counts, and a progress bar. Type 1 is the list end row. Each
 * label's position is fixed after layout by a posted MoodLabelPositioner.
 */
package com.nortalor.flome.ui.more.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.nortalor.flome.ImageLoader
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.more.state.MoreMoodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import com.hxt.jiep.R

class MoodReportAdapter : BaseRVAdapter<MoreState>() {

    /**
     * Any view type other than 0 or 1 yields -1.
     */
    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.more_report_mood_progress_item
            1 -> R.layout.common_rv_end_item
            else -> -1
        }
    }

    override fun onBindItem(holder: ViewHolder, position: Int) {
        val state = items[position]
        when (getItemViewType(position)) {
            // Type 1 uses a fixed layout, so it has nothing to bind.
            0 -> bindMoodProgress(holder, state as MoreMoodProgressState)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    private fun bindMoodProgress(holder: ViewHolder, state: MoreMoodProgressState) {
        // 找到所需的视图组件
        val ivIcon: ImageView? = holder.getView(R.id.ivIcon) as ImageView?
        val tvMood: TextView? = holder.getView(R.id.tvMood) as TextView?
        val tvSum: TextView? = holder.getView(R.id.tvSum) as TextView?
        val tvCurrentCount: TextView? = holder.getView(R.id.tvCurrentCount) as TextView?
        val pbMood: ProgressBar? = holder.getView(R.id.pbMood) as ProgressBar?

        ivIcon?.let {
            val resId = state.icon
            ImageLoader.with(context)
                .load(resId)
                .circleCrop()
                .into(it)
        }

        tvMood?.text = state.name
        tvSum?.text = state.sumCount.toString()
        tvCurrentCount?.text = state.currentCount.toString()

        // 使用 ProgressBar
        pbMood?.max = state.sumCount
        pbMood?.secondaryProgress = state.sumCount
        pbMood?.progress = state.currentCount

        // 确保 tvCurrentCount 的位置正确
        tvCurrentCount?.post(MoodLabelPositioner(pbMood, state, tvCurrentCount))
    }
}
