/*
 * A More row with averageCycle, averagePeriod and maxCycleDays, all starting at zero.
 */
package com.nortalor.flome.ui.more.state

open class MorePeriodHeaderState : MoreState() {
    var averageCycle = 0
    var averagePeriod = 0
    var maxCycleDays = 0
}
