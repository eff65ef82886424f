/*
 * Handles each DeleteIdHolder taken from the bus by checking that the collecting coroutine is
 * still active, then calling dispatchDeleteEvent on the given EventbusListener on the given
 * dispatcher.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteEvent.DeleteIdHolder
import kotlin.coroutines.coroutineContext

/**
 * Переключение контекста из шины событий (в поток диспатчера)
 */
class EventbusListenerSubscribeEvents19Subscribe2<T> constructor(private val `$dispatcher`: CoroutineDispatcher, private val `this$0`: EventbusListener) : FlowCollector<DeleteIdHolder> {
    override suspend fun emit(value: DeleteIdHolder) {
        // Throws CancellationException once the collector's job is cancelled, so nothing is
        // dispatched.
        coroutineContext.ensureActive()
        // emit suspends until dispatch returns, so the upstream delivers events one at a time.
        withContext(`$dispatcher`) {
            `this$0`.dispatchDeleteEvent(value)
        }
    }
}
