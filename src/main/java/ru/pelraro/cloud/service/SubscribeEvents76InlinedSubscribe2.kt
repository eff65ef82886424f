/*
 * Runs each collected value through a listener handler on a fixed dispatcher, sequentially.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Handles each collected event on the given dispatcher.
class SubscribeEvents76InlinedSubscribe2(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collector's coroutine is no longer active.
        coroutineContext.ensureActive()
        // The caller stays suspended until the handler returns, so handlers never overlap for one
        // collector.
        withContext(dispatcher, SubscribeEvents76InlinedSubscribe2Lambda(value, listener))
    }
}
