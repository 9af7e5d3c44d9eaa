/*
 * Sorts records by ascending type. For example, type 1 sorts before type 3 because 1 - 3 gives -2.
 */
package com.nortalor.flome.ui.more

import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity

object RecordsDataComparator : Comparator<RecordsDataEntity> {
    override fun compare(o1: RecordsDataEntity, o2: RecordsDataEntity): Int {
        return o1.type - o2.type
    }
}
