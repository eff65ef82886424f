package com.vk.mvi

/**
 * Handle for undoing a subscription or a piece of scheduled work.
 */
interface Cancellable {

    // Does nothing unless overridden.
    fun clear() {
    }

    companion object {
        /**
         * Shared handle for work that has nothing to cancel.
         */
        val noOp: Cancellable = object : Cancellable {}
    }
}
