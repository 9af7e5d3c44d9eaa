/*
 * Re-applies the shared marker X to the line and the centred tag, then moves the cycle-days label
 * to the stored X.
 */
package com.nortalor.flome.ui.more.adapter

internal class CycleProgressAlignTask(
    private val parent: CycleProgressTask,
    private val x: Float
) : Runnable {
    override fun run() {
        parent.verLine?.x = parent.adapter.markerX
        parent.avgTag?.let { tv ->
            tv.x = parent.adapter.markerX - tv.width / 2
        }
        parent.cycleDays?.x = x
    }
}
