package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.nortalor.flome.R.id
import com.hxt.jiep.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.b_2
import com.scwang.smartrefresh.layout.internal.InternalAbstract

/**
 * Pull-to-refresh header that shows an arrow while pulling and a frame animation while refreshing.
 */
class WebRefreshHeader(
    context: Context?,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(
    context, set, defStyleAttr
), RefreshHeader {

    private val animationDrawable: AnimationDrawable

    init {
        LayoutInflater.from(context).inflate(R.layout.web_refresh_header_layout, this)
        mSpinnerStyle = b_2.a
        // The ivRefresh background in the layout must be an AnimationDrawable, or this cast throws
        // during construction.
        animationDrawable =
            findViewById<ImageView>(id.ivRefresh).background as AnimationDrawable
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            // Back at rest or still pulling: the arrow points down again and the refresh animation
            // stops.
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                findViewById<ImageView>(id.ivDown).visibility = View.VISIBLE
                findViewById<ImageView>(id.ivRefresh).visibility = View.GONE
                findViewById<ImageView>(id.ivDown).animate().rotation(0f)
                animationDrawable.stop()
            }
            // Past the release threshold, the arrow flips 180° to show that letting go will
            // refresh.
            RefreshState.ReleaseToRefresh -> findViewById<ImageView>(id.ivDown).animate()
                .rotation(180f)
            // Refreshing shows and starts the frame animation in place of the arrow. It is stopped
            // only when the state returns to None or PullDownToRefresh.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                findViewById<ImageView>(id.ivDown).visibility = View.GONE
                findViewById<ImageView>(id.ivRefresh).visibility = View.VISIBLE
                animationDrawable.start()
            }
            RefreshState.Loading -> findViewById<ImageView>(id.ivDown).visibility = View.GONE
            RefreshState.ReleaseToTwoLevel -> findViewById<ImageView>(id.ivDown).animate()
                .rotation(0f)
            else -> {
            }
        }
    }
}
