/*
 * A red error banner that starts hidden and slides in and out using two loaded animations. show
 * and hide only start an animation. The listeners attached in initAnim switch visibility and
 * isShowing when the slide-in starts and when the slide-out ends. showAutoHide does nothing while
 * isShowing is set; otherwise it shows the banner and posts a HideRunnable that calls hide three
 * seconds later.
 */
package com.nortalor.flome.view.common

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setAnimationCallbacks
import com.nortalor.flome.resource.ResourceUtils
import com.hxt.jiep.R

class CommonErrorTopTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {
    private lateinit var animHide: Animation
    private lateinit var animShow: Animation
    /**
     * Created on first use, so it binds to the looper of the thread that first calls showAutoHide.
     */
    private val delayHandler: Handler by lazy { Handler() }
    /**
     * Keeps showAutoHide from stacking: true from the start of the slide-in until the end of the
     * slide-out.
     */
    private var isShowing = false

    init {
        initView()
        initAnim()
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        this.animShow = AnimationUtils.loadAnimation(context, R.anim.anim_view_sile_down)
        this.animHide = AnimationUtils.loadAnimation(context, R.anim.anim_view_slie_up)
        animShow.setAnimationCallbacks(onStart = {
            visibility = View.VISIBLE
            isShowing = true
        })
        animHide.setAnimationCallbacks(onEnd = {
            visibility = View.GONE
            isShowing = false
        })
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        this.setBackgroundColor(ResourceUtils.getColor(context, R.color.color_FF6161))
        this.setTextColor(ResourceUtils.getColor(context, R.color.white))
        this.textSize = 13f
        this.setPadding(context.dpToPixels(30).toInt(), 0, context.dpToPixels(30).toInt(), 0)
        this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        this.visibility = View.GONE
    }

    /**
     * 隐藏
     */
    fun hide() {
        this.startAnimation(animHide)
        animHide.start()
    }

    /**
     * 展示
     */
    fun show() {
        this.startAnimation(animShow)
        animShow.start()
    }

    fun showAutoHide() {
        if (isShowing) {
            return
        }
        // An animation on a GONE view is never drawn, so the view is made visible before show
        // starts it.
        this.visibility = View.VISIBLE
        this.show()
        delayHandler.postDelayed(HideRunnable(this), 3000L)
    }
}
