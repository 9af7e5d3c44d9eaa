/*
 * A VerificationCodeView is a LinearLayout of single-character CodeEditText boxes for entering a
 * verification code, configured from VerificationCodeView styled attributes. initView adds
 * etNumber boxes whose ids equal their indexes. Typing into a box calls focus(), which moves focus
 * to the first empty box and, once the last box is filled, joins all boxes and passes the code to
 * onCodeFinishListener. A DEL from any box calls backFocus(), which clears the last non-empty box.
 * All touches are intercepted by the row itself, where the click listener set in initView handles
 * them.
 */
package com.nortalor.flome.wiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.nortalor.flome.R.styleable
import com.nortalor.flome.extension.setTextChangeListener
import com.nortalor.flome.extension.showKeyboard
import com.hxt.jiep.R

@SuppressLint("ClickableViewAccessibility")
class VerificationCodeView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnFocusChangeListener,
    CodeEditText.OnDelKeyEventListener {

    /**
     * 验证码输入框的数量
     */
    private var etNumber = 4

    /**
     * 每个输入框的宽度
     */
    private var etWidth = 120

    /**
     * 每个输入框的高度
     */
    private var etHeight = 120

    /**
     * 输入框之间的水平间距
     */
    private var horizontalPadding = 30

    /**
     * 输入框之间的垂直间距
     */
    private var verticalPadding = 30

    /**
     * 输入文字的颜色
     */
    private var etTextColor = 0x10

    /**
     * 输入框的背景
     */
    private var etTextBg = R.drawable.selector_verification_code

    /**
     * 输入框为空时的背景
     */
    private var etTextBgEmpty = -1

    /**
     * 输入框非空时的背景
     */
    private var etTextBgFill = -1

    /**
     * 输入框文字的大小
     */
    private var etTextSize = 0F

    /**
     * 光标的Drawable资源
     */
    private var cursorDrawable = 0

    /**
     * 是否显示光标
     */
    private var showCursor = false

    /**
     * Picked from vcv_et_inputType by ordinal; stays null only when context is null.
     */
    private var etInputType: VCInputType? = null

    /**
     * Time of the last clear done by backFocus; DEL events within 100 ms of it are ignored.
     */
    private var endTime: Long = 0

    init {
        if (context != null) {
            val attributes =
                context.obtainStyledAttributes(attrs, styleable.VerificationCodeView)
            if (attributes != null) {
                // 按下标读取 VerificationCodeView 样式数组中的属性
                etNumber = attributes.getInteger(styleable.VerificationCodeView_vcv_et_number, 4)
                etWidth =
                    attributes.getDimensionPixelSize(styleable.VerificationCodeView_vcv_et_width, 120)
                etHeight =
                    attributes.getDimensionPixelSize(styleable.VerificationCodeView_vcv_et_height, 120)
                // The default 16 is raw pixels, because it goes through getDimensionPixelSize
                // unchanged and is later applied with COMPLEX_UNIT_PX.
                etTextSize =
                    attributes.getDimensionPixelSize(styleable.VerificationCodeView_vcv_et_text_size, 16)
                        .toFloat()
                horizontalPadding =
                    attributes.getDimensionPixelSize(styleable.VerificationCodeView_vcv_between_horizontal, 30)
                verticalPadding =
                    attributes.getDimensionPixelSize(styleable.VerificationCodeView_vcv_between_vertical, 30)
                etTextColor =
                    attributes.getColor(styleable.VerificationCodeView_vcv_et_text_color, Color.BLACK)
                etTextBg =
                    attributes.getResourceId(styleable.VerificationCodeView_vcv_et_bg, R.drawable.selector_verification_code)
                // -1 means no separate empty or filled background, so the text listener leaves
                // etTextBg in place.
                etTextBgEmpty =
                    attributes.getResourceId(styleable.VerificationCodeView_vcv_et_bg_empty, -1)
                etTextBgFill =
                    attributes.getResourceId(styleable.VerificationCodeView_vcv_et_bg_fill, -1)
                cursorDrawable =
                    attributes.getResourceId(styleable.VerificationCodeView_vcv_et_cursor, 0)

                showCursor =
                    attributes.getBoolean(styleable.VerificationCodeView_vcv_show_cursor, false)

                // The attribute is read as an ordinal, so its values must match the enum order: 0
                // NUMBER, 1 NUMBER_PASSWORD, 2 TEXT, 3 TEXT_PASSWORD, and anything outside 0..3
                // cannot index the array.
                val inputType =
                    attributes.getInt(styleable.VerificationCodeView_vcv_et_inputType, VCInputType.NUMBER.ordinal)
                etInputType =
                    VCInputType.values()[inputType]
                attributes.recycle()
            }
        }
        // Runs after the attributes are read so the boxes use the configured count, size and type.
        initView()
    }

    /**
     * Scans from the last box back to the first and clears only the first non-empty one found, so
     * each DEL removes one character. Example: with 4 boxes holding 1, 2, 3 and empty, DEL clears
     * index 2 and focuses it. The empty-text listener then only swaps the background.
     */
    private fun backFocus() {
        val currentTime = System.currentTimeMillis()
        for (i in etNumber - 1 downTo 0) {
            val editText = getChildAt(i) as EditText
            val editable = editText.text
            if (editable.isNotEmpty() && currentTime - endTime > 100) {
                editText.setText("")
                if (showCursor) {
                    editText.isCursorVisible = true
                }
                editText.requestFocus()
                endTime = currentTime
                return
            }
        }
    }

    /**
     * Focuses the first empty box and, when cursors are shown, hides the cursor on filled boxes
     * before it. Example: boxes 1, 2, empty, empty give focus to index 2. If no box is empty, the
     * loop ends and the code is reported; this happens on every call while all boxes are filled.
     */
    fun focus() {
        for (i in 0 until childCount) {
            val editText = getChildAt(i) as EditText
            val editable = editText.text
            if (editable.isEmpty()) {
                if (showCursor) {
                    editText.isCursorVisible = true
                }
                editText.requestFocus()
                return
            } else {
                if (showCursor) {
                    editText.isCursorVisible = false
                }
            }
        }
        val lastEt = getChildAt(etNumber - 1) as EditText
        if (lastEt.text.isNotEmpty()) {
            getResult()
        }
    }

    /**
     * Joins the boxes in index order; with LengthFilter(1) each adds at most one character, so 4
     * filled boxes give a 4-character string.
     */
    private fun getResult() {
        val result = StringBuffer()
        for (i in 0 until etNumber) {
            val editText = getChildAt(i) as EditText
            val editable = editText.text
            result.append(editable)
        }
        onCodeFinishListener?.onComplete(result.toString())
    }

    private fun initEditText(et: CodeEditText, id: Int) {
        val params = LayoutParams(etWidth, etHeight)
        params.topMargin = verticalPadding
        params.bottomMargin = verticalPadding
        // Both side margins are set, so adjacent boxes sit 2 × horizontalPadding apart, which is
        // 60 px with the default 30.
        params.rightMargin = horizontalPadding
        params.leftMargin = horizontalPadding
        params.gravity = Gravity.CENTER
        et.layoutParams = params
        et.gravity = Gravity.CENTER
        et.id = id
        et.isCursorVisible = showCursor
        et.maxEms = 1
        et.setTextColor(etTextColor)
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize)
        et.maxLines = 1
        // This filter, not maxEms, is what limits each box to one character.
        et.filters = arrayOf(InputFilter.LengthFilter(1))
        et.setPadding(0, 0, 0, 0)
        et.setBackgroundResource(etTextBg)

        // Both listeners point back at this view, so DEL and focus events from every box end up in
        // backFocus and focus.
        et.setDelKeyEventListener(this)
        et.onFocusChangeListener = this
        // Empty text switches to the empty background; any other value, including null, switches
        // to the fill background and moves focus on through focus().
        et.setTextChangeListener {
            if (it != null && it.isEmpty()) {
                if (etTextBgEmpty != -1) {
                    et.setBackgroundResource(etTextBgEmpty)
                }
            } else {
                if (etTextBgFill != -1) {
                    et.setBackgroundResource(etTextBgFill)
                }
                focus()
            }
        }

        // The else branch covers the null etInputType left when context is null.
        when (etInputType) {
            VCInputType.TEXT -> et.inputType = InputType.TYPE_CLASS_TEXT
            VCInputType.TEXT_PASSWORD -> et.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            VCInputType.NUMBER -> et.inputType = InputType.TYPE_CLASS_NUMBER
            VCInputType.NUMBER_PASSWORD -> et.inputType =
                InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
            else -> et.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Sets TextView's private cursor drawable field by reflection; if the field cannot be
        // found or set, the exception is ignored and the default cursor remains.
        if (showCursor) {
            try {
                val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                f.isAccessible = true
                f.set(et, cursorDrawable)
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * Boxes are added in index order, so getChildAt(i) is box i throughout this class, which
     * relies on the row holding only these boxes; the first box is set focusable and shows the
     * keyboard.
     */
    private fun initView() {
        for (i in 0 until etNumber) {
            val editText = CodeEditText(context)
            initEditText(editText, i)
            addView(editText)
            if (0 == i) {
                editText.isFocusable = true
                editText.showKeyboard()
            }
        }

        setOnClickListener(FocusOnClickListener(this))
    }

    /**
     * Empties every box and ends with box 0 focused, so input starts again from the first box.
     */
    fun clear() {
        for (i in etNumber - 1 downTo 0) {
            val editText = getChildAt(i) as EditText
            editText.setText("")
            if (i == 0) {
                editText.requestFocus()
            }
        }
    }

    /**
     * Returning true sends every touch to this layout instead of the boxes, so tapping a box never
     * focuses that box directly.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Any box gaining focus is redirected to the first empty box, so boxes are always filled in
     * order.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (hasFocus) {
            true -> focus()
            false -> {}
        }
    }

    override fun onDeleteClick() {
        backFocus()
    }

    /**
     * 定义验证码输入完成的监听
     */
    fun interface OnCodeFinishListener {
        /**
         * @param verificationCode 输入的验证码
         */
        fun onComplete(verificationCode: String)
    }

    /**
     * Called from getResult with the joined code; while null, completion is not reported.
     */
    var onCodeFinishListener: OnCodeFinishListener? = null

    /**
     * 输入框的类型
     */
    enum class VCInputType {
        /**
         * 限制只能输入数字
         */
        NUMBER,
        /**
         * 限制只能输入数字密码
         */
        NUMBER_PASSWORD,
        /**
         * 限制只能输入汉字或文字
         */
        TEXT,
        /**
         * 限制只能输入密码
         */
        TEXT_PASSWORD
    }
}
