/*
 * Carries a SyncResult. Because it is not a HomeEvent, HomeEvent subscribers never receive it.
 */
package com.nortalor.flome.event

import com.nortalor.flome.db.sync.entity.SyncResult

class SyncResultEvent(val syncResult: SyncResult)
