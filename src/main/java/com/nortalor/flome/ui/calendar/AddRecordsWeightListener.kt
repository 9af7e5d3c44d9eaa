/*
 * Applies weight-picker results to AddRecordsActivity. Clearing resets the weight view, sets
 * mWeight to 0 and writes the state through dbUtils. Selecting stores the unit and updates the
 * weight text.
 */
package com.nortalor.flome.ui.calendar

import com.nortalor.flome.R
import com.nortalor.flome.ui.calendar.dialog.WeightPickerDialogFragment
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.wiget.WeightTextView

class AddRecordsWeightListener(val activity:AddRecordsActivity):WeightPickerDialogFragment.OnWeightSelectListener
{
    override fun onWeightClear() {
        activity.initWeight()
        activity.mWeight = 0
        activity.state?.weight = activity.mWeight
        activity.dbUtils.modify(activity.state)
    }

    override fun onWeightSelect(weight: String, weightUnit: Int) {
        AppPreferences.setWeightUnit(weightUnit)
        activity.curUnit = weightUnit
        activity.findViewById<WeightTextView>(R.id.wtvWeight).initData(weight,weightUnit)
        // Weight is kept as a rounded integer in thousandths of a unit; e.g. "55.5" gives 55500,
        // and 120 pounds gives 120000 × 0.453592 = 54431.04, stored as 54431. A non-numeric string
        // makes toFloat throw.
        var w = (weight.toFloat()*1000f)
        // unit 32 is pounds; convert to kilograms
        w = if(WeightTextView.UNIT_LBS == weightUnit) (w*0.453592f) else w
        activity.mWeight = Math.round(w)
    }
}
