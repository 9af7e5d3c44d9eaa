/*
 * Forwards taps on the header's sync button to the header state's onSyncClick.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.View
import com.nortalor.flome.ui.more.state.MoreHeaderState

class HeaderClickListener(private val state: MoreHeaderState) : View.OnClickListener {
    override fun onClick(v: View?) {
        state.onSyncClick()
    }
}
