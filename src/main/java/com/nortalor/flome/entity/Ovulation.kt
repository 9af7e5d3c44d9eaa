/*
 * Describes one ovulation window, its ovulation day and a per-day chance list, answering range and
 * position queries for a time.
 */
package com.nortalor.flome.entity

data class Ovulation(
  val start: Long,
  val end: Long,
  val duration: Long,
  val day: Long,
  val chance: List<Int>,
) {
  fun contain(time: Long) = start <= time && end >= time
  fun isOvulationStart(time: Long) = start == time
  fun isOvulationEnd(time: Long) = end == time
  fun isOvulationDay(time: Long) = day == time
  fun isBeforeOvulationDay(time: Long) = time < day
  fun isLateOvulationDay(time: Long) = time > day
  /**
   * Indexes chance by whole days since start: time = start + 172800 gives index 2, so time must
   * lie within the list's days.
   */
  fun getChance(time: Long): Int {
    // 86400 秒为一天
    val index = ((time - start) / 86400).toInt()
    return chance[index]
  }
}
