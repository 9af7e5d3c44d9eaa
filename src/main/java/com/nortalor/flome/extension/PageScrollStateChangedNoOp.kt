/*
 * Do-nothing singleton that discards every page scroll state value.
 */
package com.nortalor.flome.extension

internal object PageScrollStateChangedNoOp : (Int) -> Unit {
    override fun invoke(state: Int) {}
}
