/*
 * Singleton lambda that ignores page position, offset and pixel offset.
 */
package com.nortalor.flome.extension

internal object PageScrolledNoOp : (Int, Float, Int) -> Unit {
    override fun invoke(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
