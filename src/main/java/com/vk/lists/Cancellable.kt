/*
 * A single-method cancel handle; NO_OP is one shared instance whose cancel does nothing.
 */
package com.vk.lists

fun interface Cancellable {

    companion object {
        @JvmField
        val NO_OP = Cancellable {}
    }

    fun cancel()
}
