package com.nortalor.flome.ui.more.state

/**
 * A More row that holds a single text string, which starts empty.
 */
open class MoreTextState : MoreState() {
    var text = ""
}
