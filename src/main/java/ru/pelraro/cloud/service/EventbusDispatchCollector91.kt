/*
 * Delivers each emitted value to the listener's onDeepLinkPromo on the supplied dispatcher; a
 * value that is not a TagAdded throws ClassCastException.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TagAdded

class EventbusDispatchCollector91<T>(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A cancelled caller throws here, before any dispatcher switch or listener call.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            listener.onDeepLinkPromo(value as TagAdded)
        }
    }
}
