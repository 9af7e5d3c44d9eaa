/*
 * A wheel picker of strings with a unit label, built on an inflated layout that holds wvNumber and
 * tvUnit. datas is the one list given to the wheel's ArrayWheelAdapter at construction, and
 * setData and setRange refill it in place rather than replacing the adapter. Only
 * initWheelViewStyle applies the style properties; init calls it with the defaults, so later
 * changes take effect only after calling it again. Setters return this so calls can be chained.
 */
package com.nortalor.flome.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.contrarywind.listener.OnItemSelectedListener
import com.nortalor.flome.resource.ResourceUtils
import com.contrarywind.view.WheelView
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.common_single_number_picker_item.view.*
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class CommonSingleNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val datas = mutableListOf<String>()


    /**
     * Color resource IDs, turned into color values through ResourceUtils in initWheelViewStyle.
     */
    var dividerColor: Int = R.color.color_ff8154

    var textSize = 24f

    var textColorCenter: Int = R.color.color_ff8154

    var textColorOut: Int = R.color.color_999999

    var lineSpace = 2f

    var showItemCount = 5

    var itemSelectedListener: OnItemSelectedListener? = null
        set(value) {
            field = value
            wvNumber.setOnItemSelectedListener(value)
        }

    var cyclic = false

    init {
        // Inflation must come first, because the next two steps reach wvNumber through the
        // inflated layout.
        initView()
        initWheelView()
        initWheelViewStyle()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.common_single_number_picker_item, this)
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initWheelView() {
        wvNumber.adapter = ArrayWheelAdapter(datas)
        // Null at construction; assigning itemSelectedListener later hands it to the wheel.
        wvNumber.setOnItemSelectedListener(itemSelectedListener)
    }

    fun getCurrentIndex() = wvNumber.currentItem

    /**
     * Indexes datas directly, so an empty list or an out-of-range wheel index throws
     * IndexOutOfBoundsException.
     */
    fun getCurrentItem() = datas[wvNumber.currentItem]

    fun getUnit() = tvUnit.text.toString()

    fun initWheelViewStyle() {
        wvNumber.setDividerColor(ResourceUtils.getColor(context, dividerColor))
        wvNumber.setTextSize(textSize)
        wvNumber.setTextColorCenter(ResourceUtils.getColor(context, textColorCenter))
        wvNumber.setTextColorOut(ResourceUtils.getColor(context, textColorOut))
        wvNumber.setLineSpacingMultiplier(lineSpace)
        wvNumber.setCyclic(cyclic)
        wvNumber.setShowItemCount(showItemCount)
    }

    fun setCurrentItem(index: Int): CommonSingleNumberPicker {
        this.wvNumber.currentItem = index
        return this
    }

    fun setData(data: ArrayList<String>): CommonSingleNumberPicker {
        datas.clear()
        datas.addAll(data)
        return this
    }

    fun setSize(width: Int, height: Int) {
        // Replaces any existing layout params with plain ViewGroup.LayoutParams; init uses it to
        // wrap content in both directions.
        layoutParams = ViewGroup.LayoutParams(width, height)
    }

    fun setUnit(unit: String): CommonSingleNumberPicker {
        this.tvUnit.text = unit
        return this
    }

    fun setCurrentItem(currentItem: String): CommonSingleNumberPicker {
        // indexOf returns -1 when the string is not in datas, and that -1 goes to the wheel
        // unchanged.
        this.wvNumber.currentItem = datas.indexOf(currentItem)
        return this
    }

    fun setRange(startIndex: Int, endIndex: Int): CommonSingleNumberPicker {
        // Both ends are inclusive: setRange(1, 3) fills datas with "1", "2", "3", and a start
        // above the end leaves the list empty.
        return setRange(startIndex..endIndex)
    }

    fun setRange(intRange: IntRange): CommonSingleNumberPicker {
        datas.clear()
        for (i in intRange) {
            datas.add(i.toString())
        }
        return this
    }
}
