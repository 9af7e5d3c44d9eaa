package com.nortalor.flome.ui.home.adapter

import android.widget.ImageView
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.hxt.jiep.R

class HomeMoodAdapter : BaseRVAdapter<RecordsDataEntity>() {
    /**
     * Overrides getLayoutId directly, so getItemLayoutId is not consulted for this adapter.
     */
    override fun getLayoutId(viewType: Int) = R.layout.home_mood_adapter

    override fun convert(holder: ViewHolder, position: Int) {
        // The layout comes from com.hxt.jiep.R, but the view ID comes from com.nortalor.flome.R.
        // Each item shows its record's iconRes.
        holder.itemView.findViewById<ImageView>(com.nortalor.flome.R.id.ivMood).setImageResource(data[position].iconRes)
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    fun getMoodList(): List<RecordsDataEntity> = data
}
