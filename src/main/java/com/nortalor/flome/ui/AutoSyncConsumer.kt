/*
 * Interval callback that ignores the tick value and starts SyncService with the activity as
 * context.
 */
package com.nortalor.flome.ui

import com.nortalor.flome.service.SyncService
import io.reactivex.functions.Consumer

internal class AutoSyncConsumer(private val activity: MainActivity) : Consumer<Long> {
    override fun accept(tick: Long?) {
        SyncService.start(activity)
    }
}
