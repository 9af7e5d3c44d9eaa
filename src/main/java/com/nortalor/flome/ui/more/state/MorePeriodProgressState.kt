/*
 * A More row with cycle and period day counts, averages, the maximum, a date string and a
 * current-cycle flag.
 */
package com.nortalor.flome.ui.more.state

open class MorePeriodProgressState : MoreState() {
    var isCurrentCycle = false
    var cycleDays = 0
    var periodDays = 0
    var averageCycleDays = 0
    var maxCycleDays = 0
    var cycleDate = ""
}
