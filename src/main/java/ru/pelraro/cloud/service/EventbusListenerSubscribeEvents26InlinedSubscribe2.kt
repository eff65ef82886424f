/*
 * Delivers each collected value to the listener's dispatchRefreshEvent on the given dispatcher,
 * suspending the collector until delivery finishes.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RefreshEvent2

class EventbusListenerSubscribeEvents26InlinedSubscribe2(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        // The nullable cast lets null through, which matches the upstream filter; any other value
        // that is not a RefreshEvent2 throws a ClassCastException here.
        val it: RefreshEvent2? = value as RefreshEvent2?
        withContext(dispatcher) { listener.dispatchRefreshEvent(it) }
    }
}
