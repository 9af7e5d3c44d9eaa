/*
 * Shows a weight string as one bold view per integer digit, each with the same drawable beneath
 * it, followed by the decimal part and a kg or lbs label. initData splits the string at the dot
 * and rebuilds the digit row in llInteger on every call. An empty string goes to handleEmpty
 * instead, which shows two blank digit views.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.weight_text_view.view.*

class WeightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Size for each digit view; assigning TextView.textSize sets it in scaled pixels.
    private var weightTextSize = 20f
    private var bottomDrawable: Drawable? = null
    // Clears the row and adds exactly two digit views with no text, so an empty weight still takes
    // the space of two digits; the decimal part is blanked.
    private fun handleEmpty(unit: Int) {
        llInteger.removeAllViews()
        repeat(2) { index ->
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(context.getColorCompat(R.color.color_ff8154))
                textSize = weightTextSize
                typeface = Typeface.DEFAULT_BOLD
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomDrawable)
            }
            // Each digit is 18dp wide, and every view after the first gets a 4dp left margin, so
            // three digits take 3 * 18 + 2 * 4 = 62dp.
            val llParams = LinearLayout.LayoutParams(textView.context.dpToPixels(18).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            if (index != 0) {
                llParams.leftMargin = textView.context.dpToPixels(4).toInt()
            }
            textView.layoutParams = llParams
            llInteger.addView(textView)
        }
        tvDecimal.text = ""
        tvUnit.text = if (UNIT_KG == unit) {
            "kg"
        } else {
            "lbs"
        }
    }

    /**
     * @param weight 体重值
     * @param unit 体重的单位 [UNIT_KG] or [UNIT_LBS]
     */
    fun initData(weight: String, unit: Int) {
        if (weight.isEmpty()) {
            handleEmpty(unit)
            return
        }
        // Only a value with exactly one dot is shown: "65.4" gives "65" and "4", while "65" or
        // "6.5.4" returns here and leaves the previous content in place.
        val split = weight.split(".")
        if (split.size != 2) {
            return
        }
        val integerValue = split[0]
        val decimalValue = split[1]

        llInteger.removeAllViews()
        repeat(integerValue.length) { index ->
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(context.getColorCompat(R.color.color_ff8154))
                textSize = weightTextSize
                typeface = Typeface.DEFAULT_BOLD
                text = integerValue[index].toString()
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, bottomDrawable)
            }
            textView.layoutParams = LinearLayout.LayoutParams(textView.context.dpToPixels(18).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                if (index != 0) {
                    leftMargin = textView.context.dpToPixels(4).toInt()
                }
            }
            llInteger.addView(textView)
        }
        tvDecimal.text = decimalValue
        // Any unit value other than UNIT_KG, not only UNIT_LBS, is labelled lbs.
        tvUnit.text = if (UNIT_KG == unit) {
            "kg"
        } else {
            "lbs"
        }
    }

    init {
        this.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.weight_text_view, this, true)
        bottomDrawable = ContextCompat.getDrawable(context, R.drawable.shape_record_weight_bottom_bg)
    }

    companion object {
        const val UNIT_KG = 16
        const val UNIT_LBS = 32
    }

}
