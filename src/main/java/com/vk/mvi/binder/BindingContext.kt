package com.vk.mvi.binder

import com.vk.mvi.Cancellable

/**
 * A fun interface, so a lambda can serve as a context.
 */
fun interface BindingContext {

    /**
     * Runs [block] in this context. Implementations differ on whether
     * they dispatch asynchronously or execute inline.
     */
    fun execute(block: () -> Unit)

    companion object {
        /** Checks the calling thread, then runs the block inline. */
        val mainContext: BindingContext = BindingContext { block ->
            Cancellable.checkMainThread()
            // Runs synchronously on the caller's stack after the main-thread check, so no hop or
            // reordering occurs.
            block()
        }
    }
}
