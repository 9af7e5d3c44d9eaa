/*
 * A WebRefreshHeader is a pull-to-refresh header for the SmartRefreshLayout API that shows a down
 * arrow while pulling and a frame animation while refreshing. The layout reports state changes
 * through onStateChanged. That method toggles ivDown and ivRefresh, turns the arrow 180 degrees
 * once releasing would refresh, and starts or stops the AnimationDrawable kept from init. The
 * Translate spinner style moves the header along with the pull.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.hxt.jiep.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class WebRefreshHeader(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(
    context, attrs, defStyleAttr
), RefreshHeader {

    private val animationDrawable: AnimationDrawable

    init {
        LayoutInflater.from(context).inflate(R.layout.web_refresh_header_layout, this)
        mSpinnerStyle = SpinnerStyle.Translate
        // The ivRefresh background must be an AnimationDrawable in the inflated layout, or this
        // cast fails during construction.
        animationDrawable =
            findViewById<ImageView>(R.id.ivRefresh).background as AnimationDrawable
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            // Going back to None or pulling again resets the arrow to 0 degrees and stops the
            // animation, undoing the Refreshing branch.
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                findViewById<ImageView>(R.id.ivDown).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivRefresh).visibility = View.GONE
                findViewById<ImageView>(R.id.ivDown).animate().rotation(0f)
                animationDrawable.stop()
            }
            RefreshState.ReleaseToRefresh -> findViewById<ImageView>(R.id.ivDown).animate()
                .rotation(180f)
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                findViewById<ImageView>(R.id.ivDown).visibility = View.GONE
                findViewById<ImageView>(R.id.ivRefresh).visibility = View.VISIBLE
                animationDrawable.start()
            }
            // Loading only hides the arrow; ivRefresh and its animation are left as they were.
            RefreshState.Loading -> findViewById<ImageView>(R.id.ivDown).visibility = View.GONE
            RefreshState.ReleaseToTwoLevel -> findViewById<ImageView>(R.id.ivDown).animate()
                .rotation(0f)
            else -> {
            }
        }
    }
}
