package com.nortalor.flome.event

/**
 * Tells the Home tab to rebuild when it is shown again. EventBus hands subclasses to HomeEvent
 * subscribers, so each change that alters the Home data posts one of them.
 */
open class HomeEvent
