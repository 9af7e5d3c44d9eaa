package com.nortalor.flome.event

/**
 * Posted when the period or cycle length changed.
 */
class CycleSettingsChangedEvent : HomeEvent()
