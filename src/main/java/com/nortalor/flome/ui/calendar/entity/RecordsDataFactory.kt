/*
 * Builds the option lists for the record screens from paired icon and label arrays, marking which
 * options a stored value selects. Physical symptoms come from a comma-separated list of 1-based
 * codes, moods from a bit mask with one bit per option, and sex and cervical from a single 1-based
 * value. Each list holds every option in array order, with its code or bit stored as the entity's
 * type.
 */
package com.nortalor.flome.ui.calendar.entity

import com.hxt.jiep.R
import kotlin.math.pow

/**
 * 心情categories的生成方法
 * 身体categories的生成方法
 * 宫颈categories的生成方法
 * 性事categories的生成方法
 */

private val MOOD_ICONS = intArrayOf(
    R.drawable.moods_icon_happy,
    R.drawable.moods_icon_sad,
    R.drawable.moods_icon_calm,
    R.drawable.moods_icon_sensitive,
    R.drawable.moods_icon_energetic,
    R.drawable.moods_icon_anxious,
    R.drawable.moods_icon_angry,
    R.drawable.moods_icon_excited,
    R.drawable.moods_icon_frisky,
    R.drawable.moods_icon_tired
)

/**
 * Paired with MOOD_ICONS by position; the loops index the labels by the icons' indices, so both
 * arrays need the same length, and position decides the code or bit an option gets.
 */
private val MOOD_LABELS = arrayOf(
    R.string.lg_happy,
    R.string.lg_sad,
    R.string.lg_calm,
    R.string.lg_sensitive,
    R.string.lg_energetic,

    R.string.lg_anxious,
    R.string.lg_angry,
    R.string.lg_excited,
    R.string.lg_frisky,
    R.string.lg_tired
)

private val SEX_ICONS = intArrayOf(
    R.drawable.sex_icon_protected,
    R.drawable.sex_icon_unprotected,
    R.drawable.sex_icon_none
)


private val SEX_LABELS = arrayOf(
    R.string.lg_protected_sex,
    R.string.lg_unprotected_sex,
    R.string.lg_none
)

/**
 * 健康图标
 */
private val PHYSICAL_ICONS = intArrayOf(
    R.drawable.physical_icon_fine,
    R.drawable.physical_icon_spotting,
    R.drawable.physical_icon_headache,
    R.drawable.physical_icon_dizziness,
    R.drawable.physical_icon_cramps,
    R.drawable.physical_icon_acne,
    R.drawable.physical_icon_fatigue,
    R.drawable.physical_icon_back,
    R.drawable.physical_icon_vomit,
    R.drawable.physical_icon_breast,
    R.drawable.physical_icon_bloating,
    R.drawable.physical_icon_hungry,
    R.drawable.physical_icon_insomnia,
    R.drawable.physical_icon_ceamps
)

/**
 * Order fixes the codes: position i is code i + 1, so inserting or reordering changes what an
 * existing string selects.
 */
private val PHYSICAL_LABELS = arrayOf(
    R.string.lg_everything_is_fine,
    R.string.lg_spotting,
    R.string.lg_headache,
    R.string.lg_dizziness,
    R.string.lg_cramps,
    R.string.lg_acne,
    R.string.lg_fatigue,
    R.string.lg_back_pain,
    R.string.lg_vomit,
    R.string.lg_breast_pain,
    R.string.lg_bloating_in_belly,
    R.string.lg_hungry,
    R.string.lg_insomnia,
    R.string.lg_cramps_with_pain
)

private val CERVICAL_ICONS = intArrayOf(
    R.drawable.cervical_icon_dry,
    R.drawable.cervical_icon_sticky,
    R.drawable.cervical_icon_watery,
    R.drawable.cervical_icon_raw,
    R.drawable.cervical_icon_creamy
)

private val CERVICAL_LABELS = arrayOf(
    R.string.lg_dry,
    R.string.lg_sticky,
    R.string.lg_watery,
    R.string.lg_raw_eggwhite,
    R.string.lg_creamy
)

object RecordsDataFactory {
// A null string returns an empty list; an empty string yields one empty token, so all 14 options
// come back unselected. For "2,5", spotting and cramps are selected; tokens must match exactly, so
// " 5" selects nothing.
fun physicalFromString(physical: String? = ""): ArrayList<RecordsDataEntity> {
    val categories = arrayListOf<RecordsDataEntity>()
    val physicals = physical?.split(",")
    physicals?.apply {
        for (i in PHYSICAL_ICONS.indices) {
            val index = i + 1
            val select = physicals.contains("$index")
            categories.add(
                RecordsDataEntity(
                    PHYSICAL_ICONS[i],
                    PHYSICAL_LABELS[i],
                    select,
                    index
                )
            )
        }
    }
    return categories
}

fun moodsFromFlags(mood: Int = 0): ArrayList<RecordsDataEntity> {
    val categories = arrayListOf<RecordsDataEntity>()
    for (i in MOOD_ICONS.indices) {
        // Gives bits 1, 2, 4 and so on up to 512; mood 5 selects happy and calm.
        val index = 2.0.pow(i).toInt()
        // Kotlin's infix and binds tighter than !=, so this reads as (mood and index) != 0.
        val select = mood and index != 0
        categories.add(RecordsDataEntity(MOOD_ICONS[i], MOOD_LABELS[i], select, index))
    }
    return categories
}

// At most one option is selected: 1 is protected, 2 unprotected and 3 none; 0 or any other value
// selects nothing.
fun sexFromValue(sex: Int = 0): ArrayList<RecordsDataEntity> {
    val categories = arrayListOf<RecordsDataEntity>()
    var index = 0
    for (i in SEX_ICONS.indices) {
        index = i + 1
        val select = sex == index
        categories.add(RecordsDataEntity(SEX_ICONS[i], SEX_LABELS[i], select, index))
    }
    return categories
}

// Works as the same single choice as sexFromValue over the five cervical options, codes 1 to 5.
fun cervicalFromValue(cervical: Int = 0): ArrayList<RecordsDataEntity> {
    val categories = arrayListOf<RecordsDataEntity>()
    var index = 0
    for (i in CERVICAL_ICONS.indices) {
        index = i + 1
        val select = cervical == index
        categories.add(
            RecordsDataEntity(
                CERVICAL_ICONS[i],
                CERVICAL_LABELS[i],
                select,
                index
            )
        )
    }
    return categories
}
}
