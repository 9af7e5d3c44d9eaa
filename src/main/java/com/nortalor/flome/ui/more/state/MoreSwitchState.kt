/*
 * onSwitchStateChange starts as a lambda that does nothing, so it is never null.
 */
package com.nortalor.flome.ui.more.state

open class MoreSwitchState : MoreState() {
    var icon = 0
    var title = ""
    var hint = ""
    var isSwitchOn = false
    var onSwitchStateChange: (Boolean) -> Unit = {}
}
