/*
 * Holds one cycle's time range, length, delay days and chance.
 */
package com.nortalor.flome.entity

data class Cycle(
  val start: Long,
  val end: Long,
  // 周期长度
  val duration: Int,
  // 延迟天数
  val delay: Int,
  val chance: Int,
) {
  fun contain(time: Long) = start <= time && end >= time
  // 86400 秒为一天
  fun isDelay(time: Long) = delay > 0 && end - (delay - 1) * 86400 <= time && end >= time
}
