package com.vk.mvi.binder

import java.util.concurrent.Executor
import threading.MainThread

/**
 * Executor-backed context: dispatches the block on [forwardToExecutor] and
 * runs it inline when there isn't one.
 */
class ExecutorBindingContext(private val forwardToExecutor: Executor?) : BindingContext {

    override fun execute(block: () -> Unit) {
        // With a null executor the block runs synchronously in the caller; otherwise it runs later
        // and the call returns at once.
        forwardToExecutor?.execute { block() } ?: block()
    }

    companion object {
        /**
         * Shared instance dispatching to the main thread executor.
         */
        val default = ExecutorBindingContext(MainThread.getMainExecutor())
    }
}
