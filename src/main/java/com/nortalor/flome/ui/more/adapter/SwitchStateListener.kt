/*
 * Passes switch toggles from a switch row to its MoreSwitchState.
 */
package com.nortalor.flome.ui.more.adapter

import android.widget.ImageView
import android.widget.TextView
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.wiget.ShSwitchView

class SwitchStateListener(
    private val adapter: MoreAdapter,
    private val iconView: ImageView?,
    private val titleView: TextView?,
    private val switchView: ShSwitchView?,
    private val state: MoreSwitchState,
    private val holder: BaseRVAdapter.ViewHolder
) : ShSwitchView.OnSwitchStateChangeListener {
    override fun onSwitchStateChange(isOn: Boolean, fromUser: Boolean) {
        // Only changes made by the user reach the state. Changes with fromUser false, such as ones
        // from code, are dropped.
        if (fromUser) state.onSwitchStateChange(isOn)
    }
}
