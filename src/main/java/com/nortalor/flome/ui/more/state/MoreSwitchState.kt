package com.nortalor.flome.ui.more.state

open class MoreSwitchState : MoreState() {
    var icon = 0
    var title = ""
    var hint = ""
    var switchOn = false
    // the same flag, read and written as isSwitchOn as well
    var isSwitchOn
        get() = switchOn
        @JvmName("setIsSwitchOn") set(value) { switchOn = value }
    var onSwitchStateChange: (Boolean) -> Unit = {}
}
