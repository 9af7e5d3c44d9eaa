package com.nortalor.flome.event

import org.joda.time.LocalDate

/**
 * Asks the calendar to show the month of [localDate].
 */
class LocalDateEvent(val localDate: LocalDate)
