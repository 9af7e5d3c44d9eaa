/*
 * Shows selectable record items for one category given by the constructor type, one of the four
 * companion constants. Taps flip each entity's isSelected flag in place, rebind the whole list,
 * log an analytics event named after the category and then call the item click listener. Callers
 * read the result back through the three getters, which combine the type values of the selected
 * items.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.evnotra.lib.utilandview.util.StringUtils
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getString
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.utils.AnalyticsHelper
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.record_moods_item.view.*

class RecordMoodsAdapter(private val type: Int) : BaseRVAdapter<RecordsDataEntity>() {

    companion object {
        const val TYPE_MOODS = 0x10
        const val TYPE_SYMPTOMS = 0x30
        const val TYPE_SEX = 0x20
        const val TYPE_CM = 0x40
    }

    // Bitwise OR of the selected items' type values, so selected types 1 and 4 give 5, and no
    // selection gives 0.
    fun getSelectedFlags(): Int {
        var total = 0
        items.forEach { entity ->
            if (entity.isSelected) {
                total = total or entity.type
            }
        }
        return total
    }

    // Returns the type of the earliest selected item in list order, or 0 when nothing is selected
    // or the list is empty.
    fun getFirstSelectedFlag(): Int {
        items.forEach { entity ->
            if (entity.isSelected) {
                return entity.type
            }
        }
        return 0
    }

    fun getSelectedFlagsJoined(): String =
        StringUtils.joinArray(items.filter { it.isSelected }.map { it.type }.toTypedArray(), ",") ?: ""

    fun getType() = type

    override fun getItemLayoutId(viewType: Int) = R.layout.record_moods_item

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            val params = layoutParams as RecyclerView.LayoutParams
            // Only the last item gets a 5dp right margin, and the others are reset to 0 so
            // recycled views drop it.
            params.rightMargin =
                if (position == items.size - 1) this@RecordMoodsAdapter.context.dpToPixels(5).toInt() else 0
            layoutParams = params
            val entity = items[position]
            tvName.text = getString(entity.name)
            ivMoods.setImageResource(entity.iconRes)
            clMoods.setBackgroundResource(if (entity.isSelected) R.drawable.shape_records_common_bg else 0)
            ivCheck.visibility = if (entity.isSelected) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                // Sex and CM allow a single selection only
                if (TYPE_SEX == type || TYPE_CM == type) {
                    items.forEach {
                        // Tapping the selected item clears all, while tapping another selects only
                        // that one.
                        it.isSelected = it == entity && !it.isSelected
                    }
                } else {
                    entity.isSelected = !entity.isSelected
                }
                notifyDataSetChanged()
                trackCategory(type)
                itemClickListener?.onItemClick(it, position)
            }
        }
    }

    private fun trackCategory(category: Int) {
        var s = "Moods"
        when (category) {
            TYPE_MOODS -> s = "Moods"
            TYPE_SYMPTOMS -> s = "Symptoms"
            TYPE_SEX -> s = "Sex"
            TYPE_CM -> s = "CM"
        }
        AnalyticsHelper.instance.logEvent("add_notes", "item", s)
    }
}
