/*
 * Keeps values sent through a suspending, mutex-guarded emit from being lost while the underlying
 * no-replay shared flow has no subscriber. Emit queues values while the collecting flag is false
 * and forwards them otherwise. A coroutine on the flush dispatcher watches the subscriber count,
 * drains the queue first and then updates that flag.
 */
package com.vk.mail.auth.impl.core.ui.mvvm.source

import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Holds emitted values while nobody collects and flushes them once a subscriber appears.
class BufferedFlow<T>(flushDispatcher: CoroutineDispatcher) {

    private val sharedFlow = MutableSharedFlow<T>()
    private val buffer = LinkedList<T>()
    private val mutex = Mutex()
    private var collecting = false

    init {
        CoroutineScope(flushDispatcher).launch {
            // Each change in subscriber count, starting with the initial zero, is handled under
            // the same mutex as emit, so queueing and draining never interleave.
            sharedFlow.subscriptionCount.collect { count ->
                mutex.withLock {
                    if (buffer.isNotEmpty()) {
                        flushEmit()
                    }
                    collecting = count > 0
                }
            }
        }
    }

    private suspend fun flushEmit() {
        while (buffer.isNotEmpty()) {
            val item = buffer.remove()
            sharedFlow.emit(item)
        }
    }

    fun asSharedFlow(): SharedFlow<T> {
        return sharedFlow.asSharedFlow()
    }

    suspend fun emit(value: T): Any {
        return mutex.withLock {
            if (!collecting) {
                buffer.offer(value)
            } else {
                sharedFlow.emit(value)
            }
        }
    }
}
