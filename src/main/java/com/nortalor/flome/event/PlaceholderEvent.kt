package com.nortalor.flome.event

/**
 * Posted when the time zone changed.
 */
class PlaceholderEvent : HomeEvent()
