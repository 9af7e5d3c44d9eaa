/*
 * A More row with icon, name, sumCount and currentCount; the numbers start at zero.
 */
package com.nortalor.flome.ui.more.state

open class MoreMoodProgressState : MoreState() {
    var icon = 0
    var name = ""
    var sumCount = 0
    var currentCount = 0
}
