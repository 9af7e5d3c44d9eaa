package com.nortalor.flome.event

/**
 * Posted when the marked period days were edited.
 */
class CalendarChangedEvent : HomeEvent()
