package com.nortalor.flome.event

/**
 * Type 0: the day records changed; type 1: the prediction data is ready.
 */
class NotificationEvent(val type: Int) {
    /**
     * A type other than 0 or 1 matches neither check.
     */
    fun isTypeZero() = type == 0

    fun isTypeOne() = type == 1
}
