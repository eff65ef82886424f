/*
 * Runs the subscriber callback on the given dispatcher for each value it receives, after checking
 * that collection has not been cancelled.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.service.events.SubscribedEventK

/**
 * Delivers each incoming [SubscribedEventK] to the subscriber callback on the requested [dispatcher].
 */
internal class SubscribeEvents47Collector<T : SubscribedEventK>(
    private val dispatcher: CoroutineDispatcher,
    private val onEvent: (T) -> Unit
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        // T is erased, so the cast only checks SubscribedEventK; any other subtype reaches onEvent
        // unchecked.
        withContext(dispatcher) { onEvent(value as T) }
    }
}
