/*
 * Holds one reminder's settings for an AlarmUtil.AlarmType; the default helpers return fixed
 * values and read only type.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.utils.AlarmUtil

/**
 * Every field except type has a default, so only the type is required.
 */
data class AlarmEntity(
  var type: AlarmUtil.AlarmType,
  var isOpen: Boolean = false,
  var hour: Int = 0,
  var minute: Int = 0,
  var isAM: Boolean = true,
  var schedule: Int = 0,
  var content: String = "",
) : JsonTag {
  // 只有 TYPE_PERIOD_START 默认开启，其它全部默认关闭。
  fun getDefaultOpenStateByType() =
    when (type) {
      AlarmUtil.AlarmType.TYPE_PERIOD_START -> true
      else -> false
    }

  // 设置默认的提醒时间为 早上8点
  fun getDefaultHour(): Int {
    return 8
  }

  // 设置默认 提前一天 提醒
  fun getDefaultSchedule(): Int {
    return 1
  }
}
