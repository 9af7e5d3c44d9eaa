package com.nortalor.flome.event

/**
 * Posted when the time zone changed.
 */
class TimeZoneChangedEvent : HomeEvent()
