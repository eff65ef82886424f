package com.vk.superapp.api.internal

import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Holds the thread an API call runs on while it is attached, so that disposing the subscriber
 * interrupts the call.
 */
class ThreadHolder {

    @Volatile
    private var thread: Thread? = null

    /** The calling thread runs the call for [emitter]; disposing the emitter interrupts it. */
    fun attach(emitter: ObservableEmitter<*>) {
        thread = Thread.currentThread()
        emitter.setCancellable { thread?.interrupt() }
    }

    /** The call for [emitter] is over; a later dispose interrupts nothing. */
    fun detach(emitter: ObservableEmitter<*>) {
        thread = null
    }
}
