/*
 * Converts the weight shown in WeightPickerDialogFragment when its unit wheel changes, then moves
 * the left and middle wheels to the converted value, working on the fragment's shared unit, item
 * lists and indices.
 */
package com.nortalor.flome.ui.calendar.dialog

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.nortalor.flome.wiget.WeightTextView.Companion.UNIT_KG
import com.nortalor.flome.wiget.WeightTextView.Companion.UNIT_LBS
import kotlinx.android.synthetic.main.weight_picker_dialog.*

internal class WeightUnitSelectListener(private val fragment: WeightPickerDialogFragment) :
    OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        // Set first, because updateSelectItem subtracts the start of the new unit's range.
        fragment.unit = if (index == 0) {
            UNIT_KG
        } else {
            UNIT_LBS
        }
        // 把当前选中的重量换算成新单位后重新定位
        val selectLeftItem = fragment.integerItems[fragment.wvLeft.currentItem]
        val selectRightItem = fragment.decimalItems[fragment.wvMiddle.currentItem]
        val selectWeight =
            selectLeftItem + selectRightItem
        if (selectWeight.indexOf(".") != -1) {
            val currentItemWeight = selectWeight.toDouble() * 1000
            // For example, "133.4" lbs to kg: 133400 × 0.453592 ≈ 60509, shown as 60.5.
            val weight = currentItemWeight * if (fragment.unit == UNIT_KG) {
                0.453592f
            } else {
                2.2046f
            }
            fragment.updateSelectItem(weight)
        }
        // Rebuilt only after the old texts were read above.
        fragment.getIntegerItemsByUnit()
        fragment.wvLeft.adapter = ArrayWheelAdapter<String>(fragment.integerItems)
        fragment.wvLeft.currentItem = fragment.leftSelectItem
        fragment.wvMiddle.currentItem = fragment.middleSelectItem
    }
}
