/*
 * A More row with icon, title and content; the text fields start empty.
 */
package com.nortalor.flome.ui.more.state

open class MoreNormalState : MoreState() {
    var icon = 0
    var title = ""
    var content = ""
}
