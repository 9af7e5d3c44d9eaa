/*
 * Carries a calendar cell type and date; for the year type, equality ignores month and day so two
 * dates in one year match, while other types fall back to identity.
 */
package com.nortalor.flome.ui.calendar.entity

import com.nortalor.flome.entity.JsonTag
import com.nortalor.flome.ui.calendar.adapter.CalendarYearAdapter
import org.joda.time.LocalDate

class CalendarYearEntity(
    val type: Int,
    val localDate: LocalDate
) : JsonTag {
    /**
     * Stays symmetric: a year-type and a non-year entity either differ in type or compare by
     * identity, so both directions give false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CalendarYearEntity) {
            // 类型为 17 时只按年份比较
            if (CalendarYearAdapter.TYPE_YEAR == other.type) {
                type == other.type && localDate.year == other.localDate.year
            } else {
                super.equals(other)
            }
        } else {
            super.equals(other)
        }
    }

    /**
     * A type-17 entity hashes by its year, as it is compared, so equal entities hash alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + if (CalendarYearAdapter.TYPE_YEAR == type) localDate.year else localDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarYearEntity(type=$type, localDate=$localDate)"
    }


}
