/*
 * Describes one bleeding span as a start–end range with length, chance and day count.
 */
package com.nortalor.flome.entity

data class Blood(
  val start: Long,
  val end: Long,
  // 经期长度
  val duration: Int,
  val chance: Int,
  val days: Int,
) {
  /**
   * Both ends are inclusive.
   */
  fun contain(time: Long) = start <= time && end >= time
  override fun toString(): String {
    return "Blood(start=$start, end=$end, duration=$duration, chance=$chance，days=$days)"
  }
}
