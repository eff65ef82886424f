package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MessageEvent

class MessageEventHandler<T>(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Fails fast if the collector is cancelled, before switching dispatchers for the handler
        // call.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast throws on null or any other type, so upstream must pass only MessageEvent
            // values.
            listener.handleMessageEvent(value as MessageEvent)
        }
    }
}
