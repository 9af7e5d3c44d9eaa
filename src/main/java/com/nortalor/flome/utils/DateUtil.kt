/*
 * Formats a timestamp given in seconds, after multiplying it by 1000, using the app's selected
 * locale.
 */
package com.nortalor.flome.utils

import java.text.SimpleDateFormat

object DateUtil {
    fun formatTimestamp(format: String, timestamp: Long): String {
        val locale = AppLanguageHelper.getSelectedLocale()
        return SimpleDateFormat(format, locale).format(timestamp * 1000)
    }
}
