package com.nortalor.flome.utils

/**
 * TEMPORARY scaffolding of the data branch, not a stand-in: the AlarmType enum of
 * src/main/java/com/nortalor/flome/utils/AlarmUtil.kt, which AlarmEntity names, while that file waits
 * for receiver/, ui/MainActivity and AnalyticsHelper. Delete this file when AlarmUtil.kt comes into
 * the build.
 */
object AlarmUtil {
    enum class AlarmType {
        TYPE_PERIOD_START {
            override fun getId() = 1001
            override fun getKey() = "PeriodStart"
        },
        TYPE_FERTILITY_START {
            override fun getId() = 1003
            override fun getKey() = "FertilityStart"
        },
        TYPE_FERTILITY_END {
            override fun getId() = 1004
            override fun getKey() = "FertilityEnd"
        },
        TYPE_OVULATION {
            override fun getId() = 1005
            override fun getKey() = "Ovulation"
        },
        TYPE_CONTRACEPTION {
            override fun getId() = 1006
            override fun getKey() = "Contraception"
        };

        abstract fun getId(): Int
        abstract fun getKey(): String
    }
}
