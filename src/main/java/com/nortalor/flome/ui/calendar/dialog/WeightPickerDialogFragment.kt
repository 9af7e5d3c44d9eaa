/*
 * Shows a bottom-sheet picker with wheels for the whole number, the tenth and the unit, seeded
 * from the weight and unit that newInstance stores in the arguments. onViewCreated builds the item
 * lists, turns the weight into wheel positions with updateSelectItem and attaches
 * WeightUnitSelectListener. That listener shares the unit, the item lists and the selection
 * indices, and re-positions the wheels when the unit changes. Save joins the chosen texts into a
 * string like "60.5" and passes it on with the unit, and every button dismisses the dialog.
 */
package com.nortalor.flome.ui.calendar.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.evnotra.lib.utilandview.util.StringUtils
import com.contrarywind.view.WheelView
import com.nortalor.flome.base.BaseBottomDialogFragment
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.isNumeric
import com.nortalor.flome.wiget.WeightTextView.Companion.UNIT_KG
import com.nortalor.flome.wiget.WeightTextView.Companion.UNIT_LBS
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.weight_picker_dialog.*

class WeightPickerDialogFragment : BaseBottomDialogFragment() {

    private var unbinder: Unbinder? = null
    // 16 = kg, 32 = lbs
    internal var unit = UNIT_KG
    // Read as thousandths of a kilogram; for lbs it is rescaled in onViewCreated.
    private var selectWeight = 0
    internal val integerItems = ArrayList<String>()
    // Holds the texts ".0" to ".9", so the middle position equals the tenths digit and the text
    // appends straight onto a whole number.
    internal val decimalItems = ArrayList<String>()
    private val unitItems = ArrayList<String>()
    // These are wheel positions, not weights: left is the whole number minus the unit's start.
    internal var leftSelectItem = 0
    internal var middleSelectItem = 0
    override fun getLayoutId() = R.layout.weight_picker_dialog
    // Not kept in the arguments, so only newInstance or a direct set supplies it; while it is
    // null, clear and save just dismiss.
    var onWeightSelectListener: OnWeightSelectListener? = null

    // Refills the left texts with kg 22..226 (205 items) or lbs 50..500 (451 items); clearing
    // first lets a unit switch rebuild the list.
    internal fun getIntegerItemsByUnit() {
        val start = if (unit == UNIT_KG) INDEX_KG_START else INDEX_LBS_START
        val end = if (unit == UNIT_KG) INDEX_KG_END else INDEX_LBS_END
        integerItems.clear()
        for (i in start..end) {
            integerItems.add(i.toString())
        }
    }

    private fun initWheelView(wv: WheelView) {
        wv.setCyclic(false)
        wv.setTypeface(Typeface.DEFAULT_BOLD)
    }

    // Takes thousandths of the current unit, rounds them, divides by 1000, formats to one decimal
    // and splits at the dot. For 60500 in kg shown as "60.5", left becomes 60 - 22 = 38 and middle
    // becomes 5; without a dot the positions stay as they were.
    internal fun updateSelectItem(value: Double) {
        val weight = Math.round(value) / 1000.00
        val showWeight = StringUtils.formatOneDecimal(weight)
        if (showWeight.indexOf(".") != -1) {
            val split = showWeight.split(".")
            val integerString = split[0]
            val decimalString = split[1]
            if (integerString.isNumeric()) {
                leftSelectItem = if (unit == UNIT_KG) {
                    integerString.toInt() - INDEX_KG_START
                } else {
                    integerString.toInt() - INDEX_LBS_START
                }
            }
            if (decimalString.isNumeric()) {
                middleSelectItem = decimalString.toInt()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)

        // A bundle that lacks a key gives 0 from getInt; the fallbacks cover only a null bundle.
        unit = arguments?.getInt(KEY_UNIT) ?: UNIT_KG
        selectWeight = arguments?.getInt(KEY_WEIGHT) ?: 0

        getIntegerItemsByUnit()
        for (i in 0..9) {
            decimalItems.add(".$i")
        }
        unitItems.add("kg")
        unitItems.add("lbs")

        wvLeft.also {
            initWheelView(it)
        }

        wvMiddle.also {
            initWheelView(it)
        }

        wvRight.also {
            initWheelView(it)
        }

        // Defaults when no weight is passed: 45.0 kg (position 23) or 99.2 lbs (position 49).
        leftSelectItem = if (unit == UNIT_KG) {
            INDEX_KG_DEFAULT - INDEX_KG_START
        } else {
            INDEX_LBS_DEFAULT - INDEX_LBS_START
        }
        middleSelectItem = if (unit == UNIT_KG) {
            INDEX_KG_DECIMAL
        } else {
            INDEX_LBS_DECIMAL
        }

        if (UNIT_LBS == unit) {
            // Converts kg thousandths to lbs thousandths: 60500 becomes 133378, about 133.4 lbs.
            selectWeight = Math.round(selectWeight * 2.2046f)
        }

        if (selectWeight != 0) {
            updateSelectItem(selectWeight.toDouble())
        }

        wvLeft.also {
            it.adapter = ArrayWheelAdapter<String>(integerItems)
            it.currentItem = leftSelectItem
        }
        wvMiddle.also {
            it.adapter = ArrayWheelAdapter<String>(decimalItems)
            it.currentItem = middleSelectItem
        }
        wvRight.also {
            it.adapter = ArrayWheelAdapter<String>(unitItems)
            // Position 0 is kg and position 1 is lbs, matching the order of unitItems.
            it.currentItem = if (unit == UNIT_KG) 0 else 1
            it.setOnItemSelectedListener(WeightUnitSelectListener(this))
        }
    }

    @OnClick(R.id.tvClear, R.id.ivCancel, R.id.btnSave)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivCancel -> dismiss()
            R.id.tvClear -> {
                onWeightSelectListener?.onWeightClear()
                dismiss()
            }
            R.id.btnSave -> {
                val selectLeftItem = integerItems[wvLeft.currentItem]
                val selectRightItem = decimalItems[wvMiddle.currentItem]
                val selectWeight =
                    selectLeftItem + selectRightItem
                onWeightSelectListener?.onWeightSelect(selectWeight, unit)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    interface OnWeightSelectListener {
        fun onWeightSelect(weight: String, unit: Int)
        fun onWeightClear()
    }

    companion object {
        private const val KEY_WEIGHT = "key_weight"
        private const val KEY_UNIT = "key_unit"

        // left
        const val INDEX_KG_START = 22
        const val INDEX_KG_END = 226
        const val INDEX_LBS_START = 50
        const val INDEX_LBS_END = 500

        // left
        const val INDEX_KG_DEFAULT = 45
        const val INDEX_LBS_DEFAULT = 99

        // middle
        const val INDEX_KG_DECIMAL = 0
        const val INDEX_LBS_DECIMAL = 2

        fun newInstance(
            weight: Int,
            unit: Int,
            listener: OnWeightSelectListener?
        ): WeightPickerDialogFragment {
            val fragment = WeightPickerDialogFragment()
            fragment.arguments = bundleOf(KEY_UNIT to unit, KEY_WEIGHT to weight)
            fragment.onWeightSelectListener = listener
            return fragment
        }
    }
}
