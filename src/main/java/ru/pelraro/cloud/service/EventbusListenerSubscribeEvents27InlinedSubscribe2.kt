/*
 * Delivers each collected value to the listener's dispatchReportEvent on the given dispatcher,
 * suspending the collector until delivery finishes.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ReportEvent

class EventbusListenerSubscribeEvents27InlinedSubscribe2(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        // This is a non-null cast, so a null value or any value that is not a ReportEvent throws
        // here; upstream must filter to ReportEvent first.
        val it: ReportEvent = value as ReportEvent
        withContext(dispatcher) { listener.dispatchReportEvent(it) }
    }
}
