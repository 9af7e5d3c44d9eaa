/*
 * Singleton lambda that discards the selected page position entirely.
 */
package com.nortalor.flome.extension

internal object PageSelectedNoOp : (Int) -> Unit {
    override fun invoke(position: Int) {}
}
