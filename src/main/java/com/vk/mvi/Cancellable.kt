package com.vk.mvi

import android.os.Looper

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

        /** Throws unless called on the main thread. */
        fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
        }
    }
}
