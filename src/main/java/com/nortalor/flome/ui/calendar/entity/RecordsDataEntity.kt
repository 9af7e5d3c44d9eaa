/*
 * Describes one selectable record option: icon and label resource ids, a mutable selection flag
 * and its type code.
 */
package com.nortalor.flome.ui.calendar.entity

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.nortalor.flome.entity.JsonTag

data class RecordsDataEntity(
        @DrawableRes
        val iconRes: Int,
        @StringRes
        val name: Int,
        var isSelected: Boolean,
        val type: Int,
) : JsonTag
