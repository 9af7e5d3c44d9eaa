/*
 * Holds one cycle's optional parts (cycle, bleeding, pregnancy and ovulation windows), built from
 * a Lua table by fromLuaObject, and maps a timestamp in seconds to a status code. Each query tests
 * the parts in a fixed order: bleeding first, then delay where it is checked, then ovulation, then
 * the cycle as a whole. When windows overlap, the earlier test decides the result. The
 * two-argument status query also splits on isPredicted and on whether the cycle holds today. It
 * pairs each code with a day count and a chance taken from the matching part.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.ui.home.state.PeriodData
import com.nortalor.flome.utils.PeriodPredictor
import com.nortalor.flome.utils.toInt
import com.nortalor.flome.utils.toList
import com.nortalor.flome.utils.toLong

import org.keplerproject.luajava.LuaObject

/**
 * isPredicted is the only mutable property, and it still takes part in the generated equals and
 * hashCode, though the toString override below leaves it out.
 */
data class PeriodInfo(
    val cycle: Cycle?,
    val blood: Blood?,
    val pregnancy: Pregnancy?,
    val ovulation: Ovulation?,
    var isPredicted: Boolean = false
) {
    fun contain(timestamp: Long): Boolean {
        // True only when cycle is non-null and timestamp lies within start..end, both ends
        // included; a null cycle falls through the elvis to false.
        return cycle?.run { if (timestamp in start..end) true else null }
            ?: false
    }

    /**
     * 获取坐标在生理期的表现
     * @return 状态码
     */
    fun getStatusInTimestamp(timestamp: Long): Int {
        // Branch order matters here: a predicted bleeding day returns 17 before the plain bleeding
        // test is reached.
        return if (isPredicted && blood?.contain(timestamp) == true) {
            17
        } else if (blood?.contain(timestamp) == true) {
            // The shared PeriodPredictor's datelines are checked against the timestamp narrowed to
            // Int; a bleeding day not listed gets 18, the same code as a day matching nothing.
            if (PeriodPredictor.instance.datelines?.contains(timestamp.toInt()) == true)
                11
            else 18
        } else if (cycle?.isDelay(timestamp) == true) {
            16
        } else if (ovulation?.contain(timestamp) == true) {
            // Inside the ovulation window, the ovulation day itself gets 14 and every other day
            // gets 15.
            if (ovulation.isOvulationDay(timestamp)) {
                14
            } else {
                15
            }
        } else {
            18
        }
    }

    /**
     * 获取坐标在生理期的表现
     * @return PeriodData
     */
    fun getStatusInTimestamp(timestamp: Long, today: Long): PeriodData {
        return if (isPredicted) { // 已预测周期
            if (blood?.contain(timestamp) == true) {
                // Every day count divides a difference in seconds by 86400; for example, timestamp
                // = blood.start + 2 * 86400 gives bleeding day 3.
                PeriodData(
                    10,
                    (timestamp - blood.start).toInt() / 86400 + 1,
                    blood.chance
                )
            } else if (ovulation?.contain(timestamp) == true) {
                if (ovulation.isOvulationDay(timestamp)) {
                    // The ovulation day reports day 0 and the middle element of chance, e.g. index
                    // 2 for a list of five.
                    PeriodData(
                        4,
                        0,
                        ovulation.chance[ovulation.chance.size / 2]
                    )
                } else {
                    // index is the zero-based day within the ovulation window; when it falls
                    // outside chance, the middle element is used instead, while the day count runs
                    // from cycle.start, or from 0 when cycle is null.
                    val index = (timestamp - ovulation.start).toInt() / 86400
                    PeriodData(
                        11,
                        (timestamp - (cycle?.start ?: 0L)).toInt() / 86400 + 1,
                        ovulation.chance[
                            if (index in ovulation.chance.indices) index else ovulation.chance.size / 2
                        ]
                    )
                }
            } else {
                // Outside bleeding and ovulation, the chance falls back to 5 when cycle is null,
                // unlike getChanceInTimestamp, which falls back to 0.
                PeriodData(
                    12,
                    (timestamp - (cycle?.start ?: 0L)).toInt() / 86400 + 1,
                    cycle?.chance ?: 5
                )
            }
        } else { // 未预测周期
            // Here the cycle is tested with today and not with timestamp: the cycle that holds
            // today gives the current statuses, any other the past ones; days count from timestamp.
            if (cycle?.contain(today) == true) { // 若所选日期在 cycle 内
                if (blood?.contain(timestamp) == true) {
                    PeriodData(
                        1,
                        (timestamp - blood.start).toInt() / 86400 + 1,
                        blood.chance
                    )
                } else if (cycle.isDelay(timestamp)) {
                    // The delay count adds the whole days past cycle.end to cycle.delay, e.g.
                    // delay 2 with timestamp = cycle.end + 86400 gives 3.
                    PeriodData(
                        13,
                        cycle.delay + (timestamp - cycle.end).toInt() / 86400
                    )
                } else if (ovulation?.contain(timestamp) == true) {
                    val index = (timestamp - ovulation.start).toInt() / 86400
                    when {
                        ovulation.isOvulationDay(timestamp) -> {
                            PeriodData(
                                4,
                                0,
                                ovulation.chance[ovulation.chance.size / 2]
                            )
                        }

                        ovulation.isBeforeOvulationDay(timestamp) -> {
                            // Counts the days left until ovulation.day, e.g. a timestamp 3 * 86400
                            // before it gives 3.
                            PeriodData(
                                3,
                                (ovulation.day - timestamp).toInt() / 86400,
                                ovulation.chance[
                                    if (index in ovulation.chance.indices) index else ovulation.chance.size / 2
                                ]
                            )
                        }

                        else -> {
                            // Adding one day to cycle.end makes the count inclusive: timestamp =
                            // cycle.end gives 1, and one day earlier gives 2.
                            PeriodData(
                                5,
                                ((cycle.end + 86400) - timestamp).toInt() / 86400,
                                ovulation.chance[
                                    if (index in ovulation.chance.indices) index else ovulation.chance.size / 2
                                ]
                            )
                        }
                    }
                } else {
                    // Outside bleeding and the ovulation window, a day before ovulation gets code
                    // 2, counting down to ovulation.day. Any later day gets 6, counting down to
                    // the cycle's end. Both use cycle.chance.
                    if (ovulation?.isBeforeOvulationDay(timestamp) == true) {
                        PeriodData(
                            2,
                            (ovulation.day - timestamp).toInt() / 86400,
                            cycle.chance
                        )
                    } else {
                        PeriodData(
                            6,
                            ((cycle.end + 86400) - timestamp).toInt() / 86400,
                            cycle.chance
                        )
                    }
                }
            } else {
                // A cycle that does not hold today has no delay test. Codes 7, 4, 8 and 9 follow
                // the same shape as the predicted branch's 10, 4, 11 and 12.
                if (blood?.contain(timestamp) == true) {
                    PeriodData(
                        7,
                        (timestamp - blood.start).toInt() / 86400 + 1,
                        blood.chance
                    )
                } else if (ovulation?.contain(timestamp) == true) {
                    if (ovulation.isOvulationDay(timestamp)) {
                        PeriodData(
                            4,
                            0,
                            ovulation.chance[ovulation.chance.size / 2]
                        )
                    } else {
                        val index = (timestamp - ovulation.start).toInt() / 86400
                        PeriodData(
                            8,
                            (timestamp - (cycle?.start ?: 0L)).toInt() / 86400 + 1,
                            ovulation.chance[
                                if (index in ovulation.chance.indices) index else ovulation.chance.size / 2
                            ]
                        )
                    }
                } else {
                    PeriodData(
                        9,
                        (timestamp - (cycle?.start ?: 0L)).toInt() / 86400 + 1,
                        cycle?.chance ?: 5
                    )
                }
            }
        }
    }

    /**
     * Chance follows the same precedence: the bleeding window's chance, then ovulation.getChance
     * for that day, then cycle.chance, or 0 when cycle is null.
     */
    fun getChanceInTimestamp(timestamp: Long): Int {
        return when {
            blood?.contain(timestamp) == true -> {
                blood.chance
            }

            ovulation?.contain(timestamp) == true -> {
                ovulation.getChance(timestamp)
            }

            else -> {
                cycle?.chance ?: 0
            }
        }
    }

    companion object {
        fun fromLuaObject(periodTable: LuaObject): PeriodInfo? {
            // A non-table argument yields null; otherwise each of the four fields becomes an
            // entity only when it is itself a table, so a table holding none of them still gives a
            // PeriodInfo with every part null.
            if (!periodTable.isTable) return null
            val bloodTable = periodTable.getField("blood")
            val cycleTable = periodTable.getField("cycle")
            val pregTable = periodTable.getField("preg")
            val ovulationTable = periodTable.getField("ovulation")
            // isPredicted is not read from the table and keeps its default of false.
            return PeriodInfo(
                cycle = if (cycleTable.isTable) {
                    Cycle(
                        cycleTable.getField("start").toLong(),
                        cycleTable.getField("end").toLong(),
                        cycleTable.getField("duration").toInt(),
                        cycleTable.getField("delay").toInt(),
                        cycleTable.getField("chance").toInt()
                    )
                } else null,
                blood = if (bloodTable.isTable) {
                    Blood(
                        bloodTable.getField("start").toLong(),
                        bloodTable.getField("end").toLong(),
                        bloodTable.getField("duration").toInt(),
                        bloodTable.getField("chance").toInt(),
                        bloodTable.getField("days").toInt()
                    )
                } else null,
                pregnancy = if (pregTable.isTable) {
                    // The pregnancy start is read as Int, while every other start field is read as
                    // Long.
                    Pregnancy(pregTable.getField("start").toInt())
                } else null,
                ovulation = if (ovulationTable.isTable) {
                    // chance is read as a Lua list with each element converted to Int, and the
                    // status queries index it by the day within the window.
                    Ovulation(
                        ovulationTable.getField("start").toLong(),
                        ovulationTable.getField("end").toLong(),
                        ovulationTable.getField("duration").toLong(),
                        ovulationTable.getField("day").toLong(),
                        ovulationTable.getField("chance").toList().map { it.toInt() }
                    )
                } else null
            )
        }
    }

    override fun toString(): String {
        // Leaves isPredicted out of the text, unlike the generated data-class form.
        return "PeriodInfo(cycle=$cycle, blood=$blood, pregnancy=$pregnancy, ovulation=$ovulation)"
    }
}
