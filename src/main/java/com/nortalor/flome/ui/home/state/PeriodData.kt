package com.nortalor.flome.ui.home.state

/**
 * status defaults to -1, while day and chance default to 0.
 */
data class PeriodData(
    val status: Int = -1, // 当前 - 生理天数，未来 - 预计几天后
    val day: Int = 0, // 排卵周期天数
    val chance: Int = 0 // 危险概率
)
