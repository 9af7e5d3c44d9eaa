package com.nortalor.flome.event

/**
 * Posted when the user's goal changed.
 */
class PurposeChangedEvent : HomeEvent()
