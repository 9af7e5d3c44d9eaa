package com.nortalor.flome.event

/**
 * Posted when a sync finished.
 */
class SyncSuccessEvent : HomeEvent()
